/*
 * Backs a CRM customer and contact detail screen. It checks input, forwards each request to
 * CustomerDetailWebService, and turns replies into view calls and toasts. A customer or contacts
 * info reply is cached in mUserInfo. A later edit-fields reply is trimmed and ordered by mViewType
 * and prefilled from that cache, so setViewType and an info request should come before
 * getEditFields for the form to show existing values. Box and address values in customer info are
 * flattened for display, and their raw parts are kept as JSON.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDatailServerResult;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailContract.IView>
        implements CustomerDetailContract.IPresenter {

    /**
     * Chooses which fields handlerAsyncAction keeps from an edit-fields reply and in what order;
     * only 1, 2, 4 and 5 select any fields, so the default 0 yields an empty form list.
     */
    private int mViewType = 0;

    private final CustomerDetailWebService mService = new CustomerDetailWebService(this);

    /**
     * Filled from the latest customer or contact info result; each new result replaces it.
     */
    private final ArrayList<CustomerDetailItemDataBean> mUserInfo = new ArrayList<>();

    /**
     * Read while an edit-fields reply is reshaped, so it has to be set before that reply arrives.
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void getCustomerInfo(String id) {
        setNeedShowLoading(true);
        mService.getCustomerInfo(id);
    }

    @Override
    public void getContactsInfo(String id) {
        setNeedShowLoading(true);
        mService.getContactsInfo(id);
    }

    @Override
    public void getEditFields() {
        setNeedShowLoading(true);
        mService.getEditFields();
    }

    @Override
    public void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans) {
        // getDataBean also copies the value, JSON and id of a cached 'name' entry from mUserInfo
        // onto the matched item before its param value is read.
        String name = getDataBean(dataBeans, "name").getParamValue();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.crm_customer_name_not_empty);
            return;
        }
        setNeedShowLoading(true);
        mService.addCustomer(dataBeans);
    }

    @Override
    public void editCustomer(String id, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        // Unlike addCustomer, the name item is read as passed, without copying cached values, and
        // a missing item is reported as a server data error rather than as an empty name.
        int index = findDataIndex(dataBeans, "name");
        CustomerDetailItemDataBean name = null;
        if (ArrayUtil.isGetSafe(dataBeans, index)) {
            name = dataBeans.get(index);
        }
        if (name == null) {
            showToast(R.string.server_data_error);
            return;
        }
        String value = name.getParamValue();
        if (TextUtils.isEmpty(value)) {
            showToast(R.string.crm_customer_name_not_empty);
            return;
        }
        setNeedShowLoading(true);
        mService.editCustomer(id, dataBeans);
    }

    @Override
    public void editContacts(String id, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        setNeedShowLoading(true);
        mService.editContacts(id, dataBeans);
    }

    @Override
    public void deleteCustomer(String id) {
        setNeedShowLoading(true);
        mService.deleteCustomer(id);
    }

    @Override
    public void deleteContacts(String id) {
        setNeedShowLoading(true);
        mService.deleteContacts(id);
    }

    @Override
    public void addContacts(String customerId, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        setNeedShowLoading(true);
        mService.addContacts(customerId, dataBeans);
    }

    @Override
    public void onSuccess(int handleId, @NonNull BaseServerResult result) {
        super.onSuccess(handleId, result);
        // Once the view has detached the reply is dropped, so a late response never reaches a
        // closed screen.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof CustomerDatailServerResult) {
            if (handleId == CustomerDetailWebService.GET_CUSTOMER_INFO || handleId == CustomerDetailWebService.GET_CONTACTS_INFO) {
                // Only info replies replace the cache; an edit-fields reply leaves it intact, so
                // later getDataBean lookups still see the loaded record.
                mUserInfo.clear();
                mUserInfo.addAll(((CustomerDatailServerResult) result).getDatas());
            }
            //主要用于编辑界面需要初始化ui
            getView().initCustomerInfo(((CustomerDatailServerResult) result).getDatas());
        }
        // Only ADD_CUSTOMER, DELETE_CUSTOMER and EDIT_CUSTOMER replies show the server message
        // here.
        switch (handleId) {
            case CustomerDetailWebService.ADD_CUSTOMER:
                showToast(result.getMessage());
                break;
            case CustomerDetailWebService.DELETE_CUSTOMER:
                showToast(result.getMessage());
                break;
            case CustomerDetailWebService.EDIT_CUSTOMER:
                showToast(result.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handlerAsyncAction(int handleId, @Nullable BaseServerResult result) {
        if (result instanceof CustomerDatailServerResult) {
            CustomerDatailServerResult datailResult = (CustomerDatailServerResult) result;
            ArrayList<CustomerDetailItemDataBean> datas = datailResult.getDatas();
            if (handleId == CustomerDetailWebService.GET_EDIT_FIELDS) {
                ArrayList<CustomerDetailItemDataBean> list = new ArrayList<>();
                if (mViewType == 2) {
                    // contacts_id is taken from the cached info, not from the fields reply, so it
                    // appears only if an earlier info reply held that field.
                    int contactIndex = findDataIndex(mUserInfo, "contacts_id");
                    if (ArrayUtil.isGetSafe(mUserInfo, contactIndex)) {
                        list.add(mUserInfo.get(contactIndex));
                    }
                }
                if (mViewType == 2 || mViewType == 1) {
                    list.add(getDataBean(datas, "name"));
                    list.add(getDataBean(datas, "crm_rjkdwy"));
                    list.add(getDataBean(datas, "crm_bbzqag"));
                    list.add(getDataBean(datas, "industry"));
                    list.add(getDataBean(datas, "origin"));
                    list.add(getDataBean(datas, "annual_revenue"));
                    list.add(getDataBean(datas, "rating"));
                    list.add(getDataBean(datas, "address"));
                    list.add(getDataBean(datas, "owner_role_id"));
                }

                if (mViewType == 1 || mViewType == 5 || mViewType == 4) {
                    list.add(getDataBean(datas, "con_name"));
                    list.add(getDataBean(datas, "saltname"));
                    if (mViewType == 4) {
                        list.add(getDataBean(datas, "customer_id"));
                    }
                    list.add(getDataBean(datas, "con_email"));
                    list.add(getDataBean(datas, "con_post"));
                    list.add(getDataBean(datas, "con_qq_no"));
                    list.add(getDataBean(datas, "con_telephone"));

                    if (mViewType == 5 || mViewType == 4) {
                        list.add(getDataBean(datas, "con_zip_code"));
                        list.add(getDataBean(datas, "con_address"));
                    }
                    list.add(getDataBean(datas, "con_description"));
                }

                // Appended after any contact block, so for type 1 the contact fields sit between
                // the two customer groups.
                if (mViewType == 2 || mViewType == 1) {
                    list.add(getDataBean(datas, "crm_knrbdd"));
                    list.add(getDataBean(datas, "crm_wlawvu"));
                    list.add(getDataBean(datas, "no_of_employees"));
                    list.add(getDataBean(datas, "description"));
                }
                datailResult.setDatas(list);
            } else if (handleId == CustomerDetailWebService.GET_CUSTOMER_INFO) {
                // Box and address items hold newline-separated parts; for "A\nB" the shown value
                // becomes "A B" and the JSON value becomes ["A","B"].
                for (int i = 0; i < datas.size(); i++) {
                    CustomerDetailItemDataBean dataBean = datas.get(i);
                    String type = dataBean.getFormType();
                    final String itemValue = dataBean.getItemValue();
                    if ("box".equals(type) || dataBean.isSelectAddress()) {
                        String split[] = itemValue.split("\n");
                        StringBuilder builder = new StringBuilder();
                        for (int j = 0; j < split.length; j++) {
                            builder.append(split[j]);
                            if (j != split.length - 1) {
                                builder.append(" ");
                            }
                        }
                        String json = new Gson().toJson(split);
                        dataBean.setJsonValue(json);
                        dataBean.setItemValue(builder.toString());
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the item in list whose field equals key, or null if there is none. When mUserInfo
     * also holds that key, its item value, JSON value and id are copied onto the returned item.
     * For example, an empty 'rating' field plus a cached 'rating' of "A" returns the field item
     * showing "A".
     */
    private CustomerDetailItemDataBean getDataBean(ArrayList<CustomerDetailItemDataBean> list, String key) {
        int index1 = findDataIndex(mUserInfo, key);
        CustomerDetailItemDataBean dataBean1 = null;
        if (ArrayUtil.isGetSafe(mUserInfo, index1)) {
            dataBean1 = mUserInfo.get(index1);
        }
        int index = findDataIndex(list, key);
        CustomerDetailItemDataBean dataBean = null;
        if (ArrayUtil.isGetSafe(list, index)) {
            dataBean = list.get(index);
        }
        if (dataBean != null && dataBean1 != null) {
            dataBean.setItemValue(dataBean1.getItemValue());
            //选择用户类型的控件不沿用已有的json值
            dataBean.setJsonValue(dataBean.isSelectUser() ? "" : dataBean1.getJsonValue());
            dataBean.setId(dataBean1.getId());
        }
        return dataBean;
    }

    /**
     * Scans from the start and returns the first index whose field equals key, or -1 for a null or
     * empty list or no match; key must be non-null, while a null field simply fails to match.
     */
    public int findDataIndex(ArrayList<CustomerDetailItemDataBean> list, String key) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                CustomerDetailItemDataBean dataBean = list.get(i);
                String field = dataBean.getField();
                if (key.equals(field)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onError(int handleId, @Nullable BaseServerResult result) {
        super.onError(handleId, result);
        if (!isViewAttached()) {
            return;
        }
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
