package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.support.annotation.IntDef;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 客户管理模块 MVPContract
 */
public class CustomerListContract {

    /**
     * The view receives a fresh first page through initListData and a following page through
     * updateListData.
     */
    interface IView extends IMvpView{
        void initListData(List<CustomerInfoDataBean> datas);
        void updateListData(List<CustomerInfoDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView>{
        void getCustomerListData(@LoadType.Values int loadType, String searchKey);
        void loadMoreData(@LoadType.Values int loadType,String searchKey);
    }

    interface IModel extends IMvpModel{
        void getCustomerListData(@LoadType.Values int loadType,String searchKey);
        void loadMoreData(@LoadType.Values int loadType,String searchKey,int page);
    }

    /**
     * These tags are passed with each request and returned in the callback, so the presenter can
     * tell a reload from a next page.
     */
    interface RequestType{
        int InitData = 0;
        int LoadMore = 1;
    }

    /**
     * These values are sent as the request's type parameter. All is 0 and My is 1, the same order
     * as the fragment's two tabs.
     */
    interface LoadType{
        int All = 0;
        int My = 1;

        /**
         * With source retention the annotation only lets lint check the int arguments; nothing
         * remains at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({All, My})
        @interface Values{}
    }
}
