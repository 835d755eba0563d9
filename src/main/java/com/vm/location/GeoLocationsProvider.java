/*
 * Contract for querying locations by request and for translating a list of them into a language,
 * reporting through a callback.
 */
package com.vm.location;

import java.util.List;

public interface GeoLocationsProvider
{
	void syncGet(GeoLocationsRequest request, GeoLocationsProviderCallback callback);
	
	void syncTranslate(List<GeoLocation> locations, String languageCode, GeoLocationsProviderCallback callback);

	void get(GeoLocationsRequest request, GeoLocationsProviderCallback callback);

	void onDestroy();
}
