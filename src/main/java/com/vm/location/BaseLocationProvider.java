/*
 * Keeps a single callback for a location provider and forwards retrieved locations to it.
 * getWithNotify calls the subclass's get and notifies only when a location comes back, so a null
 * result produces no call.
 */
package com.vm.location;

abstract public class BaseLocationProvider implements LocationProvider
{
	private LocationProviderCallback callback;
	
	@Override
	public void setCallback(LocationProviderCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void removeCallback(LocationProviderCallback callback)
	{
		// Compares by identity, so removing a callback that has already been replaced leaves the
		// current one in place.
		if (this.callback == callback)
			this.callback = null;
	}
	
	protected LocationProviderCallback getCallback()
	{
		return callback;
	}
	
	protected void notifyLocationAvailable(GeoLocation location)
	{
		if (callback != null)
			callback.onLocationRetrieved(location);
	}

	@Override
	public void onDestroy()
	{
		callback = null;
	}
	
	@Override
	public void getWithNotify(boolean forceUpdate)
	{
		GeoLocation location = get(forceUpdate);
		if (location != null)
			notifyLocationAvailable(location);
	}
}
