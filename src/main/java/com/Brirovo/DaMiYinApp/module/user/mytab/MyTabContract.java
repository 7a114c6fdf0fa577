/*
 * Groups the MVP interfaces for the "my" tab. The view is refreshed by the presenter with user,
 * certification, money, message and supplier statistics data, and it also declares the click
 * handlers. The presenter declares two load requests, and RequestType holds the codes that tell
 * their replies apart.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

public class MyTabContract {

    public interface IModel extends IMvpModel {
        /**
         * 加载店铺数据
         */
        void loadSupplierStatisticData();
    }

    public interface IView extends IMvpView {
        /**
         * Called after fresh user fields have been written to UserSharedPref, so the view can read
         * them back.
         */
        void ensureUserInfo();

        /**
         * 刷新已认证状态
         * @param realStatus
         */
        void ensureCertificationStatus(String realStatus);
        /**
         * 刷新 我得总额/企业供应/...
         * @param data
         */
        void ensureMoneyInfo(MyTabInfoDataBean data);
        /**
         * 刷新消息数量
         * @param messageNum
         */
        void ensureMessageNum(int messageNum);
        /**
         * 展示店铺分享
         * @param show
         */
        void showShareShop(boolean show);
        /**
         * 展示好友分享
         * @param show
         */
        void showShareFriends(boolean show);
        /**
         * 设置
         */
        void onClickSetting();
        /**
         * 个人资料
         */
        void onClickUserInfo();
        /**
         * 采购订单
         */
        void onClickPurchaseOrders();
        /**
         * 交易记录
         */
        void onClickBillingDetails();
        /**
         * 经营绩效
         */
        void onClickPerformanceManagement();

        void onClickJumpLogs();


        /**
         * 帐户中心
         */
        void onClickAcCenter();
        /**
         * 帐户详情
         */
        void onClickAssetDetail();
        /**
         * 店铺分享
         */
        void onClickShareShop();
        /**
         * 邀请好友
         */
        void onClickInvitingFriends();
        /**
         * 充值中心
         */
        void onClickRechargeCenter();

        /**
         * 推广客户/主播/团队
         */
        @Deprecated
        void onClickSpread();

        /**
         * Receives the statistics bean exactly as the server result returned it, which may be
         * null.
         */
        void initSupplierStaticData(HomeSupplierStaticDataBean data);
    }


    public interface IPresenter extends IMvpPresenter<IView> {
        /**
         * Both calls only send a request, and their results arrive later through the presenter's
         * onSuccess.
         */
        void getMyTabInfo();
        void loadSupplierStatisticData();
    }


    /**
     * 0 and 1 are the requestType values that MyTabPresenter switches on in onSuccess to route
     * each reply.
     */
    public interface RequestType {
        int GetMyTabInfo = 0;
        int LoadSupplierStatisticData = 1;
    }
}
