package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation, which no registry serves: one location fix (or failure). */
public class BDLocation {
    /** No basis for a fix: no GPS, Wi-Fi or cell data reached a location service. */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String locationDescribe;
    private String addrStr;
    private String city;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
