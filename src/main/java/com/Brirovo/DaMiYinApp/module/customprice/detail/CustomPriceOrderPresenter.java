/*
 * Drives the quotation detail screen. Each request method sets the loading flag and forwards to
 * one of two web services, both built with this presenter as their callback, so all replies return
 * to onSuccess and onError. On success the result class picks the view method, and any other class
 * ends in a toast. On failure only the SubmitOrder code reaches the view.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceWebService;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

/**
 * 定制报价单详情 Presenter
 */
public class CustomPriceOrderPresenter extends BasePresenter<CustomPriceOrderContract.IView> implements CustomPriceOrderContract.IPresenter {

    /**
     * Serves the quotation endpoint; the discuss submit and cancel go through
     * mDiscussPriceWebService instead.
     */
    private final CustomPriceWebService mWebService;
    private final DiscussPriceWebService mDiscussPriceWebService;

    public CustomPriceOrderPresenter() {
        mWebService = new CustomPriceWebService(this);
        mDiscussPriceWebService = new DiscussPriceWebService(this);
    }

    @Override
    public void getCustomPriceOrderInfo(String qId) {
        // Every request method here sets the loading flag before forwarding, the action requests
        // as well as this fetch.
        setNeedShowLoading(true);
        mWebService.getCustomPriceOrderInfo(qId);
    }

    @Override
    public void closeCustomPriceOrder(String qId) {
        setNeedShowLoading(true);
        mWebService.closeCustomPriceOrder(qId);
    }

    @Override
    public void deleteCustomPriceOrder(String qId) {
        setNeedShowLoading(true);
        mWebService.deleteCustomPriceOrder(qId);
    }

    @Override
    public void submitCustomPriceOrder(String qId, String supplierId) {
        setNeedShowLoading(true);
        mWebService.submitCustomPriceOrder(qId, supplierId);
    }

    @Override
    public void submitCustomPriceDiscuss(String yjId, String price, String remark, String expectDay) {
        setNeedShowLoading(true);
        // Its reply also arrives in this presenter's onSuccess, because the discuss service was
        // built with this presenter; unless it is one of the two result classes checked there, it
        // ends in a toast.
        mDiscussPriceWebService.submitCustomPriceDiscuss(yjId, price, remark, expectDay);
    }

    @Override
    public void confirmCustomPriceDiscuss(String yjId) {
        setNeedShowLoading(true);
        mWebService.confirmCustomPriceDiscuss(yjId);
    }

    @Override
    public void cancelCustomPriceDiscuss(String yjId) {
        setNeedShowLoading(true);
        mDiscussPriceWebService.cancelCustomPriceDiscuss(yjId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        // The super call runs before the attach check, so the base handling happens even after the
        // view has detached; the early return skips only the view updates.
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        // Routing is by result class, not by action code. Close, delete and confirm replies parse
        // as CommonServerResult and fall through to the toast branch.
        if (result instanceof CustomPriceOrderDataSeverResult) {
            getView().onRequestOrderInfoResult(((CustomPriceOrderDataSeverResult) result).getData());
        } else if (result instanceof DiscussPriceOrderedServerResult) {
            getView().onSubmitOrderResult(((DiscussPriceOrderedServerResult) result).getOrderList(), result.getMessage());
        } else {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (!isViewAttached()) return;
        // A failed SubmitOrder reaches the view with a null bean so it can react. Other failures
        // only toast, and only when there is a result to take a message from.
        if (action == CustomPriceOrderContract.RequestType.SubmitOrder) {
            getView().onSubmitOrderResult(null, result == null ? null : result.getMessage());
        } else if (result != null) {
            showToast(result.getMessage());
        }
    }
}
