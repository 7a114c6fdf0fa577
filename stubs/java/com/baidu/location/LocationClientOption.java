/*
 * Stand-in for Baidu location (com.baidu.location.LocationClientOption): how LocationClient
 * locates. The stand-in reports Android's own coordinates (WGS84) whatever coordinate type is
 * asked for, since Baidu's coordinate conversion is not rebuilt.
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    boolean needAddress;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
