/*
 * Builds and posts each customer and contact request to the salesman API. Every call starts from
 * WebRequestUtil's base parameters, sets an "act" value naming the operation, and adds its ids and
 * form fields. It then posts with a handle id that comes back to the callback. The read requests
 * (viewnew, contactsview, fields) are parsed as CustomerDatailServerResult, and the writes as
 * CommonServerResult. Form items are sent flat, one parameter per field name carrying its param
 * value.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDatailServerResult;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;
import java.util.Map;

public class CustomerDetailWebService extends BaseWebService implements CustomerDetailContract.IModel {

    /**
     * Handle ids passed to post and returned as handleId to the presenter's onSuccess and onError,
     * which tells replies apart by comparing against these values.
     */
    public static final int GET_CUSTOMER_INFO = 0;
    public static final int GET_EDIT_FIELDS = 1;
    public static final int ADD_CUSTOMER = 2;
    public static final int DELETE_CUSTOMER = 3;
    public static final int EDIT_CUSTOMER = 4;
    public static final int GET_CONTACTS_INFO = 5;
    public static final int EDIT_CONTACTS = 6;
    public static final int DELETE_CONTACTS = 7;

    protected CustomerDetailWebService(IServerResultCallback listener) {
        super(listener);
    }

    @Override
    public void getCustomerInfo(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "viewnew");
        // The customer id key here is "customerid", while customer_delete and addcontacts send it
        // as "customer_id".
        paramsMap.put("customerid", id);
        post(url, paramsMap, CustomerDatailServerResult.class, GET_CUSTOMER_INFO);
    }

    @Override
    public void getContactsInfo(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "contactsview");
        paramsMap.put("contacts_id", id);
        post(url, paramsMap, CustomerDatailServerResult.class, GET_CONTACTS_INFO);
    }

    @Override
    public void getEditFields() {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        // No id is sent; the presenter fills values into these fields from its cached info.
        paramsMap.put("act", "fields");
        post(url, paramsMap, CustomerDatailServerResult.class, GET_EDIT_FIELDS);
    }

    @Override
    public void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "addnew");
        // Each item's field becomes the key, so a repeated field keeps only the last item's value.
        for (int i = 0; i < dataBeans.size(); i++) {
            CustomerDetailItemDataBean item = dataBeans.get(i);
            paramsMap.put(item.getField(), item.getParamValue());
        }
        post(url, paramsMap, CommonServerResult.class, ADD_CUSTOMER);
    }

    @Override
    public void editCustomer(String id, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "editnew");
        // Put before the field loop, so an item whose field is also "customerid" would replace
        // this value.
        paramsMap.put("customerid", id);
        for (int i = 0; i < dataBeans.size(); i++) {
            CustomerDetailItemDataBean item = dataBeans.get(i);
            paramsMap.put(item.getField(), item.getParamValue());
        }
        post(url, paramsMap, CommonServerResult.class, EDIT_CUSTOMER);
    }

    @Override
    public void editContacts(String id, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "editcontacts");
        // Put before the field loop, so an item with field "contacts_id", such as the one the
        // presenter places first for type 2, overwrites this value.
        paramsMap.put("contacts_id", id);
        for (int i = 0; i < dataBeans.size(); i++) {
            CustomerDetailItemDataBean item = dataBeans.get(i);
            paramsMap.put(item.getField(), item.getParamValue());
        }
        post(url, paramsMap, CommonServerResult.class, EDIT_CONTACTS);
    }

    @Override
    public void deleteCustomer(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "customer_delete");
        paramsMap.put("customer_id", id);
        post(url, paramsMap, CommonServerResult.class, DELETE_CUSTOMER);
    }

    @Override
    public void deleteContacts(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "contacts_delete");
        paramsMap.put("contacts_id", id);
        post(url, paramsMap, CommonServerResult.class, DELETE_CONTACTS);
    }

    @Override
    public void addContacts(String customerId, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> paramsMap = WebRequestUtil.getBaseParams();
        paramsMap.put("act", "addcontacts");
        for (int i = 0; i < dataBeans.size(); i++) {
            CustomerDetailItemDataBean item = dataBeans.get(i);
            paramsMap.put(item.getField(), item.getParamValue());
        }
        //客户模块api添加联系人需要额外传入一个字段客户id
        paramsMap.put("customer_id", customerId);
        // customer_id is put after the field loop, so it wins over any form item with that field;
        // the reply is tagged ADD_CUSTOMER, so the presenter shows its message as it does for
        // adding a customer.
        post(url, paramsMap, CommonServerResult.class, ADD_CUSTOMER);
    }
}
