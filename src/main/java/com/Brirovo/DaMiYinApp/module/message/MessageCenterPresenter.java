/*
 * Loads the message center summary through MessageWebService and turns the response into the
 * system message list plus an unread flag for the view. Results of another class are ignored. A
 * missing data block yields a null list and no unread flag.
 */
package com.Brirovo.DaMiYinApp.module.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageCenterServerResult;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

/**
 * 消息中心 Presenter
 */
public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.IView> implements MessageCenterContract.IPresenter {

    private final MessageCenterContract.IModel mModel;

    public MessageCenterPresenter() {
        // Each presenter owns its model and is that model's callback.
        mModel = new MessageWebService(this);
    }

    @Override
    public void loadInitListData() {
        // This request is posted without a request type, so onSuccess does not look at action.
        mModel.getMessageCenterData();
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (!isViewAttached() || !(result instanceof MessageServerResult)) return;
        MessageCenterServerResult data = ((MessageServerResult) result).getData();
        if (data == null) {
            // With no data the view still gets a call, so it can clear its entry point.
            getView().initListData(null, false);
            return;
        }
        // newsCount is converted to an int with 0 as the default; a count such as 3 sets the
        // unread flag, and 0 clears it.
        getView().initListData(data.getSystemNews(), ConvertUtil.convertToInt(data.getNewsCount(), 0) > 0);
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
