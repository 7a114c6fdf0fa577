/*
 * Form for registering a new customer by phone number and remark name. Save validates the three
 * fields through onConditionalJudgment, then posts the add-user request to order.php with
 * credentials from the "config" preferences. On a reply with error 1, it hides the keyboard,
 * returns the phone to the caller with result code 200 and finishes; other replies only show the
 * server message.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class NewCustomersActivity extends Activity implements View.OnClickListener,OkhttpBack {
    private NewCustomersActivity context;
    private EditText ed_text1,ed_text2,ed_text3;
    private String userid;
    private String certificate;
    private TextView imgbtnBack;
    private TextView tv_title;
    private TextView tv_title2;
    private String userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customers);
        HideIMEUtil.wrap(this);
        context=NewCustomersActivity.this;
        initView();
    }

    private void initView() {
        // The credentials are read once at creation, with an empty string when absent, and are
        // sent as they are.
        SharedPreferences preferences = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
        userid = preferences.getString("userid","");
        certificate = preferences.getString("certificate","");
        userType = preferences.getString("usertype","");
        tv_title=findViewById(R.id.tv_title1);
        tv_title.setText("添加新客户");
        imgbtnBack=findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title2=findViewById(R.id.tv_title2);
        tv_title2.setText("保存");
        tv_title2.setTextColor(getResources().getColor(R.color.text_voucher));
        tv_title2.setOnClickListener(this);
        ed_text1=findViewById(R.id.ed_text1);
        ed_text2=findViewById(R.id.ed_text2);
        ed_text3=findViewById(R.id.ed_text3);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2:
                if(onConditionalJudgment()){
                    // The request is sent only when every field check passes; otherwise the check
                    // has already shown a toast.
                    String urlRecovery = ConstValue.SERVR_URL+"order.php";
                    Map<String, Object> params = new HashMap<>();
                    params.put("act","salesman_add_user\n");
                    params.put("mobilephone",ed_text1.getText().toString());
                    params.put("userType", userType);
                    params.put("certificate",certificate);
                    params.put("userid",userid);
                    params.put("username",ed_text3.getText().toString());
                    params.put("froms","Android");
                    // the certificate is not written to the log
                    Map<String, Object> logParams = new HashMap<>(params);
                    // Removing from the copy keeps the certificate in the params that are actually
                    // sent.
                    logParams.remove("certificate");
                    LogUtil.Error("Test","添加地址="+ logParams);
                    new Okhttp().setRequestCallBack(NewCustomersActivity.this)
                            .OnHttps(urlRecovery, this, context, params, 0);
                }
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first failure with a toast: empty phone, empty
     * repeated phone, phones that differ (an exact string comparison, so spaces count), and an
     * empty remark name.
     */
    private boolean onConditionalJudgment() {
        if(TextUtils.isEmpty(ed_text1.getText().toString())){
            ToastUtil.showToast(context,"请输入客户手机号码");
            return false;
        }else {
            if(TextUtils.isEmpty(ed_text2.getText().toString())){
                ToastUtil.showToast(context,"请再次输入客户手机号码");
                return false;
            }else {
                if(!ed_text1.getText().toString().equals(ed_text2.getText().toString())){
                    ToastUtil.showToast(context,"两次输入的手机号码不一致");
                    return false;
                }else {
                    if(TextUtils.isEmpty(ed_text3.getText().toString())){
                        ToastUtil.showToast(context,"请输入客户备注名");
                        return false;
                    }else {
                        return  true;
                    }
                }
            }
        }
    }



    @Override
    public void onSuccess(int type, Response<String> response) {
        // A reply that cannot be parsed shows nothing. Error 1 means success; any other value only
        // shows the message.
        CommonalityDTO customersDTO=GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
        if(customersDTO!=null){
            if(customersDTO.getError()==1){
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 2);
                ToastUtil.showToast(context,customersDTO.getMessage());
                Intent intent=new Intent();
                intent.putExtra("phone",ed_text1.getText().toString());
                // The caller receives the entered phone under "phone" together with result code
                // 200.
                setResult(200,intent);
                finish();
            }else {
               ToastUtil.showToast(context,customersDTO.getMessage());
            }
        }
    }

    @Override
    public void onError(int type, Response<String> response) {
        Okhttp.ParseError(context, response);
    }
}
