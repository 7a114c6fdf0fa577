/*
 * Starts the share-info request through the service with loading shown. On success it hands the
 * parsed data bean to the view; on error it shows the server's message.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsServerResult;

public class ShareFriendsPresenter extends BasePresenter<ShareFriendsContract.IView> implements ShareFriendsContract.IPresenter {

    /**
     * Built with this presenter as its callback, so the service's results arrive in onSuccess and
     * onError below.
     */
    private ShareFriendsService mService = new ShareFriendsService(this);

    @Override
    public void getShareInfo() {
        setNeedShowLoading(true);
        mService.getShareInfo();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (requestType == ShareFriendsContract.RequestType.GetShareContent) {
            // The cast holds because the service posts this request type with
            // ShareFriendsServerResult as the result class.
            ShareFriendsDataBean shareFriendsDataBean = ((ShareFriendsServerResult) result).getData();
            getView().onShareResult(shareFriendsDataBean);
            return;
        }

    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (!isViewAttached()) return;
        // A null error result shows no toast.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
