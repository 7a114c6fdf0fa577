/*
 * Turns the province, city and district ids of a default address into a space-separated name
 * string for the parameter selection screen. initAddressName stores the three ids and asks
 * AddressSelectService for the full region tree. When that reply arrives, onSuccess walks the tree
 * level by level, matching each id only among the children of the previous match, and hands the
 * joined names to the view. The ids live in fields between the two calls, so a second
 * initAddressName before the first reply replaces the ids that reply is matched against.
 */
package com.Brirovo.DaMiYinApp.module.quote.parameterSelection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectService;

import java.util.List;

/**
 * 把默认地区的 id 换成 "省 市 区" 名称：地区数据来自 register.php region 接口
 */
public class ParamenterSeletionPresenter extends BasePresenter<ParameterSelectionContract.IView> implements ParameterSelectionContract.IPresenter {

    private final AddressSelectService mService;
    private String mProvince;
    private String mCity;
    private String mDistrict;

    public ParamenterSeletionPresenter() {
        // The service gets this presenter as its callback, so the region data comes back through
        // onSuccess and onError below.
        mService = new AddressSelectService(this);
    }

    @Override
    public void initAddressName(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        // The ids are saved before the request because the reply is matched against these fields,
        // not against parameters.
        mService.getAreaSelectData();
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Drops the reply when the screen is gone, and ignores results that are not region data.
        if (!isViewAttached() || !(result instanceof CityInfoServerResult)) return;
        StringBuilder name = new StringBuilder();
        List<CityInfoDataBean> level = ((CityInfoServerResult) result).getCityInfo();
        // If the province and city ids match but the district id is empty, the loop stops after
        // two names and the view gets "ProvinceName CityName". An unmatched province yields an
        // empty string.
        for (String regionId : new String[]{mProvince, mCity, mDistrict}) {
            CityInfoDataBean found = findRegion(level, regionId);
            if (found == null) break;
            if (name.length() > 0) name.append(' ');
            name.append(found.getRegionName());
            // Descends into the children of the match, so the city is looked up only under the
            // matched province and the district only under that city.
            level = found.getSon();
        }
        getView().setdisplayDefaultAddress(name.toString());
    }

    private CityInfoDataBean findRegion(List<CityInfoDataBean> level, String regionId) {
        // A null level (a region with no children) or an empty id returns null, which ends the
        // walk in onSuccess.
        if (level == null || TextUtils.isEmpty(regionId)) return null;
        for (CityInfoDataBean bean : level) {
            if (regionId.equals(bean.getRegionId())) return bean;
        }
        return null;
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
