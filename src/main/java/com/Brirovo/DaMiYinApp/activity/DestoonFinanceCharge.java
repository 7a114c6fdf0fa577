/*
 * Lets the user top up an account by picking one of four preset amounts or typing a custom amount,
 * then posts a charge request and hands the returned order string to PayDestoon. The field pay
 * holds the chosen amount and selected records whether the custom field is the source, so submit
 * knows which one to send. onBack clears every option's highlight before one is marked, so only
 * one option looks chosen. On a successful reply the activity sets result 1, which a caller that
 * started it for a result can use to reload.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DestoonDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.PayDestoon;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class DestoonFinanceCharge extends FragmentActivity implements View.OnClickListener, OkhttpBack {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_title;
    private TextView imgbtnBack;
    private DestoonFinanceCharge context;
    private String usertype;
    private String userid;
    private String certificate;
    private Button submit_credentials;
    /**
     * Amount string sent to the server; null until a preset is tapped or the custom field is used,
     * so the empty check on submit also catches the case where nothing was chosen.
     */
    private String pay;
    /**
     * True while the custom field is the amount source; it is set when that field gains focus and
     * cleared only by tapping a preset, not by losing focus.
     */
    private boolean selected=false;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private ClearEditText text5;
    /**线性布局*/
    private LinearLayout text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destoon_finance_charge);
        context=this;
        HideIMEUtil.wrap(this);
        initView();
    }

    private void initView() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("支付宝直充");
        imgbtnBack=(TextView)findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text=(LinearLayout)findViewById(R.id.lay_text);
        text1=(TextView)findViewById(R.id.text1);
        text2=(TextView)findViewById(R.id.text2);
        text3=(TextView)findViewById(R.id.text3);
        text4=(TextView)findViewById(R.id.text4);
        text5=(ClearEditText)findViewById(R.id.text5);
        text5.setFilters(new InputFilter[]{new PointLengthFilter()});
        submit_credentials=(Button)findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        // Gaining focus clears the preset highlights and switches the source to the custom field;
        // losing focus only hides the cursor.
        text5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    onBack();
                    selected=true;
                    text5.setBackgroundResource(R.drawable.shape_button_normal0);
                    text5.setCursorVisible(true);
                }else{
                    text5.setCursorVisible(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click moves focus to the outer layout, taking it away from the custom field, so a
        // later tap on that field fires its focus listener again and re-selects it.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        switch (v.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.submit_credentials:
                // The custom text replaces any preset: tapping 500, then focusing the field and
                // typing 88.5, sends "88.5"; an empty field gives "" and the toast instead of a
                // request.
                if(selected){
                    pay=text5.getText().toString();
                }
                if(TextUtils.isEmpty(pay)){
                    ToastUtil.showToast(context,"请选择充值金额或者输入自定义金额");
                }else{
                    onFinance(pay);
                }
                break;
            // Each preset case resets all styles, switches the source back from the custom field,
            // stores its fixed amount and highlights only the tapped option.
            case R.id.text1:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay="500";
                text1.setBackgroundResource(R.drawable.shape_button_press1);
                text1.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.text2:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay="1000";
                text2.setBackgroundResource(R.drawable.shape_button_press1);
                text2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.text3:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay="2500";
                text3.setBackgroundResource(R.drawable.shape_button_press1);
                text3.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.text4:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay="5000";
                text4.setBackgroundResource(R.drawable.shape_button_press1);
                text4.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Reads the credentials from the "config" preferences on every call, with missing keys
     * becoming "", and posts them with act account_pay; the reply arrives at onSuccess or onError
     * through this activity as callback, with request code 0.
     */
    private void onFinance(String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype=sharedPreferences.getString("usertype","");
        String url= ConstValue.SERVR_URL+"alipay.php";
        Map<String, Object> map = new HashMap<String, Object>();
        //充值
        map.put("act", "account_pay");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("amount", str);
        map.put("froms", "Android");
        new Okhttp().setRequestCallBack(DestoonFinanceCharge.this).OnHttps(url, context, DestoonFinanceCharge.this, map, 0);
    }
    /**
     * Restores the four presets and the custom field to the unselected background and default text
     * colour; callers run it before highlighting one option.
     */
    private void onBack() {
        text1.setBackgroundResource(R.drawable.shape_button_press0);
        text2.setBackgroundResource(R.drawable.shape_button_press0);
        text3.setBackgroundResource(R.drawable.shape_button_press0);
        text4.setBackgroundResource(R.drawable.shape_button_press0);
        text5.setBackgroundResource(R.drawable.shape_button_press0);
        text1.setTextColor(getResources().getColor(R.color.user_text));
        text2.setTextColor(getResources().getColor(R.color.user_text));
        text3.setTextColor(getResources().getColor(R.color.user_text));
        text4.setTextColor(getResources().getColor(R.color.user_text));
        text5.setTextColor(getResources().getColor(R.color.user_text));
    }
    /**
     * Only error == 1 starts payment; the result code is set before the order string from the
     * reply data goes to PayDestoon.
     */
    @Override
    public void onSuccess(int what, Response<String> response) {
        DestoonDTO destoonDTO = GsonUtils.changeGsonToBean(response.body(), DestoonDTO.class);
        if (destoonDTO != null) {
            if (destoonDTO.getError() == 1) {
                setResult(1);
                String orderinfo=destoonDTO.getData().getResponse();
                new PayDestoon(DestoonFinanceCharge.this, orderinfo,0);
            }else {
                //destoon失败
                ToastUtil.showToast(context,destoonDTO.getMessage());
            }
        } else {
            // Reached when the body could not be turned into a DestoonDTO; the raw response goes
            // to Okhttp.OkgoError.
            Okhttp.OkgoError(context,response);
        }
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Transport-level failures are reported through Okhttp.ParseError; no state is changed.
        Okhttp.ParseError(context,response);
    }
}
