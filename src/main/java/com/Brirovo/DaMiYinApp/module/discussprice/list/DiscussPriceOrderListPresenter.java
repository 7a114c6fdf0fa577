/*
 * Drives the inquiry-order list screen. Each public action sets the loading flag and calls
 * DiscussPriceWebService, which was built with this presenter as its callback, so every reply
 * comes back through onSuccess or onError keyed by request type. mDataPage and isRefresh are
 * shared between loadOrderListData and those callbacks. The page number is advanced before a
 * load-more and rolled back when that page comes back empty or fails. List replies also post a
 * NewMessageEvent, and a successful submit posts a RefreshOrderListEvent.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.NewMessageEvent;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.util.ToastUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DiscussPriceOrderListPresenter extends BasePresenter<DiscussPriceOrderListContract.IView> implements DiscussPriceOrderListContract.IPresenter {

	private DiscussPriceWebService mDiscussPriceWebService;
	/**
	 * Page of the list last requested. It is reset to 1 on refresh and incremented before a
	 * load-more, then decremented when that later page yields nothing. Example: pages 1 and 2 are
	 * shown, load-more asks for 3, the reply is empty, so it drops back to 2 and the next
	 * load-more asks for 3 again.
	 */
	private int mDataPage = 1;
	/** 是否是刷新状态 */
	private boolean isRefresh;
	
	public DiscussPriceOrderListPresenter() {
		// Passing this presenter lets the service deliver its replies to onSuccess and onError
		// below.
		mDiscussPriceWebService = new DiscussPriceWebService(this);
	}

	@Override
	public void onSuccess(int requestType, @NonNull BaseServerResult result) {
		super.onSuccess(requestType, result);
		// The view can detach while a request is in flight, so the base handling runs first and
		// the view is touched only while it is attached.
		if (!isViewAttached()) return;
		switch (requestType) {
			case DiscussPriceOrderListContract.RequestType.HandlerOrder:
				showToast(result.getMessage());
				break;
			case DiscussPriceOrderListContract.RequestType.BuyNow:
				// The cast relies on BuyNow replies arriving as DiscussPriceOrderedServerResult.
				getView().onBuyNowResult((DiscussPriceOrderedServerResult) result);
				break;
			default:
				// List loads and submits share the default branch and are told apart here by result
				// class.
				if (result instanceof DiscussPriceOrderServerResult) {
					DiscussPriceOrderServerResult orderServerResult = (DiscussPriceOrderServerResult) result;
					List<DiscussPriceOrderDataBean> orderList = orderServerResult.getOrderList();
					boolean hasNewMessage = orderServerResult.hasNewMessage();
					// The red-dot flag is posted on every list reply, including an empty one.
					EventBus.getDefault().post(new NewMessageEvent(hasNewMessage));
					// An empty first page reports no data to the view. An empty later page shows a
					// toast and undoes the increment made in loadOrderListData.
					if (orderList == null || orderList.size() == 0) {
						if (mDataPage == 1) {
							getView().onDataError();
						} else {
							ToastUtil.showToast(AppParams.context, "没有更多信息了");
							mDataPage--;
						}
					} else {
						// isRefresh comes from the most recent loadOrderListData call, so the view
						// can tell a refresh from a load-more.
						getView().updateListView(isRefresh, orderServerResult.getOrderList());
					}
				} else if (result instanceof DiscussPriceSubmitServerResult) {
					// 询价提交数据回馈
					EventBus.getDefault().post(new RefreshOrderListEvent());
					showToast(R.string.discuss_price_success);
				}
				break;
		}
	}

	@Override
	public void onError(int requestType, @Nullable BaseServerResult result) {
		super.onError(requestType, result);
		if(!isViewAttached()) return;
		switch (requestType){
			case DiscussPriceOrderListContract.RequestType.HandlerOrder: case DiscussPriceOrderListContract.RequestType.BuyNow:
				// If the failed reply carries order data, the view gets OrderFailed with it.
				// Otherwise a non-null reply refreshes the list and shows its message, and a null
				// reply does nothing.
				if (result instanceof DiscussPriceOrderedServerResult && ((DiscussPriceOrderedServerResult) result).getOrderList() != null) {
					//	判断询价已被抢
					getView().OrderFailed(((DiscussPriceOrderedServerResult) result).getOrderList());
				} else if (result != null) {
					getView().refreshListData();
					showToast(result.getMessage());
				}
				break;
			default:
				// A failed submit only shows the message and leaves mDataPage alone, since no page
				// was requested.
				if (requestType == DiscussPriceOrderListContract.RequestType.SubmitDiscussPrice) {
					if (result != null) showToast(result.getMessage());
				} else if (mDataPage == 1) {
					if (isViewAttached()) {
						getView().onDataError();
					}
				} else {
					if (result != null) {
						ToastUtil.showToast(AppParams.context, "没有更多信息了");
					}
					// The page is rolled back even when result is null, so a later load-more
					// retries the same page. The toast needs a result.
					mDataPage--;
				}
				break;

		}

	}

	@Override
	public void loadOrderListData(@NonNull String loadType, boolean isRefresh, String keyword) {
		// When the user is not logged in, no request is sent and mDataPage and isRefresh keep
		// their previous values.
		if (!AppParams.IS_LOGIN) return;
		// Stored for onSuccess, which hands it to updateListView.
		this.isRefresh = isRefresh;
		if (isRefresh) {
			mDataPage = 1;
			// Only a refresh asks for the loading indicator; a load-more sends its request without
			// setting it.
			setNeedShowLoading(true);
		} else mDataPage ++;
		mDiscussPriceWebService.getDiscussPriceOrderList(loadType, mDataPage, keyword);
	}

	@Override
	public void submitDiscussPrice(Map<String, Object> requestParams) {
		// Submit, handleOrder and buyNow each turn on the loading indicator before calling the
		// service, and their replies are routed by RequestType in the callbacks.
		setNeedShowLoading(true);
		mDiscussPriceWebService.submitDiscussPrice(requestParams);
	}


	@Override
	public void handleOrder(String orderId, int type) {
		setNeedShowLoading(true);
		mDiscussPriceWebService.handleOrder(orderId, type);
	}

	@Override
	public void buyNow(String orderid, String xqid) {
		setNeedShowLoading(true);
		mDiscussPriceWebService.buyNow(orderid, xqid);
	}
}
