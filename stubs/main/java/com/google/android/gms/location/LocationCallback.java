// Stand-in for Google Play Services' location API (not served by a public registry): only the
// members that FusedLocationProvider calls, handing the work on to android.location.LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {

    /**
     * The real class also has onLocationAvailability, which this stub lacks.
     */
    public void onLocationResult(LocationResult result) {
    }
}
