/*
 * Stand-in for the Baidu location SDK (com.baidu.location). The SDK is not served by any Maven
 * registry reachable here, so this keeps only the members the app calls, with the SDK's
 * signatures.
 */
package com.baidu.location;

/**
 * One location fix as handed to BDLocationListener.
 */
public class BDLocation {

    /**
     * locType 161: a fix from the network (cell/Wi-Fi) positioning.
     */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private String city;
    private double latitude;
    private double longitude;

    public BDLocation(int locType, String city, double latitude, double longitude) {
        this.locType = locType;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
