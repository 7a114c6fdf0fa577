/*
 * Builds the actual requests: the submit is posted to the register API with act set to
 * attest_edit, and recognition is handed to OCRUtil. Both report to the callback given in the
 * constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.util.pro.OCRUtil;

import java.util.Map;

public class BrokerVerifyService extends BaseWebService implements BrokerVerifyContract.IModel {

    public BrokerVerifyService(IServerResultCallback callBack) {
        super(callBack);
    }


    @Override
    public void submitVerify(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getRegisterApi();

        final Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "attest_edit");
        if (params != null && !params.isEmpty()) {
            // Caller parameters are added after the base ones and act, so any matching key in
            // params replaces them.
            map.putAll(params);
        }
        post(url, map, CommonServerResult.class);
    }

    @Override
    public void recognition(String filePath, boolean isFront) {
        // The side is turned into a request code so the callback can tell the front result from
        // the back.
        OCRUtil.start(filePath, mCallBack, isFront ? BrokerVerifyContract.RequestType.RecognitionIdTop
                : BrokerVerifyContract.RequestType.RecognitionIdBottom);
    }

}
