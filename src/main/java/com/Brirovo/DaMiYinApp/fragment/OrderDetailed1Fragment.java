/*
 * Shows a paged, pull-to-refresh list of the signed-in user's orders, filtered by one of five
 * status tabs, and lets the user pay, confirm receipt or open an order's details. Every list load
 * goes through getOrder, which reads credentials from the "config" preferences and posts to
 * order.php with request code 0. The reply reaches onSuccess and then processData, which replaces
 * or appends to orderDataList and creates the adapter the first time data arrives. The fields
 * page, type and isRefresh are shared state: tab clicks and refresh gestures set them before
 * calling getOrder, and the failure paths step page back. Reloads from page 1 also follow a
 * successful confirm receipt, a RefreshOrderListEvent, an application flag checked in onResume,
 * and a result code of 200 from a screen started with request code 0.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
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
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.PagerSlidingTabStrip;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */
@BindEventBus
@Deprecated
public class OrderDetailed1Fragment extends BaseProFragment implements View.OnClickListener, OkhttpBack, RePayment {


	private TextView tv_title;
	private TextView imgbtnBack;
	/**
	 * The five status tabs, mapped to server type values in onClick: text1 "0", text2 "2", text3
	 * "4", text4 "1", text5 "3".
	 */
	private TextView text1,text2,text3,text4,text5;
	/**
	 * Underline views paired with the tabs; only the selected tab's underline is shown.
	 */
	private View view1,view2,view3,view4,view5;
	/**
	 * Reloaded from preferences on every getOrder call and reused by cancelAnOrder, so they hold
	 * whatever the most recent list load read.
	 */
	private String userid,usertype;
	private String certificate;
	private PullToRefreshListView lv_trade_details;
	/**
	 * 1-based page of the current tab. Pull-up increments it before requesting, and every empty or
	 * failed later-page reply decrements it again, so the next pull-up retries the same page.
	 */
	private int page = 1;
	public FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private ShenHWTGFragment weiquerenFragment;
	private MyJazzyViewPager pager;
	private PagerSlidingTabStrip tabs;
	/**
	 * Filter sent as "type" for the selected tab; "0" matches text1, which starts selected. It is
	 * also compared against each reply to drop answers for a tab that is no longer shown.
	 */
	private String type="0";
	/**
	 * The single list instance handed to the adapter; it is cleared and refilled in place, so
	 * notifyDataSetChanged is enough to redraw.
	 */
	private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
	private OrderDetailedAdaper orderDetailedAdaper;
	/**
	 * Remembers whether the pending reply replaces (true) or extends the list, because onSuccess
	 * only receives the request code.
	 */
	private boolean isRefresh = true;
	private LinearLayout ll_no_order;
	private TextView tv_search;
	private DisplayMetrics dm;


	@Override
	protected int getLayoutResourceId() {
		return R.layout.my_center_trade1;
	}


	@Override
	protected void initView() {
		// The empty-state view stays hidden until a first-page load returns no rows or fails.
		ll_no_order = mContentView.findViewById(R.id.ll_no_order);
		ll_no_order.setVisibility(View.GONE);

		tv_title = mContentView.findViewById(R.id.tv_title1);
		tv_search= mContentView.findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		tv_title.setText("我的订单");

		imgbtnBack = mContentView.findViewById(R.id.imgbtn_back);
		imgbtnBack.setVisibility(View.GONE);


		text1 = mContentView.findViewById(R.id.text1);
		text2 = mContentView.findViewById(R.id.text2);
		text3 = mContentView.findViewById(R.id.text3);
		text4 = mContentView.findViewById(R.id.text4);
		text5 = mContentView.findViewById(R.id.text5);

		view1 = mContentView.findViewById(R.id.view1);
		view2 = mContentView.findViewById(R.id.view2);
		view3 = mContentView.findViewById(R.id.view3);
		view4 = mContentView.findViewById(R.id.view4);
		view5 = mContentView.findViewById(R.id.view5);


		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		text5.setOnClickListener(this);

		// text1 starts selected: disabled so tapping it again does nothing, and highlighted to
		// match the initial type "0".
		text1.setEnabled(false);
		text1.setTextColor(getResources().getColor(R.color.button));


		lv_trade_details= mContentView.findViewById(R.id. lv_trade_details);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page.
		lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
		lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				getOrder(page, true);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with page at 2, pull-up requests page 3; if that page is empty,
				// processData sets page back to 2.
				page = page + 1;
				getOrder(page, false);
			}

		});
		// First load, page 1 of the tab with type "0".
		getOrder(1, true);


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void getOrder(int page, boolean isRefresh) {
		// Stored in the field so processData, called later from onSuccess, knows whether to clear
		// or append.
		this.isRefresh = isRefresh;
		SharedPreferences sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		userid = sp.getString("userid", "");
		certificate = sp.getString("certificate", "");
		usertype = sp.getString("usertype", "");


		String url = ConstValue.SERVR_URL+"order.php";
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("act", "order_list");
		params.put("certificate", certificate);
		params.put("limit", "20");   // 每页显示20条
		params.put("type",type);

		params.put("page", page);
		// Only the key changes with the user type: the same ID goes under salesmanid or userid,
		// and userType is sent either way.
		if ("100".equals(usertype)){      //100 业务员
			params.put("salesmanid", userid);
		}else {
			params.put("userid", userid);
		}
		params.put("userType", usertype);
		params.put("froms", "Android");
		// Request code 0 routes the reply to the order-list branch of onSuccess and onError.
		// Request code 1 is used for confirm receipt. A reply for a tab that is no longer selected
		// is dropped.
		final String requestType = type;
		new Okhttp().setRequestCallBack(new OkhttpBack() {
			@Override
			public void onSuccess(int what, Response<String> response) {
				// Example: tap text2 (type "2"), then text3 (type "4") before the first reply
				// arrives. The reply tagged "2" no longer matches type and is discarded, so it
				// cannot overwrite the list loaded for "4".
				if (requestType.equals(type)) {
					OrderDetailed1Fragment.this.onSuccess(what, response);
				}
			}

			@Override
			public void onError(int what, Response<String> response) {
				if (requestType.equals(type)) {
					OrderDetailed1Fragment.this.onError(what, response);
				}
			}
		}).OnHttps(url,getActivity(),getActivity(),params, 0);
	}


	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tv_search:{
				Intent intent = new Intent(mContext, ClientManagement1Activity.class);
				// The search screen receives the fixed extra "type" = "4".
				intent.putExtra("type", "4");
				startActivity(intent);
			}
			break;
			case R.id.text1:
				page = 1;
				type="0";
				// onText greys, re-enables and un-underlines every tab, so it has to run before
				// this tab marks itself as selected.
				onText();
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
				page = 1;
				type="2";
				getOrder(1, true);
				break;
			case R.id.text3:
				onText();
				text3.setTextColor(getResources().getColor(R.color.button));
				text3.setEnabled(false);
				view3.setVisibility(View.VISIBLE);
				page = 1;
				type="4";
				getOrder(1, true);
				break;
			case R.id.text4:
				onText();
				text4.setTextColor(getResources().getColor(R.color.button));
				view4.setVisibility(View.VISIBLE);
				text4.setEnabled(false);
				page = 1;
				type="1";

				getOrder(1, true);
				break;
			case R.id.text5:
				onText();
				text5.setTextColor(getResources().getColor(R.color.button));
				view5.setVisibility(View.VISIBLE);
				text5.setEnabled(false);
				page = 1;
				type="3";
				getOrder(1, true);
				break;

		}
	}

	/**
	 * Resets all five tabs to the unselected look. Every tab branch in onClick calls this first
	 * and then highlights, disables and underlines its own tab.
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
	}

	@Override
	public void onSuccess(int what, Response<String> response) {
		switch (what) {
			case 0:
				String body = response.body();
				processData(body, isRefresh);
				lv_trade_details.onRefreshComplete();

				break;

			case 1: //确认收货
				CommonServerResult parse = BaseServerResult.parseData(response.body(), CommonServerResult.class);
				if (BaseServerResult.isNormal(parse)){
					page = 1;
					getOrder(page, true);
				}
				showToast(parse.getMessage());
				break;
		}
	}

	@Override
	public void onError(int what, Response<String> response) {
		switch (what) {
			case 0:
				if (page == 1) {
					if (orderDetailedAdaper != null) {
						orderDataList.clear();
						orderDetailedAdaper.notifyDataSetChanged();
						lv_trade_details.onRefreshComplete();
					}
					ll_no_order.setVisibility(View.VISIBLE);
				} else {
					page--;
				}
				lv_trade_details.onRefreshComplete();

				break;
		}
	}

	private void processData(String result, boolean isRefresh) {
		// getError() == 1 is treated as success. A null parse or any other error value gets the
		// same handling as a network failure in onError.
		OrderDetailedDTO parse = GsonUtils.changeGsonToBean(result, OrderDetailedDTO.class);
		if (parse != null) {
			if (parse.getError() == 1) {
				if (parse.getData() != null && parse.getData().size() != 0) {
					ll_no_order.setVisibility(View.GONE);
					// A refresh clears the list before adding; otherwise rows are appended.
					// Example: 20 rows from page 1 plus 5 from page 2 leave 25 rows.
					if (isRefresh) {
						orderDataList.clear();
						for (int i = 0; i < parse.getData().size(); i++) {
							orderDataList.add(parse.getData().get(i));
						}
					} else {

						for (int i = 0; i < parse.getData().size(); i++) {
							orderDataList.add(parse.getData().get(i));
						}
					}
					// The adapter is built once over orderDataList and given this fragment, which
					// implements RePayment, so later replies only need notifyDataSetChanged.
					if (orderDetailedAdaper == null) {
						orderDetailedAdaper = new OrderDetailedAdaper(mContext, orderDataList, 1);
						lv_trade_details.setAdapter(orderDetailedAdaper);
						orderDetailedAdaper.setImgShowFresh(this);
						lv_trade_details
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
										// The click position counts the pull-to-refresh list's
										// header row, so subtracting one gives the index into
										// orderDataList.
										String orderid = orderDataList.get(position-1).getOrderid();
										String shippingstatus = orderDataList.get(position-1).getShippingstatus();
										String orderstatus = ondashabi(shippingstatus);
										LogUtil.Error("Test","订单页面--跳转详情=="+position+"orderid=="+orderid);
										Intent intent = new Intent(mContext,
												OrderDetailsActivity.class);
										intent.putExtra("orderid", orderid);
										intent.putExtra("shippingstatus", shippingstatus);
										intent.putExtra("orderstatus", orderstatus);
										// Started through mContext rather than
										// startActivityForResult, so this path never reaches
										// onActivityResult, unlike onViewTheDetails.
										mContext.startActivity(intent);

									}
								});
					} else {
						orderDetailedAdaper.notifyDataSetChanged();

					}
					lv_trade_details.onRefreshComplete();
				} else {
					// An empty page 1 clears any earlier rows and shows the empty state; an empty
					// later page means the end was reached, so page steps back and a toast says
					// there is no more.
					if (page == 1) {
						if (orderDetailedAdaper != null) {
							orderDataList.clear();
							orderDetailedAdaper.notifyDataSetChanged();
							lv_trade_details.onRefreshComplete();
						}
						ll_no_order.setVisibility(View.VISIBLE);
					} else {
						page--;
						showToast("没有更多信息了");
					}
				}
			} else {
				if (page == 1) {
					if (orderDetailedAdaper != null) {
						orderDataList.clear();
						orderDetailedAdaper.notifyDataSetChanged();
						lv_trade_details.onRefreshComplete();
					}
					ll_no_order.setVisibility(View.VISIBLE);
				} else {
					page--;
				}
			}
		}else {
			if (page == 1) {
				if (orderDetailedAdaper != null) {
					orderDataList.clear();
					orderDetailedAdaper.notifyDataSetChanged();
					lv_trade_details.onRefreshComplete();
				}
				ll_no_order.setVisibility(View.VISIBLE);
			} else {
				page--;
			}
		}
	}

	//发货状态码转为显示文字
	private String ondashabi(String shippingstatus1) {
		// Maps shipping codes "0" to "5" to labels, with "1" and "4" giving the same label. Any
		// other value, including null, yields the empty string.
		String shippingstatus = "";
		if ("0".equals(shippingstatus1)) {
			shippingstatus = "未发货";
		} else if ("1".equals(shippingstatus1)) {
			shippingstatus = "已发货";
		} else if ("2".equals(shippingstatus1)) {
			shippingstatus = "已完成";
		} else if ("3".equals(shippingstatus1)) {
			shippingstatus = "配货中";
		} else if ("4".equals(shippingstatus1)) {
			shippingstatus = "已发货";
		} else if ("5".equals(shippingstatus1)) {
			shippingstatus = "发货中";
		}
		return shippingstatus;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Skips the reload before the view exists. The flag is cleared after use, so each time it
		// is set it triggers a single reload.
		if (mContentView!=null){
			if (MyApplication.getApplication().getWalk()){
				page = 1;
				getOrder(page, true);
				MyApplication.getApplication().setWalk(false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onRePayment and onViewTheDetails both start their screens with request code 0; a result
		// code of 200 from either reloads page 1.
		if (requestCode==0&&resultCode==200){
			page = 1;
			getOrder(page, true);
		}

	}

	@Override
	public void onRePayment(int rePosition) {
		// rePosition indexes orderDataList directly, with no header offset, unlike the item-click
		// listener.
		String ordersn = orderDataList.get(rePosition).getOrdersn();
		String orderid = orderDataList.get(rePosition).getOrderid();
		Intent intent = new Intent(mContext, SettlementCenterActivity.class);
		intent.putExtra("ordersn", ordersn);
		intent.putExtra("orderid", orderid);
		intent.putExtra("mComeFrom", "orderlist");
		startActivityForResult(intent,0);
	}

	@Override
	public void onCancel(int rePosition) {
				// Nothing is sent until the dialog's positive button calls cancelAnOrder with this
				// order's ID.
				String orderId = orderDataList.get(rePosition).getOrderid();
				String ordersn = orderDataList.get(rePosition).getOrdersn();


				new CommonDialog.Builder(getFragmentManager())
						.setTitle(getString(R.string.confirm_receipt))      //标题
						.setMessage(getString(R.string.order_number)+   ordersn)   // 消息提示
						.setMessageGravity(Gravity.CENTER)
						.setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
							@Override
							public void onClick(View view) {       //确定按钮
								cancelAnOrder(orderId);// 确认收货接口
							}
						})
						.setNegativeButton(getString(R.string.common_dialog_cancel), null)
						.show();
	}
		//确认收货
		private void cancelAnOrder(String orderId) {
			// Posts a confirm-receipt request using the certificate, userid and usertype fields
			// last filled by getOrder.
			String url = ConstValue.SERVR_URL+"order.php";
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("act", "upload_order_certificate");
			params.put("certificate", certificate);
			params.put("userid", userid);
			params.put("orderid",orderId);
			params.put("uploadtype",0);
			params.put("action","add");

			params.put("userType", usertype);
			params.put("froms", "Android");
			// The callback is this fragment itself, not the type-filtered wrapper used by
			// getOrder, so the code 1 reply is handled even after the tab changes.
			new Okhttp().setRequestCallBack(this).OnHttps(url,getActivity(),getActivity(),params, 1);
		}


	@Override
	public void onViewTheDetails(int position) {
		// position indexes orderDataList directly, with no header offset.
		String orderid = orderDataList.get(position).getOrderid();
		String shippingstatus = orderDataList.get(position).getShippingstatus();
		String orderstatus = ondashabi1(shippingstatus);
		Intent intent = new Intent(mContext,
				OrderDetailsActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("shippingstatus", shippingstatus);
		intent.putExtra("orderstatus", orderstatus);
		startActivityForResult(intent,0);
		LogUtil.Error("Test","充值记录0001="+"");
	}
	//发货状态码转为显示文字
	private String ondashabi1(String shippingstatus1) {
		if ("0".equals(shippingstatus1)) {
			return"未发货";
		} else if ("1".equals(shippingstatus1)) {
			return"已发货";
		} else if ("2".equals(shippingstatus1)) {
			return"已完成";
		} else if ("3".equals(shippingstatus1)) {
			return"配货中";
		} else if ("4".equals(shippingstatus1)) {
			return"已发货";
		} else if ("5".equals(shippingstatus1)) {
			return"发货中";
		}
		return "";
	}




	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshOrderListEvent event){
		page = 1;
		getOrder(page, true);
	}
	@Override
	protected void initData() {

	}
}
