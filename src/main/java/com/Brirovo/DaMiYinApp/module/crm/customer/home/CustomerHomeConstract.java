/*
 * The view gets the first page and later pages through separate callbacks. The presenter's
 * loadMoreData takes only the customer id while the model's also takes a page number, so the
 * presenter keeps the page count.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

import java.util.List;

/**
 * 客户主页（沟通 / 拜访记录） MVP Contract
 */
public class CustomerHomeConstract {

    interface IView extends IMvpView {
        /** 查看客户详情 */
        void viewCustomerInfo();

        void initListData(List<DailyRecordListInfoDataBean> datas);

        void updateListData(List<DailyRecordListInfoDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getDailyRecordListData(String customerId);

        void loadMoreData(String customerId);
    }

    interface IModel extends IMvpModel {
        void getDailyRecordListData(String customerId);

        void loadMoreData(int page, String customerId);
    }
}
