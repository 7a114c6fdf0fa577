/*
 * Runs the address form's save request. saveAddress shows loading and sends the address through
 * AddressWebService as request type 4, and that service reports back to this presenter. Success is
 * left to the base class; the activity closes itself in onRequestFinish.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.AddressWebService;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

public class AddressEditPresenter extends BasePresenter<AddressEditContract.IView>
        implements AddressEditContract.IPresenter {

    private final AddressWebService mWebService = new AddressWebService(this);

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // The toast appears only when the server returned a body with a message.
        if(result != null){
            showToast(result.getMessage());
        }
    }

    @Override
    public void saveAddress(AddressDataBean addressDataBean) {
        setNeedShowLoading(true);
        mWebService.saveAddress(addressDataBean);
    }
}
