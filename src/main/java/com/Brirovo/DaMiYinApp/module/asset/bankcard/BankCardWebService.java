/*
 * Builds the bank card requests to the user API. Each method starts from WebRequestUtil base
 * parameters, sets an act name and its fields, and posts with the result class to parse and the
 * action id the caller passes in. The IServerResultCallback from the constructor receives success
 * or error with that same id. This lets several presenters share this service, each using its own
 * RequestType values.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 用户银行卡的请求（user.php）：列表、详情、解绑、开户城市、卡种检测、绑卡短信、绑卡、银行列表。
 * 每个请求的标识符由调用的 presenter 传入，页面按该标识符处理结果。
 */
public class BankCardWebService extends BaseWebService {

    public BankCardWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * 银行卡列表；isSelect 为提现选卡
     */
    public void getBankCardList(int page, boolean isSelect, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_list");
        // type is "1" in select mode and "0" otherwise.
        params.put("type", isSelect ? "1" : "0");
        // appendPageInfo from BaseWebService adds the paging fields for the given page.
        appendPageInfo(params, page);
        post(url, params, BankCardServerResult.class, action);
    }

    /**
     * 单张银行卡信息
     */
    public void getBankCardInfo(String bid, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_info");
        params.put("bid", bid);
        // Parsed with the same BankCardServerResult as the list; EditBankCardPresenter reads the
        // single card from getData.
        post(url, params, BankCardServerResult.class, action);
    }

    /**
     * 解绑银行卡
     */
    public void deleteBankCard(String bid, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_delete");
        params.put("bid", bid);
        // Parsed as CommonServerResult, where only the server message is used.
        post(url, params, CommonServerResult.class, action);
    }

    /**
     * 保存开户省市；对公账户没有 bid 时同时保存账户（户名、卡号、开户银行）
     */
    public void saveBankCardAddress(BankCardDataBean card, int cardFrom, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_address");
        // Every field is sent on each call. cardFrom is 0 from the list and detail screens and the
        // caller's value from the bind screen.
        params.put("bid", card.getId());
        params.put("province", card.getProvinceId());
        params.put("city", card.getCityId());
        params.put("accountnum", card.getCardNumber());
        params.put("accountname", card.getAccountName());
        params.put("accountbank", card.getAccountBank());
        params.put("isprivate", card.getCardType());
        params.put("cardfrom", cardFrom);
        post(url, params, CommonServerResult.class, action);
    }

    /**
     * 检测卡种（银行、借记卡/信用卡）
     */
    public void checkBankCardType(BankCardDataBean card, int isPrivate, int cardFrom, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_check");
        params.put("accountnum", card.getCardNumber());
        params.put("accountname", card.getAccountName());
        // isPrivate and cardFrom come from the caller, not from the bean, and no card id is sent.
        params.put("isprivate", isPrivate);
        params.put("cardfrom", cardFrom);
        // Parsed as BankCardCheckInfoResult, whose data BindCardPresenter passes to the view.
        post(url, params, BankCardCheckInfoResult.class, action);
    }

    /**
     * 绑卡短信验证码
     */
    public void getBindBankCardSms(BankCardDataBean card, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_sms");
        params.put("accountnum", card.getCardNumber());
        // Only the card number and phone are sent. bindBankCard later sends the same number and
        // phone together with the bean's sms value.
        params.put("mobilephone", card.getPhoneNumber());
        post(url, params, CommonServerResult.class, action);
    }

    /**
     * 绑定个人银行卡（已有 bid 时为快捷支付授权）
     */
    public void bindBankCard(BankCardDataBean card, int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_bind");
        // Identity number, phone, SMS code, valid date and cvv2 are all sent in this single post,
        // read from the bean as they are.
        params.put("bid", card.getId());
        params.put("accountnum", card.getCardNumber());
        params.put("accountname", card.getAccountName());
        params.put("identity", card.getUserCardNumber());
        params.put("mobilephone", card.getPhoneNumber());
        params.put("smscode", card.getSms());
        params.put("validdate", card.getValiddate());
        params.put("cvv2", card.getCvv2());
        post(url, params, CommonServerResult.class, action);
    }

    /**
     * 开户银行列表
     */
    public void getBankList(int action) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_list");
        // Needs no fields beyond act; the reply is parsed as BankInfoServerResult.
        post(url, params, BankInfoServerResult.class, action);
    }
}
