/*
 * The presenter and model interfaces declare the same nine operations with the same arguments, so
 * a presenter can pass each request straight to its model, while the view has a single callback
 * that receives the list of field items. All three interfaces are package-private, so only classes
 * in this package can implement them.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;

/**
 * 客户 / 联系人详情、新增、编辑、删除 MVP Contract
 */
public class CustomerDetailContract {

    interface IView extends IMvpView {
        /** 详情字段（或编辑字段） */
        void initCustomerInfo(ArrayList<CustomerDetailItemDataBean> itemBeans);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getCustomerInfo(String id);

        void getContactsInfo(String id);

        void getEditFields();

        void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editCustomer(String id, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editContacts(String id, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void deleteCustomer(String id);

        void deleteContacts(String id);

        /**
         * A new contact is tied to its customer by the customer id; the add calls take no record
         * id, while edit and delete take the id of the record they change.
         */
        void addContacts(String customerId, ArrayList<CustomerDetailItemDataBean> dataBeans);
    }

    interface IModel extends IMvpModel {
        void getCustomerInfo(String id);

        void getContactsInfo(String id);

        void getEditFields();

        void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editCustomer(String id, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editContacts(String id, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void deleteCustomer(String id);

        void deleteContacts(String id);

        void addContacts(String customerId, ArrayList<CustomerDetailItemDataBean> dataBeans);
    }
}
