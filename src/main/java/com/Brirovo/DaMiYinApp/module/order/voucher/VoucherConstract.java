/*
 * Contracts for uploading shipping-proof and sample image names and for marking an order as sent.
 * IView declares nothing of its own, so results reach the user only through the base view.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.ArrayList;

/**
 * 上传发货凭证与样品图片（可随后标记发货）
 */
public class VoucherConstract {

    /**
     * Action codes for requests from this screen. They tag the callbacks the presenter receives.
     */
    interface RequestType {
        /**
         * 提交凭证
         */
        int SubmitVoucher = 0;
        /**
         * 发货
         */
        int MarkSend = 6;
    }

    public interface IView extends IMvpView {
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * The name lists are the values from VoucherAdapter.getSuccessImageNames: original names
         * for server images and paths for local ones.
         */
        void submitVoucher(ArrayList<String> voucherNames, ArrayList<String> sampleNames, String supplierId, String orderId);

        void markSend(String orderSn);
    }

    interface IModel extends IMvpModel {
        void submitVoucher(ArrayList<String> voucherNames, ArrayList<String> sampleNames, String supplierId, String orderId);

        void markSend(String orderSn);
    }
}
