/*
 * Contract for the paged system message list: the presenter loads the first or next page and marks
 * messages read, the model makes those requests, and the view receives either a new list or a page
 * to append.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

/**
 * 系统消息列表 MVP Contract
 */
public class MessgeSystemContract {

    /**
     * These values go out with each request and come back as action in the callbacks, so they must
     * stay distinct.
     */
    public interface RequestType {
        int InitData = 0;
        int LoadMore = 1;
        int MarkRead = 2;
    }

    interface IView extends IMvpView {
        void initListData(List<MessageDataBean> listData);

        void initMoreListData(List<MessageDataBean> listData);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitListData();

        void loadMoreListData();

        void markRead(String messageId);
    }

    public interface IModel extends IMvpModel {
        /**
         * action is handed back to onSuccess and onError to route the result.
         */
        void getSystemMessageList(int page, int action);

        void markRead(String messageId);
    }
}
