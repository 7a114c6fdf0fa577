/*
 * Connects the payment screen to two web services. Payment ways and payments go through
 * SettlementCenterWebService and the card list through BankCardWebService, and both report back to
 * this presenter. onSuccess routes each reply by its action code to one view callback, and only a
 * successful balance payment tells the view the order is paid. Replies that arrive after the view
 * has detached are dropped.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardWebService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;

/**
 * 结算中心：加载支付方式与银行卡，按所选方式支付。
 * 余额支付成功即订单已付；支付宝交给支付 SDK；微信、通联、银行卡以后台的答复为准。
 */
public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.IView> implements SettlementCenterContract.IPresenter {

    private final SettlementCenterWebService mService;
    private final BankCardWebService mBankCardService;

    public SettlementCenterPresenter() {
        mService = new SettlementCenterWebService(this);
        mBankCardService = new BankCardWebService(this);
    }

    @Override
    public void getPaymentWay(String orderId, String orderSn) {
        setNeedShowLoading(true);
        mService.getPaymentWay(orderId, orderSn);
    }

    @Override
    public void getBankCardList() {
        // Runs without a loading indicator. The action code makes the card service's reply land in
        // this presenter's GetBankCardList case.
        mBankCardService.getBankCardList(1, false, SettlementCenterContract.RequestType.GetBankCardList);
    }

    @Override
    public void pay(String orderId, String orderSn, BankCardDataBean paymentWay, String bankCardId) {
        setNeedShowLoading(true);
        mService.pay(orderId, orderSn, paymentWay, bankCardId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached()) return;
        switch (action) {
            case SettlementCenterContract.RequestType.GetPaymentWay:
                getView().onPaymentWayResult(((PaymentWayServierResult) result).getData());
                break;
            case SettlementCenterContract.RequestType.GetBankCardList:
                getView().onBankCardListResult(((BankCardServerResult) result).getDataList());
                break;
            case SettlementCenterContract.RequestType.AlipayPay: {
                // A reply with no data makes no callback, so the payment SDK is not started.
                PayWithAliPayDataBean bean = ((PayWithAliPayServeReSult) result).getData();
                if (bean != null) {
                    getView().onAlipayOrderResult(bean.getResponse());
                }
                break;
            }
            case SettlementCenterContract.RequestType.BalancePay:
                // Shows the server's message, then lets the view finish with the paid result.
                showToast(result.getMessage());
                getView().onPaySuccess();
                break;
            default:
                // 微信、通联、银行卡：订单以后台结果为准，显示后台的答复
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // Errors that carry no result body show no toast here.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
