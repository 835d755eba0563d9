/*
 * Receives the results of a countries request: a list, one country's info, or the request that
 * failed.
 */
package com.vm.location;

import java.util.List;

public interface CountriesProviderCallback
{
	void onCountriesRetrieved(List<Country> countries);
	
	void onCountryInfoRetrieved(CountryInfo info);
	
	void onCountriesRequestFailed(CountriesRequest request);
}
