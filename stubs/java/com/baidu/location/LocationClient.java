/*
 * Stand-in for Baidu location (com.baidu.location.LocationClient); Baidu's location service is not
 * rebuilt. start() reports, on the main thread, the newest position Android's LocationManager
 * already holds (getLastKnownLocation of its providers; GPS only when the option opens it), with,
 * when the option asks for an address, the line Android's Geocoder gives for it (or
 * "latitude,longitude" where there is no geocoder), or that no position is known.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Each call starts a new thread and posts one result to the main looper; nothing repeats
     * afterwards, unlike Baidu's client, which keeps reporting at the option's scan span.
     */
    public void start() {
        started = true;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = locate();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        }, "location").start();
    }

    /**
     * Only clears the flag: a result still being worked out is dropped when it reaches the main
     * thread, and the worker thread runs on, whereas Baidu's stop() halts its location service.
     */
    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(false)) {
                if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, "没有定位权限", 0, 0, null);
        }
        if (best == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, "没有已知的位置", 0, 0, null);
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        Address address = option.needAddress
                ? new Address.Builder().address(addressLine(best.getLatitude(), best.getLongitude())).build()
                : null;
        return new BDLocation(type, "", best.getLatitude(), best.getLongitude(), address);
    }

    private String addressLine(double latitude, double longitude) {
        if (Geocoder.isPresent()) {
            try {
                List<android.location.Address> found =
                        new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    return found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                android.util.Log.w("LocationClient", "geocoder failed", e);
            }
        }
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
