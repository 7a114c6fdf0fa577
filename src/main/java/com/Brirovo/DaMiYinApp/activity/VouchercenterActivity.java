/*
 * Shows the user's balance totals and a paged pull-to-refresh list that switches between two
 * record tabs, and opens the recharge screens. getData requests a list page from user.php, with
 * request code 0 for tab type 1 and code 2 for type 2. onRecharge requests the totals with code 1.
 * onSuccess and onError route on that code, list replies go through processData1 into the shared
 * data list behind Account1Adapter, and onClear handles empty or failed pages. Tab switches,
 * refreshes and result callbacks reset page, type and act before calling getData.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Account1Adapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值中心
 */

public class VouchercenterActivity extends FragmentActivity implements View.OnClickListener,OkhttpBack {
    private TextView tv_title; //    标题
    private TextView imgbtnBack;//    返回键
    private LinearLayout lan_fanxian;//    返现 隐藏了
    private FragmentManager supportFragmentManager;
    private FragmentTransaction transaction;
    private VouchercenterActivity context;
    private TextView tv_balance;//可用余额
    private TextView tv_recharge_amount;//累计充值金额
    private TextView tv_given_the_amount_of;//累计赠送金额
    private TextView tv_recharge_record;//充值记录
    private TextView tv_sum_of_consumption;//收入记录
    private View LeftLine;
    private View rightLine;
    private RelativeLayout left_line_root, right_line_root;
    private RelativeLayout pruduct_layout;
    private LinearLayout company_layout;
    private PullToRefreshListView lv_trade_details;
    private Button submit_credentials;
    private Button submit_credentials1;
    private LinearLayout ll_no_recharge;//暂无充值记录
    private View view;
    /**
     * Read from preferences on each getData call; only "1" lets the two recharge buttons open
     * their screens.
     */
    private String status;
    private TextView tv_frozenamount;


    /**
     * Overwritten by both onRecharge and getData, each time with the same user.php address.
     */
    private String url;
    /**
     * Page of the list last requested. Pull-up raises it before the request, and onClear steps it
     * back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Current tab: 1 for recharge records and 2 for the account log. It also picks the request
     * code in getData and is passed to the adapter when the adapter is first created.
     */
    private int type = 1;
    /**
     * One list object, owned here and handed to the adapter, so it is cleared and appended in
     * place and never replaced.
     */
    private List<Account2DTO.DataBean> data = new ArrayList<>();// 列表数据
    private Account1Adapter mAccountAdapter;
    private String act;
    private String certificate;
    private String usertype;
    private String userid;
    /**
     * Set by getData and read by processData1 to choose between replacing and appending, so it
     * always reflects the most recent list request.
     */
    private boolean isRefresh = true;
    /**
     * Tab type captured when the request is sent and passed on to processData1.
     */
    private  int type1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_vouchercenter, null);
        setContentView(view);
        context = this;
        initView();
    }

    private void initView() {
        act = "user_account";
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("充值中心");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        // 返现布局隐藏
        lan_fanxian = (LinearLayout) findViewById(R.id.lan_fanxian);
        lan_fanxian.setVisibility(View.GONE);
        tv_balance = (TextView) findViewById(R.id.tv_balance);//可用余额
        tv_recharge_amount = (TextView) findViewById(R.id.tv_recharge_amount);//累计充值金额
        tv_given_the_amount_of = (TextView) findViewById(R.id.tv_given_the_amount_of);//累计赠送金额
        tv_recharge_record = (TextView) findViewById(R.id.tv_recharge_record);//充值记录
        tv_sum_of_consumption = (TextView) findViewById(R.id.tv_sum_of_consumption);//收入记录
        tv_frozenamount = (TextView) findViewById(R.id.tv_frozenamount);//冻结金额
        LeftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        left_line_root = (RelativeLayout) findViewById(R.id.left_line_root);
        right_line_root = (RelativeLayout) findViewById(R.id.right_line_root);
        pruduct_layout = (RelativeLayout) findViewById(R.id.pruduct_layout);
        pruduct_layout.setOnClickListener(this);
        company_layout = (LinearLayout) findViewById(R.id.company_layout);
        company_layout.setOnClickListener(this);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        submit_credentials1 = (Button) findViewById(R.id.submit_credentials1);
        submit_credentials1.setOnClickListener(this);
        ll_no_recharge = (LinearLayout) findViewById(R.id.ll_no_recharge);
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and replaces the rows.
                page = 1;
                getData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests the next page and appends it. If that page is empty, onClear(1)
                // undoes this increment, for example an empty page 3 sets page back to 2.
                page++;
                getData(page, false);
            }
        });
        // Two requests go out together. Code 0 or 2 is the list and code 1 is the balance summary, and
        // onSuccess routes on that code.
        getData(page, true);
        onRecharge();
    }

    /**
     * 获取余额和累计金额
     */
    private void onRecharge() {
        url = ConstValue.SERVR_URL + "user.php";
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String id = preferences.getString("userid", "");
        String certificate = preferences.getString("certificate", "");
        String usertype = preferences.getString("usertype", "");
        Map<String, Object> map = new HashMap<>();
        map.put("act", "user_record");
        map.put("certificate", certificate);
        // A usertype of "100" sends the stored id as salesmanid; any other value, including an
        // empty one, sends it as userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", id);
            //如果是业务员
        } else {
            map.put("userid", id);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");

        Okhttp okhttp = new Okhttp();
        okhttp.setRequestCallBack(VouchercenterActivity.this).OnHttps(url, this, context, map, 1);
    }

    /**
     * Fills the four amount views only when the body parses, error is 1 and data is present; in
     * every other case the views are left untouched. An empty or null amount shows "¥ 0.00", and a
     * present one is prefixed with ¥ exactly as received, so "12.5" becomes "¥12.5".
     */
    private void processData(String json) {
        VouchercenterDTO mTradeDto = GsonUtils.changeGsonToBean(json, VouchercenterDTO.class);

        if (mTradeDto != null) {
            if (mTradeDto.getError() == 1) {
                String useramount = "";//可用余额
                String rechargeamount = "";//累计充值金额
                String payamount = "";//累计支出
                String giveamount = "";//累计赠送金额
                String frozenamount = "";//冻结金额
                VouchercenterDTO.DataBean data = mTradeDto.getData();
                if (data != null) {
                    useramount = data.getUseramount();
                    rechargeamount = data.getRechargeamount();
                    payamount = data.getPayamount();
                    giveamount = data.getGiveamount();
                    frozenamount = data.getFrozenamount();
                    if (!TextUtils.isEmpty(useramount)) {
                        tv_balance.setText("¥" + useramount);
                    } else {
                        tv_balance.setText("¥ 0.00");
                    }
                    if (!TextUtils.isEmpty(rechargeamount)) {
                        tv_recharge_amount.setText("¥" + rechargeamount);
                    } else {
                        tv_recharge_amount.setText("¥ 0.00");
                    }
                    if (!TextUtils.isEmpty(giveamount)) {
                        tv_given_the_amount_of.setText("¥" + giveamount);
                    } else {
                        tv_given_the_amount_of.setText("¥ 0.00");
                    }
                    if (!TextUtils.isEmpty(frozenamount)) {
                        tv_frozenamount.setText("¥" + frozenamount);
                    } else {
                        tv_frozenamount.setText("¥ 0.00");
                    }
                }
            }
        }
    }

    /**
     * Re-reads the login values and status from preferences on every call, so changes made on
     * other screens apply to the next request. The argument is copied into the page field first,
     * so the field always equals the page being requested.
     */
    private void getData(int page, boolean isRefresh) {
        this.page = page;
        url = ConstValue.SERVR_URL + "user.php";
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        status = preferences.getString("status", "");
        Map<String, Object> map = new HashMap<>();
        map.put("act", act);
        map.put("page", this.page);
        map.put("type", type);
        map.put("certificate", certificate);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        //网络请求
        this.isRefresh = isRefresh;
        type1=type;
        Okhttp okhttp = new Okhttp();
        // Code 0 for tab 1 and code 2 for tab 2 let onSuccess tell which tab a reply belongs to;
        // code 1 is kept for the totals request.
        okhttp.setRequestCallBack(context).OnHttps(url, this, context, map, type == 1 ? 0 : 2);
    }

    /**
     * An empty or null page goes to onClear(1). A server error, or a body that does not parse,
     * goes to onClear(0), and the unparseable case also shows a toast.
     */
    private void processData1(String json, boolean isReflush, int requestType) {
        Account2DTO mActiveDetailsDto = GsonUtils.changeGsonToBean(json, Account2DTO.class);
        if (mActiveDetailsDto != null) {
            if (mActiveDetailsDto.getError() == 1) {
                List<Account2DTO.DataBean> newData = mActiveDetailsDto.getData();
                if (newData != null&&newData.size()!=0) {
                    ll_no_recharge.setVisibility(View.GONE);
                    //刷新
                    if (isRefresh) {
                        data.clear();
                        for (int i = 0; i < newData.size(); i++) {
                            data.add(newData.get(i));
                        }
                    } else {
                        //加载
                        for (int i = 0; i < newData.size(); i++) {
                            newData.get(i);
                            data.add(newData.get(i));
                        }
                    }
                    // The adapter and the item click listener are created once, with the type
                    // current at that moment. Later replies, including those after a tab switch,
                    // only notify the existing adapter that the shared list changed.
                    if (mAccountAdapter == null) {
                        mAccountAdapter = new Account1Adapter(context, data,type);
                        lv_trade_details.setAdapter(mAccountAdapter);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Subtracts one from the list position before indexing data, so
                                // position 1 reads data.get(0).
                                onDetails(position - 1);
                            }
                        });
                    } else {
                        mAccountAdapter.notifyDataSetChanged();
                    }
                } else {
                    onClear(1);
                }
            } else {
                onClear(0);
            }
        } else {
            onClear(0);
            ToastUtil.showToast(context, "数据异常 ");
        }
    }

    /**
     * 跳转到充值详情
     *
     * @param i 列表中的位置
     */
    private void onDetails(int i) {
        // Only recharge records (act user_account) open a detail screen; taps on the account log
        // tab do nothing.
        if ("user_account".equals(act)) {
             RechargeDetailsActivity.open(this, data.get(i).getUaid());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.company_layout:
                // A tab switch resets to page 1, sets the tab's type and act together, moves the
                // indicator, and then asks for a fresh list. type and act must change before
                // getData, because getData reads both.
                page = 1;
                type = 2;
                act = "account_log";
                showAttentionProduct("2");
                getData(page, true);
                break;
            case R.id.pruduct_layout:
                page = 1;
                type = 1;
                act = "user_account";
                showAttentionProduct("1");
                getData(page, true);
                break;
            case R.id.submit_credentials://认证审核
                // Both recharge buttons use the status last read by getData; any value other than
                // "1" only shows a toast.
                if ("1".equals(status)) {
                    startActivity(new Intent(context, SubmitCredentialsActivity1.class));
                } else {
                    ToastUtil.showToast(context, "您尚未通过认证审核，暂时无法充值");
                }

                break;
            case R.id.submit_credentials1://财务充值
                if ("1".equals(status)) {
                    Intent intent = new Intent(context, DestoonFinanceCharge.class);
                    intent.putExtra("destoon","0");
                    // Request code 0 is what onActivityResult matches to reload the recharge tab.
                    startActivityForResult(intent,0);
                } else {
                    ToastUtil.showToast(context, "您尚未通过认证审核，暂时无法充值");
                }

                break;
        }
    }

    /**
     * Ends the pull animation first. On page 1 it empties the list (once an adapter exists) and
     * shows the no-records view. On a later page it keeps the rows and steps page back by one, so
     * the next pull-up asks for the same page again. Mode 1 (empty reply) also shows a "no more"
     * toast; mode 0 (failure) does not.
     */
    private void onClear(int a) {
        switch (a) {
            case 0:
                lv_trade_details.onRefreshComplete();
                if (page == 1) {
                    if (mAccountAdapter != null) {
                        data.clear();
                        mAccountAdapter.notifyDataSetChanged();
                    }
                    ll_no_recharge.setVisibility(View.VISIBLE);

                } else {
                    page -= 1;
                }
                break;
            case 1:
                lv_trade_details.onRefreshComplete();
                if (page == 1) {
                    if (mAccountAdapter != null) {
                        data.clear();
                        mAccountAdapter.notifyDataSetChanged();
                    }
                    ll_no_recharge.setVisibility(View.VISIBLE);

                } else {
                    ToastUtil.showToast(context, "没有更多信息了");
                    page -= 1;
                }
                break;
        }

    }

    /**
     * 产品和公司切换
     *
     * @param type 1是产品,2是公司
     */
    private void showAttentionProduct(String type) {
        int[] location = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        tv_recharge_record.getLocationOnScreen(location); // [x,y]
        int x = location[0];
        int y = location[1];
        // The indicator padding splits what is left of half the screen width around the label.
        // With a 1080 px screen and a 200 px label, a1 = 540 − 200 = 340 and a2 = 170 on each
        // side. The width of tv_recharge_record is used for both tabs.
        int a = tv_recharge_record.getRight() - tv_recharge_record.getLeft();
        int a1 = width / 2 - a;
        int a2 = a1 / 2;

        // Any value other than "1" selects the second tab.
        if ("1".equals(type)) {
            LeftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            LeftLine.setPadding(a2, 0, a2, 0);
            LeftLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.button));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.text_voucher));
        } else {
            rightLine.setVisibility(View.VISIBLE);
            LeftLine.setVisibility(View.GONE);
            rightLine.setPadding(a2, 0, a2, 0);
            rightLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.text_voucher));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.button));
        }
    }

    @Override//回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the finance charge screen, started with request code 0, reloads
        // the recharge tab; other results leave the list as it is.
        if (requestCode== 0&&resultCode==1)
           {
            page = 1;
            type = 1;
            act = "user_account";
            showAttentionProduct("1");
            getData(page, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared application flag asks for a reload when the screen resumes. It is cleared
        // afterwards, so one setting of the flag causes one reload.
        if(MyApplication.getApplication().getWalk())
        {
            page = 1;
            type = 1;
            act = "user_account";
            showAttentionProduct("1");
            getData(page, true);
            MyApplication.getApplication().setWalk(false);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode) {
            case 0:
            case 2:
                // A reply for a tab that is no longer shown is dropped.
                if ((requestCode == 0 ? 1 : 2) != type) {
                    break;
                }
                // Whether rows are replaced or appended follows isRefresh from the latest getData,
                // and the pull animation is ended again after processing.
                processData1(response.body(), isRefresh, type1);
                lv_trade_details.onRefreshComplete();
                break;
            case 1:
                // Totals replies have no tab or paging, so they skip the tab check.
                processData(response.body());
                break;

        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Every failure is reported through ParseError first. Only a list failure for the visible
        // tab also runs onClear(0), and a failed totals request leaves the amounts as they were.
        Okhttp.ParseError(context, response);
        switch (requestCode){
            case 0:
            case 2:
                if ((requestCode == 0 ? 1 : 2) == type) {
                    onClear(0);
                }
                break;
        }
    }
}
