/*
 * Builds the payment screen's posts. One fetches the order's payment ways. The other is a payment
 * post whose parameters are the same for every way, while its expected reply class and action code
 * depend on the pay code. SettlementCenterPresenter switches on that action code.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayServeReSult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;

import java.util.Map;

/**
 * 订单支付：flow.php payment_way 支付方式；alipay.php order_pay 按支付方式发起支付
 * （支付宝返回支付串，微信返回预支付参数，余额支付由后台扣款）
 */
public class SettlementCenterWebService extends BaseWebService {

    public SettlementCenterWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    public void getPaymentWay(String orderId, String orderSn) {
        String url = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_way");
        params.put("orderid", orderId);
        params.put("ordersn", orderSn);
        post(url, params, PaymentWayServierResult.class, SettlementCenterContract.RequestType.GetPaymentWay);
    }

    /**
     * paymentWay must be non-null. Its pay id and pay code are always sent, and bid is sent only
     * when a card id is given.
     */
    public void pay(String orderId, String orderSn, BankCardDataBean paymentWay, String bankCardId) {
        String url = RequestApiManager.getInstance().getAlipay();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "order_pay");
        params.put("orderid", orderId);
        params.put("ordersn", orderSn);
        params.put("payid", paymentWay.getPayId());
        params.put("paycode", paymentWay.getPayCode());
        if (bankCardId != null) {
            params.put("bid", bankCardId);
        }
        String payCode = paymentWay.getPayCode();
        // The pay code picks the reply type: Alipay expects a pay string, WeChat expects prepay
        // data, and balance a plain result. Every other code, including bank card and quick pay,
        // is posted as AllinPay with a plain result.
        if (SettementCenterType.Alipay.equals(payCode)) {
            post(url, params, PayWithAliPayServeReSult.class, SettlementCenterContract.RequestType.AlipayPay);
        } else if (SettementCenterType.WEChAT.equals(payCode)) {
            post(url, params, WeChatPayServeReSult.class, SettlementCenterContract.RequestType.WeChatPay);
        } else if (SettementCenterType.Balance.equals(payCode)) {
            post(url, params, CommonServerResult.class, SettlementCenterContract.RequestType.BalancePay);
        } else {
            post(url, params, CommonServerResult.class, SettlementCenterContract.RequestType.AllinPay);
        }
    }
}
