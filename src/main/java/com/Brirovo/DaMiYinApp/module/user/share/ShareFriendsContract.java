/*
 * Declares the model, presenter and view roles of the invite-partners feature, plus the
 * request-type tag that links a posted request to its result.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsDataBean;

public class ShareFriendsContract {

    interface RequestType {
        /**
         * Passed by the service along with its request and checked by the presenter on success.
         */
        int GetShareContent = 0;
    }

    interface IModel extends IMvpModel {
        void getShareInfo();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getShareInfo();
    }

    interface IView extends IMvpView {
        void onShareResult(ShareFriendsDataBean shareFriendsDataBean);
    }
}
