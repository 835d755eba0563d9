// Replacement for the sunrise/sunset calculator library: the served version takes java.util
// Calendar and TimeZone, while this project passes its own ICalendar and ITimeZone. Only the members
// that AstronomyUtil calls.
package com.luckycatlabs.sunrisesunset.dto;

public class Location {

    private final double latitude;
    private final double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Gives a double here; the library's getter gives a BigDecimal.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
