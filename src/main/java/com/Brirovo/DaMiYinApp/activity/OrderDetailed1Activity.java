/*
 * Shows the signed-in user's purchase orders as a paged, pull-to-refresh list inside a fragment,
 * filtered by one of five status tabs. initView wires the tabs and list and starts the first load.
 * getOrder posts the current page and filter with request code 0, and onSuccess hands the reply to
 * processData, which replaces or extends orderDataList. Empty or failed replies go to onData,
 * which shows the empty view or steps page back. Row actions open other screens or post request
 * code 1, and returned results, the application walk flag and RefreshOrderListEvent all reload
 * page 1 through getOrder.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailedAdaper;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseProFragment;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购订单
 */
@BindEventBus
public class OrderDetailed1Activity extends BaseProFragment implements View.OnClickListener, RePayment, OkhttpBack {

	/**
	 * Empty-state layout, shown when page 1 returns no orders or fails and hidden again as soon as
	 * any page returns rows.
	 */
	private LinearLayout ll_no_order;
	private TextView text_text;
	private PullToRefreshListView lv_trade_details;
	private OrderDetailedAdaper orderDetailedAdaper;// 适配器
	private TextView text1, text2, text3, text4, text5;
	private View view1, view2, view3, view4, view5;
	/**
	 * Page numbers start at 1; load-more raises this before the request, and onData lowers it
	 * again if that page brings nothing.
	 */
	private int page = 1;// 当前请求的页数
	/**
	 * Filled from SharedPreferences on every getOrder call and reused by cancelAnOrder.
	 */
	private String userid, certificate, usertype, type1;
	/**
	 * Status filter sent as "type"; the tabs map text1 to "0", text2 to "2", text3 to "4", text4
	 * to "1" and text5 to "3".
	 */
	private String type = "0";
	private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<OrderDetailedDTO.DataBean>();// 订单交易集合
	/**
	 * Set by each getOrder call and read when the reply arrives, so processData follows whichever
	 * value the latest call set.
	 */
	private boolean isRefresh = true;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_order_detailed;
	}

	@Override
	protected void initView() {
		ll_no_order = (LinearLayout) mContentView.findViewById(R.id.ll_no_order);
		text_text = (TextView) mContentView.findViewById(R.id.text_text);
		text_text.setText("您还没有相关的订单");
		text1 =(TextView) mContentView.findViewById(R.id.text1);
		text2 =(TextView) mContentView.findViewById(R.id.text2);
		text3 =(TextView) mContentView.findViewById(R.id.text3);
		text4 =(TextView) mContentView.findViewById(R.id.text4);
		text5 =(TextView) mContentView.findViewById(R.id.text5);
		view1 =mContentView.findViewById(R.id.view1);
		view2 =mContentView.findViewById(R.id.view2);
		view3 =mContentView.findViewById(R.id.view3);
		view4 =mContentView.findViewById(R.id.view4);
		view5 =mContentView.findViewById(R.id.view5);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);
		// Start on the first tab, disabled so tapping it again does not send a second identical
		// request.
		type = "0";
		text1.setEnabled(false);
		text1.setTextColor(getResources().getColor(R.color.button));
		lv_trade_details = (PullToRefreshListView) mContentView.findViewById(R.id.lv_trade_details);
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
		lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
				page = 1;
				getOrder(page, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
				// The page is advanced optimistically; an empty or failed reply undoes this in
				// onData.
				page = page + 1;
				getOrder(page, false);
			}
		});
		page = 1;
		getOrder(page, true);
	}

	private void getOrder(int pagenumber, boolean isRefresh) {
		this.isRefresh = isRefresh;
		// Credentials are read again on each request, so values written after the fragment was
		// created are picked up.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		userid = sharedPreferences.getString("userid", "");
		certificate = sharedPreferences.getString("certificate", "");
		usertype = sharedPreferences.getString("usertype", "");
		String url = ConstValue.SERVR_URL + "order.php";
		Map<String, Object> map = new HashMap<>();// 采购订单列表
		map.put("act", "order_list");
		map.put("certificate", certificate);
		// Each page holds up to 20 orders.
		map.put("limit", "20");
		map.put("type", type);
		map.put("page", pagenumber);
		map.put("userid", userid);
		// Only user type "100" also sends its own id as salesmanid.
		if ("100".equals(usertype)) {
			map.put("salesmanid", userid);
		}
		map.put("userType", usertype);
		map.put("froms", "Android");
		// Request code 0 makes onSuccess and onError treat the reply as the order list.
		new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), map, 0);
	}

	private void processData(Response<String> response) {
		// A null parse result is handled like a request error through onData(1).
		OrderDetailedDTO orderDetailedDTO = GsonUtils.changeGsonToBean(response.body(), OrderDetailedDTO.class);
		if (orderDetailedDTO != null) {
			// Only error == 1 counts as success; any other value goes to onData(1).
			if (orderDetailedDTO.getError() == 1) {// 解析成功
				if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
					ll_no_order.setVisibility(View.GONE);
					// A refresh replaces the list, and load-more appends: two pages of 20 give 40
					// rows.
					if (isRefresh) {
						orderDataList.clear();
						for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
							orderDataList.add(orderDetailedDTO.getData().get(i));
						}
					} else {
						for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
							orderDataList.add(orderDetailedDTO.getData().get(i));
						}
					}
					// The adapter keeps the same list object, so it is built once and later
					// replies only notify it; the click listener is likewise set only once.
					if (orderDetailedAdaper == null) {
						orderDetailedAdaper = new OrderDetailedAdaper(mContext, orderDataList,1);
						lv_trade_details.setAdapter(orderDetailedAdaper);
						// Passes this fragment to the adapter as its row-action callback.
						orderDetailedAdaper.setImgShowFresh(this);
						lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
												// The refresh header occupies list position 0, so
												// row n of orderDataList sits at position n + 1.
												String orderid = orderDataList.get(position - 1).getOrderid();
												String shippingStatus = orderDataList.get(position - 1)
														.getShippingstatus();
												String orderStatus = ondashabi(shippingStatus);
												LogUtil.Error("Test",
														"订单页面--跳转详情==" + position + "orderid==" + orderid);
												Intent orderdetail = new Intent(mContext, OrderDetailsActivity.class);
                                                orderdetail.putExtra("orderid",orderid);
                                                orderdetail.putExtra("shippingstatus",shippingStatus);
                                                orderdetail.putExtra("orderstatus", orderStatus);
                                                // Request code 2; onActivityResult reloads page 1
                                                // when the detail screen returns 200.
                                                startActivityForResult(orderdetail,2);
											}
										});
					} else {
						orderDetailedAdaper.notifyDataSetChanged();
					}
					lv_trade_details.onRefreshComplete();
				} else {
					onData(0);
				}
			} else {
				onData(1);
			}
		} else {
			onData(1);
		}
	}

	/**
	 * Code 0 means no data and code 1 means error; the parameter shadows the type field, so the
	 * tab filter is left unchanged.
	 */
	private void onData(int type) {
		switch (type) {
		case 0:// 没有数据
			// On page 1 the old rows are cleared and the empty view shown; on later pages page
			// steps back, so after an empty page 3 it returns to 2 and the next pull-up asks for 3
			// again.
			if (page == 1) {
				if (orderDetailedAdaper != null) {
					orderDataList.clear();
					orderDetailedAdaper.notifyDataSetChanged();
					lv_trade_details.onRefreshComplete();
				}
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				showToast("没有更多信息了");
				page = page - 1;
			}
			break;
		case 1:// 请求错误
			if (page == 1) {
				if (orderDetailedAdaper != null) {
					orderDataList.clear();
					orderDetailedAdaper.notifyDataSetChanged();
					lv_trade_details.onRefreshComplete();
				}
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				// A failed load-more steps page back without a toast.
				page = page - 1;
			}
			break;
		}
	}

	/**
	 * Turns a shipping status code into its label; codes 1 and 4 share a label, and null or any
	 * other code gives an empty string.
	 */
	private String ondashabi(String text) {
		String dashabi = "";
		if ("0".equals(text)) {
			dashabi = "未发货";
		} else if ("1".equals(text)) {
			dashabi = "已发货";
		} else if ("2".equals(text)) {
			dashabi = "已完成";
		} else if ("3".equals(text)) {
			dashabi = "配货中";
		} else if ("4".equals(text)) {
			dashabi = "已发货";
		} else if ("5".equals(text)) {
			dashabi = "发货中";
		}
		return dashabi;
	}

	@Override
	public void onClick(View v) {
		// Each tab resets all tabs through onText, marks itself, sets its filter and reloads page
		// 1 as a refresh.
		switch (v.getId()) {
			case R.id.text1:
				onText();
				type = "0";
				text1.setEnabled(false);
				text1.setTextColor(getResources().getColor(R.color.button));
				getOrder(1, true);
				break;
			case R.id.text2:
				onText();
				text2.setTextColor(getResources().getColor(R.color.button));
				text2.setEnabled(false);
				type = "2";
				getOrder(1, true);
				break;
			case R.id.text3:
				onText();
				text3.setTextColor(getResources().getColor(R.color.button));
				text3.setEnabled(false);
				type = "4";
				getOrder(1, true);
				break;
			case R.id.text4:
				onText();

				text4.setTextColor(getResources().getColor(R.color.button));
				text4.setEnabled(false);
				type = "1";
				getOrder(1, true);
				break;
			case R.id.text5:
				onText();
				text5.setTextColor(getResources().getColor(R.color.button));
				text5.setEnabled(false);
				type = "3";
				getOrder(1, true);
				break;
		}
	}

	/**
	 * Restores every tab to normal colour and clickable, hides all five indicator views and resets
	 * page to 1.
	 */
	private void onText() {
		text1.setTextColor(getResources().getColor(R.color.text_voucher));
		text2.setTextColor(getResources().getColor(R.color.text_voucher));
		text3.setTextColor(getResources().getColor(R.color.text_voucher));
		text4.setTextColor(getResources().getColor(R.color.text_voucher));
		text5.setTextColor(getResources().getColor(R.color.text_voucher));
		text1.setEnabled(true);
		text2.setEnabled(true);
		text3.setEnabled(true);
		text4.setEnabled(true);
		text5.setEnabled(true);
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
		page = 1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The application-wide walk flag triggers one reload and is then cleared, so later resumes
		// do not reload again.
		if (mContext != null && MyApplication.getApplication().getWalk()) {
			page = 1;
			getOrder(page, true);
			MyApplication.getApplication().setWalk(false);
		}
	}

	@Override
	public void onRePayment(int position) {// 重新支付
		// Adapter callbacks pass the data index directly, without the header offset used by item
		// clicks.
		String ordersn = orderDataList.get(position).getOrdersn();
		String orderid = orderDataList.get(position).getOrderid();
        Intent settle = new Intent(mContext, SettlementCenterActivity.class);
        settle.putExtra("ordersn",ordersn);
        settle.putExtra("orderid",orderid);
        settle.putExtra("mComeFrom","orderlist");
        // Request code 0; a return with result code 200 reloads the list.
        startActivityForResult(settle,0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes reload page 1 only on result code 200; other results leave the list
		// as it is.
		switch (requestCode) {
		case 0:
			if (resultCode == 200) {
				page = 1;
				getOrder(page, true);
			}
			break;
		case 2:
			if (resultCode == 200) {
				page = 1;
				getOrder(page, true);
			}
			break;
		}
	}

	@Override
	public void onViewTheDetails(int position) {// 查看详情
		String orderid = orderDataList.get(position).getOrderid();
		String shippingstatus = orderDataList.get(position).getShippingstatus();
		Intent orderDeatil = new Intent(mContext,OrderDetailsActivity.class);
		orderDeatil.putExtra("orderid",orderid);
		orderDeatil.putExtra("shippingstatus",shippingstatus);
		// ondashabi1 gives the same labels as ondashabi.
		orderDeatil.putExtra("orderstatus",ondashabi1(shippingstatus));

		startActivityForResult(orderDeatil,0);
		LogUtil.Error("Test", "充值记录0001=");
	}

	@Override
	public void onCancel(int position) {// 确认收货
		final String orderid = orderDataList.get(position).getOrderid();
		String ordersn = orderDataList.get(position).getOrdersn();
		new CommonDialog.Builder(getFragmentManager())
				.setTitle(getString(R.string.confirm_receipt))
				.setMessage(getString(R.string.order_number) + ordersn)
				.setMessageGravity(Gravity.CENTER)
				.setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelAnOrder(orderid);
					}
				}).setNegativeButton(getString(R.string.common_dialog_cancel), null).show();
	}

	/**
	 * Posts upload_order_certificate with uploadtype 0 and action add, using the credentials
	 * stored by the last getOrder call, under request code 1.
	 */
	private void cancelAnOrder(final String orderId) {
		String url = ConstValue.SERVR_URL + "order.php";
		Map<String, Object> map = new HashMap<>();
		map.put("act", "upload_order_certificate");
		map.put("certificate", certificate);
		map.put("userid", userid);
		map.put("orderid", orderId);
		map.put("uploadtype", 0);
		map.put("action", "add");
		map.put("userType", usertype);
		map.put("froms", "Android");
		new Okhttp().setRequestCallBack(this).OnHttps(url, getActivity(), getActivity(), map, 1);
	}



	/**
	 * Same mapping as ondashabi, returning as soon as a code matches.
	 */
	private String ondashabi1(String text) {
		if ("0".equals(text)) {
			return "未发货";
		} else if ("1".equals(text)) {
			return "已发货";
		} else if ("2".equals(text)) {
			return "已完成";
		} else if ("3".equals(text)) {
			return "配货中";
		} else if ("4".equals(text)) {
			return "已发货";
		} else if ("5".equals(text)) {
			return "发货中";
		}
		return "";
	}
	@Override
	protected void initData() {

	}
	@Override
	public void onSuccess(int requestCode, Response<String> response) {
		// The refresh indicator is stopped for every reply before it is dispatched by request
		// code.
		lv_trade_details.onRefreshComplete();
		switch (requestCode) {
		case 0:// 采购订单
			LogUtil.Error("Test", "订单页面--采购订单=" + response.body());
			processData(response);
			break;
		case 1:// 取消订单
			CommonServerResult result = BaseServerResult.parseData(response.body(),
					CommonServerResult.class);
			// The list reloads from page 1 only when the server reports a normal result, while its
			// message is shown in a toast either way.
			if (BaseServerResult.isNormal(result)) {
				page = 1;
				getOrder(page, true);
			}
			showToast(result.getMessage());
			break;
		}
	}

	@Override
	public void onError(int requestCode, Response<String> response) {
		// Only list-load failures are handled further; a failed request code 1 just stops the
		// indicator.
		lv_trade_details.onRefreshComplete();
		switch (requestCode) {
		case 0:// 采购订单
			onData(1);
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshOrderListEvent event) {
		page = 1;
		getOrder(page, true);
	}
}
