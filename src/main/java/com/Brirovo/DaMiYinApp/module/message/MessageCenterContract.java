/*
 * Ties the message center together: the presenter starts a load, the model fetches the summary,
 * and the view receives the system messages with an unread flag.
 */
package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;

import java.util.List;

/**
 * 消息中心 MVP Contract
 */
public class MessageCenterContract {

    /**
     * Package-private, unlike IModel, so only code in this package can implement or call it.
     */
    interface IView extends IMvpView {
        /** 系统消息（第一条显示在入口上）及是否有未读消息 */
        void initListData(List<MessageDataBean> systemMessages, boolean hasUnreadMessage);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * Results come back through IView.initListData, not as a return value.
         */
        void loadInitListData();
    }

    public interface IModel extends IMvpModel {
        void getMessageCenterData();
    }
}
