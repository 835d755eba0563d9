/*
 * Receives the locations found for a request, or the request that failed.
 */
package com.vm.location;

import java.util.List;

public interface GeoLocationsProviderCallback
{
	void onLocationsRetrieved(List<GeoLocation> locations);
	
	void onLocationsRequestFailed(GeoLocationsRequest request);
}
