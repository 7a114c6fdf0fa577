/*
 * Declares the parts of the record detail screen. The presenter loads a record by uaid and can
 * request a new payment order for an unpaid online top-up, and the web service implements IModel
 * with the same two calls. The RequestType codes are the action values the web service posts with
 * and the presenter switches on.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 充值/提现记录详情
 */
public class RechargeDetailsContract {

    /**
     * Each code decides which result type the presenter casts to, so any new request needs its own
     * distinct code.
     */
    interface RequestType {
        /**
         * 记录详情
         */
        int GetRechargeDetails = 0;
        /**
         * 未支付的在线充值重新生成支付订单
         */
        int OnlineRecharge = 1;
    }

    public interface IView extends IMvpView {
        void initializationData(RechargeDetailsBean rechargeDetailsBean);

        void GenerateOrders(GenerateOrdersBean generateOrdersBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getRechargeDetails(String uaid);

        void OnlineRecharge(String accountId);
    }

    interface IModel extends IMvpModel {
        void getRechargeDetails(String uaid);

        void OnlineRecharge(String accountId);
    }
}
