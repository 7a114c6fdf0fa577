/*
 * Same screenshot-upload top-up flow as the account-based version, but the payer shown and sent is
 * the user's real name, or their mobile phone when no real name is stored, with paymethods "3".
 * BaseProFragment supplies the layout through getLayoutResourceId and calls initView, which runs
 * assView first and then wires the amount field, image grid and submit button. The grid adapter
 * calls previewImg, openGallery and updateGvImgShow, which share imgList with the album results in
 * onActivityResult. Submit validates the amount and images, and onSubmit posts the request with
 * this fragment as the callback.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitCredentialsFragment2 extends BaseProFragment implements FreshImgCallBack, View.OnClickListener, OkhttpBack {
	private static final int REQUEST_CODE_GALLERY = 100;
	private static final int REQUEST_CODE_PREVIEW = 101;

	private static final int maxImgSize = 5;

	@BindView(R.id.collection_account)
	private TextView mCollectionAccount;

	@BindView(R.id.collection_account_name)
	private TextView mCollectionAccountName;

	private Button submit_credentials;
	private ImgGridAdapter adapter;
	private EditText ev1;
	private GridView gvImage;

	private ArrayList<String> imgList = new ArrayList<>();
	private String userid;
	private String usertype;
	private String certificate;
	private String bank_card;

	private TextView text_yinhang;
	private String comalicardname;

	private String accountnumber;
	private String accountnumber1;

	private String amount;

	private List<Map<String, Object>> lists1 = new ArrayList<>();
	private String bank_card_position;
	private int position = 0;
	private String mAccount;
	private String mAccountName;
	private String mUserName;
	private TextView tv_add_bank_card;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.frament_submit_credentials;
	}

	private void assView() {
		SharedPreferences config = mContext.getSharedPreferences("config", 0);
		userid = config.getString("userid", "");
		certificate = config.getString("certificate", "");
		// The saved card list and index are still loaded by user id, but the label below shows the
		// user name, not a card.
		bank_card = config.getString(userid + "bank_card1", "");
		usertype = config.getString("usertype", "");
		bank_card_position = config.getString(userid + "bank_card1_position", "");

		lists1 = GsonUtils.changeGsonToListMaps(bank_card);

		String realName = UserSharedPref.getInstance().getRealName();
		// Falls back to the mobile phone only when the real name is empty, so mUserName is what
		// both the label and the request's "comalicardname" carry.
		mUserName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;

		// The stored index is kept only if it points inside the card list; otherwise position
		// resets to 0.
		if (!TextUtils.isEmpty(bank_card_position) && lists1.size() > Integer.parseInt(bank_card_position)) {
			position = Integer.parseInt(bank_card_position);
		} else {
			position = 0;
		}
		tv_add_bank_card = mContentView.findViewById(R.id.tv_add_bank_card);
		text_yinhang = mContentView.findViewById(R.id.text_yinhang);
		text_yinhang.setText("客户名称： ");
		tv_add_bank_card.setText(mUserName);
		// Clears any compound drawables from the label, since here it shows a name rather than a
		// selectable card.
		tv_add_bank_card.setCompoundDrawables(null, null,null,null);
	}

	@Override
	protected void initView() {
		// assView runs first so mUserName and the payer label are set before the rest of the view
		// is wired.
		assView();
		ev1 = mContentView.findViewById(R.id.ev1);
		ev1.setFilters(new InputFilter[]{
				new PointLengthFilter()
		});

		gvImage = mContentView.findViewById(R.id.gvImage);
		adapter = new ImgGridAdapter(mContext, imgList, maxImgSize);
		adapter.setImgShowFresh(this);
		gvImage.setAdapter(adapter);
		submit_credentials = mContentView.findViewById(R.id.submit_credentials);
		submit_credentials.setOnClickListener(this);

		// Shows the collection account only if setCollectionAccount was called before initView;
		// later calls do not refresh these views.
		if (!TextUtils.isEmpty(mAccount)){
			mCollectionAccount.setText(mAccount);
		}
		if (!TextUtils.isEmpty(mAccountName)){
			mCollectionAccountName.setText(mAccountName);
		}
	}

	@Override
	protected void initData() {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_GALLERY:
			case REQUEST_CODE_PREVIEW:
				// The album is given the current selection as checkedList, so its result replaces
				// imgList as a whole instead of adding to it.
				if (resultCode == Activity.RESULT_OK) {
					// 确定操作。
					imgList.clear();
					for (int j = 0; j < Album.parseResult(data).size(); j++) {
						imgList.add(Album.parseResult(data).get(j));
					}


					adapter.notifyDataSetChanged();
				}
				break;
			// Request 2 with result code 2 re-reads the preferences and redraws the payer label.
			case 2:
				if (resultCode == 2) {
					assView();
				}
				break;
		}
	}

	@Override
	public void previewImg(int position) {
		// Preview opens at the tapped index; confirming returns REQUEST_CODE_PREVIEW and replaces
		// imgList with the images still checked.
		Album.gallery(this)
				.requestCode(REQUEST_CODE_PREVIEW)
				.toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
				.statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
				.checkedList(imgList)
				.currentPosition(position)
				.checkFunction(true)
				.start();
	}

	@Override
	public void updateGvImgShow(int position) {
		imgList.remove(position);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void openGallery() {
		Album.album(this)
				.requestCode(REQUEST_CODE_GALLERY)
				.toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
				.statusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark))
				.selectCount(maxImgSize)
				.columnCount(3)
				.camera(true)
				.checkedList(imgList)
				.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.submit_credentials:
				amount = ev1.getText().toString();
				// The amount converts with 0.0 as the fallback and must reach 50; for example,
				// "49.99" or an empty field shows the amount toast and stops, while "50" passes.
				if (TextUtils.isEmpty(amount) || ConvertUtil.convertToDouble(amount, 0.0) < 50) {
					showToast(getString(R.string.please_enter_an_amount_greater_than_50));
					return;
				}
				// At least one screenshot is required before sending.
				if (imgList.size() <= 0) {
					showToast(getString(R.string.please_add_an_upload_screenshot));
					return;
				}
				onSubmit();
				break;
		}
	}

	private void onSubmit() {
		String serv = ConstValue.SERVR_URL + "user.php";
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("act", "account_add");
		// Unlike the card-based version, this sends no account number, and "comalicardname"
		// carries the user name; ids still go under "salesmanid" for usertype "100", otherwise
		// under "userid".
		paramsMap.put("paymethods", "3");
		paramsMap.put("amount", amount);
		paramsMap.put("comalicardname", mUserName);
		paramsMap.put("certificate", certificate);
		if ("100".equals(usertype)){
			paramsMap.put("salesmanid", userid);
		}else {
			paramsMap.put("userid", userid);
		}
		paramsMap.put("userType", usertype);
		// Images are attached as files under keys paymentfile0, paymentfile1 and so on, in grid
		// order.
		for (int i = 0; i < imgList.size(); i++) {
			File file = new File(imgList.get(i));
			paramsMap.put("paymentfile" + i, file);
		}
		paramsMap.put("froms", "Android");
		new Okhttp().setRequestCallBack(this).OnHttps(serv, getActivity(), getActivity(), paramsMap, 0);
	}

	private void onBankCard() {
		// Opens the add-card screen when comalicardname is empty, otherwise the select screen with
		// the current position; both use request code 2.
		if (TextUtils.isEmpty(comalicardname)) {
			Intent intent = new Intent(mContext, AddBankCardActivity.class);
			intent.putExtra("type", "2");
			startActivityForResult(intent, 2);

		} else {
			Intent intent = new Intent(mContext, SelectBankCardActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("type", "2");
			startActivityForResult(intent, 2);
		}

	}

	@Override
	public void onSuccess(int requestCode, Response<String> response) {
		String body = response.body();
		LogUtil.Error("Test", "充值支付宝=" + body);
		VouchercenterDTO vouchercenterDTO = GsonUtils.changeGsonToBean(body, VouchercenterDTO.class);
		if (vouchercenterDTO == null) {
			ToastUtil.showToast(mContext, "数据格式错误");
			return;
		}
		// An error value of 1 means success: it sets the application flag, shows the server
		// message, hides the keyboard using the activity's focused view, and finishes mActivity.
		if (vouchercenterDTO.getError() == 1) {
			MyApplication.getApplication().setWalk(true);
			ToastUtil.showToast(mContext, vouchercenterDTO.getMessage());
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = mActivity.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			mActivity.finish();
		} else {
			ToastUtil.showToast(mContext, vouchercenterDTO.getMessage());
		}
	}

	@Override
	public void onError(int requestCode, Response<String> response) {
		Okhttp.ParseError(mContext, response);

	}

	/**
	 * Only stores the values; call it before initView for them to appear.
	 */
	public void setCollectionAccount(String account, String accountName) {
		mAccount = account;
		mAccountName = accountName;
	}
}
