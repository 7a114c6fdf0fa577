/*
 * Drives the main screen's startup requests. It asks the server for the latest version record and
 * for the province, city and district tree through one UpdateWebService, then routes each reply by
 * its result class in onSuccess. A version reply stores feature switches in AppParams,
 * MyApplication and ConfigSharedPref, then decides whether to ask the view for an update dialog.
 * The static AppParams.isCheckedUpdate flag stops that decision once a check is settled or a
 * download starts. An area reply is flattened into six parallel lists that are handed to
 * MyApplication as a map.
 */
package com.Brirovo.DaMiYinApp.module.main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.UpdateServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.update.UpdateWebService;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.util.permission.PermissionListener;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.UpdateVersionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.IMainView> implements MainContract.IMainPresenter {
    /**
     * Parallel lists filled by handleCityInfoDatas. Index i of each province list lines up with
     * index i of the city-level and region-level lists, and index j inside a city list lines up
     * with index j one level below. Names and ids at the same position therefore describe the same
     * area.
     */
    private ArrayList<String> mAllProvinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> mAllCityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionNames = new ArrayList<>();
    private ArrayList<String> mAllProvinceIds = new ArrayList<>();
    private ArrayList<ArrayList<String>> mAllCityIds = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mAllRegionIds = new ArrayList<>();

    /**
     * Built with this presenter as its callback, so replies for both checkAppUpdate and getAddress
     * come back through onSuccess.
     */
    private final UpdateWebService mUpdateWebService = UpdateWebService.newInstance(this);

    MainPresenter() {
    }

    @Override
    public void checkAppUpdate() {
        addNoLoadingFlag(10);
        mUpdateWebService.getLatestVersion();
    }

    @Override
    public void downloadUpdateApk(@NonNull BaseActivity activity, String downloadUrl, boolean isFocusUpdate, ProgressDialog progressDialog) {
        // The download starts only after the storage permission is granted; on denial the caller's
        // progress dialog is cancelled and nothing else happens.
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionListener() {

            @Override
            public void onGranded() {
                // Set before the service starts, so a later version reply returns early in
                // handleUpdateResult instead of offering the dialog again.
                AppParams.isCheckedUpdate = true;
                // 启动service 下载
                Intent intent = new Intent(activity, UpdateVersionService.class);
                intent.putExtra("downloadUrl", downloadUrl);
                // The service receives the forced-update choice as the string "1" or "0", not as a
                // boolean.
                intent.putExtra("isupdate", isFocusUpdate ? "1" : "0");
                activity.startService(intent);
                if (isViewAttached()) {
                    getView().dismissUpdateDialog();
                }
            }

            @Override
            public void onDenied() {
                progressDialog.cancel();
            }
        }, R.string.permission_storage_message, true);
    }

    @Override
    public void getAddress() {
        addNoLoadingFlag(11);
        mUpdateWebService.getAreaSelectData();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);

        // Replies are told apart by result class, not by requestType; a result of any other class
        // gets only the base handling.
        if (result instanceof UpdateServerResult) {
            handleUpdateResult((UpdateServerResult) result);
        }else if (result instanceof CityInfoServerResult) {
            handleCityInfoDatas(((CityInfoServerResult)result).getCityInfo());
        }
    }

    //获取省市区信息
    private void handleCityInfoDatas(List<CityInfoDataBean> cityInfoData) {
        //数据解析
        for(int i=0;i<cityInfoData.size();i++){
            CityInfoDataBean pro = cityInfoData.get(i);
            String provinceName = pro.getRegionName();
            mAllProvinceNames.add(provinceName);
            String provinceId = pro.getRegionId();
            mAllProvinceIds.add(provinceId);

            // A province with no child list still gets empty city and region lists at its index,
            // and the same is done per city at the region level, so the parallel lists stay in
            // step. Example: province A with two cities and province B with none give
            // mAllCityNames = [[a1, a2], []].
            if(pro.getSon()!=null){
                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<String> cityIds = new ArrayList<>();
                ArrayList<ArrayList<String>> regionNames = new ArrayList<>();
                ArrayList<ArrayList<String>> regionIds = new ArrayList<>();
                List<CityInfoDataBean> citys = pro.getSon();
                for(int j=0;j<citys.size();j++){
                    CityInfoDataBean city = citys.get(j);
                    cityNames.add(city.getRegionName());
                    cityIds.add(city.getRegionId());
                    if(city.getSon()!=null) {
                        List<CityInfoDataBean> regions = city.getSon();
                        ArrayList<String> regionArray = new ArrayList<>();
                        ArrayList<String> regionidArray = new ArrayList<>();
                        for (int k = 0; k < regions.size(); k++) {
                            CityInfoDataBean region = regions.get(k);
                            regionArray.add(region.getRegionName());
                            regionidArray.add(region.getRegionId());
                        }
                        regionNames.add(regionArray);
                        regionIds.add(regionidArray);
                    } else {
                        regionNames.add(new ArrayList<String>());
                        regionIds.add(new ArrayList<String>());
                    }
                }
                mAllCityNames.add(cityNames);
                mAllCityIds.add(cityIds);
                mAllRegionNames.add(regionNames);
                mAllRegionIds.add(regionIds);
            } else {
                mAllCityNames.add(new ArrayList<String>());
                mAllCityIds.add(new ArrayList<String>());
                mAllRegionNames.add(new ArrayList<ArrayList<String>>());
                mAllRegionIds.add(new ArrayList<ArrayList<String>>());
            }
        }

        // The map holds the field lists themselves, keyed for a three-level picker: options1 is
        // provinces, options2 cities and options3 regions, with names under one key of each pair
        // and ids under the other.
        Map<String,Object> map = new HashMap<>();

        map.put("options1Items",mAllProvinceNames);
        map.put("options1Items1",mAllProvinceIds);

        map.put("options2Items",mAllCityNames);
        map.put("options2Items2",mAllCityIds);

        map.put("options3Items",mAllRegionNames);
        map.put("options3Items3",mAllRegionIds);

        MyApplication.getApplication().setAddress(map);
    }

    private void handleUpdateResult(@NonNull UpdateServerResult result) {
        UpdateDataBean updateData = result.getUpdateData();

        // A reply without data changes nothing, including the update-checked flag.
        if (updateData == null) return;

        AppParams.isShowOnlinePay = updateData.isShowOnlinePay();
        AppParams.isShowWidthdraw = updateData.isShowWidthdraw();
        AppParams.isShowAssignPrinting = updateData.isShowAssignPrinting();

        // 设置下载地址
        String lastUrl = RequestApiManager.getInstance().getUpdateApkDownloadApi(updateData.getUrl());
        updateData.setUrl(lastUrl);

        //是否 显示 在线支付功能 和提现
        MyApplication.getApplication().setIsonline(updateData.getIsShowOnlinePay());
        MyApplication.getApplication().setIswithdraw(updateData.getIsShowWidthdraw());
        MyApplication.getApplication().setAssignprinting(ConvertUtil.convertToInt(updateData.getIsShowAssignPrinting(),0));

        //关于的网址
        String aboutUsUrl = updateData.getAboutUsUrl();
        //充值网址
        String rechargeUrl = updateData.getRechargeUrl();
        //网址保存在本地
        ConfigSharedPref.getInstance().setAboutUsUrl(aboutUsUrl);
        ConfigSharedPref.getInstance().setRechargeUrl(rechargeUrl);

        // 有新版本且需要弹窗时显示更新
        String newVersion = updateData.getVersion();
        boolean showUpdate = false;
        // Feature switches and urls are saved on every reply; only the dialog decision is skipped
        // once the check is settled.
        if (AppParams.isCheckedUpdate) {
            return;
        } else {
            showUpdate = isNewVersion(newVersion) && updateData.isShowDialog();
        }

        // When no dialog is needed the check counts as done; when a dialog is shown the flag stays
        // false until a download is granted.
        if (showUpdate) {
            if (isViewAttached()) {
                getView().showUpdateDialog(updateData);
            }
        } else {
            AppParams.isCheckedUpdate = true;
        }
    }

    /**
     * Compares dot-separated segments against AppParams.VERSION_NAME, treating missing segments as
     * 0 and passing 0 as the fallback to ConvertUtil.convertToInt. Example: "1.2.10" against
     * "1.2.9" ties on 1 and on 2, then 10 > 9 gives true. "1.2" against "1.2.0" ties everywhere
     * and gives false.
     */
    private boolean isNewVersion(String newVersion) {
        String oldVersion = AppParams.VERSION_NAME;

        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }

        String[] newArray = newVersion.split("\\.");
        String[] oldArray = oldVersion.split("\\.");

        int maxLen = Math.max(newArray.length, oldArray.length);

        int newValue = 0, oldValue = 0;
        for (int i = 0; i < maxLen; i++) {
            newValue = (i < newArray.length) ? ConvertUtil.convertToInt(newArray[i], 0) : 0;
            oldValue = (i < oldArray.length) ? ConvertUtil.convertToInt(oldArray[i], 0) : 0;

            //版本号某一段大于等于20时不更新
            if(newValue>=20){
                return false;
            }

            if (newValue > oldValue) {
                return true;
            } else if (newValue < oldValue){
                return false;
            }
        }

        return false;
    }
}
