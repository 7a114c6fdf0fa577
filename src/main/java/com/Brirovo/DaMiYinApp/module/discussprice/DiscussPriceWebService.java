/*
 * Sends the negotiation, order and custom quote requests to the server. Each method starts from
 * WebRequestUtil.getBaseParams, sets "act" to choose the server action, adds its own parameters
 * and posts to one of three RequestApiManager endpoints: the negotiation, order or quotation API.
 * Each call also names the class the response is read into. Some calls pass an extra integer. The
 * callback given to the constructor goes to BaseWebService.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailContract;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryContract;
import com.Brirovo.DaMiYinApp.module.discussprice.list.DiscussPriceOrderListContract;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

/**
 * 议价相关接口
 */

public class DiscussPriceWebService extends BaseWebService implements DiscussPriceOrderListContract.IModel, DiscussPriceOrderDetailContract.IModel, DiscussPriceHistoryContract.IModel {

    public DiscussPriceWebService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * 砍价列表接口
     *
     * @param type  列表类型
     * @param page  页码，每页数量固定为20
     * @param xqNum 搜索的需求编号
     */
    public void getDiscussPriceOrderList(@NonNull String type, int page, String xqNum) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "demand_list");
        // The page size is always sent as the string "20", while the page number is sent as an
        // int; xqnum is added only when a search number is given.
        params.put("pagesize", "20");
        params.put("type", type);
        params.put("page", page);
        if (!TextUtils.isEmpty(xqNum))
            params.put("xqnum", xqNum);
        post(url, params, DiscussPriceOrderServerResult.class);
    }

    /**
     * 砍价提交接口
     *
     * @param params 提交的参数
     */
    public void submitDiscussPrice(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> baseParams = WebRequestUtil.getBaseParams();
        baseParams.put("act", "add_bargaining_log");
        // putAll runs after act is set, so a caller key named act, or one matching a base
        // parameter, replaces that value.
        baseParams.putAll(params);
        post(url, baseParams, DiscussPriceSubmitServerResult.class, 2);
    }

    /**
     * 取消接口
     *
     * @param xqid 需求id
     * @param type 操作类型
     */
    @Override
    public void handleOrder(String xqid, int type) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Uses the same cancel_demand action as cancelDiscussPriceOrder, which takes its other
        // parameters from the caller instead of xqid and type.
        params.put("act", "cancel_demand");
        params.put("type", type);
        params.put("xqid", xqid);
        post(url, params, CommonServerResult.class, 0);
    }


    /**
     * 订单一键购买接口
     *
     * @param xqid
     * @param yjid 议价ID
     */
    public void buyNow(String xqid, String yjid) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Same order API action as orderRequest; yjid is added only when it is non-empty.
        params.put("act", "check_demand_order");
        params.put("xqid", xqid);
        if (!TextUtils.isEmpty(yjid)) {
            params.put("yjid", yjid);
        }
        post(url, params, DiscussPriceOrderedServerResult.class, 1);
    }

    /**
     * 订单提交接口
     *
     * @param params
     */
    public void orderRequest(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> baseParams = WebRequestUtil.getBaseParams();
        baseParams.put("act", "check_demand_order");
        // As in submitDiscussPrice, caller entries override act and the base parameters.
        baseParams.putAll(params);
        post(url, baseParams, DiscussPriceOrderedServerResult.class);
    }

    /**
     * 查询议价历史接口
     */
    @Override
    public void getDiscussPriceHistory(@NonNull String xqId, @NonNull String supplierId) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "get_yj_log");
        params.put("xqid", xqId);
        params.put("supplierid", supplierId);
        post(url, params, DiscussPriceRecordServerResult.class, 0);
    }

    @Override
    public void getCustomPriceDiscussPriceHistory(@NonNull String qId) {
        // Reads the history from the quotation API by q_id, yet parses it into the same
        // DiscussPriceRecordServerResult class as getDiscussPriceHistory.
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "quotation_log_list");
        params.put("q_id", qId);
        post(url, params, DiscussPriceRecordServerResult.class, 1);
    }

    /**
     * 获取需求单详情
     *
     * @param qId
     */
    public void getOrderInfo(@NonNull String qId) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "demand_info");
        params.put("xqid", qId);
        // Parses one demand's details into DiscussPriceOrderServerResult, the same class the list
        // request uses.
        post(url, params, DiscussPriceOrderServerResult.class);
    }

    /**
     * 取消议价
     *
     * @param params
     */
    public void cancelDiscussPriceOrder(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> mParams = WebRequestUtil.getBaseParams();
        mParams.put("act", "cancel_demand");
        // Caller entries are added last, so they override act and the base parameters.
        mParams.putAll(params);
        post(url, mParams, CommonServerResult.class);
    }

    /**
     * 定制商品中提交议价数据
     *
     * @param yjId        议价id
     * @param agentPrice  议价单价
     * @param agentCont   议价备注
     * @param agentExpect 议价期望送货时间
     */
    public void submitCustomPriceDiscuss(String yjId, String agentPrice, String agentCont, String agentExpect) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "add_quotation_log");
        params.put("yjid", yjId);
        // A null or empty price, remark or date is left out of the request instead of being sent
        // as an empty value.
        if (!TextUtils.isEmpty(agentPrice))
            params.put("agentprice", agentPrice);
        if (!TextUtils.isEmpty(agentCont))
            params.put("agentcont", agentCont);
        if (!TextUtils.isEmpty(agentExpect))
            params.put("agentexpectday", agentExpect);
        post(url, params, DiscussPriceSubmitServerResult.class, 11);
    }

    /**
     * 取消定制商品单个议价中
     *
     * @param yj_id
     */
    public void cancelCustomPriceDiscuss(String yj_id) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "cancel_quotation_log");
        // Only the negotiation id is sent, to cancel_quotation_log on the quotation API.
        params.put("yjid", yj_id);
        post(url, params, CommonServerResult.class, 12);
    }
}
