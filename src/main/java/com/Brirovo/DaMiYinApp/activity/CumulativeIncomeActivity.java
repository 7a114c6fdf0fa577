/*
 * Shows a paged list of profit records loaded from user.php with act "profit_detail", supporting
 * pull-down refresh and pull-up load-more. The refresh listener sets the page and isRefresh fields
 * before calling ininDate. processData then reads isRefresh to either replace or append to
 * orderDataList, the same list the adapter displays. Empty or failed pages go to onData. On page
 * 1, onData clears the list and shows the empty view; on later pages it steps page back by one, so
 * the next pull-up asks for the same page again.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.CumulativeIncomeAdaper;
import com.Brirovo.DaMiYinApp.bean.CumulativeIncomeDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CumulativeIncomeActivity extends Activity implements View.OnClickListener,OkhttpBack {
    private PullToRefreshListView lv_trade_details;
    private CumulativeIncomeAdaper cumulativeIncomeAdaper;
    private CumulativeIncomeActivity context;
    private TextView tv_title;
    private String usertype;
    private int page=1;
    private String userid;
    private String certificate;
    private TextView imgbtn_back;
    boolean isRefresh=true;//true刷新,false加载更多
    private LinearLayout ll_no_order;
    private TextView text_text;
    /**
     * The adapter holds this same list, so rows are changed here in place and the adapter is only
     * told to redraw.
     */
    private List<CumulativeIncomeDTO.DataBean> orderDataList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumulative_income);
        context=this;
        initView();
    }


    private void initView() {
        ll_no_order= findViewById(R.id.ll_no_order);
        text_text=findViewById(R.id.text_text);
        text_text.setText("暂无收益");
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText("收益明细");
        imgbtn_back = (TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        lv_trade_details = findViewById(R.id.lv_trade_details);
        ll_no_order.setVisibility(View.GONE);
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");
        usertype = config.getString("usertype", "");

        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and sets isRefresh, so the next successful
                // response replaces the list instead of extending it.
                page = 1;
                isRefresh = true;
                ininDate(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the answer is known. If page 3 comes back empty,
                // onData resets page to 2, so the next pull-up asks for page 3 again.
                page = page + 1;
                isRefresh = false;
                ininDate(page);
            }
        });
        // The first load relies on the field defaults page = 1 and isRefresh = true, so it fills
        // the list from scratch.
        ininDate(1);
    }

    /**
     * The page parameter shadows the field of the same name, but callers always pass the field's
     * current value. The date range is sent empty and the page size is fixed at 20. The request id
     * 0 is what onSuccess and onError switch on.
     */
    private void ininDate(int page) {
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "profit_detail");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("userType", usertype);
        params.put("start_date", "");
        params.put("end_date", "");
        params.put("pagesize", 20);
        params.put("page", page);
        params.put("froms", "Android");
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, context, params, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Response<String> response) {
        // The refresh spinner is stopped for every response before the body is parsed.
        lv_trade_details.onRefreshComplete();
        switch (type) {
            case 0:
                LogUtil.Error("Test", "收益明细" + response.body());
                processData(response);
                break;

        }
    }

    private void processData(Response<String> response) {
        // A body that cannot be parsed yields null and is treated like a failure through
        // onData(1). An error value of 1 is the success case here.
        CumulativeIncomeDTO cumulativeIncomeDTO = GsonUtils.changeGsonToBean(response.body(), CumulativeIncomeDTO.class);
        if (cumulativeIncomeDTO != null) {
            if (cumulativeIncomeDTO.getError() == 1) {
                if (cumulativeIncomeDTO.getData() != null
                        && cumulativeIncomeDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        // On refresh the old rows are dropped first; on load-more the new page is
                        // appended after the rows already shown.
                        orderDataList.clear();
                        for (int i = 0; i < cumulativeIncomeDTO.getData().size(); i++) {
                            orderDataList.add(cumulativeIncomeDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < cumulativeIncomeDTO.getData().size(); i++) {
                            orderDataList.add(cumulativeIncomeDTO.getData().get(i));
                        }
                    }

                    // The adapter is created only once the first non-empty page arrives. Later
                    // pages only trigger a redraw.
                    if (cumulativeIncomeAdaper == null) {
                        cumulativeIncomeAdaper = new CumulativeIncomeAdaper(context, orderDataList);
                        lv_trade_details.setAdapter(cumulativeIncomeAdaper);
                    } else {
                        cumulativeIncomeAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // A successful response with no rows means "no more data" (type 0), unlike a
                    // server error or parse failure (type 1).
                    onData(0);
                }
            } else {
                onData(1);
            }
        } else {
            onData(1);
        }
    }

    /**
     * Type 0 means an empty page and type 1 means a failure. On page 1, both clear any rows
     * already shown and show the empty view. On later pages, both undo the page increment, and
     * only type 0 tells the user there is nothing more.
     */
    private void onData(int type) {
        switch (type) {
            case 0:
                if (page == 1) {
                    if (cumulativeIncomeAdaper != null) {
                        orderDataList.clear();
                        cumulativeIncomeAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    page = page - 1;
                }
                break;
            case 1:
                if (page == 1) {
                    if (cumulativeIncomeAdaper != null) {
                        orderDataList.clear();
                        cumulativeIncomeAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }

                    ll_no_order.setVisibility(View.VISIBLE);
                } else {

                    page = page - 1;
                }
                break;
        }
    }


    @Override
    public void onError(int type, Response<String> response) {
        // A network error on the list request is handled like a server-side failure.
        lv_trade_details.onRefreshComplete();
        switch (type) {
            case 0:
                onData(1);
                break;

        }
    }
}
