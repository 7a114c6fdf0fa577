/*
 * Groups the address screen's MVP contracts. It holds the view the activity implements and the
 * model and presenter operations for loading, deleting and setting the default address. It also
 * holds the integer request types that onRequestFinish branches on and the string view types
 * passed in the intent to choose between managing and selecting.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AddressContract {

    interface IView extends IMvpView {

        /**
         * 初始化地址列表
         *
         * @param addressList 地址列表
         */
        void initAddressList(List<AddressDataBean> addressList);

        /**
         * 跳转到编辑地址页面
         *
         * @param addressData 地址数据
         */
        void goEditAddress(AddressDataBean addressData);
    }

    interface IModel extends IMvpModel {

        /**
         * 获取地址列表
         */
        void getAddressList();

        /**
         * 删除地址
         *
         * @param addressData 地址数据
         */
        void deleteAddress(AddressDataBean addressData);

        /**
         * 设置默认地址
         *
         * @param addressData 地址数据
         */
        void setDefaultAddress(AddressDataBean addressData);
    }

    /**
     * Request codes reported back to the view; the activity acts on List and Delete and has no
     * branch for SetDefault.
     */
    interface RequestType {

        int List = 0;      //列表

        int Delete = 1;    //删除

        int SetDefault = 2;    //默认
    }

    interface IPresenter extends IMvpPresenter<IView> {

        /**
         * 获取地址列表
         */
        void getAddressList();

        /**
         * 删除地址
         *
         * @param addressData 地址信息
         */
        void deleteAddress(AddressDataBean addressData);

        /**
         * 设置默认地址
         *
         * @param addressData 地址信息
         */
        void setDefaultAddress(AddressDataBean addressData);
    }

    /**
     * Strings because they travel as an intent string extra. The activity compares them with
     * equals against SelectAddress, so any other value, or none, means management.
     */
    interface ViewType {

        String AddressManager = "0";    //管理

        String SelectAddress = "1";     //选择

        @Retention(RetentionPolicy.SOURCE)
        @interface Value {
        }
    }


}
