/*
 * Stand-in for Baidu location (com.baidu.location.BDAbstractLocationListener): told the result of
 * LocationClient.start(), on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
