/*
 * Declares the contract for sharing a quotation with a customer. The presenter and the model both
 * expose loading an existing share by id and submitting a new one, and the view receives either
 * the loaded share or the submit result, both as CustomPriceOrderDataBean.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

/**
 * 定制报价单分享给客户 MVP Contract
 */
public class CustomPriceShareContract {

    /** The view closes itself when request 0 (the share submit) finishes. */
    public interface RequestType {
        int SubmitShare = 0;
        /**
         * The presenter checks only for SubmitShare, so every other code is handled as ShareInfo.
         */
        int ShareInfo = 1;
    }

    interface IView extends IMvpView {
        void initShareDetailData(CustomPriceOrderDataBean orderDataBean);

        void onSubmitShareResult(CustomPriceOrderDataBean orderDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getShareData(String shareId);

        /**
         * The three booleans are sent as "1"/"0" flags, and customerPhone may be empty, in which
         * case the request leaves it out.
         */
        void submitShare(String qId, String supplierName, String customerName, String customerPhone,
                         String customerPrice, String goodsNumber, String goodsParam, boolean isTax,
                         boolean isPostage, String remark, String contactName, String contactPhone,
                         boolean useSaleTool);
    }

    public interface IModel extends IMvpModel {
        void getShareData(String shareId);

        void submitShare(String qId, String supplierName, String customerName, String customerPhone,
                         String customerPrice, String goodsNumber, String goodsParam, boolean isTax,
                         boolean isPostage, String remark, String contactName, String contactPhone,
                         boolean useSaleTool);
    }
}
