/*
 * Declares the share history contract. The presenter loads the first page or the next page for a
 * quotation id, the model fetches one page with an action code, and the view receives either the
 * first page or a page to append.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

import java.util.List;

/**
 * 分享记录 MVP Contract
 */
public class ShareHistoryContract {

    /**
     * Init replies go to initData and LoadMore replies to loadMoreData; the presenter advances its
     * page counter only for LoadMore replies that contain items.
     */
    public interface RequestType {
        int Init = 0;
        int LoadMore = 1;
    }

    interface IView extends IMvpView {
        void initData(List<CustomPriceOrderDataBean> dataBeanList);

        void loadMoreData(List<CustomPriceOrderDataBean> dataBeanList);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void iniShareHistoryData(String qId);

        void loadMoreShareHistoryData(String qId);
    }

    public interface IModel extends IMvpModel {
        void getShareHistory(String qId, int page, int action);
    }
}
