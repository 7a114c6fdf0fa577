/*
 * Presenter for the staff detail screen, tied to its view through BasePresenter, with the
 * getUserInfo entry point the activity calls.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class StaffDetailPresenter extends BasePresenter<StaffDetailConstract.IView> implements StaffDetailConstract.IPresenter {
    @Override
    public void getUserInfo(String userId) {
        
    }
}
