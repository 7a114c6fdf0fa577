/*
 * Builds the user-API request for invitation info and posts it, tagged with GetShareContent so the
 * callback can tell its result apart.
 */
package com.Brirovo.DaMiYinApp.module.user.share;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareFriendsServerResult;

import java.util.Map;

public class ShareFriendsService extends BaseWebService implements ShareFriendsContract.IModel {

    protected ShareFriendsService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getShareInfo() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Selects the invitation action on top of the shared base parameters.
        params.put("act", "invite_friends");
        post(url, params, ShareFriendsServerResult.class, ShareFriendsContract.RequestType.GetShareContent);
    }
}
