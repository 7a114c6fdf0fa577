package com.Brirovo.DaMiYinApp.module.main.home.category;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;

/**
 * Contract between CategoryFragment and CategoryPresenter: the goods categories, and the goods of
 * one category.
 */
public class CategoryContract {

    public interface IView extends IMvpView {
        void initCategoryData(List<CategoryInfoDataBean> categories);

        void initCategoryGoodsData(List<OfferPriceGoodsBean> goods);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadCategoryData();

        void loadCategoryGoodsData(String categoryId);
    }

    interface IModel extends IMvpModel {
        void loadCategoryData();

        void loadCategoryGoodsData(String categoryId);
    }

    /**
     * Tags the two requests; CategoryPresenter.onSuccess and CategoryFragment.onRequestFinish
     * match on them.
     */
    interface RequestType {
        int LoadCategoryData = 1;
        int LoadCategoryGoodsData = 2;
    }
}
