/*
 * Groups the view, presenter and model interfaces and the integer constants for the customer list
 * screen. The view receives a full list through initListData or extra rows through updateListData.
 * The presenter's two methods take the show type, a second int and the search key, and
 * MyClientListActivity passes its load type as that second int. RequestType tells a first load
 * from a load-more, LoadType picks the sort order, and ShowType picks all versus own customers.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 我的客户列表
 */
public class MyClientListContract {
   
    interface IView extends IMvpView {
        void initListData(List<MyClientListInfoDataBean> serverResult);

        void updateListData(List<MyClientListInfoDataBean> serverResult);

    }

    /**
     * The parameter named requestType receives a LoadType value from the activity, OrderTime 0 or
     * RegistrationTime 1.
     */
    interface IPresenter extends IMvpPresenter<MyClientListContract.IView> {
        void getDailyRecordListData(int showType, int requestType, String searchKey);
        void loadMoreData(int showType, int requestType, String searchKey);
    }

    interface IModel extends IMvpModel {
        void getDailyRecordListData(int showType, int requestType, String searchKey);
        /**
         * Unlike the presenter's version, this takes the request type and the load type as
         * separate ints.
         */
        void loadMoreData(int showType, int requestType, int loadType, String searchKey);
    }

    interface RequestType {
        int InitData = 0;

        int LoadMore = 1;
    }

    interface LoadType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }

        int OrderTime = 0;

        int RegistrationTime = 1;
    }
    /**
     * All is 1 and My is 0, the reverse of the tab positions in MyClientListActivity, which
     * onTabClick maps between.
     */
    interface ShowType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }

        int All = 1;

        int My = 0;
    }

}
