/*
 * Declares the MVP contract for the daily-record list: the view receives either a fresh list or a
 * further page, the presenter accepts load and load-more requests, and the model takes an explicit
 * page number. LoadType annotates which set of records a request covers, and RequestType tags a
 * request as an initial load or a page append so the reply can be routed to the right view method.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.support.annotation.IntDef;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

//日志列表Contract
public class DailyRecordListContract {

    interface IModel extends IMvpModel {

        void getDailyRecordListData(@LoadType int loadType, String searchKey);

        void loadMoreData(@LoadType int loadType, int page, String searchKey);
    }

    interface IView extends IMvpView {

        void initListData(List<DailyRecordListInfoDataBean> dailyRecordListDatas);

        void updateListData(List<DailyRecordListInfoDataBean> dailyRecordListDatas);
    }

    interface IPresenter extends IMvpPresenter<DailyRecordListContract.IView> {

        void getDailyRecordListData(@LoadType int loadType, String searchKey);

        /**
         * Takes no page argument, because the presenter keeps the page counter itself and passes
         * it on to the model.
         */
        void loadMoreData(@LoadType int loadType, String searchKey);
    }

    @IntDef({LoadType.All, LoadType.My, LoadType.VisitClient})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadType {
        int All = 2;
        int My = 1;
        int VisitClient = 2;
    }

    @IntDef({RequestType.InitData, RequestType.LoadMore})
    public @interface RequestType {
        int InitData = 0;
        int LoadMore = 1;
    }


}
