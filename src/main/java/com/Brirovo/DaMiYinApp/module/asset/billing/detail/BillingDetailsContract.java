/*
 * Declares the view and presenter of the billing detail screen. The presenter is asked for one
 * order by its number and answers through initOrderInfo.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 结算中心订单详情
 */
public class BillingDetailsContract {

    public interface IView extends IMvpView {
        void initOrderInfo(BillingDetailDataBean orderDetailsDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getOrderDetails(String orderId);
    }
}
