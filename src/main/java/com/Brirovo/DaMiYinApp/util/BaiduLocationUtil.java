/*
 * A process-wide singleton that gets one location fix through the Baidu LocationClient. Location
 * permissions are checked first. Each start replaces and stops the previous client, and the
 * callback stops its client after the first fix. It delivers the fix only if that client is still
 * current, so fixes from superseded starts are dropped. The listener is shared state, and the one
 * set when the fix arrives receives it.
 */
package com.Brirovo.DaMiYinApp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：定位一次，结果通过{@link LocationListener}返回
 */
public class BaiduLocationUtil {

    /**
     * 申请定位权限的请求码，结果在BaseActivity.onRequestPermissionsResult中处理
     */
    public static final int BAIDU_READ_PHONE_STATE = 1200;

    /**
     * Both permissions are checked, and if either is missing both are requested together.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public interface LocationListener {
        /**
         * 定位结果
         *
         * @param latitude     纬度
         * @param longitude    经度
         * @param address      地址，定位失败时地址为空
         * @param get          是否定位成功
         * @param errorMessage 失败原因
         */
        void onReceiveLocation(double latitude, double longitude, Address address, boolean get, String errorMessage);

        /**
         * 开始定位
         */
        void onBeforeLocation();

        /**
         * 定位结束
         */
        void onAfterLocation();
    }

    /**
     * The holder class creates the instance on first use of getInstance.
     */
    private static class SingletonHolder {
        private static BaiduLocationUtil instance = new BaiduLocationUtil();
    }

    public static BaiduLocationUtil getInstance() {
        return SingletonHolder.instance;
    }

    private LocationListener mListener;
    private LocationClient mLocationClient;

    private BaiduLocationUtil() {
    }

    /**
     * Replaces any earlier listener and returns this for chaining. The result goes to whichever
     * listener is set when the fix arrives.
     */
    public BaiduLocationUtil setListener(LocationListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 开始定位，没有定位权限时先申请权限
     */
    public void startLocation(Activity activity) {
        // With a permission missing, this only sends the request and returns, so neither
        // onBeforeLocation nor any result is delivered. The caller has to call startLocation again
        // after permission is granted.
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, BAIDU_READ_PHONE_STATE);
                return;
            }
        }
        // 每次定位用新的LocationClient，上一次未结束的定位停止
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Uses the application context, so the client does not hold on to the activity.
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Asks for address details, which onLocationResult forwards to the listener.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping after the first callback makes each start a one-shot request.
                client.stop();
                // A client replaced by a later start no longer matches, so its fix is ignored.
                if (client == mLocationClient) {
                    mLocationClient = null;
                    onLocationResult(location);
                }
            }
        });
        // Assigned before start so the callback's identity check sees this client as current.
        mLocationClient = client;
        if (mListener != null) {
            mListener.onBeforeLocation();
        }
        client.start();
    }

    private void onLocationResult(BDLocation location) {
        LocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        // A null location counts as type 0, which matches none of the success types below.
        int type = location == null ? 0 : location.getLocType();
        boolean success = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
        if (success) {
            // The listener always gets a non-null Address; an empty one is built when the fix has
            // no address.
            Address address = location.getAddress() != null ? location.getAddress() : new Address.Builder().build();
            listener.onReceiveLocation(location.getLatitude(), location.getLongitude(), address, true, "");
        } else {
            // Example: a fix of type N gives "定位失败(N)：" followed by the SDK's description; a null
            // location gives just "定位失败".
            String error = location == null ? "定位失败" : "定位失败(" + type + ")：" + location.getLocTypeDescription();
            listener.onReceiveLocation(0, 0, new Address.Builder().build(), false, error);
        }
        // Runs after either branch, but never when no listener is set.
        listener.onAfterLocation();
    }
}
