/*
 * Shows one customer's details, passed in by the caller as the Serializable extra "mList" holding
 * a Spread1DTO.DataBean. initView reads that extra, binds the text views of activity_spread_yj and
 * copies phone, name, recharge count, order count, registration time and last login into them. The
 * only interaction is the back button.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

/**
 * 客户详情
 */
public class SpreadYJ1Activity extends Activity implements View.OnClickListener {
    private Context context;
    private TextView imgbtnBack;
    private Spread1DTO.DataBean mList;//界面数据
    private TextView tv_ordercount1;
    private TextView tv_ordercount2;
    private TextView tv_ordercount5;
    private TextView tv_ordercount6;
    private TextView tv_ordercount9;
    private TextView tv_ordercount10;
    private TextView tv_username2;
    private TextView tv_title;//标题


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_yj);
        context = this;
        initView();
    }

    private void initView() {
        // Callers must supply this extra, since every field below is read from it directly.
        mList = (Spread1DTO.DataBean) getIntent().getSerializableExtra("mList");//界面数据
        LogUtil.Error("Test", "客户管理=" + mList);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("客户详情");
        //返回键
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_ordercount1 = (TextView) findViewById(R.id.tv_ordercount1);
        tv_ordercount2 = (TextView) findViewById(R.id.tv_ordercount2);
        tv_ordercount5 = (TextView) findViewById(R.id.tv_ordercount5);
        tv_ordercount6 = (TextView) findViewById(R.id.tv_ordercount6);
        tv_ordercount9 = (TextView) findViewById(R.id.tv_ordercount9);
        tv_ordercount10 = (TextView) findViewById(R.id.tv_ordercount10);
        tv_username2 = (TextView) findViewById(R.id.tv_username2);

        tv_ordercount1.setText(mList.getMobilephone());
        // A non-empty real name shows tv_ordercount2 and hides tv_username2; a null or empty name
        // does the reverse, so exactly one of the two is visible.
        if (!TextUtils.isEmpty(mList.getRealname())) {
            tv_ordercount2.setVisibility(View.VISIBLE);
            tv_username2.setVisibility(View.GONE);
            tv_ordercount2.setText(mList.getRealname());
        } else {
            tv_username2.setVisibility(View.VISIBLE);
            tv_ordercount2.setVisibility(View.GONE);
        }
        // Counts and times are shown as the bean returns them, with no formatting applied here.
        tv_ordercount5.setText(mList.getRechargecount());
        tv_ordercount6.setText(mList.getOrdercount());
        tv_ordercount9.setText(mList.getRegtime());
        tv_ordercount10.setText(mList.getLastlogin());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back://返回键
                finish();
                break;
        }
    }

}
