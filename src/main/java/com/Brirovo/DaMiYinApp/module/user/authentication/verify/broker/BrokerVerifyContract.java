/*
 * Declares the view, model and presenter roles for broker verification, and the request codes that
 * tie a recognition result back to the card side it came from.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;

import java.util.Map;

public class BrokerVerifyContract {

    public interface RequestType {
        /**
         * The presenter receives these as request codes and passes them to the view as the action
         * argument; 1 is the front and 2 the back.
         */
        int RecognitionIdTop = 1;
        int RecognitionIdBottom = 2;
    }

    interface IView extends IMvpView {

        void oRecognitionResult(OcrServerResult result, int action);
    }

    interface IModel extends IMvpModel {

        void recognition(String imagePath, boolean isFront);

        void submitVerify(Map<String, Object> params);
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void submitVerify(Map<String, Object> params);

        void recognition(String imagePath, boolean isFront);
    }
}
