/*
 * Groups a country with its capital and largest cities. The country is fixed at construction,
 * while the capital and the city list are set later and stay null until then.
 */
package com.vm.location;

import java.util.List;

public class CountryInfo
{
	private Country country;
	private GeoLocation capital;
	private List<GeoLocation> largestCities;
	
	public CountryInfo(Country country)
	{
		this.country = country;
	}
	
	public Country getCountry()
	{
		return country;
	}

	public void setCapital(GeoLocation capital)
	{
		this.capital = capital;
	}
	
	public GeoLocation getCapital()
	{
		return capital;
	}

	public void setLargestCities(List<GeoLocation> largestCities)
	{
		this.largestCities = largestCities;
	}

	public List<GeoLocation> getLargestCities()
	{
		return largestCities;
	}
}
