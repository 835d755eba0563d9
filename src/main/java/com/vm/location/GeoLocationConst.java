/*
 * Two-letter country code constants shared through an interface.
 */
package com.vm.location;

public interface GeoLocationConst
{
	String COUNTRY_RU = "RU";
	String COUNTRY_BY = "BY";
	String COUNTRY_UA = "UA";
	String COUNTRY_US = "US";
}
