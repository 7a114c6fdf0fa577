/*
 * The view has separate callbacks for a first page and for appended pages, and the model takes the
 * tab type, the page and a request type.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

import java.util.List;

/**
 * 定制报价单列表（首页第5个Tab） MVP Contract
 */
public class CustomPriceOrderListContract {

    /**
     * These values travel as the model's action argument and back to the presenter's onSuccess,
     * which shows InitData replies as a first page and anything else as an appended one.
     */
    public interface RequestType {
        int InitData = 0;
        int LoadMore = 1;
    }

    interface IView extends IMvpView {
        void initListData(List<CustomPriceOrderDataBean> datas);

        void loadMoreListData(List<CustomPriceOrderDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitData(@CustomPriceListTabType.Value String type);

        void loadMoreData(@CustomPriceListTabType.Value String type);
    }

    public interface IModel extends IMvpModel {
        void getCustomPriceOrderList(String type, int page, int action);
    }
}
