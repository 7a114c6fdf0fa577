/*
 * Shows today's recharge amount, order amount, new-customer count and monthly sales target, for
 * either the logged-in user or a salesman passed in the intent as a parcelable
 * SalesmanUserInfoDataBean. onCreate reads that optional bean, then initView binds the views,
 * takes the user id and display name from the bean or from the "config" preferences, and calls
 * OnPeformance. OnPeformance's single response is rendered by processData. The detail and customer
 * buttons forward the same bean, possibly null, under SALESMAN_USER_INFO_DATA.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.PerformanceDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 业绩管理页面
 * <p>
 * 已废弃
 */
@Deprecated
public class PerformanceManagementActivity extends Activity implements View.OnClickListener, OkhttpBack {

    private Context context;
    private String userid;
    private String certificate;
    private String usertype;
    private String url;
    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView tv_recharge_rantal;
    private TextView tv_toter_order_amount;
    private TextView tv_several_new_customers;
    private TextView tv_pm_red;
    private String realname;
    private String username;
    private TextView tv_client;
    private TextView tv_username;
    private TextView sales_target_this_month;
    /**
     * Null means the user is viewing their own figures. When set, its id and name replace the
     * stored ones.
     */
    private SalesmanUserInfoDataBean mSalesmanUserInfoDataBean;

    /**
     * Bundle key shared with the screens opened from onClick, so they receive the same bean.
     */
    public static final String SALESMAN_USER_INFO_DATA = "salesman_user_info_data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_management);
        context = this;
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            mSalesmanUserInfoDataBean = bundleExtra.getParcelable(SALESMAN_USER_INFO_DATA);
        }
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("业绩管理");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_recharge_rantal = (TextView) findViewById(R.id.tv_recharge_rantal);
        tv_toter_order_amount = (TextView) findViewById(R.id.tv_toter_order_amount);
        tv_several_new_customers = (TextView) findViewById(R.id.tv_several_new_customers);
        tv_pm_red = (TextView) findViewById(R.id.tv_pm_red);
        tv_pm_red.setOnClickListener(this);
        tv_client = (TextView) findViewById(R.id.tv_client);
        tv_username = (TextView) findViewById(R.id.tv_username);
        sales_target_this_month = (TextView) findViewById(R.id.sales_target_this_month);
        tv_client.setOnClickListener(this);

        SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
        // The bean's id takes precedence, but certificate and usertype always come from
        // preferences. A request about another salesman is therefore made with the current user's
        // credentials.
        userid = mSalesmanUserInfoDataBean == null ? pref.getString("userid", "") : mSalesmanUserInfoDataBean.getUserId();
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        realname = mSalesmanUserInfoDataBean == null ? pref.getString("realname", "") : mSalesmanUserInfoDataBean.getUserName();
        username = pref.getString("username", "");
        // TextUtils.isEmpty covers null as well as "", so a missing real name falls back to the
        // login username.
        if (!TextUtils.isEmpty(realname)) {
            tv_username.setText(realname);
        } else {
            tv_username.setText(username);
        }
        if (mSalesmanUserInfoDataBean != null) {
            // The labels switch to the third-person wording only when the bean's id differs from
            // the stored current user id. A bean describing oneself keeps the default labels.
            if (!mSalesmanUserInfoDataBean.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
                tv_pm_red.setText("Ta的业绩");
                tv_client.setText("Ta的客户");
            }
        }
        OnPeformance();
    }

    /**
     * 获取业绩管理
     */
    private void OnPeformance() {

        Map<String, Object> maps = new HashMap<>();
        maps.put("act", "performance_management");
        maps.put("userid", userid);
        maps.put("certificate", certificate);
        maps.put("userType", usertype);
        maps.put("froms", "Android");
        // usertype "100" or "6" selects salesman.php with a salesmanid; any other type selects
        // user.php. For example, usertype "6" with id "12" posts to salesman.php with both userid
        // and salesmanid set to "12".
        if ("100".equals(usertype) || "6".equals(usertype)) {
            maps.put("salesmanid", userid);
            url = ConstValue.SERVR_URL + "salesman.php";
        } else {
            maps.put("userid", userid);
            url = ConstValue.SERVR_URL + "user.php";
        }
        new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, maps, 0);
    }

    /**
     * Processing data
     * 处理数据
     */
    private void processData(String response) {
        LogUtil.Error("Test","业绩管理="+response);
        PerformanceDTO performanceDTO = GsonUtils.changeGsonToBean(response, PerformanceDTO.class);
        if (performanceDTO == null) {
            ToastUtil.showToast(context, "数据格式错误");
            return;
        }
        if (performanceDTO.getError() == 1) {
            if (performanceDTO.getData() != null) {
                String todayamount = performanceDTO.getData().getTodayamount();
                String todayorderamount = performanceDTO.getData().getTodayorderamount();
                String todayusercount = performanceDTO.getData().getTodayusercount();
                String monthtarget = performanceDTO.getData().getMonthtarget();
                tv_recharge_rantal.setText(todayamount);
                tv_toter_order_amount.setText(todayorderamount);
                tv_several_new_customers.setText(todayusercount);
                sales_target_this_month.setText(monthtarget);
            }
        } else {
            ToastUtil.showToast(context, performanceDTO.getMessage());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_pm_red://业绩详情
                Intent intent = new Intent(this, MyPerformanceActivity.class);
                Bundle bundle = new Bundle();
                // The bean may be null. The target then receives null, the same as when it is
                // opened for the user's own data.
                bundle.putParcelable(SALESMAN_USER_INFO_DATA, mSalesmanUserInfoDataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_client:
                Intent intent2 = SelectCustomersActivity.newIntent(this, 3, "", "");
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable(SALESMAN_USER_INFO_DATA, mSalesmanUserInfoDataBean);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }

    }

    @Override
    public void onSuccess(int requestFlag, Response<String> response) {
        // Only one request kind is sent, so requestFlag is not checked.
        processData(response.body());
    }

    @Override
    public void onError(int requestFlag, Response<String> response) {
        // Error reporting to the user is left to Okhttp.ParseError.
        Okhttp.ParseError(context, response);
    }
}
