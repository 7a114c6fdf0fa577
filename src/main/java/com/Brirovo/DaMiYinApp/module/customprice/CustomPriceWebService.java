/*
 * Builds and posts every request for the quotation-order endpoint. Each request method starts from
 * the shared base parameters and sets act to name the server operation. It then adds its own
 * fields and posts to the address from RequestApiManager, with a result class and usually an
 * action code. Replies go to the IServerResultCallback given to the constructor, so the presenter
 * that creates this service receives them. Paged lists go through pageParams; booleans are sent as
 * "1" or "0" strings, and optional ids or phones are left out when empty.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderContract;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomPriceShareContract;
import com.Brirovo.DaMiYinApp.module.customprice.share.history.ShareHistoryContract;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierContract;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

import java.util.Map;

/**
 * 定制报价单相关接口（quotation_order.php）：列表、详情、关闭/删除/下单、客户议价确认、
 * 分享给客户、分享记录、选择供应商/公司/客户
 */
public class CustomPriceWebService extends BaseWebService implements CustomPriceOrderListContract.IModel,
        CustomPriceOrderContract.IModel, CustomPriceShareContract.IModel, ShareHistoryContract.IModel,
        ShareSelectSupplierContract.IModel {

    /**
     * Hands the callback to BaseWebService; each presenter that creates this service passes itself
     * here and then matches the action codes sent with post against its own RequestType values.
     */
    public CustomPriceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * Every request method calls this first, so the base keys are always present and act tells the
     * endpoint which operation to run.
     */
    private Map<String, Object> params(String act) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", act);
        return params;
    }

    /**
     * Looked up on each call rather than cached, so every request goes to whatever address
     * RequestApiManager holds at that moment.
     */
    private String url() {
        return RequestApiManager.getInstance().getQuotationOrderApi();
    }

    /**
     * The page is 1-based as the presenters send it, since they reset it to 1 and ask for page + 1
     * to load more; pagesize is always the base class's DEFAULT_PAGE_SIZE, so callers control only
     * the page index.
     */
    private Map<String, Object> pageParams(String act, int page) {
        Map<String, Object> params = params(act);
        params.put("page", page);
        params.put("pagesize", DEFAULT_PAGE_SIZE);
        return params;
    }

    /** 定制报价单列表 */
    @Override
    public void getCustomPriceOrderList(String type, int page, int action) {
        // The action code is passed straight through, so the caller can tell a first load from a
        // load-more reply.
        Map<String, Object> params = pageParams("quotation_list", page);
        params.put("type", type);
        post(url(), params, CustomPriceOrderListSeverResult.class, action);
    }

    /** 定制报价单详情 */
    @Override
    public void getCustomPriceOrderInfo(String qId) {
        Map<String, Object> params = params("quotation_info");
        params.put("q_id", qId);
        // Posted without an action code of its own; CustomPriceOrderPresenter recognises this
        // reply by its result class, CustomPriceOrderDataSeverResult.
        post(url(), params, CustomPriceOrderDataSeverResult.class);
    }

    /** 关闭报价单 */
    @Override
    public void closeCustomPriceOrder(String qId) {
        Map<String, Object> params = params("close_quotation");
        params.put("q_id", qId);
        // Close and ConfirmDiscuss carry the same code, 13, and both parse as CommonServerResult,
        // so the detail presenter handles both replies the same way, with a toast.
        post(url(), params, CommonServerResult.class, CustomPriceOrderContract.RequestType.Close);
    }

    /** 删除报价单 */
    @Override
    public void deleteCustomPriceOrder(String qId) {
        Map<String, Object> params = params("del_quotation");
        params.put("q_id", qId);
        post(url(), params, CommonServerResult.class, CustomPriceOrderContract.RequestType.Delete);
    }

    /** 报价单下单（确认订单信息） */
    @Override
    public void submitCustomPriceOrder(String qId, String supplierId) {
        Map<String, Object> params = params("check_quotation_order");
        // This action takes the quotation id under qid rather than q_id, together with the chosen
        // supplier; the reply parses as DiscussPriceOrderedServerResult, which the detail
        // presenter passes to onSubmitOrderResult.
        params.put("qid", qId);
        params.put("supplier_id", supplierId);
        post(url(), params, DiscussPriceOrderedServerResult.class, CustomPriceOrderContract.RequestType.SubmitOrder);
    }

    /** 同意客户的议价 */
    @Override
    public void confirmCustomPriceDiscuss(String yjId) {
        Map<String, Object> params = params("confirm_quotation_log");
        // The bargaining record id goes under yjid. Only the confirm lives on this endpoint;
        // submitting or cancelling a discuss goes through DiscussPriceWebService.
        params.put("yjid", yjId);
        post(url(), params, CommonServerResult.class, CustomPriceOrderContract.RequestType.ConfirmDiscuss);
    }

    /** 分享详情 */
    @Override
    public void getShareData(String shareId) {
        Map<String, Object> params = params("share_info");
        params.put("sid", shareId);
        // Share details parse into the same CustomPriceOrderDataSeverResult as a quotation's
        // details, so CustomPriceSharePresenter routes this reply by the ShareInfo code, not by
        // its class.
        post(url(), params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.ShareInfo);
    }

    /** 生成分享链接 */
    @Override
    public void submitShare(String qId, String supplierName, String customerName, String customerPhone,
                            String customerPrice, String goodsNumber, String goodsParam, boolean isTax,
                            boolean isPostage, String remark, String contactName, String contactPhone,
                            boolean useSaleTool) {
        Map<String, Object> params = params("add_share");
        params.put("q_id", qId);
        params.put("supplier_name", supplierName);
        params.put("customer_name", customerName);
        // The phone is optional: an empty or null value leaves the key out instead of sending an
        // empty string.
        if (!TextUtils.isEmpty(customerPhone))
            params.put("customer_phone", customerPhone);
        params.put("customer_price", customerPrice);
        params.put("goods_number", goodsNumber);
        params.put("goods_param", goodsParam);
        params.put("is_tax", isTax ? "1" : "0");
        // isPostage is sent under is_express; like is_tax and is_marketing_tools, it becomes "1"
        // for true and "0" for false.
        params.put("is_express", isPostage ? "1" : "0");
        params.put("remark", remark);
        params.put("contact_name", contactName);
        params.put("contact_mobile_phone", contactPhone);
        params.put("is_marketing_tools", useSaleTool ? "1" : "0");
        // The reply carries the created share under the SubmitShare code 0, which the share
        // presenter forwards to onSubmitShareResult.
        post(url(), params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.SubmitShare);
    }

    /** 分享记录 */
    @Override
    public void getShareHistory(String qId, int page, int action) {
        Map<String, Object> params = pageParams("share_list", page);
        params.put("q_id", qId);
        // Share history pages parse with the same list result class as the quotation list; the
        // action is Init or LoadMore from ShareHistoryContract.
        post(url(), params, CustomPriceOrderListSeverResult.class, action);
    }

    /** 平台供应商 */
    @Override
    public void getPlatSupplierList(int page, int action) {
        // The supplier, company and customer lists differ only in act. All three parse into
        // ShareSelectSupplierServerResult, so only the caller's action code tells the presenter
        // which list replied and whether it was a first load or a load-more.
        post(url(), pageParams("supplier_list", page), ShareSelectSupplierServerResult.class, action);
    }

    /** 我的公司 */
    @Override
    public void getMyCompanyList(int page, int action) {
        post(url(), pageParams("company_list", page), ShareSelectSupplierServerResult.class, action);
    }

    /** 我的客户 */
    @Override
    public void getMyCustomerList(int page, int action) {
        post(url(), pageParams("customer_list", page), ShareSelectSupplierServerResult.class, action);
    }

    /** 新增/修改我的公司 */
    @Override
    public void editMyCompany(String companyName, boolean isDefault, String companyId) {
        Map<String, Object> params = params("edit_company");
        params.put("company_name", companyName);
        params.put("isdefault", isDefault ? "1" : "0");
        if (!TextUtils.isEmpty(companyId))
            params.put("company_id", companyId);
        // With no companyId the request is an add: company_id is omitted and the code is
        // AddCompany (5). With an id it is a modify under ModifyCompany (11). Example:
        // editMyCompany("A", true, "") sends isdefault=1, no company_id, and code 5.
        post(url(), params, ShareSelectSupplierServerResult.class, TextUtils.isEmpty(companyId)
                ? ShareSelectSupplierContract.RequestType.AddCompany : ShareSelectSupplierContract.RequestType.ModifyCompany);
    }

    /** 删除我的公司 */
    @Override
    public void deleteMyCompany(String companyId) {
        Map<String, Object> params = params("del_company");
        params.put("company_id", companyId);
        post(url(), params, CommonServerResult.class, ShareSelectSupplierContract.RequestType.DeleteCompany);
    }

    /** 新增/修改我的客户 */
    @Override
    public void editMyCustomer(String name, String phone, String customerId) {
        Map<String, Object> params = params("edit_customer");
        params.put("customer_name", name);
        params.put("mobile_phone", phone);
        if (!TextUtils.isEmpty(customerId))
            params.put("id", customerId);
        // Same add/modify split as for companies, but the customer id goes under id, not
        // company_id. An empty id gives AddCustomer (8); otherwise the code is ModifyCustomer
        // (10).
        post(url(), params, ShareSelectSupplierServerResult.class, TextUtils.isEmpty(customerId)
                ? ShareSelectSupplierContract.RequestType.AddCustomer : ShareSelectSupplierContract.RequestType.ModifyCustomer);
    }

    /** 删除我的客户 */
    @Override
    public void deleteMyCustomer(String customerId) {
        Map<String, Object> params = params("del_customer");
        // Uses the same id key as the customer edit; the CommonServerResult reply ends as a toast
        // in the presenter's default branch.
        params.put("id", customerId);
        post(url(), params, CommonServerResult.class, ShareSelectSupplierContract.RequestType.DeleteCustomer);
    }
}
