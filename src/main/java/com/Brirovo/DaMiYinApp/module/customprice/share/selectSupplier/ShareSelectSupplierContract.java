/*
 * Declares the contract shared by the supplier, company and customer pickers. The presenter has an
 * init and a load-more call for each list, plus add, modify and delete for companies and
 * customers. The model maps these onto paged fetches that carry an action code and onto edit
 * requests. The view receives only first-page and appended list results.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;

import java.util.List;

/**
 * 选择供应商 / 我的公司 / 我的客户 MVP Contract
 */
public class ShareSelectSupplierContract {

    /**
     * The codes 4, 5, 8, 9, 10 and 11 are the ones ShareSelectSupplierActivity and
     * EditCustomerActivity switch on in onRequestFinish.
     */
    public interface RequestType {
        /**
         * Each list has its own init and load-more codes, so one callback can tell both which list
         * replied and what kind of load it was; for example, 3 means an appended page of the
         * user's companies.
         */
        int InitPlatSupplier = 0;
        int LoadMorePlatSupplier = 1;
        int InitMyCompany = 2;
        int LoadMoreMyCompany = 3;
        int DeleteCompany = 4;
        int AddCompany = 5;
        int InitMyCustomer = 6;
        int LoadMoreMyCustomer = 7;
        int AddCustomer = 8;
        int DeleteCustomer = 9;
        int ModifyCustomer = 10;
        /**
         * The model chooses between add and modify codes from whether the id is empty, so callers
         * of the edit methods pass no code of their own.
         */
        int ModifyCompany = 11;
    }

    interface IView extends IMvpView {
        void onInitListResult(List<ShareSelectSupplierDataBean> initList);

        void onLoadMoreListResult(List<ShareSelectSupplierDataBean> loadMoreList);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void initPlatSupplierList();

        void loadMorePlatSupplierList();

        void initMyCompanyList();

        void loadMoreMyCompanyList();

        void initMyCustomerList();

        void loadMoreMyCustomerList();

        /**
         * An empty or null companyId adds a company; a non-empty one modifies that company.
         */
        void editMyCompany(String companyName, boolean isDefault, String companyId);

        void deleteMyCompany(String companyId);

        void editMyCustomer(String name, String phone, String customerId);

        void deleteMyCustomer(String customerId);
    }

    public interface IModel extends IMvpModel {
        void getPlatSupplierList(int page, int action);

        void getMyCompanyList(int page, int action);

        void getMyCustomerList(int page, int action);

        void editMyCompany(String companyName, boolean isDefault, String companyId);

        void deleteMyCompany(String companyId);

        void editMyCustomer(String name, String phone, String customerId);

        void deleteMyCustomer(String customerId);
    }
}
