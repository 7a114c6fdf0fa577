/*
 * Loads collection types and submits collection orders through ReceiveMoneyWebService, then passes
 * each reply to the view by its action code. Type loading runs without a loading indicator and
 * reports nothing on failure. Submission shows the indicator and toasts server errors.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderTypeResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;

/**
 * 收款：加载收款类型（不显示加载框），提交收款单后交给页面分享
 */
public class ReceiveMoneyPresenter extends BasePresenter<ReceiveMoneyContract.IView> implements ReceiveMoneyContract.IPresenter {

    private final ReceiveMoneyWebService mService;

    public ReceiveMoneyPresenter() {
        mService = new ReceiveMoneyWebService(this);
    }

    @Override
    public void getReceiveOrderType() {
        mService.getReceiveOrderType();
    }

    @Override
    public void submitOrder(String type, String name, String phone, String money, boolean isPreview) {
        setNeedShowLoading(true);
        mService.submitOrder(type, name, phone, money);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies that arrive after the view has detached are dropped.
        if (!isViewAttached()) return;
        switch (action) {
            case ReceiveMoneyContract.RequestType.GetReceiveOrderType: {
                // A type reply without data makes no callback. A submit reply is passed on even
                // when its data is null, so the view must handle null.
                ReceiveMoneyTypeResultBean bean = ((ReceiveOrderTypeResult) result).getData();
                if (bean != null) {
                    getView().onRequestTypeResult(bean);
                }
                break;
            }
            case ReceiveMoneyContract.RequestType.SubmitOrder:
                getView().onSubmitOrderResult(((SubmitReceiveOrderResult) result).getData());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // Only submit errors that carry a body are toasted; type-load failures stay silent here.
        if (action == ReceiveMoneyContract.RequestType.SubmitOrder && result != null) {
            showToast(result.getMessage());
        }
    }
}
