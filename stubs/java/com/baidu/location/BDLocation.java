/*
 * Stand-in for Baidu location (com.baidu.location.BDLocation): one location result. getLocType()
 * is TypeGpsLocation or TypeNetWorkLocation when a position is known, TypeCriteriaException when
 * none is (getLocTypeDescription() says why).
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String description;
    private final double latitude;
    private final double longitude;
    private final Address address;

    /**
     * Values are fixed when the object is built, and the constructor is package-private, unlike
     * Baidu's BDLocation, which has a public constructor and setters such as setLatitude and
     * setLocType.
     */
    BDLocation(int locType, String description, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }
}
