/*
 * Collects a quantity for one specification and hands it back through shared preferences. initView
 * clears the "edit1" entry in the "config" preferences. The confirm button then writes the
 * non-empty input there and sets result code 1, so the result carries no Intent data, only the
 * stored string.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;

public class Offer4Activity extends Activity {
    private EditText edit_name;
    private Offer4Activity context;
    private TextView tv_title;
    private TextView imgbtnBack;
    private String goods_spec,edit1;
    private Button offer_credentials;

    private OfferflDTO.DataBean spec;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer4);
        context = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        goods_spec = intent.getStringExtra("goods_spec");
        spec = (OfferflDTO.DataBean) intent.getSerializableExtra("spec");
        LogUtil.Error("Test", "报价选择="+spec);
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(goods_spec);
        // Clearing first means that leaving without confirming stores an empty entry instead of an
        // earlier quantity; commit writes synchronously before initView continues.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("edit1", "");
        editor.commit();
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        // Back hides the keyboard before finishing this screen.
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                finish();
            }
        });
        offer_credentials = (Button) findViewById(R.id.offer_credentials);
       edit_name = (EditText) findViewById(R.id.edit_name);
        offer_credentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the text is stored exactly as typed.
                if (TextUtils.isEmpty(edit_name.getText().toString())){
                    ToastUtil.showToast(context,"请输入数量");
                }else {
                    edit1 = edit_name.getText().toString();
                    SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("edit1", edit1);
                    editor.commit();
                    // Result code 1 is set before the keyboard is hidden, and this handler does
                    // not call finish itself.
                    setResult(1);
                    HideIMEUtil.hintKbTwo1(context);
                }

            }
        });


    }
    /**
     * 隐藏输入法
     */
    private void hintKbTwo(){
        InputMethodManager imm =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs a focused view with a window token; without one the call is skipped, which
        // keeps getCurrentFocus from being dereferenced when it is null.
        if(imm.isActive() && getCurrentFocus() != null){
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
