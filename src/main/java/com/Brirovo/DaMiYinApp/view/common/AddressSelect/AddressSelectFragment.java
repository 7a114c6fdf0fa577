/*
 * Fragment that drives a province/city/district picker popup anchored on a caller's TextView and
 * exposes the chosen ids and names. Callers create it with newInstance, optionally set bank mode
 * and a listener, then call show. The base fragment's initView hook passes bank mode to the
 * presenter, and initData seeds the preselected address and builds the popup. The getters answer
 * from the address given at creation while no presenter exists, and from the presenter's selection
 * afterwards.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

public class AddressSelectFragment extends BaseMvpFragment<AddressSelectPresenter> implements AddressSelectContract.IView {
    /**支持三级地址或者仅二级地址*/
    private boolean isBankCity;
    private TextView mAddressTextView;
    private OptionsPopupWindow mCitySelectPopupWindow;

    /**已选择的地址*/
    private AddressDataBean mSelectedAddressData;
    private CitySelectListener mSelectListener;

    public void setSelectListener(CitySelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setBankCity(boolean bankCity) {
        isBankCity = bankCity;
    }

    /**
     * Combined with hashCode() so each instance is added under its own tag and several pickers can
     * share one FragmentManager.
     */
    private static final String FRAGMENT_TAG = "AddressSelectFragment";

    public static AddressSelectFragment newInstance(@NonNull TextView addressTextView){
        return newInstance(addressTextView, null);
    }

    public static AddressSelectFragment newInstance(@NonNull TextView addressTextView, AddressDataBean addressDataBean){
        AddressSelectFragment fragment = new AddressSelectFragment();
        fragment.setSelectedAddress(addressDataBean);
        fragment.setAddressTextView(addressTextView);
        return fragment;
    }

    /**
     * The first call adds the fragment, which leads to initData building the popup; later calls
     * find it by tag, show it and call initCitySelectPopupWindow themselves to reopen the popup.
     */
    public void show(@NonNull FragmentManager fm){
        if (fm.findFragmentByTag(FRAGMENT_TAG + hashCode()) == null){
            fm.beginTransaction().add(this, FRAGMENT_TAG + hashCode()).commitAllowingStateLoss();
        }else {
            fm.beginTransaction().show(this).commitAllowingStateLoss();
            initCitySelectPopupWindow();
        }
    }

    /**
     * Does nothing if this instance was never added; otherwise removes the fragment and dismisses
     * the popup.
     */
    public void hide(@NonNull FragmentManager fm){
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG + hashCode());
        if (fragment == null) return;
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (mCitySelectPopupWindow != null) mCitySelectPopupWindow.dismiss();
    }

    /**
     * Reflects only the popup's visibility, not whether the fragment is attached.
     */
    public boolean isShowing(){
        return mCitySelectPopupWindow != null && mCitySelectPopupWindow.isShowing();
    }

    @Override
    protected AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter();
    }

    @Override
    protected void initView() {
        mPresenter.setBankCity(isBankCity);
    }

    @Override
    protected void initData() {
        mPresenter.setSelectedAddress(mSelectedAddressData);
        initCitySelectPopupWindow();
    }

    @Override
    public void initCitySelectPopupWindow() {
        if (mCitySelectPopupWindow == null){
            mCitySelectPopupWindow = new OptionsPopupWindow(mContext);
        }
        mPresenter.initOptionsPopupWindowData(mCitySelectPopupWindow, mAddressTextView);
    }

    @Override
    public void onCitySelected(String provinceId, String cityId, String regionId) {
        if (mSelectListener != null){
            mSelectListener.onCitySelected(provinceId, cityId, regionId);
        }
    }

    public void setSelectedAddress(AddressDataBean selectedAddressData) {
        mSelectedAddressData = selectedAddressData;
    }

    public void setAddressTextView(TextView addressTextView) {
        mAddressTextView = addressTextView;
    }

    /**
     * Before a presenter exists, answers from the creation-time address ("" if none); afterwards
     * from the presenter, which returns null until an address is seeded or picked.
     */
    public String getSelectCityId(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getCity();
        return mPresenter.getSelectCityId();
    }

    public String getSelectProvinceId(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getProvince();
        return mPresenter.getSelectProvinceId();
    }

    public String getSelectDistrictId(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getDistrict();
        return mPresenter.getSelectDistrictId();
    }

    /**
     * Presenter names are set only by a popup selection, so even with a seeded address these
     * return null until the user picks.
     */
    public String getSelectedCityName(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getCityName();
        return mPresenter.getSelectedCityName();
    }

    public String getSelectedProvinceName(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getProvinceName();
        return mPresenter.getSelectedProvinceName();
    }

    public String getSelectedDistrictName(){
        if (mPresenter == null)
            return mSelectedAddressData == null ? "" : mSelectedAddressData.getDistrictName();
        return mPresenter.getSelectedDistrictName();
    }

    /**
     * Without a presenter this returns the creation-time bean itself, possibly null; otherwise a
     * new bean holding only the three ids, with names left unset.
     */
    public AddressDataBean getSelectedAddressData(){
        AddressDataBean result = new AddressDataBean();
        if (mPresenter == null)
            return mSelectedAddressData;

        result.setDistrict(getSelectDistrictId());
        result.setCity(getSelectCityId());
        result.setProvince(getSelectProvinceId());
        return result;
    }

    /**
     * Returns "" until a province name is known; otherwise the three names are joined by single
     * spaces, e.g. "Guangdong Guangzhou Tianhe". The bank picker has no district, so it gives two.
     */
    public String getAddressName(){
        String provinceName = getSelectedProvinceName();
        String cityName = getSelectedCityName();
        String districtName = getSelectedDistrictName();
        if (TextUtils.isEmpty(provinceName)){
           return "";
        }else {
            return provinceName + " " + cityName + (isBankCity ? "" : " " + districtName);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.address_select_fragment;
    }

    public interface CitySelectListener{
        void onCitySelected(String provinceId, String cityId, String regionId);
    }
}
