/*
 * Sits between ACAgentActivity and BrokerVerifyService. It turns calls into service requests shown
 * with a loading indicator, and it receives the results because it is passed to the service as its
 * callback in the constructor. Results are routed by request code: recognition results go to the
 * view, and any other success is treated as a completed verification that updates stored user
 * state.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class BrokerVerifyPresenter extends BasePresenter<BrokerVerifyContract.IView> implements BrokerVerifyContract.IPresenter {

    private final BrokerVerifyService mService;

    public BrokerVerifyPresenter() {
        mService = new BrokerVerifyService(this);
    }

    @Override
    public void submitVerify(Map<String, Object> params) {
        setNeedShowLoading(true);
        mService.submitVerify(params);
    }

    @Override
    public void recognition(String imagePath, boolean isFront) {
        setNeedShowLoading(true, R.string.card_recognition_ing);
        mService.recognition(imagePath, isFront);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case BrokerVerifyContract.RequestType.RecognitionIdTop:
            case BrokerVerifyContract.RequestType.RecognitionIdBottom:
                // The view check avoids calling a detached screen, and the instanceof check skips
                // results of another type, in which case the view receives nothing.
                if (isViewAttached() && result instanceof OcrServerResult) {
                    getView().oRecognitionResult((OcrServerResult) result, requestCode);
                }
                break;
            default:
                MyApplication.getApplication().setWalk(true);
                // Marks the stored user as status 2 and type 5, matching the member_type sent with
                // the submit.
                UserSharedPref.getInstance().setStatus("2");
                UserSharedPref.getInstance().setUserType("5");
                showToast(result.getMessage());
                break;
        }

    }

    @Override
    public void onError(int requestCode, @Nullable BaseServerResult result) {
        super.onError(requestCode, result);
        // A server error without a result body shows no toast here.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
