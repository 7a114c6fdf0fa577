/*
 * Pages through system messages via MessageWebService and marks single messages read. mListPage,
 * inherited from BasePresenter, holds the last page shown: a first load resets it to 1, and a
 * load-more asks for the next page but moves the counter only when that page has items. Responses
 * are split by request type: InitData replaces the view's list and any other type appends. Error
 * messages are toasted, except for marking read.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.message.MessageWebService;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageCenterServerResult;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageDataBean;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;

import java.util.List;

/**
 * 系统消息列表 Presenter（分页、标记已读）
 */
public class MessageSystemPresenter extends BasePresenter<MessgeSystemContract.IView> implements MessgeSystemContract.IPresenter {

    private final MessgeSystemContract.IModel mModel;

    public MessageSystemPresenter() {
        mModel = new MessageWebService(this);
    }

    @Override
    public void loadInitListData() {
        // Resetting before the request makes a refresh start over from page 1.
        mListPage = 1;
        setNeedShowLoading(true);
        mModel.getSystemMessageList(mListPage, MessgeSystemContract.RequestType.InitData);
    }

    @Override
    public void loadMoreListData() {
        // The counter is not moved here; after page 1 this asks for page 2, and only a non-empty
        // answer makes mListPage 2, so a failed or empty load-more asks for the same page again.
        mModel.getSystemMessageList(mListPage + 1, MessgeSystemContract.RequestType.LoadMore);
    }

    @Override
    public void markRead(String messageId) {
        mModel.markRead(messageId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Results of any other class are ignored.
        if (!isViewAttached() || !(result instanceof MessageServerResult)) return;
        MessageCenterServerResult data = ((MessageServerResult) result).getData();
        // A missing data block is passed on as a null list.
        List<MessageDataBean> messages = data == null ? null : data.getSystemNews();
        if (action == MessgeSystemContract.RequestType.InitData) {
            getView().initListData(messages);
        } else {
            if (!ArrayUtil.isEmpty(messages)) mListPage++;
            getView().initMoreListData(messages);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // Marking read fails without a toast; other errors with a result show its message.
        if (result != null && action != MessgeSystemContract.RequestType.MarkRead) {
            showToast(result.getMessage());
        }
    }
}
