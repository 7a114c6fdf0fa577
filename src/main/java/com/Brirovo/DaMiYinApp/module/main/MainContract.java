package com.Brirovo.DaMiYinApp.module.main;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * Groups the MVP contract for the main screen: MainActivity implements IMainView, and
 * MainPresenter implements IMainPresenter.
 */
public class MainContract {
    public interface RequestType {
        /**
         * Request identifiers named after the presenter's checkAppUpdate and getAddress calls.
         */
        int CheckAppUpdate = 10;
        int GetAddress = 11;
    }

    public interface IMainView extends IMvpView {
        void onHomeTabClick();

        void onOrderTabClick();

        void onMyTabClick();

        void onDiscussPriceTabClick();

        void showUpdateDialog(@NonNull UpdateDataBean updateDataBean);

        void dismissUpdateDialog();

    }

    public interface IMainPresenter extends IMvpPresenter<IMainView> {
        void checkAppUpdate();

        /**
         * Receives the progress dialog that MainActivity has already shown, and whether the update
         * is forced.
         */
        void downloadUpdateApk(@NonNull BaseActivity baseActivity, String downloadUrl, boolean isForceUpdate, ProgressDialog progressDialog);

        void getAddress();
    }
}
