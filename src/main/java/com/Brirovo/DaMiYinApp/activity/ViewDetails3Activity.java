/*
 * Loads one supplier order record for the order id passed in the launching intent and shows its
 * fields in nine text views. initView binds the views and then calls getViewDetails, which reads
 * the stored login values from the "config" preferences and posts them with the id to supplier.php
 * through Okhttp. This activity is the request callback, so the reply arrives in onSuccess or
 * onError. onSuccess hands the body to processData, which parses it into ViewDetails3DTO and fills
 * the views from the first data entry.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.ViewDetails3DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.KeywordUtil;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情3
 *
 */

@Deprecated
public class ViewDetails3Activity extends Activity implements View.OnClickListener, OkhttpBack {
    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;
    private ImageView ig_orderfile;
    private LinearLayout linelay;
    private Button submit_credentials;

    /**
     * Single endpoint for the one request this screen sends; the operation is named by the "act"
     * entry put into the map in getViewDetails.
     */
    private String url = ConstValue.SERVR_URL + "supplier.php";

    private Activity context;
    //订单Id
    private String orderid;
    private String ordersn;
    private String certificate;
    private String usertype;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details3);
        context = this;
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        // This extra is posted under the key searchordersn, so it is the value that selects which
        // order record comes back.
        orderid = intent.getStringExtra("orderid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        text8 = (TextView) findViewById(R.id.text8);
        text9 = (TextView) findViewById(R.id.text9);
        getViewDetails();
    }

    private void getViewDetails() {
        // Each value defaults to an empty string, so missing entries are sent as empty strings
        // rather than stopping the request.
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        userid = preferences.getString("userid", "");
        Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_account_list");
        map.put("searchordersn", orderid);
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        onHttp(map);
    }

    private void onHttp(Map<String, Object> map) {
        Okhttp okhttp = new Okhttp();
        // Request code 0 is passed, but neither callback looks at it, because this screen sends
        // only one request.
        okhttp.setRequestCallBack(ViewDetails3Activity.this).OnHttps(url, this, context, map, 0);
    }

    /**
     * Three outcomes follow. A body that does not parse (null DTO) goes to Okhttp.ParseError. An
     * error field other than 1 shows the server message as a toast. Error 1 with non-null data
     * fills the views from data.get(0) only, and any further entries are not shown.
     */
    private void processData(Response<String> response) {
        String json = response.body();
        LogUtil.Error("Test", "订单页面--供应商订单详情=" + json);
        ViewDetails3DTO mViewDetails3Dto = GsonUtils.changeGsonToBean(json, ViewDetails3DTO.class);
        if (mViewDetails3Dto != null) {
            if (mViewDetails3Dto.getError() == 1) {
                if (mViewDetails3Dto.getData() != null) {
                    // The goods amount is shown twice: here through KeywordUtil with a parsed
                    // colour and the ¥ keyword, and as plain text in text9.
                    text1.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#e27303"), mViewDetails3Dto.getData().get(0).getGoodsamount(), "¥"));
                    text2.setText(mViewDetails3Dto.getData().get(0).getFinancecheckstauts());
                    // An empty or null payment serial shows "--" instead of leaving the field
                    // blank.
                    if (TextUtils.isEmpty(mViewDetails3Dto.getData().get(0).getPaysn())) {
                        text3.setText("--");
                    } else {
                        text3.setText(mViewDetails3Dto.getData().get(0).getPaysn());
                    }
                    text4.setText(mViewDetails3Dto.getData().get(0).getOrdersn());
                    text5.setText(mViewDetails3Dto.getData().get(0).getOrderstatus());
                    text6.setText(mViewDetails3Dto.getData().get(0).getGoodsname());
                    text7.setText(ConvertUtil.convertToDouble2(mViewDetails3Dto.getData().get(0).getGoodsattr()));
                    text8.setText(mViewDetails3Dto.getData().get(0).getGoodsnumber());
                    text9.setText(mViewDetails3Dto.getData().get(0).getGoodsamount());
                }
            } else {
                ToastUtil.showToast(context, mViewDetails3Dto.getMessage());
            }
        } else {
            Okhttp.ParseError(context, response);
        }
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
    public void onSuccess(int requestCode, Response<String> response) {
        processData(response);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Failures get the same ParseError handling as an unparseable success body, and the text
        // views keep whatever the layout gave them.
        Okhttp.ParseError(context, response);
    }
}
