/*
 * Contract for fetching a country list or a single country, with results delivered to a callback.
 */
package com.vm.location;

public interface CountriesProvider
{
	void syncGet(CountriesRequest request, CountriesProviderCallback callback);
}
