/*
 * Signs the user up as a promoter once they accept the agreement. initView reads credentials from
 * the "config" preferences, and the next-step button sends a belong_promoter request only if the
 * checkbox is ticked; otherwise it shows a toast. On error code 1, processData records isagent "1"
 * in the same preferences, opens Spread1Activity and finishes this screen. Any other outcome only
 * shows a message.
 */
package com.Brirovo.DaMiYinApp.activity;

import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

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
 * 成为推广员
 */
public class SpreadActivity extends Activity implements View.OnClickListener, OkhttpBack {
    private Context context;
    private TextView imgbtnBack;
    private String certificate;
    private String userid;
    private String isagent;

    private CheckBox mCheckBox;
    private TextView next_step;//下一步
    private TextView agreement_text;//协议
    private TextView tv_title;//标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread);
        context = this;
        initView();
    }

    private void initView() {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE); //私有数据
        certificate = sp.getString("certificate", "");
        userid = sp.getString("userid", "");
        isagent = sp.getString("isagent", "");
        //返回键
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推广员");

        mCheckBox = (CheckBox) findViewById(R.id.check_pass);
        agreement_text = (TextView) findViewById(R.id.agreement_text);
        agreement_text.setOnClickListener(this);

        next_step = (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back://返回键
                finish();
                break;
            // Opens the agreement screen with type "2"; the promoter summary screen uses "3" for
            // its rules page.
            case R.id.agreement_text://协议
                Intent mIntent = new Intent(this, AgreementActivityTest.class);
                mIntent.putExtra("type", "2");
                startActivity(mIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                break;
            case R.id.next_step://下一步
                // The checkbox is the only gate: no request is sent until the agreement has been
                // accepted.
                if (mCheckBox.isChecked()) {
                    String url = ConstValue.SERVR_URL + "promoter.php";
                    Map<String, Object> param = new HashMap<>();
                    param.put("act", "belong_promoter");
                    param.put("userid", userid);
                    param.put("certificate", certificate);
                    param.put("froms", "Android");
                    // Request id 0; the reply arrives through onSuccess or onError below.
                    new Okhttp().setRequestCallBack(this).OnHttps(url, this, this, param, 0);
                } else {
                    Toast.makeText(context, "请同意大米印平台兼职推广协议", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void processData(Response<String> response) {
        String body = response.body();
        LogUtil.Error("Test", "成为推广员=" + body);
        CommonalityDTO mSpread = GsonUtils.changeGsonToBean(body, CommonalityDTO.class);
        if (mSpread != null) {
            if (mSpread.getError() == 1) {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to the toast.
                ToastUtil.showToast(context, mSpread.getMessage() + "");
                //缓存记录
                SharedPreferences userInfo = getSharedPreferences("config", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = userInfo.edit();
                //是否是代理
                edit.putString("isagent", "1");
                // commit writes synchronously, so isagent is already stored when Spread1Activity
                // starts and reads the same "config" file.
                edit.commit();
                //跳入页面
                Intent mIntent1 = new Intent(this, Spread1Activity.class);
                startActivity(mIntent1);
                overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
                // Finishing removes the signup screen from the back stack, so pressing back from
                // the summary does not return here.
                finish();
            } else {
                ToastUtil.showToast(context, mSpread.getMessage() + "");
            }
        } else {
            // A null parse result means the body could not be read as CommonalityDTO. When a raw
            // HTTP response exists, its status code leads the network-failure toast (e.g. "502
            // 网络连接失败"); otherwise a data-format error is shown.
            okhttp3.Response raw = response.getRawResponse();
            if (raw != null) {
                LogUtil.Error("Test", "成为推广员=" + raw.code());
                ToastUtil.showToast(context, raw.code() + "  网络连接失败");
            }else{
                ToastUtil.showToast(context, "数据格式错误");
            }
        }
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        processData(response);
    }

    @Override
    public void onError(int what, Response<String> response) {
        Okhttp.ParseError(context, response);
    }
}
