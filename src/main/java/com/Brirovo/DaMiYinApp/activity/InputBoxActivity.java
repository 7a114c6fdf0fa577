/*
 * Lets a user revise the print price of one demand, identified by the "xqid" extra, while showing
 * the current price from "orderprice". Input is limited to decimal numbers and passes through
 * PointLengthFilter. The button runs onJudge and, if it passes, posts revise_demand_print_amount
 * to demand.php with credentials from the "config" preferences. The reply arrives in onSuccess,
 * which sets result code 1 for the caller when the server reports success.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class InputBoxActivity extends Activity implements View.OnClickListener, OkhttpBack {

    /**
     * Holds this activity as the Context that toasts, preferences and the keyboard helper receive.
     */
    private InputBoxActivity context;
    private TextView imgbtnBack;
    private TextView tv_title;
    private TextView text;
    private Button button_text;
    private EditText ed_text;
    private String xqid;
    private String orderprice;
    private String userid;
    private String certificate;
    private String usertype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_box);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        orderprice = intent.getStringExtra("orderprice");
        xqid = intent.getStringExtra("xqid");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改价格");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        // The back control only calls HideIMEUtil.hintKbTwo1 and does not go through this class's
        // onClick.
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideIMEUtil.hintKbTwo1(context);
            }
        });

        ed_text = (EditText) findViewById(R.id.ed_text);
        text = (TextView) findViewById(R.id.text);
        button_text = (Button) findViewById(R.id.button_text);
        button_text.setOnClickListener(this);

        // The combined flags give a numeric keyboard with a decimal point; PointLengthFilter then
        // applies its own filtering on top.
        ed_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ed_text.setFilters(new InputFilter[]{new PointLengthFilter()});

        text.setText("当前印刷价格：" +orderprice );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_text:
                if (onJudge()) {
                    // Credentials are read at click time and default to empty strings when
                    // missing.
                    SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
                    userid = sp.getString("userid", "");
                    certificate = sp.getString("certificate", "");
                    usertype = sp.getString("usertype", "");

                    String url = ConstValue.SERVR_URL + "demand.php";
                    Map<String, Object> mapText = new HashMap<>();
                    mapText.put("act", "revise_demand_print_amount");
                    mapText.put("certificate", certificate);
                    mapText.put("userid", userid);
                    mapText.put("userType", usertype);
                    mapText.put("froms", "Android");
                    mapText.put("xqid", xqid);
                    // The price is sent as the typed string, not as the double that onJudge
                    // parsed.
                    mapText.put("supplierconfirmprice", ed_text.getText().toString());
                    Okhttp okhttp = new Okhttp();
                    // The trailing 1 is the request code that onSuccess checks.
                    okhttp.setRequestCallBack(this).OnHttps(url, this, this, mapText, 1);

                }
                break;
        }
    }

    /**
     * 判断
     */
    private boolean onJudge() {
        // Rejects empty text first, then any value ConvertUtil yields as 0 or less. The 0.00
        // fallback passed to convertToDouble is itself caught by the <= 0 test, so input such as
        // "0.00" is refused.
        if (TextUtils.isEmpty(ed_text.getText().toString())) {
            ToastUtil.showToast(context, "请输入意向印刷价格");
            return false;
        } else {
            if (ConvertUtil.convertToDouble(ed_text.getText().toString(), 0.00) <= 0) {
                ToastUtil.showToast(context, "请输入正确的金额");
                return false;
            }
        }
        return true;
    }



    @Override
    public void onSuccess(int i, Response<String> response) {
        // Only replies tagged with request code 1, the price update, are handled.
        if (i == 1) {
            CommonalityDTO commonalityDTO = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
            if (commonalityDTO != null) {
                if (commonalityDTO.getError() == 1) {
                    ToastUtil.showToast(context, commonalityDTO.getMessage());
                    // Result code 1 tells the caller the price changed. A non-1 error only shows
                    // the server message, and a null parse result does nothing.
                    setResult(1);
                    HideIMEUtil.hintKbTwo1(context);
                } else {
                    ToastUtil.showToast(context, commonalityDTO.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(int i, Response<String> response) {
    }

}
