/*
 * Sends every address request to the single endpoint from getAddressApi as a POST parameter map.
 * Each map starts from WebRequestUtil's base parameters and adds an "act" value that selects the
 * server operation, plus the operation's fields. Each post call carries a response class and a
 * request-type number, and the callback passed to the constructor receives both. That is how
 * AddressPresenter and AddressEditingActivity tell the replies apart. One instance serves both the
 * list presenter and the edit presenter through their two IModel interfaces.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressListServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.edit.AddressEditContract;

import java.util.Map;

/**
 * Request types: 0 = address list, 1 = delete, 2 = set default, 4 = save.
 */
public class AddressWebService extends BaseWebService
        implements AddressContract.IModel, AddressEditContract.IModel {

    public AddressWebService(IServerResultCallback serverCallback) {
        super(serverCallback);
    }

    @Override
    public void getAddressList() {
        String url = RequestApiManager.getInstance().getAddressApi();
        // The act-specific keys below are added on top of whatever base parameters this returns.
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "address_list");

        // Type 0 is parsed as AddressListServerResult, which is the class
        // AddressPresenter.onSuccess tests for before handing the list to the view.
        post(url, map, AddressListServerResult.class, 0);
    }

    @Override
    public void setDefaultAddress(AddressDataBean addressDataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        // Uses the same act and the same fields as saveAddress. It resends the whole existing
        // address with its address_id, changing only the default flag.
        map.put("act", "new_address");
        map.put("province", addressDataBean.getProvince());
        map.put("city", addressDataBean.getCity());
        map.put("district", addressDataBean.getDistrict());
        // Here the flag is the Boolean true, while saveAddress sends the strings "1" or "0". What
        // reaches the server depends on how post serialises the map.
        map.put("is_default", true);
        map.put("mobile", addressDataBean.getMobile());
        map.put("consignee", addressDataBean.getConsignee());
        map.put("address_id", addressDataBean.getAddressId());
        map.put("address", addressDataBean.getAddress());

        // Type 2 is the value AddressPresenter watches for to reload the list after the change.
        post(url, map, CommonServerResult.class, 2);
    }

    @Override
    public void deleteAddress(AddressDataBean addressDataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "del_address");
        map.put("address_id", addressDataBean.getAddressId());

        // Type 1 gets no special success handling in AddressPresenter; only the base class sees
        // it.
        post(url, map, CommonServerResult.class, 1);
    }

    @Override
    public void saveAddress(AddressDataBean addressDataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "new_address");
        map.put("province", addressDataBean.getProvince());
        map.put("city", addressDataBean.getCity());
        map.put("district", addressDataBean.getDistrict());
        // Maps the boolean flag to the strings "1" and "0": a default address sends "1", any other
        // sends "0".
        map.put("is_default", addressDataBean.isDefaultAddress()? "1" : "0");
        map.put("mobile", addressDataBean.getMobile());
        map.put("consignee", addressDataBean.getConsignee());
        // AddressEditingActivity copies an id into the bean only in edit mode. When adding, this
        // key carries whatever the new bean's getter returns.
        map.put("address_id", addressDataBean.getAddressId());
        map.put("address", addressDataBean.getAddress());

        // Type 4 is what AddressEditingActivity.onRequestFinish checks before closing the form.
        post(url, map, CommonServerResult.class, 4);
    }
}
