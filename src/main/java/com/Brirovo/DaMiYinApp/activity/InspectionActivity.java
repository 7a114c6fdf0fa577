/*
 * Lets the user approve or reject an order's two review items and send the decision to the server.
 * The launching intent carries the order id and the current status of each item. An item whose
 * status is "1" has its section hidden and is left out of the request. Both radio groups recolor
 * their labels on every change. The submit click reads both groups and remark boxes and blocks a
 * rejection that has no reason; onInspection then posts the form through Okhttp, and the reply
 * arrives in onSuccess or onError.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, radio-change and HTTP callback listener, so all UI events and server
 * replies for this screen land in this one instance.
 */
public class InspectionActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,OkhttpBack {
    private InspectionActivity context;
    private TextView tv_title;
    private TextView imgbtnBack;
    private Button submit_credentials;
    private LinearLayout linlay1;
    private LinearLayout linlay2;
    private RadioGroup sexRroup;
    private RadioGroup sexRroup1;
    private RadioButton rbtn1,rbtn2,rbtn3,rbtn4;
    private EditText edit_password1;
    private EditText edit_password2;
    /**
     * Read from the "config" preferences; each falls back to an empty string if never saved, and
     * that empty value is sent unchanged.
     */
    private String userid,certificate;
    /**
     * Filled only on submit: "1" if the first button of its group is checked, "2" if the second.
     */
    private String ordershipmentstatus;
    private String ordershipmentremarks;
    private String ordercertificatestatus;
    private String ordercertificateremarks;
    private String orderid;
    /**
     * Incoming statuses from the intent; a value of "1" both hides the matching section and drops
     * its fields from the request.
     */
    private String ordershipmentstatus1;
    private String ordercertificatestatus1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);
        this.context=this;
        initView();
    }
    /*
    *  获得布局文件 ，及初始化
    * */
    private void initView() {
        Intent intent=getIntent();
        orderid = intent.getStringExtra("orderid");
        ordershipmentstatus1=intent.getStringExtra("ordershipmentstatus");
        ordercertificatestatus1=intent.getStringExtra("ordercertificatestatus");
        SharedPreferences preferences=context.getSharedPreferences("config",context.MODE_PRIVATE);
        userid=preferences.getString("userid","");
        certificate=preferences.getString("certificate","");
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("审核");

        imgbtnBack=(TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        submit_credentials=(Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);

        linlay1=(LinearLayout)findViewById(R.id.linlay1);
        linlay2=(LinearLayout)findViewById(R.id.linlay2);
        // Shipment status drives linlay2 and certificate status drives linlay1; onInspection
        // applies the same "1" tests, so a hidden section is never submitted.
        if("1".equals(ordershipmentstatus1)){
            linlay2.setVisibility(View.GONE);
        }else{
            linlay2.setVisibility(View.VISIBLE);
        }
        if("1".equals(ordercertificatestatus1)){
            linlay1.setVisibility(View.GONE);
        }else{
            linlay1.setVisibility(View.VISIBLE);
        }
        sexRroup=(RadioGroup)findViewById(R.id.radioGroupID1);
        sexRroup1=(RadioGroup)findViewById(R.id.radioGroupID);
        rbtn1=(RadioButton)findViewById(R.id.femaleGroupID1);
        rbtn2=(RadioButton)findViewById(R.id.maleGroupID1);
        rbtn3=(RadioButton)findViewById(R.id.femaleGroupID);
        rbtn4=(RadioButton)findViewById(R.id.maleGroupID);
        sexRroup.setOnCheckedChangeListener(this);
        sexRroup1.setOnCheckedChangeListener(this);
        edit_password1=(EditText) findViewById(R.id.edit_password1);
        edit_password2=(EditText) findViewById(R.id.edit_password);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this listener, so checkedId alone picks which pair to recolor: the
        // checked label gets color button and its partner gets text_voucher.
        switch (checkedId) {
            case R.id.femaleGroupID1:
                rbtn1.setTextColor(getResources().getColor(R.color.button));
                rbtn2.setTextColor(getResources().getColor(R.color.text_voucher));
                break;
            case R.id.maleGroupID1:
                rbtn1.setTextColor(getResources().getColor(R.color.text_voucher));
                rbtn2.setTextColor(getResources().getColor(R.color.button));
                break;
            case R.id.femaleGroupID:
                rbtn3.setTextColor(getResources().getColor(R.color.button));
                rbtn4.setTextColor(getResources().getColor(R.color.text_voucher));
                break;
            case R.id.maleGroupID:
                rbtn3.setTextColor(getResources().getColor(R.color.text_voucher));
                rbtn4.setTextColor(getResources().getColor(R.color.button));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.submit_credentials:
                // rbtn1/rbtn2 belong to radioGroupID1 and set the certificate status, read
                // together with edit_password1; rbtn3/rbtn4 belong to radioGroupID and set the
                // shipment status, read with edit_password2.
                if(rbtn1.isChecked()){
                    ordercertificatestatus="1";
                }else if(rbtn2.isChecked()){
                    ordercertificatestatus="2";
                }
                ordercertificateremarks=edit_password1.getText().toString();
                if(rbtn3.isChecked()){
                    ordershipmentstatus="1";
                }else if(rbtn4.isChecked()){
                    ordershipmentstatus="2";
                }
                ordershipmentremarks=edit_password2.getText().toString();
                // A rejection ("2") needs a non-empty reason; the certificate check runs first, so
                // if both items are rejected without reasons only the first toast appears. A
                // reason of just spaces is not empty and passes.
                if("2".equals(ordercertificatestatus)&&"".equals(ordercertificateremarks)){
                    ToastUtil.showToast(context, "请输入送货单审核不通过原因");
                }else if("2".equals(ordershipmentstatus)&&"".equals(ordershipmentremarks)){
                    ToastUtil.showToast(context, "请输入样品图审核不通过原因");
                }else {
                    onInspection();
                }
                break;

        }
    }

    private void onInspection() {
        // Builds the form for the check_order_certificate action on salesman.php and posts it with
        // request code 0.
        String URL = ConstValue.SERVR_URL+"salesman.php";
        Map<String,Object> map=new HashMap<>();
        map.put("act","check_order_certificate");
        String usertype=MyApplication.getApplication().getUsertype();
        // The same stored id is sent under salesmanid when the application's user type is "100",
        // and under userid for any other type.
        if("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else {
            map.put("userid",userid);
        }
        map.put("orderid",orderid);
        map.put("certificate",certificate);
        // Mirrors the visibility rule in initView: an item whose incoming status is "1" sends
        // neither status nor remarks.
        if(!"1".equals(ordercertificatestatus1)){
            map.put("ordercertificatestatus",ordercertificatestatus);
            map.put("ordercertificateremarks",ordercertificateremarks);
        }
        if(!"1".equals(ordershipmentstatus1)){
            map.put("ordershipmentstatus",ordershipmentstatus);
            map.put("ordershipmentremarks",ordershipmentremarks);
        }
        map.put("userType",usertype);
        map.put("froms","Android");
        // 日志中不输出登录凭证
        Map<String,Object> logMap=new HashMap<>(map);
        logMap.remove("certificate");
        LogUtil.Error("Test", "业务员订单--审核=" + logMap);
        // The final 0 is the request code that comes back as what in onSuccess and onError; both
        // ignore it.
        new Okhttp().setRequestCallBack(this).OnHttps(URL, context, this, map, 0);
    }


    private void processData(String t) {
        CommonalityDTO responseBean = GsonUtils.changeGsonToBean(t,CommonalityDTO.class);
        if (responseBean != null) {
            // Error code 1 marks success here: the application's walk flag is set, the server
            // message is shown and the screen closes. Any other code only shows the message and
            // keeps the form open for another try.
            if(responseBean.getError()==1){
                MyApplication.getApplication().setWalk(true);
                ToastUtil.showToast(context,responseBean.getMessage());
                finish();
            }else{
                ToastUtil.showToast(context,responseBean.getMessage());
            }
        }
        // The raw body is logged even when it could not be parsed, in which case nothing is shown
        // to the user.
        LogUtil.Error("Test", "业务员订单--审核=" + t);
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        // Hands the body text to processData; parsing and all user feedback happen there.
        processData(response.body());
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Error display is delegated to Okhttp.ParseError; the form stays open and can be
        // resubmitted.
        Okhttp.ParseError(context,response);
    }
}
