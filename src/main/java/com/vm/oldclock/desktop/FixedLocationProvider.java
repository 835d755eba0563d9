package com.vm.oldclock.desktop;

import com.vm.location.BaseLocationProvider;
import com.vm.location.GeoLocation;

/**
 * A location given up front, for a start without location services; null means none.
 */
public class FixedLocationProvider extends BaseLocationProvider {

	private final GeoLocation location;

	public FixedLocationProvider(GeoLocation location) {
		this.location = location;
	}

	@Override
	public GeoLocation get(boolean forceUpdate) {
		// forceUpdate changes nothing; the same location comes back every time.
		return location;
	}

	@Override
	public boolean isLocationAvailable() {
		return location != null;
	}

	@Override
	public void stopRequestingLocation() {
	}
}
