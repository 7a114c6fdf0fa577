/*
 * Shows a paged list of the current user's promoted clients, fetched from the server and loaded
 * with pull-down refresh and pull-up paging. initView reads the saved credentials, wires the list
 * and starts page 1; each request stores whether it is a refresh, and the response comes back
 * through onSuccess into processData, which replaces or appends rows. The page counter is advanced
 * before a load-more request and rolled back when that page returns nothing or fails, so the next
 * pull-up asks for the same page again.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SpreadyjAdapter;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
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

public class SpreadYJActivity extends Activity implements View.OnClickListener, OkhttpBack {
    private TextView imgbtnBack;
    private Context context;
    private TextView tv_search;
    /**
     * These three values come from the "config" preferences, defaulting to "" when absent, and are
     * sent with every list request.
     */
    private String certificate;
    private String userid;
    private String usertype;
    /**
     * 推广员业绩/推广员佣金
     */
    private PullToRefreshListView lv_trade_details;
    /**
     * The page counter is 1-based. Pull-down resets it to 1, and pull-up increments it before the
     * request is sent.
     */
    private int page = 1;//页数
    private List<Spread1DTO.DataBean> orderDataList = new ArrayList<>();
    private SpreadyjAdapter spreadyjAdapter;
    /**
     * This is set by each request and read when its response arrives, so it decides whether that
     * response replaces or extends the list.
     */
    private boolean isRefresh = true;
    private LinearLayout ll_no_order;
    private TextView text_text;
    private TextView tv_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spreadyj);
        context = this;
        initView();
    }

    private void initView() {
        //获取存储在sharedPreferences的数据
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
        certificate = sharedPreferences.getString("certificate", "");
        userid = sharedPreferences.getString("userid", "");
        usertype = sharedPreferences.getString("usertype", "");
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        text_text = (TextView) findViewById(R.id.text_text);
        text_text.setText("您还没有推广客户");
        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_title.setText("推广业绩");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);


        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                onPromoter(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                onPromoter(page, false);
            }
        });
        // The first load is treated as a refresh of page 1, so an empty answer shows the
        // empty-state view.
        onPromoter(page, true);
    }

    /**
     * The parameter page shadows the field and is only copied into the request. Request code 0 is
     * passed along, and the result arrives in onSuccess or onError because this activity is
     * registered as the callback.
     */
    private void onPromoter(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        String url = ConstValue.SERVR_URL + "promoter.php";
        Map<String, Object> map1 = new HashMap();
        map1.put("act", "promoter_client");
        map1.put("userid", userid);
        map1.put("certificate", certificate);
        map1.put("page", page);
        map1.put("userType", usertype);
        map1.put("froms", "Android");//添加参数来源给客户端
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, map1, 0);
    }

    /**
     * The body is parsed into Spread1DTO, and error == 1 marks success. The adapter wraps
     * orderDataList itself, so the list must be modified in place and never reassigned.
     */
    private void processData(Response<String> orderResult) {
        String result = orderResult.body();
        LogUtil.Error("Test", "推广员客户列表=" + result);
        //异常处理
        Spread1DTO spread1DTO = GsonUtils.changeGsonToBean(result, Spread1DTO.class);

        // If parsing yields null, nothing changes here; onSuccess still ends the refresh
        // animation.
        if (spread1DTO != null) {
            //无异常状态
            if (spread1DTO.getError() == 1) {
                //有数据与无数据状态(这里这么取决是因为要保证list不为空>
                boolean b1 = spread1DTO.getData() != null && spread1DTO.getData().size() != 0;
                if (b1) {
                    ll_no_order.setVisibility(View.GONE);
                    //有数据状态
                    if (isRefresh) {
                        //清空所有数据，重新加载
                        orderDataList.clear();
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList.add(spread1DTO.getData().get(i));
                        }
                    } else {
                        //加载更多状态，添加数据
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList.add(spread1DTO.getData().get(i));
                        }
                    }
                    // The adapter is created on the first non-empty page. After that, only a
                    // change notification is needed because it shares orderDataList.
                    if (spreadyjAdapter == null) {
                        spreadyjAdapter = new SpreadyjAdapter(context, orderDataList);
                        lv_trade_details.setAdapter(spreadyjAdapter);
                    } else {
                        spreadyjAdapter.notifyDataSetChanged();

                    }
                    lv_trade_details.onRefreshComplete();

                } else {
                    //无数据状态
                    if (page == 1) {
                        //数据清空
                        if (spreadyjAdapter != null) {
                            //清空数据
                            orderDataList.clear();
                            // The list is only cleared when an adapter exists, because before that
                            // there are no rows on screen.
                            spreadyjAdapter.notifyDataSetChanged();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);

                    } else {
                        ToastUtil.showToast(context, "没有更多信息了");
                        // This rolls back the increment from pull-up, e.g. page 3 loaded, pull-up
                        // sets 4, empty reply returns it to 3.
                        page = page - 1;
                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                //异常状态
                if (page != 1) {
                    // A server-reported error on a later page also rolls the page back, while page
                    // 1 keeps its value.
                    page = page - 1;
                }
                lv_trade_details.onRefreshComplete();
                Toast.makeText(context, spread1DTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(SpreadYJActivity.this, ClientManagement1Activity.class);
                // This opens the client search screen with type "2".
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        processData(response);
        // Ending the refresh here as well covers a response that processData ignores because it
        // could not be parsed.
        lv_trade_details.onRefreshComplete();

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // A failed first page clears existing rows and shows the empty state. A failed later page
        // only rolls the counter back.
        if (page == 1) {
            //数据清空
            if (spreadyjAdapter != null) {
                //清空数据
                orderDataList.clear();
                spreadyjAdapter.notifyDataSetChanged();
            }
            ll_no_order.setVisibility(View.VISIBLE);

        } else {
            if (page != 1) {
                page = page - 1;
            }
        }
    }


}
