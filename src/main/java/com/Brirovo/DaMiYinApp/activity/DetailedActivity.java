/*
 * Shows a paged bill list with two tabs: recharge records (act user_account, type 1) and an
 * account log (act account_log, type 3). getData posts a page request, onSuccess passes the body
 * to processData1, which replaces or extends the shared data list behind a single adapter. onClear
 * handles empty or failed pages by showing the empty view on page 1 or stepping the page counter
 * back on later pages. Every path that returns to the recharge tab sets page, type and act
 * together, then calls showAttentionProduct and getData. onResume reacts to an application-wide
 * flag, and onActivityResult reacts to result 1 from the charge screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailedActivity extends FragmentActivity implements View.OnClickListener, OkhttpBack {

    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView tv_recharge_record;
    private TextView tv_sum_of_consumption;
    private RelativeLayout left_line_root;
    private RelativeLayout right_line_root;
    private RelativeLayout pruduct_layout;
    private LinearLayout company_layout;
    private DetailedActivity context;
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_recharge;
    private String userid;
    private String certificate;
    private String usertype;
    private String url;
    private Button submit_credentials;
    private Button submit_credentials1;
    private FragmentTransaction transaction;
    private FragmentManager supportFragmentManager;
    /**
     * One-based page number: pull-up raises it before the request and onClear lowers it when that
     * page brings nothing, so the next pull-up asks for the same page again.
     */
    private int page=1;
    /**
     * Sent to the server and given to the adapter: 1 for the recharge tab, 3 for the log tab.
     */
    private int type=1;
    private List<Account2DTO.DataBean> data =new ArrayList<>();
    private Account1Adapter accountAdapter;
    /**
     * Server action for the current tab; onDetails also uses it, so only recharge rows open a
     * detail screen.
     */
    private String act="user_account";
    private View view;
    private View LeftLine;
    private View rightLine;
    private TextView tv_recharge_amount;
    private TextView tv_given_the_amount_of;
    private TextView tv_frozenamount;
    private TextView tv_balance;
    private LinearLayout lan_fanxian;
    /**
     * True makes processData1 replace the list, false makes it append; getData stores it, so it
     * always describes the latest request.
     */
    private boolean isRefresh=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this,R.color.white,true);
        view= LayoutInflater.from(this).inflate(R.layout.activity_detailed,null);
        setContentView(view);
        context=this;
        initView();
    }

    private void initView() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("账单");
        imgbtnBack=(TextView)findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_recharge_record=(TextView)findViewById(R.id.tv_recharge_record);
        tv_sum_of_consumption=(TextView)findViewById(R.id.tv_sum_of_consumption);
        LeftLine=findViewById(R.id.left_line);
        rightLine=findViewById(R.id.right_line);
        left_line_root=(RelativeLayout)findViewById(R.id.left_line_root);
        right_line_root=(RelativeLayout)findViewById(R.id.right_line_root);
        pruduct_layout=(RelativeLayout)findViewById(R.id.pruduct_layout);
        pruduct_layout.setOnClickListener(this);
        company_layout=(LinearLayout)findViewById(R.id.company_layout);
        company_layout.setOnClickListener(this);
        ll_no_recharge=(LinearLayout)findViewById(R.id.ll_no_recharge);
        lv_trade_details=(PullToRefreshListView)findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down (reload page 1) and pull-up (next page) through the listener
        // below.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page=1;
                getData(page,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page+=1;
                getData(page,false);
            }
        });
        // First load happens here as a page 1 refresh without calling showAttentionProduct, so the
        // starting tab look comes from the layout.
        getData(page,true);

    }
    /**
     * Stores page and isRefresh in fields before sending, because processData1 reads them when the
     * reply arrives; credentials are read fresh from preferences each time.
     */
    private void getData(int page,boolean isRefresh) {
        this.isRefresh=isRefresh;
        this.page=page;
        url=ConstValue.SERVR_URL+"user.php";
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype=sharedPreferences.getString("usertype","");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", act);
        map.put("page", this.page);
        map.put("type", type);
        map.put("certificate", certificate);
        //业务经理
        if("100".equals(usertype)){
            map.put("salesmanid", userid);
        }else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(DetailedActivity.this).OnHttps(url, context, DetailedActivity.this, map, 0);
    }
    private void processData1(String responses) {
        Account2DTO accountDTO = GsonUtils.changeGsonToBean(responses, Account2DTO.class);
        if (accountDTO != null) {
            if (accountDTO.getError() == 1) {
                // A successful reply with no rows goes to onClear(1): the empty view on page 1, or
                // a "no more" toast and page rollback on later pages.
                if(accountDTO.getData()==null||accountDTO.getData().size()==0){
                    onClear(1);
                    return;
                }
                ll_no_recharge.setVisibility(View.GONE);
                // A refresh copies rows into a cleared list; an append adds to it, e.g. 10 rows
                // from page 1 plus 10 from page 2 gives 20.
                if(isRefresh){
                    data.clear();
                    for(int i=0;i<accountDTO.getData().size();i++){
                        data.add(accountDTO.getData().get(i));
                    }
                }else{
                    for(int i=0;i<accountDTO.getData().size();i++){
                        Account2DTO.DataBean data1 = accountDTO.getData().get(i);
                        data.add(accountDTO.getData().get(i));
                    }
                }
                // The adapter is built on the first non-empty result around the same data list
                // object, which is only cleared and filled afterwards, so later updates only need
                // notifyDataSetChanged.
                if(accountAdapter==null){
                    accountAdapter=new Account1Adapter(context,data,type);
                    lv_trade_details.setAdapter(accountAdapter);
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Subtracts one from the clicked position to get the index in data,
                            // treating the list's first row as a non-data row.
                            onDetails(position-1);
                        }
                    });
                }else{
                    accountAdapter.notifyDataSetChanged();
                }
            } else {
                // A reply with error other than 1 is handled like a failed page.
                onClear(0);
            }
        } else {
            onClear(0);
            ToastUtil.showToast(context, "数据异常 ");
        }
    }
    //充值记录
    private void onDetails(int position) {
        // If RechargeDetailsActivity.open returns false, the screen switches back to the recharge
        // tab and reloads page 1.
        if ("user_account".equals(act)) {
            boolean ret = RechargeDetailsActivity.open(this, data.get(position).getUaid());
            if(!ret) {
                page = 1;
                type = 1;
                act = "user_account";
                showAttentionProduct("1");
                getData(page, true);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.pruduct_layout:
                page=1;
                type=1;
                act="user_account";
                showAttentionProduct("1");
                getData(page,true);
                break;
            case R.id.company_layout:
                page=1;
                type=3;
                act="account_log";
                showAttentionProduct("2");
                getData(page,true);
                break;
            case R.id.submit_credentials:
                startActivity(new Intent(context, SubmitCredentialsActivity1.class));
                break;
            case R.id.submit_credentials1:
                // Started with request code 0 so onActivityResult can match it with the result 1
                // that the charge screen sets on success.
                Intent intent=new Intent(context, DestoonFinanceCharge.class);
                intent.putExtra("destoon","0");
                startActivityForResult(intent,0);
                break;
        }
    }
    /**
     * Both cases end the refresh indicator. On page 1 they empty the list and show the
     * placeholder; on later pages they step page back, and case 1 also shows a toast, e.g. an
     * empty page 3 shows it and leaves page at 2.
     */
    private void onClear(int type) {
        switch (type){
            case 0:
                lv_trade_details.onRefreshComplete();
                if(page==1) {
                    if (accountAdapter != null) {
                        data.clear();
                        accountAdapter.notifyDataSetChanged();
                    }
                    ll_no_recharge.setVisibility(View.VISIBLE);
                }else{
                    page-=1;
                }
                break;
            case 1:
                lv_trade_details.onRefreshComplete();
                if(page==1){
                    if(accountAdapter!=null){
                        data.clear();
                        accountAdapter.notifyDataSetChanged();
                    }
                    ll_no_recharge.setVisibility(View.VISIBLE);
                }else{
                    ToastUtil.showToast(context,"没有更多信息了");
                    page-=1;
                }
                break;
        }
    }
    //动态设置高亮
    private void showAttentionProduct(String s) {
        // Underline padding is half the screen width minus the label width, halved and applied on
        // both sides, e.g. 1080 px screen and 200 px label give (540 - 200) / 2 = 170 px each
        // side.
        int[] position = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;//获取当前手机屏幕的分辨率   宽
        tv_recharge_record.getLocationOnScreen(position);
        int px = position[0];
        int py = position[1];
        int width = widthPixels / 2;
        width = width - (tv_recharge_record.getRight() - tv_recharge_record.getLeft());
        int width1 = width / 2;
        // "1" highlights the recharge tab and underline; any other value highlights the log tab.
        if ("1".equals(s)) {//产品
            LeftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.GONE);
            LeftLine.setPadding(width1, 0, width1, 0);
            LeftLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.button));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.text_voucher));
        } else {//企业
            rightLine.setVisibility(View.VISIBLE);
            LeftLine.setVisibility(View.GONE);
            rightLine.setPadding(width1, 0, width1, 0);
            rightLine.setBackgroundColor(getResources().getColor(R.color.button));
            tv_recharge_record.setTextColor(getResources().getColor(R.color.text_voucher));
            tv_sum_of_consumption.setTextColor(getResources().getColor(R.color.button));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the charge screen with result 1 reloads the recharge tab from page 1;
        // other results leave the list as it is.
        if(requestCode==0&&resultCode==1){
            page=1;
            type=1;
            act="user_account";
            showAttentionProduct("1");
            getData(page,true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // An application-wide flag asks for a reload of the recharge tab; it is cleared right
        // after, so each request reloads once.
        boolean ret= MyApplication.getApplication().getWalk();
        if(ret){
            page=1;
            type=1;
            act="user_account";
            showAttentionProduct("1");
            getData(page,true);
            MyApplication.getApplication().setWalk(false);
        }
    }
    @Override
    public void onSuccess(int what, Response<String> response) {
        // The body is parsed first, then the pull indicator is closed, so the list is already
        // updated when the indicator goes away.
        String res=response.body();
        processData1(res);
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int what, Response<String> response) {
        // On failure the pull indicator is closed, the error is reported, and onClear(0) either
        // empties the list on page 1 or steps the page counter back.
        lv_trade_details.onRefreshComplete();
        Okhttp.ParseError(context,response);
        onClear(0);
    }
}
