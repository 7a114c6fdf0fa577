/*
 * Loads pages of principals or of a customer's contacts for a selection screen and passes each
 * page to the view. The load methods only forward a page number to the web service. The service
 * tags each post with a request type from 0 to 3, and onSuccess switches on that type to reset or
 * advance the shared page counter before updating the view. Contacts are delivered through the
 * same principal view methods as principals.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.List;

public class DetailItemSelectPresenter extends BasePresenter<DetailItemSelectContract.IView>
implements DetailItemSelectContract.IPresenter {

    /**
     * The service is built with this presenter as its callback, so every response comes back
     * through onSuccess or onError below.
     */
    private final DetailItemSelectWebService mService = new DetailItemSelectWebService(this);

    /**
     * Next page to ask for. Principal and contact loads share this one counter, and any first-page
     * response resets it.
     */
    private int mPage = 1;

    @Override
    public void loadPrincipalDataInit() {
        // Page 1 is sent directly; the counter itself is reset only when the response arrives in
        // onSuccess.
        mService.loadPrincipalData(false, 1);
    }

    @Override
    public void loadPrincipalDataNext() {
        mService.loadPrincipalData(true, mPage);
    }

    @Override
    public void loadContactsDataInit(String customerId) {
        mService.loadContactsData(customerId, false, 1);
    }

    @Override
    public void loadContactsDataNext(String customerId) {
        mService.loadContactsData(customerId, true, mPage);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        if(result instanceof SettingTargetServerResult){
            List<SalesmanUserInfoDataBean> userBeanList = ((SettingTargetServerResult) result).getSalesmanInfo();
            // 0/2: first page of principals/contacts, 1/3: next page
            switch (requestType){
                case 0:
                case 2:
                    // Example: a first page of 20 users sets the counter to 2, so the next "Next"
                    // call requests page 2; an empty first page leaves it at 1.
                    mPage = 1;
                    if (userBeanList != null && !userBeanList.isEmpty()) {
                        mPage++;
                    }
                    getView().initPrincipalData(userBeanList);
                    break;
                case 1:
                case 3:
                    // An empty or null page does not advance the counter, so a later "Next" call
                    // asks for the same page again.
                    if (userBeanList != null && !userBeanList.isEmpty()) {
                        mPage++;
                    }
                    getView().loadNextPrincipalData(userBeanList);
                    break;
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        // Errors with no result body are dropped without a toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
