/*
 * Shows a paged, pull-to-refresh list of suppliers from the server, lets the user pick exactly
 * one, and submits a print demand built from the launching Intent's demand and paper plus the
 * chosen supplier. Both requests go through Okhttp with this activity as callback: type 0 loads
 * the supplier list and type 1 submits the demand, and onSuccess and onError dispatch on that
 * type. The page and isitrefreshed fields decide whether a list response replaces or extends
 * orderDataList, and page is rolled back when a pull-up load fails or comes back empty. The
 * credentials that onSubmit sends are read from preferences in getData, which initView always
 * calls first. A static reference to the live instance lets the success screen finish this screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SelectingSuppliersAdaperAdaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.SelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.bean.SuccessDTO;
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

public class SelectingSuppliersActivity extends Activity implements OkhttpBack {

    // UI references.
    private TextView imgbtnBack;
    private TextView text_text;
    private TextView tv_title; //标题
    private LinearLayout ll_no_order;
    private Button submit_credentials;//提交
    private EditText edit_name;
    private TextView image_sousuo;
    private PullToRefreshListView lv_trade_details;


    private SelectingSuppliersActivity context;
    private SelectingSuppliersAdaperAdaper selectingSuppliersAdaper;
    /**
     * 1-based number of the list page last requested. Pull-up raises it before the request, and
     * failure or empty-page paths lower it back.
     */
    private int page = 1;
    /**
     * Supplier name filter sent with every list request. It is stored on every tap of the search
     * button, even when empty, but only a non-empty value starts a request at once. Later
     * refreshes send whatever was stored last.
     */
    private String search;
    /**
     * True while the pending list request should replace the list (a first-page load). False when
     * it appends a further page.
     */
    private boolean isitrefreshed = true;
    private String demand;//印刷内容
    private String paper;//印刷纸张
    private String suppliername;//厂商名称
    private String supplierid;//厂商id

    /**
     * certificate, userid and usertype are refreshed from the config preferences on each getData
     * call and reused unchanged by onSubmit.
     */
    private String certificate;
    private String userid;
    private String usertype;
    /**
     * Same list instance the adapter is built on, so it is only mutated in place. Each item's
     * checked flag holds the current selection.
     */
    private List<SelectingSuppliersDTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Set in onCreate. onDestroy clears it only while it still points at this instance, so a newer
     * instance's reference is not wiped.
     */
    public static SelectingSuppliersActivity selectingSuppliersActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecting_suppliers);
        context = this;
        selectingSuppliersActivity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        if (selectingSuppliersActivity == this) {
            selectingSuppliersActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        Intent intent = getIntent();
        demand = intent.getStringExtra("demand");
        paper = intent.getStringExtra("paper");

        // Final so the click listeners below can capture it.
        final InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("选择印刷商家");
        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });


        edit_name = findViewById(R.id.edit_name);
        image_sousuo = findViewById(R.id.image_sousuo);
        image_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search = edit_name.getText().toString();
                if (!TextUtils.isEmpty(search)){
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new filter always starts again from the first page, replacing the list.
                    page = 1;
                    getData(page,true);
                }
            }
        });



        submit_credentials = (Button) findViewById(R.id.submit_credentials);//提交
        submit_credentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onJudge also copies the selected supplier's name and id into the fields that
                // onSubmit sends, so it must run first.
                if (onJudge())
                onSubmit();
            }
        });

        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);

        text_text = findViewById(R.id.text_text);
        text_text.setText("没有相关商家");

        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData(page,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData(page,false);
            }
        });

        // Initial load. It also loads the credentials that a later submit depends on.
        getData(page, true);


    }

    /**
     * Returns true at the first checked item, having stored its name and id. onCyclicaddition
     * keeps at most one item checked. With an empty list or no selection it shows a toast and
     * returns false.
     */
    private boolean onJudge() {

        for (int i = 0; i<orderDataList.size(); i++){
            boolean checked = orderDataList.get(i).isChecked();
            if (checked){
                suppliername = orderDataList.get(i).getSuppliername();
                supplierid = orderDataList.get(i).getSupplierid();

               return true;
            }
        }

        ToastUtil.showToast(context,"请选择供应商");
        return false;
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Sent as request type 1. Its success opens the result screen with the new demand's xqnum
        // and xqid.
        String url = ConstValue.SERVR_URL + "demand.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "add_demand");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        map.put("demand", demand);
        map.put("paper", paper);
        map.put("suppliername", suppliername);
        map.put("supplierid", supplierid);

        LogUtil.Error("Test","印刷="+map);
        new Okhttp().setRequestCallBack(this)
                .OnHttps(url,
                        this,
                        this,
                        map,
                        1);
    }

    /**
     * The parameter shadows the page field, and this method never changes the field; callers set
     * it. For example, a pull-up from page 2 sets the field to 3 and sends page 3 with
     * isitrefreshed false. Pages are 20 rows, and the response arrives as request type 0.
     */
    private void getData(final int page, boolean isitrefreshed) {
        this.isitrefreshed = isitrefreshed;
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "goods.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "appoint_supplier");
        map.put("certificate", certificate);
        map.put("pagesize", "20");
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        map.put("suppliername", search);
        new Okhttp().setRequestCallBack(this)
                .OnHttps(url,
                        this,
                        this,
                        map,
                        0);
    }

    @Override
    public void onSuccess(int Type, Response<String> response) {
        switch (Type) {
            case 0:
                // Stops the refresh indicator before parsing, whatever the outcome.
                lv_trade_details.onRefreshComplete();
                LogUtil.Error("Test", "需求下单--获取供应商  " + response.body());
                // Parsed first only to read error and message; an error value of 1 marks success.
                CommonalityDTO commonalityDTO = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    if (commonalityDTO.getError() == 1) {
                        processData(response.body());
                    } else {
                        ToastUtil.showToast(context, commonalityDTO.getMessage());
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again.
                        if (!isitrefreshed) page--;
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                    if (!isitrefreshed) page--;
                }
                break;
            case 1:
                LogUtil.Error("Test","订单页面--确认需求订单="+response.body());
                CommonalityDTO commonalityDTO1 = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
                if (commonalityDTO1!=null){
                    if (commonalityDTO1.getError()==1){
                        // The body is parsed a second time to read the created demand's number and
                        // id. This screen then finishes, leaving the result screen in its place.
                        SuccessDTO successDTO = GsonUtils.changeGsonToBean(response.body(), SuccessDTO.class);
                        if (successDTO!=null){
                            if (successDTO.getError()==1){
                                Intent intent = new Intent(this, SelectingSuppliersSuccessActivity.class);
                                intent.putExtra("xqnum",successDTO.getData().getXqnum());
                                intent.putExtra("xqid",successDTO.getData().getXqid());
                                startActivity(intent);
                                finish();

                            }
                        }

                    }else{
                        ToastUtil.showToast(context,commonalityDTO1.getMessage());
                    }
                }else {
                    Okhttp.OkgoError(context,response);
                }
                break;
        }
    }

    /**
     * Third parse of the same body, this time into the supplier list. Every incoming item starts
     * unchecked.
     */
    private void processData(final String result) {
        SelectingSuppliersDTO supplySourceDTO = GsonUtils.changeGsonToBean(result, SelectingSuppliersDTO.class);
        if (supplySourceDTO != null) {
            if (supplySourceDTO.getError() == 1) {
                if (supplySourceDTO.getData() != null  && supplySourceDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);

                    if (isitrefreshed) {
                        // A refresh drops old rows and any selection. An append keeps existing
                        // rows and their checked state.
                        orderDataList.clear();
                        for (int i = 0; i < supplySourceDTO.getData().size(); i++) {
                            supplySourceDTO.getData().get(i).setChecked(false);
                            orderDataList.add(supplySourceDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < supplySourceDTO.getData().size(); i++) {
                            supplySourceDTO.getData().get(i).setChecked(false);
                            orderDataList.add(supplySourceDTO.getData().get(i));
                        }
                    }


                    // The adapter is created on the first non-empty page and wraps orderDataList
                    // itself. Later loads only notify it.
                    if (selectingSuppliersAdaper == null) {
                        selectingSuppliersAdaper = new SelectingSuppliersAdaperAdaper(context, orderDataList);
                        lv_trade_details.setAdapter(selectingSuppliersAdaper);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // List positions run one ahead of orderDataList indices. Tapping
                                // the first supplier gives position 1 and selects index 0.
                                onCyclicaddition(orderDataList,position-1);

                            }
                        });
                    } else {
                        selectingSuppliersAdaper.notifyDataSetChanged();
                    }
                } else {
                    // An empty first page clears the list and shows the empty view. An empty later
                    // page shows a toast and steps page back, e.g. an empty page 3 leaves page at
                    // 2, so the next pull-up asks for 3 again.
                    if (page == 1) {
                        if (selectingSuppliersAdaper != null) {
                            orderDataList.clear();
                            selectingSuppliersAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {

                        ToastUtil.showToast(context, "没有更多信息了");
                        page--;

                    }
                }

            } else {
                ToastUtil.showToast(context, supplySourceDTO.getMessage());
            }
        }
    }

    /**
     * Single-choice selection: every item is unchecked, then the tapped one is checked. The list
     * argument only bounds the loop; changes go to orderDataList, which is the list passed in.
     */
    private void onCyclicaddition(List<SelectingSuppliersDTO.DataBean> list, int position) {

        for (int i = 0; i<list.size(); i++){
            orderDataList.get(i).setChecked(false);
        }
        orderDataList.get(position).setChecked(true);

        selectingSuppliersAdaper.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestType, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // Only a failed pull-up list load rolls page back. Submit errors just stop the indicator.
        if (requestType == 0 && !isitrefreshed) page--;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard using the focused view's window token.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }
}
