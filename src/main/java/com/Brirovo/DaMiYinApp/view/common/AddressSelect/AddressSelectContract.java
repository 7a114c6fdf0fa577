/*
 * Groups the MVP interfaces for the region picker. The model fetches area data. The presenter
 * fills and shows an options popup from cached or fetched lists and reports the chosen ids back to
 * the view. RequestType tags the single server request so its callbacks can be told apart.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import android.widget.TextView;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

public class AddressSelectContract {
    interface IModel extends IMvpModel {
        void getAreaSelectData();
    }

    interface IView extends IMvpView {
        void onCitySelected(String provinceId, String cityId, String regionId);
        /**
         * Called again by the presenter after a region fetch, so the popup is built once data
         * exists.
         */
        void initCitySelectPopupWindow();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getAreaSelectData();
        void initOptionsPopupWindowData(OptionsPopupWindow popupWindow, TextView textView);
        /**
         * 置入已选择地址
         * */
        void setSelectedAddress(AddressDataBean addressDataBean);
    }

    interface RequestType {
        /**
         * 获取地区信息
         * */
        int GetCityInfo = 1;
    }
}
