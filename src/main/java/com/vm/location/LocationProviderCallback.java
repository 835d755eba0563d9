/*
 * Listener that a LocationProvider calls with a retrieved location.
 */
package com.vm.location;

public interface LocationProviderCallback {
	void onLocationRetrieved(GeoLocation location);
}
