package com.vm.android.location;

import android.content.Context;

import com.vm.location.GeoLocation;

// Falls back to a fixed location when the device has no location providers
public class FallbackAndroidLocationProvider extends AndroidLocationProvider {

	public FallbackAndroidLocationProvider(Context context) {
		super(context);
	}

	@Override
	public GeoLocation get(boolean forceUpdate) {
		GeoLocation loc;
		// Uses the fixed location only when no providers existed at construction; forceUpdate
		// resets it to the same fixed value.
		if (noLocationProviders && (!isLocationAvailable() || forceUpdate)) {
			// Offset is in minutes, so 3 * 60 gives 180 minutes, that is UTC+3.
			loc = new GeoLocation(53.7, 23.816, "Grodno").setTimeZoneOffsetMinutes(3 * 60);
			setLocation(loc);
		} else {
			loc = super.get(forceUpdate);
		}
		return loc;
	}
}
