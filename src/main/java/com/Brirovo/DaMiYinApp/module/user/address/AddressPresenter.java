/*
 * Drives the address-list screen by asking AddressWebService for the list, a deletion or a new
 * default address. The service was built with this presenter as its callback, so every response
 * comes back through onSuccess or onError. A list result is passed to the view's initAddressList.
 * A finished set-default request (type 2) triggers a fresh list load. Responses that arrive after
 * the view is detached stop after the base-class handling.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressListServerResult;

public class AddressPresenter extends BasePresenter<AddressContract.IView>
        implements AddressContract.IPresenter {

    /**
     * Passing this as the callback routes every response from this service into onSuccess and
     * onError below.
     */
    private final AddressWebService mAddressWebService = new AddressWebService(this);

    @Override
    public void getAddressList() {
        setNeedShowLoading(true);
        mAddressWebService.getAddressList();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // The check comes after super so the base-class handling always runs, while getView() is
        // never reached once the view is gone.
        if (!isViewAttached()) {
            return;
        }

        // Set-default requests are parsed as CommonServerResult (see AddressWebService), so they
        // fall through to the requestType check.
        if (result instanceof AddressListServerResult) {
            getView().initAddressList(((AddressListServerResult)result).getAddressList());

        } else if (requestType == 2) {
            // default address was set, reload the list
            getAddressList();
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // A null result means there is no server body, so there is no message to show.
        if(result != null){
            showToast(result.getMessage());
        }
    }


    @Override
    public void setDefaultAddress(AddressDataBean addressDataBean) {
        mAddressWebService.setDefaultAddress(addressDataBean);
    }

    @Override
    public void deleteAddress(AddressDataBean dataBean) {
        setNeedShowLoading(true);
        mAddressWebService.deleteAddress(dataBean);
    }
}
