/*
 * Keeps one cached GeoLocation filled from the Android LocationManager. On a cache miss or forced
 * update, get reads the last known fix from the best enabled provider, then from the other enabled
 * providers. If none has a fix, it registers locationListener on the best provider and returns the
 * old cache, which may be null. The first fix the listener receives is stored, the listener is
 * unregistered and notifyLocationAvailable reports the fix. waitingForLocation and
 * waitingForProvider record the registration, so repeated get calls do not register again.
 */
package com.vm.android.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.vm.common.Log;
import com.vm.location.BaseLocationProvider;
import com.vm.location.GeoLocation;

import java.text.MessageFormat;
import java.util.List;

public class AndroidLocationProvider extends BaseLocationProvider {

	/**
	 * Cached result, null until a fix is read or received; written by get, setLocation and the
	 * listener.
	 */
	private GeoLocation location;
	
	private LocationManager locationManager;

	private boolean waitingForLocation = false;
	
	private String waitingForProvider;
	
	/**
	 * Set only when the service exists but reports no enabled providers; it stays false if the
	 * location service is missing.
	 */
	protected boolean noLocationProviders = false;
	
	private static final String TAG = "LocationProvider";
	private static final boolean DEBUG = false;
	
	public AndroidLocationProvider(Context context) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			List<String> list = locationManager.getProviders(true);
			for (String provider : list) {
				Log.i(TAG, "location provider: " + provider);
			}
			if (list.isEmpty()) {
				Log.e(TAG, "no location providers");
				noLocationProviders = true;
			}
		} else {
			Log.e(TAG, "no location service");
		}
	}

	@Override
	public GeoLocation get(boolean forceUpdate) {
		// On a forced update with no fix available, the previous location is returned while the
		// wait runs.
		if (location == null || forceUpdate) {
			// Only an enabled provider is chosen, so a wait below is on one that can deliver a fix.
			String locationProvider = locationManager.getBestProvider(new Criteria(), true);
			Log.i(TAG, "Best location provider: " + locationProvider);
			// Returns null even if a location is already cached.
			if (locationProvider == null) {
				return null;
			}
			Location loc = locationManager.getLastKnownLocation(locationProvider);
			if (loc == null) {
				Log.i(TAG, "Location is null, trying another provider");
				// Skips the best provider, already tried, and stops at the first provider with a
				// fix.
				for (String provider : locationManager.getProviders(true)) {
					if (!provider.equals(locationProvider)) {
						Log.i(TAG, "Trying provider: " + provider);
						loc = locationManager.getLastKnownLocation(provider);
						if (loc != null) {
							break;
						}
					}
				}
			}
			if (loc != null) {
				location = toGeoLocation(loc);
			} else {
				Log.i(TAG, "Can't get instant location");
				// The wait is on the best provider only, not on the fallback providers tried
				// above.
				waitForLocation(locationProvider);
			}
		}
		return location;
	}
	
	protected void setLocation(GeoLocation location) {
		this.location = location;
	}

	@Override
	public boolean isLocationAvailable() {
		return location != null;
	}
	
	private GeoLocation toGeoLocation(Location android_location) {
		return new GeoLocation(android_location.getLatitude(), android_location.getLongitude());
	}
	
	private synchronized void waitForLocation(String locationProvider) {
		// 如果已经在等待 location, 并且指定的 location provider 已经启动, 就不做任何事情
		if (!waitingForLocation || !locationProvider.equals(waitingForProvider)) {
			if (waitingForLocation) {
				locationManager.removeUpdates(locationListener);
			}
			waitingForLocation = true;
			waitingForProvider = locationProvider;

			// Zero minimum time and distance ask for every update; the first update ends the wait.
			locationManager.requestLocationUpdates(locationProvider, 0, 0, this.locationListener);
		}
	}
	/**
	 * Stopping updates here makes each wait one-shot; a later wait needs another get call.
	 */
	private synchronized void onLocationWaitFinished() {
		stopRequestingLocation();
		if (location != null) {
			notifyLocationAvailable(location);
		}
	}

	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onProviderDisabled(String provider) {
			Log.i(TAG, "Location provider disabled");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.i(TAG, "Location provider enabled");
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.i(TAG, MessageFormat.format("Location provider {0} status changed to {1}", provider, status));
		}
		@Override
		public void onLocationChanged(Location android_location) {
			Log.i(TAG, "Location changed");
			if (android_location != null) {
				location = toGeoLocation(android_location);
				onLocationWaitFinished();
			}
		}
	};

	@Override
	public void stopRequestingLocation() {
		locationManager.removeUpdates(locationListener);
		waitingForLocation = false;
	}
	
	@Override
	public void onDestroy() {
		// Skips removeUpdates when no registration is active.
		if (waitingForLocation) {
			stopRequestingLocation();
		}
		super.onDestroy();
	}
	
	
}
