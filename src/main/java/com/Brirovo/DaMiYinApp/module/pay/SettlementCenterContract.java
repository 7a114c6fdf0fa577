/*
 * Defines the payment screen's view and presenter interfaces and the action codes its requests
 * carry.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;

import java.util.List;

/**
 * 结算中心（订单支付）
 */
public class SettlementCenterContract {

    /**
     * Codes passed with each post and switched on in the presenter's onSuccess, so each must stay
     * distinct. WeChatPay and AllinPay have no case of their own there and fall to the default
     * branch.
     */
    interface RequestType {
        /**
         * 订单金额与可用的支付方式
         */
        int GetPaymentWay = 0;
        /**
         * 支付宝支付，返回支付串
         */
        int AlipayPay = 1;
        /**
         * 微信支付，返回预支付参数
         */
        int WeChatPay = 2;
        /**
         * 通联快捷 / 通联APP / 银行卡支付
         */
        int AllinPay = 3;
        /**
         * 余额支付
         */
        int BalancePay = 4;
        /**
         * 可用于支付的银行卡
         */
        int GetBankCardList = 5;
    }

    public interface IView extends IMvpView {
        void onPaymentWayResult(PaymentWayResultBean bean);

        void onBankCardListResult(List<BankCardDataBean> list);

        void onAlipayOrderResult(String payInfo);

        void onPaySuccess();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getPaymentWay(String orderId, String orderSn);

        void getBankCardList();

        /**
         * bankCardId is null for ways that need no card; when it is set, it is sent as bid.
         */
        void pay(String orderId, String orderSn, BankCardDataBean paymentWay, String bankCardId);
    }
}
