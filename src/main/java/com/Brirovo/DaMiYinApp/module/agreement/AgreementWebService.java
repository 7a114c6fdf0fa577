/*
 * Each method picks the endpoint, starts from the base parameters, sets act (plus protocolabout
 * for the promoter texts) and posts. The request code given to post is what the presenter later
 * receives.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 协议内容的网络请求。请求码就是 AgreementContract.RequestType 中的值，结果都按 AgreementServerResult 解析。
 */
public class AgreementWebService extends BaseWebService implements AgreementContract.IModel {

    /**
     * Package-private, so only code in this package, such as the presenter, creates it.
     */
    AgreementWebService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * 平台推广协议(1) / 平台推广规则(2)，protocolabout 与请求码相同
     */
    @Override
    public void getPromoterProtocolData(int type) {
        String url = RequestApiManager.getInstance().getPromoterApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "promoter_about");
        // type is both the protocolabout value and the request code, e.g. 2 sends protocolabout
        // "2" and returns with code 2. It must therefore match a RequestType value for the view to
        // recognise the reply.
        params.put("protocolabout", String.valueOf(type));
        post(url, params, AgreementServerResult.class, type);
    }

    /**
     * 供货商入驻协议
     */
    @Override
    public void getSupplierJoinProtocol() {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_protocol");
        // This request and the withdraw-rule request pass fixed RequestType constants as codes.
        post(url, params, AgreementServerResult.class, AgreementContract.RequestType.SupplierJoinProtocol);
    }

    /**
     * 提现保证金及提现规则
     */
    @Override
    public void getWithdrawRule() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "deposit_rule");
        // Sent to the user endpoint, unlike the other two requests here.
        post(url, params, AgreementServerResult.class, AgreementContract.RequestType.WithdrawRule);
    }
}
