/*
 * Builds the two collection-order posts to the user API. Each is tagged with its
 * ReceiveMoneyContract action code so the callback can tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderTypeResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;

import java.util.Map;

/**
 * 收款单（user.php）：collect_order_type 类型与预览地址，collect_order_add 生成收款单
 */
public class ReceiveMoneyWebService extends BaseWebService implements ReceiveMoneyContract.IModel {

    public ReceiveMoneyWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getReceiveOrderType() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "collect_order_type");
        // Sends only the base parameters and the act; the reply is parsed as
        // ReceiveOrderTypeResult.
        post(url, params, ReceiveOrderTypeResult.class, ReceiveMoneyContract.RequestType.GetReceiveOrderType);
    }

    @Override
    public void submitOrder(String type, String name, String phone, String money) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "collect_order_add");
        // Form values map to the server fields type, real_name, mobile_phone and order_amount. The
        // amount is sent as the string given, with no parsing here.
        params.put("type", type);
        params.put("real_name", name);
        params.put("mobile_phone", phone);
        params.put("order_amount", money);
        post(url, params, SubmitReceiveOrderResult.class, ReceiveMoneyContract.RequestType.SubmitOrder);
    }
}
