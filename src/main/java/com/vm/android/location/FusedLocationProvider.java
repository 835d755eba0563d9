package com.vm.android.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.vm.common.Log;
import com.vm.location.BaseLocationProvider;
import com.vm.location.GeoLocation;

public class FusedLocationProvider extends BaseLocationProvider {
	
    private static final String TAG = "LocationProvider";

    // Location updates intervals in ms
    private static int UPDATE_INTERVAL = 3000; // 3 sec
    private static int FASTEST_INTERVAL = 1000; // 1 sec
    
    // A fused location client variable which is further used to get the user's current location
    private FusedLocationProviderClient mFusedLocationClient;
	
    private GeoLocation mLocation;    
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    private boolean mRequestingLocationUpdates = false;

	/**
	 * Nothing is requested until get is first called.
	 */
	public FusedLocationProvider(Context context) {
		// initialize FusedLocationProviderClient
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
		
		createLocationRequest();
		createLocationCallback();
	}
	
    private void createLocationRequest() {
    	mLocationRequest = new LocationRequest();
        // interval specifies the rate at which your app will like to receive updates.
    	mLocationRequest.setInterval(UPDATE_INTERVAL);
    	mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
    	// Low power priority favours coarse fixes; the callback stops updates after the first
    	// result anyway, so intervals matter only until then.
    	mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }
    
  // LocationCallback - Called when FusedLocationProviderClient has a new Location.
    private void createLocationCallback() {
    	mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Replaces the cached location with the newest fix of the batch, then stops, so
                // each request yields a single notification.
                mLocation = toGeoLocation(locationResult.getLastLocation());
                notifyLocationAvailable(mLocation);
                stopRequestingLocation();
            }
        };
    }

    private void startLocationUpdates() { 
        // this is the key method which
        // actually requests for location updates
        try {
            // requestLocationUpdates throws SecurityException if the user
            // has not granted permission; the flag stays false then, so a later get asks again
        	Log.i(TAG, "Start requesting location");
            mFusedLocationClient.requestLocationUpdates(
            		mLocationRequest, 
            		mLocationCallback, 
                    Looper.myLooper());
            mRequestingLocationUpdates = true;
        } catch (SecurityException e) {
        	 Log.e(TAG, "No location permission", e);
        }
    }

    @Override
	public void stopRequestingLocation() {
        // Removing location updates
    	if (mRequestingLocationUpdates) {
			Log.i(TAG, "Stop requesting location");
    		mFusedLocationClient
                .removeLocationUpdates(mLocationCallback);
			mRequestingLocationUpdates = false;
    	}
    }

	/**
	 * <p>May return null if location is not available yet</p>
	 * @param forceUpdate if it is true, then location will be requested again
	 * @return the last known location or null
	 */
	@Override
	public GeoLocation get(boolean forceUpdate) {
		// A forced update still returns the old cached value; the new one arrives through
		// notifyLocationAvailable.
		if (mLocation == null || forceUpdate) {
			if (!mRequestingLocationUpdates) {
				// if last location is null trying to request location
				// once it's set we will set it
				startLocationUpdates();
			}
		}
		return mLocation;
	}

	@Override
	public boolean isLocationAvailable() {
		return mLocation != null; 
	}

	private GeoLocation toGeoLocation(Location android_location) {
		return new GeoLocation(android_location.getLatitude(), android_location.getLongitude());
	}
	
	@Override
	public void onDestroy() {
		stopRequestingLocation();
		super.onDestroy();
	}

}
