/*
 * Mutable pair of coordinates that LocationUtils.getLocation builds from preferences.
 */
package com.solrerio.common.data;

public class LatLong {
    public double latitude;
    public double longitude;

    public LatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
