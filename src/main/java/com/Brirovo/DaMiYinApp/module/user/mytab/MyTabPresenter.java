/*
 * Loads the "my" tab's user summary and supplier statistics through UserWebService and pushes the
 * replies into the view. The getMyTabInfo reply is first copied into UserSharedPref and
 * SettingSharedPref, and then the view is refreshed. The share-shop and invite-friend flags are
 * computed from those stored preferences rather than from the reply. When no view is attached, a
 * reply is dropped entirely, including the preference writes.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class MyTabPresenter extends BasePresenter<MyTabContract.IView>
        implements MyTabContract.IPresenter {

    private final UserWebService mUserWebService;

    public MyTabPresenter() {
        super();
        // Passes this presenter as the callback, so both requests report back to onSuccess with
        // their RequestType code.
        mUserWebService = new UserWebService(this);
    }

    @Override
    public void getMyTabInfo() {
        mUserWebService.getMyTabInfo();
    }

    @Override
    public void loadSupplierStatisticData() {
        mUserWebService.loadSupplierStatisticData();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);

        // This runs before any preference write, so a reply that arrives after the view detaches
        // changes no stored state.
        if (!isViewAttached()) {
            return;
        }
        switch (requestType) {
            case MyTabContract.RequestType.GetMyTabInfo:
                if (result instanceof MyTabInfoServerResult) {
                    MyTabInfoDataBean dataBean = ((MyTabInfoServerResult) result).getData();
                    // A reply without data leaves the preferences and the view unchanged.
                    if (dataBean == null) {
                        return;
                    }
                    //供应商店铺链接
                    String supplierStoreUrl = dataBean.getSupplierStoreUrl();
                    UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
                    UserSharedPref.getInstance().setSupplierStoreShareContent(dataBean.getSupplierStoreShareContent());
                    UserSharedPref.getInstance().setSupplierStoreShareImage(dataBean.getSupplierStoreShareImage());
                    UserSharedPref.getInstance().setRealName(dataBean.getRealName());
                    UserSharedPref.getInstance().setSalesmanShareUrl(dataBean.getInviteRegisterUrl());
                    UserSharedPref.getInstance().setIsDepartmentManager(dataBean.isDepartmentManager());
                    SettingSharedPref.getInstance().setPayPasswordOpen(dataBean.isPayPasswordOpen());
                    SettingSharedPref.getInstance().setIsSetPayPassword(dataBean.isSetPayPassword());
                    // ensureUserInfo runs after the writes above, so the view sees this reply's
                    // values. The share checks below read the store URL and share URL that were
                    // just saved, but the status they read is still the earlier stored one,
                    // because this reply's status is written further down.
                    getView().ensureUserInfo();
                    //设置显示店铺分享
                    boolean showShareShopUrl = isNeedShowStoreShare();
                    //判断当前是否需要展示店铺分享
                    getView().showShareShop(showShareShopUrl);
                    //邀请好友
                    boolean needShowShareFriend = isShowShareFriend();
                    getView().showShareFriends(needShowShareFriend);
                    // 认证状态
                    String realStatus = dataBean.getStatus();
                    // An empty status neither replaces the stored one nor refreshes the
                    // certification view.
                    if (!TextUtils.isEmpty(realStatus)){
                        UserSharedPref.getInstance().setStatus(realStatus);
                        getView().ensureCertificationStatus(realStatus);
                    }
                    // 金额信息
                    getView().ensureMoneyInfo(dataBean);
                    // 消息数量
                    int newNum = dataBean.getNewMessageNum();
                    getView().ensureMessageNum(newNum);
                }
                break;
            case MyTabContract.RequestType.LoadSupplierStatisticData:
                if (result instanceof HomeSupplierStaticServerResult) {
                    HomeSupplierStaticDataBean data = ((HomeSupplierStaticServerResult) result).getData();
                    // The data is passed on even when it is null.
                    getView().initSupplierStaticData(data);
                }
                break;
        }

    }

    /**
     * 判断是否需要显示店铺分享
     * @return true:显示 false:隐藏
     */
    private boolean isNeedShowStoreShare(){
        String status = UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();
        // All three conditions must hold; for example, status "1", type "3" and a non-empty URL
        // give true, while status "0" gives false.
        boolean show = "1".equals(status) && "3".equals(userType)&&!TextUtils.isEmpty(UserSharedPref.getInstance().getSupplierStoreUrl());
        return show;
    }

    /**
     * 判断是否需要显示 邀请好友
     * @return true:显示 false:隐藏
     */
    private boolean isShowShareFriend(){
        UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();
        // A user type of "100" or "6" with a non-empty share URL shows the invite, and status has
        // no effect on the result.
        boolean show = ("100".equals(userType)||"6".equals(userType)) &&!TextUtils.isEmpty(UserSharedPref.getInstance().getSalesmanShareUrl());
        return show;
    }
}
