/*
 * Drives the order confirmation screen: it forwards fetch and submit requests to a
 * ConfirmOrderWebService that it creates with itself as callback, then routes each reply back to
 * the attached view by request code. It also matches a chosen address against a list and checks a
 * price string.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.IView>
        implements ConfirmOrderContract.IPresenter {

    /**
     * Created once in the constructor; its results arrive through onSuccess and onError below.
     */
    private ConfirmOrderWebService mConfirmOrderWebService;

    public ConfirmOrderPresenter() {
        mConfirmOrderWebService = new ConfirmOrderWebService(this);
    }

    @Override
    public void onSuccess(int cmd, @NonNull BaseServerResult resultData) {
        super.onSuccess(cmd, resultData);

        // Returns once the view has detached, so no view callback runs after the screen is gone;
        // the super call above still runs first.
        if (!isViewAttached()) {//ui销毁
            return;
        }

        switch (cmd) {
            case ConfirmOrderContract.RequestType.GetConfirmOrderInfo:
                DiscussPriceOrderedServerResult serverResult = (DiscussPriceOrderedServerResult) resultData;
                getView().onGetConfirmOrderInfoResult(serverResult.getOrderList());
                break;
            case ConfirmOrderContract.RequestType.SubmitConfirmOrder:
                // The submit reply reaches the view only when it parsed as
                // ConfirmationServerResult; any other result type is dropped without a callback.
                if (resultData instanceof ConfirmationServerResult) {
                    ConfirmationServerResult confirmationServerResult = (ConfirmationServerResult) resultData;
                    getView().successfullyOrdered(confirmationServerResult.getConfirmationDataBean());
                }
                break;
        }
    }

    @Override
    public void onError(int cmd, @Nullable BaseServerResult baseServerResult) {
        super.onError(cmd, baseServerResult);
        //请求错误
        if (baseServerResult != null) {
            showToast(baseServerResult.getMessage());
        }
    }

    @Override
    public void submitConfirmOrder(Map<String, Object> requestParams) {
        setNeedShowLoading(true);
        mConfirmOrderWebService.submitConfirmOrder(requestParams);
    }

    @Override
    public boolean conflictAddress(@NonNull ArrayList<String> addressesList, String addr) {
        // Both an empty list and a failed match call prompt and return false; only an exact equals
        // match returns true, e.g. list [A, B] with addr B gives true, while addr C prompts and
        // gives false.
        if (addressesList == null || addressesList.size() == 0) {
            getView().prompt();
            return false;
        }

        for (String s : addressesList) {
            if (s.equals(addr)) {
                return true;
            }
        }

        getView().prompt();
        return false;
    }

    @Override
    public void getConfirmOrderInfo(String qid, String supplierId, String gsid) {
        setNeedShowLoading(true);
        mConfirmOrderWebService.getConfirmOrderInfo(qid, supplierId, gsid);
    }

    /**
     * Checks the amount.
     *
     * @return true if the price is greater than zero, false otherwise
     */
    public boolean successfulCheck(String price) {
        // 0d is passed as the fallback value; a price of "12.5" returns true, while "0" or "-3"
        // returns false.
        return ConvertUtil.convertToDouble(price, 0d) > 0;
    }

}
