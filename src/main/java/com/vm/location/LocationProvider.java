package com.vm.location;

/**
 * Gives the device's location, now or later through its callback.
 */
public interface LocationProvider {
	void setCallback(LocationProviderCallback callback);

	void removeCallback(LocationProviderCallback callback);

	/**
	 * The known location, or null; forceUpdate asks for a new one.
	 */
	GeoLocation get(boolean forceUpdate);

	/**
	 * Gives the location through the callback instead of returning it.
	 */
	void getWithNotify(boolean forceUpdate);

	boolean isLocationAvailable();

	void stopRequestingLocation();

	void onDestroy();
}
