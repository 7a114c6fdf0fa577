/*
 * Lets the user edit one contact field, either a QQ number or an email, chosen by the "Type"
 * extra, and saves it to the server. initView decides which of the two EditTexts is shown and
 * prefills it. The save button runs Onback validation, then OnBrith sends user_info_edit with
 * credentials read from the "config" preferences. onSuccess receives the reply through the
 * OkhttpBack callback. On success it copies the new value into the same preferences, sets a result
 * code that tells the caller which field changed, and closes the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class EditData1Activity extends AppCompatActivity implements View.OnClickListener, OkhttpBack {

    /**
     * Holds this activity so that listeners and helpers can get a Context without qualifying this.
     */
    private EditData1Activity context;
    private EditText ed_text;
    private EditText ed_text1;
    private TextView imgbtnBack;
    private TextView tv_title1;
    private TextView tv_title2;
    private String userid;
    private String Type;
    private String edtext;
    private String certificate;
    private String usertype;
    private String edtext1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data1);
        context = this;
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        // Type is both the title text and the mode switch. Only the exact string "QQ" selects QQ
        // mode; any other value, including a missing extra, falls to email mode.
        Type = intent.getStringExtra("Type");
        edtext = intent.getStringExtra("edtext");

        ed_text = (EditText) findViewById(R.id.ed_text);
        ed_text1 = (EditText) findViewById(R.id.ed_text1);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title1.setText(Type);

        // Only one of the two fields is visible at a time. The later reads use the same "QQ" test
        // to choose the field, so every such check must stay in step with this one.
        if ("QQ".equals(Type)) {
            ed_text1.setVisibility(View.GONE);
            ed_text.setVisibility(View.VISIBLE);
            ed_text.setHint("请输入QQ号码");
            //设置默认值
            ed_text.setText(edtext);
            // Moves the cursor to the end of the prefilled value so that typing appends instead of
            // inserting at the start.
            ed_text.setSelection(ed_text.getText().length());
        } else {
            ed_text.setVisibility(View.GONE);
            ed_text1.setVisibility(View.VISIBLE);
            ed_text1.setHint("请输入邮箱");
            ed_text1.setText(edtext);
            ed_text1.setSelection(ed_text1.getText().length());
        }
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setOnClickListener(this);
        tv_title2.setTextColor(getResources().getColor(R.color.text_voucher));
        tv_title2.setText("保存");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                HideIMEUtil.hintKbTwo(context);
                finish();
                break;
            case R.id.tv_title2:
                // The mode code passed to Onback, 1 for QQ and 2 for email, decides which
                // validation rule and which toasts apply.
                if ("QQ".equals(Type)) {
                    edtext1 = ed_text.getText().toString();
                    if (Onback(edtext1, 1)) {
                        OnBrith();
                    }
                } else {
                    edtext1 = ed_text1.getText().toString();
                    if (Onback(edtext1, 2)) {
                        OnBrith();
                    }
                }
                break;
        }

    }

    /**
     * Returns true only when the text is non-empty and valid for the mode. Mode 1 accepts 5 to 13
     * characters inclusive, so "1234" fails and "12345" passes; any other mode defers to
     * Validation.isEmail. Each failure shows a toast and returns false.
     */
    private boolean Onback(String edtext1, int i) {
        if (TextUtils.isEmpty(edtext1)) {
            if (i == 1) {
                ToastUtil.showToast(context, "请输入QQ号");
            } else {
                ToastUtil.showToast(context, "请输入邮箱");
            }

            return false;
        } else {
            if (i == 1) {
                if (edtext1.length() < 5 || edtext1.length() > 13) {
                    ToastUtil.showToast(context, "请输入正确的QQ号");

                    return false;
                }

            } else {
                boolean email = Validation.isEmail(edtext1);
                if (!email) {
                    ToastUtil.showToast(context, "请输入正确邮箱");

                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 修改信息
     */
    private void OnBrith() {
        // Credentials default to empty strings when absent, so the request is still sent and the
        // server decides.
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");

        String Url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> mapText = new HashMap<>();
        mapText.put("act", "user_info_edit");
        mapText.put("userid", userid);
        mapText.put("certificate", certificate);
        mapText.put("userType", usertype);
        mapText.put("froms", "Android");
        // Sends only the field being edited, keyed "qq" or "email". The value is read again from
        // the EditText, not taken from edtext1.
        if ("QQ".equals(Type)) {
            mapText.put("qq", ed_text.getText().toString());
        } else {
            mapText.put("email", ed_text1.getText().toString());
        }
        Okhttp okhttp = new Okhttp();
        // The trailing 0 is the request code echoed back as i in onSuccess and onError; this
        // screen sends a single kind of request, so onSuccess does not check it.
        okhttp.setRequestCallBack(this).OnHttps(Url, this, this, mapText, 0);
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        CommonalityDTO commonalityDTO = GsonUtils.changeGsonToBean(response.body(), CommonalityDTO.class);
        if (commonalityDTO != null) {
            // An error value of 1 is treated as success here. Any other value only shows the
            // server message and keeps the screen open. A null parse result is ignored with no
            // feedback.
            if (commonalityDTO.getError() == 1) {
                SharedPreferences sp = this.getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                if ("QQ".equals(Type)) {
                    // Result code 0 marks a QQ change and 1 marks an email change, so the caller
                    // can tell which field to refresh.
                    setResult(0);
                    edit.putString("qq", ed_text.getText().toString());
                } else {
                    setResult(1);
                    edit.putString("email", ed_text1.getText().toString());
                }
                // commit writes synchronously, so the stored value is in place before finish hands
                // control back to the caller.
                edit.commit();
                ToastUtil.showToast(context, commonalityDTO.getMessage());
                HideIMEUtil.hintKbTwo(context);
                finish();
            } else {
                ToastUtil.showToast(context, commonalityDTO.getMessage());
            }
        }
    }

    @Override
    public void onError(int i, Response<String> response) {
        // Failure handling is left entirely to Okhttp.ParseError.
        Okhttp.ParseError(context, response);
    }
}
