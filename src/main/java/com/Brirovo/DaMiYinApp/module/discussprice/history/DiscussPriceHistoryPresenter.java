/*
 * Connects the history view to DiscussPriceWebService, which is built with this presenter and
 * reports back through onSuccess and onError. Each init method sets the loading flag and then
 * starts one request.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordServerResult;

public class DiscussPriceHistoryPresenter extends BasePresenter<DiscussPriceHistoryContract.IView> implements DiscussPriceHistoryContract.IPresenter {

  private DiscussPriceWebService mDiscussPriceWebService;

  public DiscussPriceHistoryPresenter() {
    this.mDiscussPriceWebService = new DiscussPriceWebService(this);
  }

  @Override
  public void onSuccess(int requestType, @NonNull BaseServerResult result) {
    super.onSuccess(requestType, result);
    // Only record results reach the view, and only while it is attached, so a reply that arrives
    // after the view has gone is dropped.
    if (result instanceof DiscussPriceRecordServerResult && isViewAttached()) {
      DiscussPriceRecordServerResult discussPriceRecordServerResult = (DiscussPriceRecordServerResult) result;
      getView().refreshListData(discussPriceRecordServerResult.getRecordData());
    }
  }

  @Override
  public void onError(int requestType, @Nullable BaseServerResult result) {
    super.onError(requestType, result);
    // A null error result shows no toast; the base handling still runs first.
    if (result != null) {
      showToast(result.getMessage());
    }
  }

  @Override
  public void initListData(@NonNull String orderId, @NonNull String supplierId) {
    // The loading flag is set before the request starts.
    setNeedShowLoading(true);
    mDiscussPriceWebService.getDiscussPriceHistory(orderId, supplierId);
  }

  @Override
  public void initCustomPriceListData(@NonNull String qId) {
    setNeedShowLoading(true);
    mDiscussPriceWebService.getCustomPriceDiscussPriceHistory(qId);
  }
}
