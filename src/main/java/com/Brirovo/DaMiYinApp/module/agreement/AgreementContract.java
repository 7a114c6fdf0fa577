/*
 * Defines the MVP contract for the agreement pages. The view calls a presenter request method, and
 * the result comes back to the view as an AgreementDataBean tagged with a RequestType code. The
 * presenter and model expose the same three request methods.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import android.support.annotation.IntDef;

import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgreementContract {
    /* package */ interface RequestType {
        /**
         * The codes are not consecutive: there is no 3, and the activity's type "3" requests
         * PlatformPromotionRule (2).
         */
        int PlatformPromotionProtocol = 1;
        int PlatformPromotionRule = 2;
        int SupplierJoinProtocol = 4;
        int WithdrawRule = 5;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef(value = {
                PlatformPromotionProtocol,
                PlatformPromotionRule,
                SupplierJoinProtocol,
                WithdrawRule
        })
        /* package */ @interface Value {
        }
    }

    /* package */ interface IView extends IMvpView {
        void onRequestResult(@RequestType.Value int requestType, AgreementDataBean result);
    }

    /* package */ interface IModel extends IMvpModel {
        /**
         * The activity passes only PlatformPromotionProtocol or PlatformPromotionRule here; the
         * other two documents have their own methods.
         */
        void getPromoterProtocolData(int type);

        void getSupplierJoinProtocol();

        void getWithdrawRule();
    }

    /* package */ interface IPresenter extends IMvpPresenter<IView> {
        void getPromoterProtocolData(int type);

        void getSupplierJoinProtocol();

        void getWithdrawRule();
    }
}
