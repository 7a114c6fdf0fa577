/*
 * Model side of the staff detail contract. It passes its result callback to BaseWebService and
 * provides getUserInfo, which takes a user id.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

public class StaffDetailWebService extends BaseWebService implements StaffDetailConstract.IModel {

    protected StaffDetailWebService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getUserInfo(String userId) {

    }
}
