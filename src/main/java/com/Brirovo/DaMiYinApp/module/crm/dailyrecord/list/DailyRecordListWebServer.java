/*
 * Builds the form parameters for the daily-record requests and sends them to the salesman API
 * through the inherited post method, with DailyRecordListServerResult as the result class and a
 * numeric tag as the last argument. Each call starts from WebRequestUtil.getBaseParams and adds an
 * act value chosen from the tab index or the operation type. The first-page query and the
 * next-page load send the same parameters except for the page number and the tag. The add/edit
 * call also attaches location and images, then sorts every key alphabetically before posting.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description : 日志 webService
 */
public class DailyRecordListWebServer extends BaseWebService implements DailyRecordListContract.IModel {

    public DailyRecordListWebServer(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getDailyRecordListData(int tabIndex, String keyword) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        // Tab 3 switches to the visit_log action with a fixed category_id of 5; any other index is
        // sent unchanged as the type of the mylog action.
        if (tabIndex == 3) {
            param.put("act", "visit_log");
            param.put("category_id", 5);
        } else {
            param.put("act", "mylog");
            param.put("type", tabIndex);
        }
        param.put("page", 1);
        // A null or empty keyword adds no search key at all, so the server gets no filter.
        if (!TextUtils.isEmpty(keyword)) {
            param.put("search", keyword);
        }
        param.put("pagesize", "20");
        post(url, param, DailyRecordListServerResult.class, 0);
    }

    /**
     * Same parameters as getDailyRecordListData, but with the page number supplied by the caller
     * and tag 1.
     */
    @Override
    public void loadMoreData(int tabIndex, int mPage, String keyword) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        if (tabIndex == 3) {
            param.put("act", "visit_log");
            param.put("category_id", 5);
        } else {
            param.put("act", "mylog");
            param.put("type", tabIndex);
        }
        param.put("page", mPage);
        if (!TextUtils.isEmpty(keyword)) {
            param.put("search", keyword);
        }
        param.put("pagesize", "20");
        post(url, param, DailyRecordListServerResult.class, 1);
    }

    /**
     * 获取日志添加
     */
    public void getDailyRecordAddData(String subject, String content, String recordType, int opType, String logId, String customerId, ArrayList<String> pictures, String lon, String lat, String address) {
        // opType 4 edits the record named by logId, 3 adds one for customerId, and 1 adds a plain
        // record. opType 2 adds or edits, editing when logId is non-empty, and sends location and
        // pictures. Any other opType value sends no act at all.
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        if (opType == 4) {
            params.put("act", "log_edit");
            params.put("log_id", logId);
        } else if (opType == 3) {
            params.put("act", "logadd");
            params.put("customer_id", customerId);
        } else if (opType == 1) {
            params.put("act", "logadd");
        } else if (opType == 2) {
            params.put("act", TextUtils.isEmpty(logId) ? "logadd" : "log_edit");
            params.put("customer_id", customerId);
            params.put("lon", lon);
            params.put("lat", lat);
            params.put("address", address);
            params.put("log_id", logId);
            // pictures is read only for opType 2 and must be non-null there. Entries starting with
            // "http" are sent as URL strings and anything else is wrapped in a File, under the
            // keys visit0, visit1 and so on.
            for (int i = 0; i < pictures.size(); i++) {
                String tempStr = pictures.get(i);
                Object tempObject;
                if (!TextUtils.isEmpty(tempStr) && tempStr.startsWith("http")) {//网络图片
                    tempObject = tempStr;
                } else {
                    tempObject = new File(tempStr);
                }
                params.put("visit" + i, tempObject);
            }
        }
        params.put("subject", subject);
        params.put("content", content);
        params.put("category_id", recordType);
        // Keys go into String order before posting, so with eleven pictures visit10 comes before
        // visit2.
        params = sortMapByKey(params);
        post(url, params, DailyRecordListServerResult.class, 1);
    }

    /**
     * 译：使用 Map按key进行排列
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // Returns null, not an empty map, for null or empty input.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Plain lexicographic String order, the same as a TreeMap's natural ordering; a null key would
     * throw from compareTo.
     */
    static class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

}
