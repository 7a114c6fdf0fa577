/*
 * Collects a top-up amount, up to five payment screenshots and a saved payer account, then posts
 * them as one request to user.php. On each view creation assView reads the user id, certificate,
 * user type and a per-user JSON list of saved cards from the "config" preferences, and initView
 * wires the amount field, image grid and buttons. The grid adapter calls back into previewImg,
 * openGallery and updateGvImgShow, which share imgList with the album results handled in
 * onActivityResult. Submit validates the input before onSubmit sends it, and the response arrives
 * in onSuccess or onError.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.adapter.ImgGridAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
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

public class SubmitCredentialsFragment1 extends BaseFragment implements FreshImgCallBack, View.OnClickListener, OkhttpBack {
	private static final int REQUEST_CODE_GALLERY = 100;
	private static final int REQUEST_CODE_PREVIEW = 101;

	private static final int maxImgSize = 5;
	private Button submit_credentials;
	private ImgGridAdapter adapter;
	private EditText ev1;
	private GridView gvImage;

	private ArrayList<String> imgList = new ArrayList<>();
	private LinearLayout ly_add_bank_card;
	private String userid;
	private String usertype;
	private String certificate;
	private String bank_card;

	private TextView zhifubao;
	private String comalicardname;
	private TextView tv_add_bank_card;

	private String accountnumber;
	private String accountnumber1;

	private String amount;
	private String comalicardname1;

	private List<Map<String, Object>> lists1 = new ArrayList<>();
	private String bank_card_position;
	private int position = 0;
	private TextView mCollectionAccount;
	private TextView mCollectionAccountName;
	private String mAccount;
	private String mAccountName;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept in the base-class field and inflated only once, but assView
		// and initView still run on every call so the labels and listeners are set again.
		if (view == null) {
			view = inflater.inflate(R.layout.frament_submit_credentials1, container, false);
		}
		assView();
		initView();
		return view;
	}

	private void assView() {
		SharedPreferences config = context.getSharedPreferences("config", 0);
		userid = config.getString("userid", "");
		certificate = config.getString("certificate", "");
		// Both the card list and the chosen index are stored under keys prefixed with the user id,
		// so each user sees only their own saved cards.
		bank_card = config.getString(userid + "bank_card1", "");
		usertype = config.getString("usertype", "");
		bank_card_position = config.getString(userid + "bank_card1_position", "");

		lists1 = GsonUtils.changeGsonToListMaps(bank_card);

		// The stored index is used only if it points inside the list; for example, a saved "3"
		// with two cards falls back to 0.
		if (!TextUtils.isEmpty(bank_card_position) && lists1.size() > Integer.parseInt(bank_card_position)) {
			position = Integer.parseInt(bank_card_position);
		} else {
			position = 0;
		}
		tv_add_bank_card = view.findViewById(R.id.tv_add_bank_card);
		zhifubao = view.findViewById(R.id.zhifubao);

		// Entries are read as maps whose "ed2" key is the account name and "ed1" key is the
		// number; name "A" with number "123" gives comalicardname "A(123)".
		if (!TextUtils.isEmpty(bank_card) & !"[]".equals(bank_card)) {
			comalicardname1 = (String) lists1.get(position).get("ed2");
			LogUtil.Error("Test", "会员登陆=" + comalicardname1);
			accountnumber1 = (String) lists1.get(position).get("ed1");
			comalicardname = comalicardname1 + "(" + accountnumber1 + ")";
			zhifubao.setText("付款账号： ");
			tv_add_bank_card.setText(accountnumber1 + "\n" + comalicardname1);
		} else {
			// An empty comalicardname marks "no account chosen": it blocks submission in onClick
			// and makes onBankCard open the add screen instead of the select screen.
			comalicardname = "";
			zhifubao.setText("付款账号： ");
			tv_add_bank_card.setText("");
		}
	}

	private void initView() {

		ev1 = view.findViewById(R.id.ev1);
		ev1.setFilters(new InputFilter[]{
				new PointLengthFilter()
		});

		ly_add_bank_card = view.findViewById(R.id.ly_add_bank_card);
		ly_add_bank_card.setOnClickListener(this);
		gvImage = view.findViewById(R.id.gvImage);
		// The adapter gets the same imgList instance, so any change to the list followed by
		// notifyDataSetChanged redraws the grid, capped at maxImgSize images.
		adapter = new ImgGridAdapter(context, imgList, maxImgSize);
		adapter.setImgShowFresh(this);
		gvImage.setAdapter(adapter);
		submit_credentials = view.findViewById(R.id.submit_credentials);
		submit_credentials.setOnClickListener(this);

		mCollectionAccount = view.findViewById(R.id.collection_account);
		mCollectionAccountName = view.findViewById(R.id.collection_account_name);

		// The collection account only shows if setCollectionAccount ran before this point; later
		// calls store the values but do not update these views.
		if (!TextUtils.isEmpty(mAccount)){
			mCollectionAccount.setText(mAccount);
		}
		if (!TextUtils.isEmpty(mAccountName)){
			mCollectionAccountName.setText(mAccountName);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_GALLERY:
			case REQUEST_CODE_PREVIEW:
				// The current selection is passed to the album as checkedList, so its result is
				// the whole new selection and replaces imgList rather than adding to it.
				if (resultCode == Activity.RESULT_OK) {
					// 确定操作。
					imgList.clear();
					for (int j = 0; j < Album.parseResult(data).size(); j++) {
						imgList.add(Album.parseResult(data).get(j));
					}


					adapter.notifyDataSetChanged();
				}
				break;
			// Request 2 comes from the add/select card screens; result code 2 re-reads the
			// preferences so the newly chosen card is shown.
			case 2:
				if (resultCode == 2) {
					assView();
				}
				break;
		}
	}

	@Override
	public void previewImg(int position) {
		// Opens a preview at the tapped index with check toggles; confirming returns
		// REQUEST_CODE_PREVIEW and replaces imgList with the images still checked.
		Album.gallery(this)
				.requestCode(REQUEST_CODE_PREVIEW)
				.toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
				.statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
				.checkedList(imgList)
				.currentPosition(position)
				.checkFunction(true)
				.start();
	}

	@Override
	public void updateGvImgShow(int position) {
		// Called by the grid adapter with the index of the image to drop.
		imgList.remove(position);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void openGallery() {
		Album.album(this)
				.requestCode(REQUEST_CODE_GALLERY)
				.toolBarColor(ContextCompat.getColor(context, R.color.colorPrimary))
				.statusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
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
				// Checks run in order: account chosen, amount non-empty, amount parses to at least
				// 50, at least one image; "49.9" or "abc" both end with the same amount toast,
				// while "50" passes.
				amount = ev1.getText().toString();
				if (!TextUtils.isEmpty(comalicardname)) {
					if (!TextUtils.isEmpty(amount)) {
						try {
							float newdown = Float.parseFloat(amount);
							if (newdown >= 50) {

								if (imgList.size() > 0) {
									onSubmit();
								} else {
									ToastUtil.showToast(context, "请添加上传截图");
								}
							} else {
								ToastUtil.showToast(context, "请输入大于50的金额");
							}
						} catch (NumberFormatException e) {
							ToastUtil.showToast(context, "请输入大于50的金额");
						}
					} else {
						ToastUtil.showToast(context, "请输入大于50的金额");
					}
				} else {
					ToastUtil.showToast(context, "请选择支付宝账号");

				}
				break;
			case R.id.ly_add_bank_card:
				onBankCard();
				break;
		}
	}

	private void onSubmit() {
		// The map sends paymethods "2" with the chosen card's number and name; the user id goes
		// under "salesmanid" when usertype is "100", otherwise under "userid".
		String serv = ConstValue.SERVR_URL + "user.php";
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("act", "account_add");
		paramsMap.put("paymethods", "2");
		paramsMap.put("amount", amount);
		paramsMap.put("accountnumber", accountnumber1);
		paramsMap.put("comalicardname", comalicardname1);
		paramsMap.put("certificate", certificate);
		if ("100".equals(usertype)){
			paramsMap.put("salesmanid", userid);
		}else {
			paramsMap.put("userid", userid);
		}
		paramsMap.put("userType", usertype);
		// Each image path becomes a File under keys paymentfile0, paymentfile1 and so on, in grid
		// order.
		for (int i = 0; i < imgList.size(); i++) {
			File file = new File(imgList.get(i));
			paramsMap.put("paymentfile" + i, file);
		}
		paramsMap.put("froms", "Android");
		// Request code 0 is passed, and this fragment receives the onSuccess/onError callbacks.
		new Okhttp().setRequestCallBack(this).OnHttps(serv, getActivity(), getActivity(), paramsMap, 0);
	}

	/**
	 * Both screens use request code 2, which onActivityResult handles by reloading the account
	 * from preferences.
	 */
	private void onBankCard() {
		if (TextUtils.isEmpty(comalicardname)) {
			Intent intent = new Intent(context, AddBankCardActivity.class);
			intent.putExtra("type", "2");
			startActivityForResult(intent, 2);

		} else {
			Intent intent = new Intent(context, SelectBankCardActivity.class);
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
			ToastUtil.showToast(context, "数据格式错误");
			return;
		}
		// Here an error value of 1 is the success case: it sets the application flag, shows the
		// server message, hides the keyboard and finishes the host activity.
		if (vouchercenterDTO.getError() == 1) {
			MyApplication.getApplication().setWalk(true);
			ToastUtil.showToast(context, vouchercenterDTO.getMessage());
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			View focus = context.getCurrentFocus();
			if (focus != null) {
				imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			context.finish();
		} else {
			ToastUtil.showToast(context, vouchercenterDTO.getMessage());
		}
	}

	@Override
	public void onError(int requestCode, Response<String> response) {
		Okhttp.ParseError(context, response);

	}

	/**
	 * Only stores the values; to be shown, it must be called before the view is created.
	 */
	public void setCollectionAccount(String account, String accountName) {
		mAccount = account;
		mAccountName = accountName;
	}
}
