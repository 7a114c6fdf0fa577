/*
 * Presents the share screen. Both request methods set the loading flag and forward to
 * CustomPriceWebService, which calls back into onSuccess or onError. onSuccess ignores results of
 * any other class and sends a SubmitShare reply to onSubmitShareResult even when its data is null.
 * Any other reply goes to initShareDetailData only when data is present. Failures only toast the
 * server message.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.CustomPriceWebService;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;

/**
 * 分享详情 / 生成分享 Presenter
 */
public class CustomPriceSharePresenter extends BasePresenter<CustomPriceShareContract.IView> implements CustomPriceShareContract.IPresenter {

    /**
     * Typed as the contract's model, so this presenter can reach only getShareData and
     * submitShare.
     */
    private final CustomPriceShareContract.IModel mModel;

    public CustomPriceSharePresenter() {
        mModel = new CustomPriceWebService(this);
    }

    @Override
    public void getShareData(String shareId) {
        setNeedShowLoading(true);
        mModel.getShareData(shareId);
    }

    @Override
    public void submitShare(String qId, String supplierName, String customerName, String customerPhone,
                            String customerPrice, String goodsNumber, String goodsParam, boolean isTax,
                            boolean isPostage, String remark, String contactName, String contactPhone,
                            boolean useSaleTool) {
        setNeedShowLoading(true);
        mModel.submitShare(qId, supplierName, customerName, customerPhone, customerPrice, goodsNumber,
                goodsParam, isTax, isPostage, remark, contactName, contactPhone, useSaleTool);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Both share requests parse as CustomPriceOrderDataSeverResult, so this check passes for
        // either reply, and the action code then decides the route.
        if (!isViewAttached() || !(result instanceof CustomPriceOrderDataSeverResult)) return;
        if (action == CustomPriceShareContract.RequestType.SubmitShare) {
            getView().onSubmitShareResult(((CustomPriceOrderDataSeverResult) result).getData());
        } else if (((CustomPriceOrderDataSeverResult) result).getData() != null) {
            getView().initShareDetailData(((CustomPriceOrderDataSeverResult) result).getData());
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result has no message, so a failure without one shows nothing.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
