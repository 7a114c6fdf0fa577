/*
 * Declares only a view, told once a submission succeeds, and a presenter whose single call takes
 * every field of the record at once, including its category, view type, image list and location.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.ArrayList;

/**
 * 新增 / 编辑日志、沟通记录、拜访记录 MVP Contract
 */
public class DailyRecordAddContract {

    interface IView extends IMvpView {
        /** 提交成功 */
        void AddedSuccessfully();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getDailyRecordAddData(String title, String content, String categoryId, int viewType, String logId,
                                   String customerId, ArrayList<String> imgList, String latitude, String longitude,
                                   String address);
    }
}
