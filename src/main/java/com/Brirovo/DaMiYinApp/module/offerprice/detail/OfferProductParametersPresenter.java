/*
 * Handles the screen where the user picks product parameters and asks for a quote. Each request
 * method may set the loading flag and then passes the call to the web-service model. Every reply
 * comes back through onSuccess or onError, which pick the view update by the result's class. A
 * product-parameters reply saves the default region ids, and when a province is present it starts
 * a region-list load. The region-list reply then turns those saved ids into a display name, so it
 * only makes sense after a parameters reply.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectService;

import java.util.List;
import java.util.Map;

/**
 * 选择商品参数并报价 Presenter
 */
public class OfferProductParametersPresenter extends BasePresenter<OfferProductParametersContract.IView> implements OfferProductParametersContract.IPresenter {

    private final OfferProductParametersContract.IModel mModel;
    private final AddressSelectService mAddressService;
    /** 商品参数接口返回的默认地区，取到地区名称后再显示 */
    private String mProvince, mCity, mDistrict;

    /**
     * Both services get this presenter as their callback, so all their replies, including the
     * region list, land in this class's onSuccess and onError.
     */
    public OfferProductParametersPresenter() {
        mModel = new OfferProductParametersWebService(this);
        mAddressService = new AddressSelectService(this);
    }

    @Override
    public void getProductParameters(String goodsId, String goodsAuto) {
        setNeedShowLoading(true);
        mModel.getProductParameters(goodsId, goodsAuto);
    }

    @Override
    public void loadCategoryList(String opcatId) {
        setNeedShowLoading(true);
        mModel.loadCategoryList(opcatId);
    }

    @Override
    public void getOfferPriceNum(Map<String, Object> params) {
        // Unlike the other requests, this supplier-count query sets no loading flag before it is
        // sent.
        mModel.getOfferPriceNum(params);
    }

    @Override
    public void goOrder(Map<String, Object> params) {
        setNeedShowLoading(true);
        mModel.goOrder(params);
    }

    @Override
    public void initQuote(Map<String, Object> params, boolean isQuotation) {
        // 多供应商报价时界面自己显示报价等待框
        setNeedShowLoading(!isQuotation);
        mModel.initQuote(params, isQuotation);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Replies that arrive after the view has been detached are dropped, so none of the
        // getView() calls below run without a view.
        if (!isViewAttached()) return;
        if (result instanceof OfferProductParametersServerResult) {
            OfferProductParametersServerResult parameters = (OfferProductParametersServerResult) result;
            getView().initProductParameters(parameters, parameters.getSourceData());
            getView().initWhenTherePromotion(parameters.getActivitydesc(), parameters.getActivitytitle());
            // The ids are stored before getAreaSelectData is called, because the
            // CityInfoServerResult branch reads them when the region list comes back.
            mProvince = parameters.getProvince();
            mCity = parameters.getCity();
            mDistrict = parameters.getDistrict();
            // With no province there is nothing to look up, so the view is told there is no
            // default address at all.
            if (TextUtils.isEmpty(mProvince)) {
                getView().setdisplayDefaultAddress(null, null, null, null);
            } else {
                mAddressService.getAreaSelectData();
            }
        } else if (result instanceof CityInfoServerResult) {
            StringBuilder name = new StringBuilder();
            List<CityInfoDataBean> level = ((CityInfoServerResult) result).getCityInfo();
            // Walks down one tree level per id. For example, if the province and city ids match
            // but the district id does not, the name is "<province> <city>".
            for (String regionId : new String[]{mProvince, mCity, mDistrict}) {
                CityInfoDataBean found = findRegion(level, regionId);
                // The first id that is missing or not found ends the walk. Deeper ids are never
                // searched, because their level comes from the parent's children.
                if (found == null) break;
                if (name.length() > 0) name.append(' ');
                name.append(found.getRegionName());
                level = found.getSon();
            }
            // All three raw ids are passed on even when only part of the name was resolved.
            getView().setdisplayDefaultAddress(name.toString(), mProvince, mCity, mDistrict);
        } else if (result instanceof OfferPriceGoodsServerResult) {
            getView().initCategoryData(((OfferPriceGoodsServerResult) result).getData());
        } else if (result instanceof OfferPriceNumServerResult) {
            getView().onGetOfferPriceNumResult(((OfferPriceNumServerResult) result).getData());
        } else if (result instanceof SelectingSuppliersServerResult) {
            getView().initMultiVendorQuoteResultsPage(((SelectingSuppliersServerResult) result).getData());
        } else if (result instanceof OfferPlatformQuoteResultsPageServerResult) {
            getView().initPlatformQuoteResultsPage(((OfferPlatformQuoteResultsPageServerResult) result).getData());
        } else if (result instanceof DiscussPriceOrderedServerResult) {
            getView().initOrder(((DiscussPriceOrderedServerResult) result).getOrderList());
        }
    }

    /**
     * Linear search by exact region id. It returns null for a null level, an empty id, or no
     * match, and the caller treats null as the end of the walk.
     */
    private CityInfoDataBean findRegion(List<CityInfoDataBean> level, String regionId) {
        if (level == null || TextUtils.isEmpty(regionId)) return null;
        for (CityInfoDataBean bean : level) {
            if (regionId.equals(bean.getRegionId())) return bean;
        }
        return null;
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (!isViewAttached()) return;
        // A failed region load falls back to "no default address" instead of a toast. Other
        // failures show the server message only when a result object exists.
        if (result instanceof CityInfoServerResult) {
            getView().setdisplayDefaultAddress(null, null, null, null);
        } else if (result != null) {
            showToast(result.getMessage());
        }
    }
}
