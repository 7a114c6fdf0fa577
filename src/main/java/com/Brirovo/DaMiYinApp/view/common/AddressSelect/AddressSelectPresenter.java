/*
 * Turns the region tree into six parallel nested lists, with names and ids per province, city and
 * district, feeds them to the options popup, and records the user's choice.
 * initOptionsPopupWindowData reads the application-wide cache. If the cache is empty it asks the
 * service to fetch, handleCityInfoDatas flattens the reply into the cache, and onSuccess asks the
 * view to build the popup again. Ids seeded by setSelectedAddress are turned into picker positions
 * before the popup is shown. Each selection updates the ids and names that the fragment reads
 * back.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelectPresenter extends BasePresenter<AddressSelectContract.IView> implements AddressSelectContract.IPresenter {
    /**额外的缓存结构，与MyApplication中的address对应，方便直接调用*/
    private ArrayList<String> mAllProvinceNames = new ArrayList<>();
    /**
     * Entry [i] holds the cities of province i, and region entry [i][j] holds the districts of
     * city j in that province; the name and id lists share one shape, so one picker position maps
     * to both.
     */
    private ArrayList<ArrayList<String>> mAllCityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionNames = new ArrayList<>();

    private ArrayList<String> mAllProvinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> mAllCityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionIds = new ArrayList<>();

    /**默认选中项*/
    private int mDefaultProvinceIndex = 0;
    private int mDefaultCityIndex = 0;
    private int mDefaultDistrictIndex = 0;

    /**已选择地区*/
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private String mSelectedDistrictName;

    /**
     * Ids start null and are set from a seeded address or a popup selection.
     */
    private String mSelectProvinceId;
    private String mSelectCityId;
    private String mSelectDistrictId;

    private boolean isBankCity;

    /**
     * The service reports its results back through this presenter as its callback.
     */
    private final AddressSelectService mService = new AddressSelectService(this);

    public void setBankCity(boolean bankCity) {
        isBankCity = bankCity;
    }

    @Override
    public void setSelectedAddress(AddressDataBean selectedAddressData){
        if (selectedAddressData == null){
            return;
        }else {
            mSelectProvinceId = selectedAddressData.getProvince();
            mSelectDistrictId = selectedAddressData.getDistrict();
            mSelectCityId = selectedAddressData.getCity();
        }
    }

    @Override
    public void getAreaSelectData() {
        setNeedShowLoading(true);
        mService.getAreaSelectData();
    }

    /**
     * Replaces the six lists with the cached ones by key; the keys must match those written in
     * handleCityInfoDatas, and the casts are unchecked, so a wrong shape only fails when elements
     * are read.
     */
    private void initCachedCityInfoData(Map<String, Object> data){
        mAllProvinceNames = (ArrayList<String>) data.get("options1Items");
        mAllProvinceIds = (ArrayList<String>) data.get("options1Items1");

        mAllCityNames = (ArrayList<ArrayList<String>>) data.get("options2Items");
        mAllCityIds = (ArrayList<ArrayList<String>>) data.get("options2Items2");


        mAllRegionNames = (ArrayList<ArrayList<ArrayList<String>>>) data.get("options3Items");
        mAllRegionIds = (ArrayList<ArrayList<ArrayList<String>>>) data.get("options3Items3");
    }

    /**
     * Maps seeded ids to picker positions level by level, each search limited to the chosen
     * parent; an empty id or empty level gives 0, and an id not found keeps whatever index the
     * field already held. Example: a province id at position 2 and a city id at position 1 among
     * that province's cities give indexes 2 and 1.
     */
    private void initDefaultSelectOption(){
        if (TextUtils.isEmpty(mSelectProvinceId) || mAllProvinceIds.size() < 1){
            mDefaultProvinceIndex = 0;
        }else {
            for (int i = 0; i < mAllProvinceIds.size(); i++) {
                if (mSelectProvinceId.equals(mAllProvinceIds.get(i))){
                    mDefaultProvinceIndex = i;
                    break;
                }
            }
        }

        // Reading the city list at the province index relies on every province having a city list,
        // which handleCityInfoDatas gives by adding empty lists.
        if (TextUtils.isEmpty(mSelectCityId) || mAllCityIds.get(mDefaultProvinceIndex).size() < 1){
            mDefaultCityIndex = 0;
        }else {
            for (int i = 0; i < mAllCityIds.get(mDefaultProvinceIndex).size(); i++) {
                if (mSelectCityId.equals(mAllCityIds.get(mDefaultProvinceIndex).get(i))){
                    mDefaultCityIndex = i;
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(mSelectDistrictId) || mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size() < 1){
            mDefaultDistrictIndex = 0;
        }else {
            for (int i = 0; i < mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).size(); i++) {
                if (mSelectDistrictId.equals(mAllRegionIds.get(mDefaultProvinceIndex).get(mDefaultCityIndex).get(i))){
                    mDefaultDistrictIndex = i;
                    break;
                }
            }
        }
    }

    @Override
    public void initOptionsPopupWindowData(final OptionsPopupWindow popupWindow, final TextView textView) {
        // Region data is read from the application object, so later pickers reuse what an earlier
        // fetch stored.
        Map<String, Object> cachedCityInfoData = MyApplication.getApplication().getAddress();
        if (cachedCityInfoData == null || cachedCityInfoData.size() < 1){
            // With no data the popup is not shown; a successful fetch makes the view call this
            // method again.
            getAreaSelectData();
        }else {
            // Dims the host activity to half opacity behind the popup; the TextView's context must
            // be an Activity for this cast.
            OptionsPopupWindow.backgroundAlpha((Activity) textView.getContext(), 0.5f);

            initCachedCityInfoData(cachedCityInfoData);

            initDefaultSelectOption();

            // Bank mode builds a two-column picker, so the district index is not used.
            if (isBankCity){
                popupWindow.setPicker(mAllProvinceNames, mAllCityNames, true);
                popupWindow.setLabels("", "");
                popupWindow.setSelectOptions(mDefaultProvinceIndex, mDefaultCityIndex);
            }else {
                popupWindow.setPicker(mAllProvinceNames, mAllCityNames, mAllRegionNames, true);
                popupWindow.setLabels("", "", "");
                popupWindow.setSelectOptions(mDefaultProvinceIndex, mDefaultCityIndex, mDefaultDistrictIndex);
            }

            // Positions index straight into the parallel lists; for example (2,1,0) gives province
            // 2, its city 1 and that city's first district, for both name and id. In bank mode the
            // district id and name keep their earlier values, so the callback can pass a district
            // id from an earlier seed or pick.
            popupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String province = mAllProvinceNames.get(options1);
                    //返回的分别是三个级别的选中位置
                    String city = mAllCityNames.get(options1).get(option2);

                    String tx = province + " " + city + (isBankCity ? "" : " " + mAllRegionNames.get(options1).get(option2).get(options3));

                    textView.setText(tx);

                    mSelectProvinceId = mAllProvinceIds.get(options1);
                    mSelectCityId = mAllCityIds.get(options1).get(option2);
                    if (!isBankCity){
                        mSelectDistrictId = mAllRegionIds.get(options1).get(option2).get(options3);
                        mSelectedDistrictName = mAllRegionNames.get(options1).get(option2).get(options3);
                    }
                    mSelectedProvinceName = province;
                    mSelectedCityName = city;

                    getView().onCitySelected(mSelectProvinceId, mSelectCityId, mSelectDistrictId);
                }
            });

            // Shown at the bottom of the window that holds the TextView.
            popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestType, serverResult);
        if (!isViewAttached()) return;
        switch (requestType){
            case AddressSelectContract.RequestType.GetCityInfo:
                getView().initCitySelectPopupWindow();
                break;
        }
    }

    @Override
    protected boolean handlerAsyncAction(int requestType, @Nullable BaseServerResult serverResult) {
        if (!isViewAttached()) return false;
        switch (requestType){
            case AddressSelectContract.RequestType.GetCityInfo:
                handleCityInfoDatas(((CityInfoServerResult) serverResult).getCityInfo());
                break;
        }
        return super.handlerAsyncAction(requestType, serverResult);
    }

    /**
     * Appends one entry per province to every list, even when a level has no children, so all six
     * lists stay index-aligned with the picker. It then publishes them under the keys that
     * initCachedCityInfoData reads.
     */
    private void handleCityInfoDatas(List<CityInfoDataBean> cityInfo) {
        for (int i = 0; i < cityInfo.size(); i++) {
            CityInfoDataBean provinceData = cityInfo.get(i);
            mAllProvinceNames.add(provinceData.getRegionName());
            mAllProvinceIds.add(provinceData.getRegionId());
            // A province with no children gets a name and id plus empty city and district lists.
            if (provinceData.getSon() == null) {
                mAllCityNames.add(new ArrayList<String>());
                mAllCityIds.add(new ArrayList<String>());
                mAllRegionNames.add(new ArrayList<ArrayList<String>>());
                mAllRegionIds.add(new ArrayList<ArrayList<String>>());
                continue;
            }
            // Per-province city names and ids and, per city, district names and ids; these are
            // added to the totals after the city loop.
            ArrayList<String> cityErrorArrayList = new ArrayList<>();
            ArrayList<String> cityErrorArrayListId= new ArrayList<>();
            ArrayList<ArrayList<String>> regionErrorArrayList = new ArrayList<>();
            ArrayList<ArrayList<String>> regionErrorArrayListId = new ArrayList<>();

            List<CityInfoDataBean> cityInfoDatas = provinceData.getSon();
            for (int j = 0; j < cityInfoDatas.size(); j++) {
                CityInfoDataBean cityData = cityInfoDatas.get(j);
                cityErrorArrayList.add(cityData.getRegionName());
                cityErrorArrayListId.add(cityData.getRegionId());
                // A city with no children adds an empty district list.
                if (cityData.getSon() == null) {
                    regionErrorArrayList.add(new ArrayList<String>());
                    regionErrorArrayListId.add(new ArrayList<String>());
                    continue;
                }
                List<CityInfoDataBean> regionDatas = cityData.getSon();
                ArrayList<String> regionErrorArrayListS = new ArrayList<>();
                ArrayList<String> regionErrorArrayListIdS = new ArrayList<>();
                for (int k = 0; k < regionDatas.size(); k++) {
                    CityInfoDataBean regionData = regionDatas.get(k);
                    regionErrorArrayListS.add(regionData.getRegionName());
                    regionErrorArrayListIdS.add(regionData.getRegionId());
                }
                regionErrorArrayList.add(regionErrorArrayListS);
                regionErrorArrayListId.add(regionErrorArrayListIdS);
            }

            mAllCityNames.add(cityErrorArrayList);
            mAllCityIds.add(cityErrorArrayListId);

            mAllRegionNames.add(regionErrorArrayList);
            mAllRegionIds.add(regionErrorArrayListId);
        }

        // The map holds these same list objects, so the cache and this presenter share them.
        Map<String, Object> data = new HashMap<>();
        data.put("options1Items", mAllProvinceNames);
        data.put("options1Items1", mAllProvinceIds);

        data.put("options2Items", mAllCityNames);
        data.put("options2Items2", mAllCityIds);

        data.put("options3Items", mAllRegionNames);
        data.put("options3Items3", mAllRegionIds);
        MyApplication.getApplication().setAddress(data);
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult serverResult) {
        super.onError(requestType, serverResult);
        // Shows the server message only when a result object came back.
        if (serverResult != null) showToast(serverResult.getMessage());
    }

    /**
     * The id getters return null until an address is seeded or picked; the name getters below are
     * set only by a picker selection.
     */
    public String getSelectCityId() {
        return mSelectCityId;
    }

    public String getSelectProvinceId() {
        return mSelectProvinceId;
    }

    public String getSelectDistrictId() {
        return mSelectDistrictId;
    }

    public String getSelectedCityName() {
        return mSelectedCityName;
    }

    public String getSelectedProvinceName() {
        return mSelectedProvinceName;
    }

    public String getSelectedDistrictName() {
        return mSelectedDistrictName;
    }
}
