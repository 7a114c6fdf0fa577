/*
 * Sends a supplier recommendation (name, contact person and mobile) through a private inner web
 * service and shows the server's message as a toast, on both success and failure. The inner
 * service reports back to this presenter, so its onSuccess and onError receive the reply.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;

import java.util.Map;

/**
 * 推荐供应商：supplier_price.php add_supplier（名称、联系人、手机），请求码 0
 */
public class AddSupplierPresenter extends BasePresenter<AddSupplierContract.IView> implements AddSupplierContract.IPresenter {

    /**
     * Created in the field initializer. As an inner class it is bound to this presenter instance.
     */
    private final AddSupplierWebService mService = new AddSupplierWebService();

    @Override
    public void addSupplier(String supplierName, String contactName, String mobile) {
        setNeedShowLoading(true);
        mService.addSupplier(supplierName, contactName, mobile);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // The message comes from the server reply and is not a fixed string.
        showToast(result.getMessage());
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    private class AddSupplierWebService extends BaseWebService {

        AddSupplierWebService() {
            // Passes the enclosing presenter as the callback for the reply.
            super(AddSupplierPresenter.this);
        }

        /**
         * Values are sent as given, with no checks for empty or malformed input here.
         */
        void addSupplier(String supplierName, String contactName, String mobile) {
            Map<String, Object> params = WebRequestUtil.getBaseParams();
            params.put("act", "add_supplier");
            params.put("supplier_name", supplierName);
            params.put("contact", contactName);
            params.put("mobile", mobile);
            // The action code is always 0, and the presenter does not branch on it.
            post(RequestApiManager.getInstance().getSupplierPriceApi(), params, CommonServerResult.class, 0);
        }
    }
}
