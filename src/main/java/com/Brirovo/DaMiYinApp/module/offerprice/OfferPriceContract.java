/*
 * Contract for loading the goods of one category: the presenter and model take a category id, and
 * the view receives the goods list.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;

/**
 * 分类商品（报价入口）MVP Contract
 */
public class OfferPriceContract {

    /**
     * Public, unlike IPresenter, so code outside this package can implement it.
     */
    public interface IView extends IMvpView {
        /** 分类下的商品 */
        void initCategoryData(List<OfferPriceGoodsBean> data);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * The result arrives through IView.initCategoryData.
         */
        void loadCategoryList(String categoryId);
    }

    public interface IModel extends IMvpModel {
        void loadCategoryList(String categoryId);
    }
}
