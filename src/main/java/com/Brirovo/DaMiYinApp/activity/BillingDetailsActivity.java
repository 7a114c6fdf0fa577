/*
 * Lists settlement records page by page under three tabs, whose type values "0", "1" and "2" are
 * sent to the server, five records per page. Pulling down reloads page 1 and replaces the list;
 * pulling up asks for the next page and appends it, with isRefresh carrying that choice from
 * getOrder to processData. When a reply is empty or fails, onClear either empties the list on page
 * 1 or steps the page counter back. Tapping a row opens a details screen for that record's order
 * number.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.BillingDetailsAdaper;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class BillingDetailsActivity extends Activity implements View.OnClickListener, OkhttpBack {
	private View view1, view2, view3;// 下划线
	private TextView imgbtnBack, text1, text2, text3;// 返回按钮及三个分类选项
	private TextView tv_search;
	private PullToRefreshListView lv_trade_details;
	private LinearLayout ll_no_order; // 无订单显示
	private TextView tv_title, text_text;

	/**
	 * type is the tab filter sent with every request. It starts as "0" (the first tab) unless the
	 * intent supplies one.
	 */
	private String type = "0";
	/**
	 * page is the last page requested. Pull-up increments it before the request, and onClear
	 * decrements it again when that page comes back empty or fails, so no page is skipped.
	 */
	private int page = 1;

	private String userid, certificate;
	private String usertype, type1;

	private Context context;


	private BillingDetailsAdaper billingDetailsAdaper;
	private List<BillingDetailsDTO.DataBean> billingDetailsList = new ArrayList<>();
	/**
	 * getOrder sets this and processData reads it: true replaces the list with the reply, false
	 * appends to it.
	 */
	private boolean isRefresh = true;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_etails);
		context = this;
		initView();
	}

	private void initView() {
		type1 = getIntent().getStringExtra("type");
		tv_title = (TextView) findViewById(R.id.tv_title1);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		tv_title.setText("结算中心");

		ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
		text_text = (TextView) findViewById(R.id.text_text);
		text_text.setText("您还没有相关的订单");

		imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
		imgbtnBack.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);

		// An intent type marks the second tab and is sent as the filter exactly as given;
		// otherwise the first tab is marked. The marked tab is disabled so it can't be tapped
		// again while selected.
		if (!TextUtils.isEmpty(type1)) {
			type = type1;
			text2.setEnabled(false);
			view2.setVisibility(View.VISIBLE);
			text2.setTextColor(getResources().getColor(R.color.button));
		} else {
			text1.setEnabled(false);
			view1.setVisibility(View.VISIBLE);
			text1.setTextColor(getResources().getColor(R.color.button));
		}

		lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
		lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
		lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				page = 1;
				getOrder(page, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				getOrder(page, false);
			}
		});

		getOrder(1, true);
	}

	/**
	 * 获取所有的订单
	 **/
	private void getOrder(int page, boolean isRefresh) {
		this.isRefresh = isRefresh;
		// Credentials and user type are reread from preferences on every request, so a value saved
		// there applies from the next page load.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"config", MODE_PRIVATE);
		userid = sharedPreferences.getString("userid", "");
		certificate = sharedPreferences.getString("certificate", "");
		usertype = sharedPreferences.getString("usertype", "");

		String url=ConstValue.SERVR_URL + "supplier.php";

		Map<String, Object> map = new HashMap<>();
		map.put("act", "supplier_account_list");
		map.put("certificate", certificate);
		// Page size is fixed at five. page here is the parameter, which callers fill with the
		// field or with 1.
		map.put("pagesize", "5");
		map.put("type", type);
		map.put("page", page);
		map.put("userid", userid);
		map.put("userType", usertype);
		map.put("froms", "Android");

		Okhttp http = new Okhttp();
		http.setRequestCallBack(this).OnHttps(url, this, this, map, 0);
	}

	/**
	 * 请求数据处理
	 **/
	private void processData(String result) {

		BillingDetailsDTO billingDetailsdBean = GsonUtils.changeGsonToBean(
				result, BillingDetailsDTO.class);
		if (billingDetailsdBean != null) {
			if (billingDetailsdBean.getError() == 1) {
				// A successful reply with null or empty data means there are no more records, and
				// goes to onClear(1).
				if (billingDetailsdBean.getData() != null && billingDetailsdBean.getData().size() != 0) {
					ll_no_order.setVisibility(View.GONE);
					if (isRefresh) {
						billingDetailsList.clear();
						for (int i = 0; i < billingDetailsdBean.getData().size(); i++) {
							billingDetailsList.add(billingDetailsdBean.getData().get(i));
						}
					} else {
						for (int i = 0; i < billingDetailsdBean.getData().size(); i++) {
							billingDetailsList.add(billingDetailsdBean.getData().get(i));
						}
					}
					// The adapter and row click listener are created only on the first non-empty
					// reply. Later replies just notify the adapter that was given
					// billingDetailsList.
					if (billingDetailsAdaper == null) {
						billingDetailsAdaper = new BillingDetailsAdaper(context, billingDetailsList);
						lv_trade_details.setAdapter(billingDetailsAdaper);
						lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// position - 1 skips the header row the pull-to-refresh list puts
								// above the data, so tapping the first record reads index 0.
								String orderid = billingDetailsList.get(position - 1).getOrdersn();

								Intent intent = new Intent(context, ViewDetails3Activity.class);
								intent.putExtra("orderid", orderid);
								startActivity(intent);
							}
						});
					} else {
						billingDetailsAdaper.notifyDataSetChanged();
					}
					lv_trade_details.onRefreshComplete();
				} else {
					onClear(1);
				}
			} else {
				onClear(0);
			}
		} else {
			onClear(0);
			ToastUtil.showToast(context, "数据格式错误");
		}
	}

	/****************************************************
	 * 清除
	 **********************************************/
	private void onClear(int inttype) {
		// Case 0 (failed or unparsable reply) and case 1 (empty reply) differ only in that case 1
		// tells the user there is nothing more. Example: pull-up sets page to 3 and gets an empty
		// reply, so the toast shows and page returns to 2; the next pull-up asks for page 3 again.
		switch (inttype) {
		case 0:
			// On the first page the list is emptied and the no-order layout shown. The adapter
			// check covers a first load that fails before any adapter exists.
			if (page == 1) {
				if (billingDetailsAdaper != null) {
					billingDetailsList.clear();
					billingDetailsAdaper.notifyDataSetChanged();
					lv_trade_details.onRefreshComplete();
				}
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				page--;
			}
			break;
		case 1:
			if (page == 1) {
				if (billingDetailsAdaper != null) {
					billingDetailsList.clear();
					billingDetailsAdaper.notifyDataSetChanged();
					lv_trade_details.onRefreshComplete();
				}
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showToast(context, "没有更多信息了");
				page--;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:// 返回
			finish();
			break;
		case R.id.text1:
			onText();
			type = "0";
			text1.setEnabled(false);
			text1.setTextColor(getResources().getColor(R.color.button));
			view1.setVisibility(View.VISIBLE);
			getOrder(1, true);
			break;
		case R.id.text2:
			onText();
			text2.setTextColor(getResources().getColor(R.color.button));
			text2.setEnabled(false);
			view2.setVisibility(View.VISIBLE);
			type = "1";
			getOrder(1, true);
			break;
		case R.id.text3:
			onText();
			text3.setTextColor(getResources().getColor(R.color.button));
			view3.setVisibility(View.VISIBLE);
			text3.setEnabled(false);
			type = "2";
			getOrder(1, true);
			break;

		case R.id.tv_search:
			Intent intent1 = new Intent(context, ClientManagement1Activity.class);
			intent1.putExtra("type", "6");
			startActivityForResult(intent1, 0);

			break;
		default:
			break;
		}
	}

	/**
	 * Clears the selection from all three tabs and resets page to 1, so the tab picked next starts
	 * from its first page.
	 */
	private void onText() {
		text1.setTextColor(getResources().getColor(R.color.text_voucher));
		text2.setTextColor(getResources().getColor(R.color.text_voucher));
		text3.setTextColor(getResources().getColor(R.color.text_voucher));
		text1.setEnabled(true);
		text2.setEnabled(true);
		text3.setEnabled(true);
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		page = 1;

	}

	@Override
	public void onSuccess(int CallBackCode, Response<String> response) {
		// The refresh indicator is stopped before parsing. CallBackCode is not checked, because
		// this activity sends only code 0.
		lv_trade_details.onRefreshComplete();
			processData(response.body());
	}

	@Override
	public void onError(int CallBackCode, Response<String> response) {
		lv_trade_details.onRefreshComplete();
		// A network error is handled like a failed reply: on page 1 the list is emptied, and a
		// later page is stepped back.
		onClear(0);
	}

}
