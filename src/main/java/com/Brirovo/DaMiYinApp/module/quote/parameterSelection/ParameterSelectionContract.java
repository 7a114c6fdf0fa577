/*
 * Defines the link between the parameter selection screen and its presenter: the presenter
 * resolves region ids to names and the view shows the result.
 */
package com.Brirovo.DaMiYinApp.module.quote.parameterSelection;

import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * 选择商品参数（旧版报价界面 Offer22Activity） MVP Contract
 */
public class ParameterSelectionContract {

    public interface IView extends IMvpView {
        /** 显示默认地址（省 市 区 名称） */
        void setdisplayDefaultAddress(String address);
    }

    /**
     * Package-private, so only classes in this package can reach the presenter through this
     * interface.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        /** 根据地区id取地区名称 */
        void initAddressName(String province, String city, String district);
    }
}
