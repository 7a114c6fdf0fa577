/*
 * Shows one customer's details from the ClientManagementDTO.DataBean passed as the serializable
 * "mList" intent extra. initView fills the text views once and hides the rela layout. The only
 * action is the back button, which closes the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.util.LogUtil;

public class ClientManagement2Activity extends Activity implements
	View.OnClickListener {

    private ClientManagementDTO.DataBean mList;
    private TextView imgbtnBack, tv_title;
    private Context context;
    private TextView tv_ordercount1, tv_ordercount2, tv_ordercount3,
	    tv_ordercount5, tv_ordercount6, tv_ordercount8, tv_ordercount4,
	    tv_ordercount9, tv_ordercount10;
    private TextView tv_ordercount7;

    @Override
    public void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_client_management2);
	context = this;
	initView();
    }

    private void initView() {
	// The extra is required: without it mList is null, and the first getter call below throws
	// NullPointerException.
	mList = (ClientManagementDTO.DataBean)getIntent().getSerializableExtra(
		"mList");

	 // Logs the whole bean to help check which fields arrived before they are shown.
	 LogUtil.Error("Test", "客户管理="+mList);
	tv_title = (TextView) findViewById(R.id.tv_title);
	tv_title.setText("客户详情");
	imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
	imgbtnBack.setOnClickListener(this);
	tv_ordercount1 = (TextView) findViewById(R.id.tv_ordercount1);
	tv_ordercount2 = (TextView) findViewById(R.id.tv_ordercount2);
	tv_ordercount3 = (TextView) findViewById(R.id.tv_ordercount3);
	tv_ordercount4 = (TextView) findViewById(R.id.tv_ordercount4);
	tv_ordercount5 = (TextView) findViewById(R.id.tv_ordercount5);
	tv_ordercount6 = (TextView) findViewById(R.id.tv_ordercount6);
	tv_ordercount7 = (TextView) findViewById(R.id.tv_ordercount7);
	tv_ordercount8 = (TextView) findViewById(R.id.tv_ordercount8);
	tv_ordercount9 = (TextView) findViewById(R.id.tv_ordercount9);
	tv_ordercount10 = (TextView) findViewById(R.id.tv_ordercount10);

	RelativeLayout rela = (RelativeLayout) findViewById(R.id.rela);
	rela.setVisibility(View.GONE);

	tv_ordercount1.setText(mList.getMobilephone());
	// The name field falls back from real name to user name to mobile phone, taking the first
	// non-empty one. For example, an empty real name with a user name set shows the user name.
	if (!TextUtils.isEmpty(mList.getRealname())) {
	    tv_ordercount2.setText(mList.getRealname());
	} else if (!TextUtils.isEmpty(mList.getUsername())) {
	    tv_ordercount2.setText(mList.getUsername());
	} else {
	    tv_ordercount2.setText(mList.getMobilephone());
	}
	tv_ordercount3.setText(mList.getUsertype());
	// The mobile phone fills both the first and the fourth field.
	tv_ordercount4.setText(mList.getMobilephone());
	tv_ordercount5.setText(mList.getRechargecount());
	tv_ordercount6.setText(mList.getOrderamount());
	tv_ordercount8.setText(mList.getOrdercount());
	tv_ordercount9.setText(mList.getRegtime());
	tv_ordercount10.setText(mList.getLastlogin());

    }

    @Override
    public void onClick(View arg0) {
	// Only the back button is registered with this listener; any other id falls through and does
	// nothing.
	switch (arg0.getId()) {
	case R.id.imgbtn_back:
	    finish();
	    break;

	default:
	    break;
	}
    }
}
