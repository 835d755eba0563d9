/*
 * Describes a location query whose mode is fixed by the constructor: a bounding box, a point with
 * a result limit, or a name search. A name search is the case where neither byBox nor
 * byCoordinates is set. Chained methods add a minimum-population or feature-code filter, change
 * the result cap, or attach a canned test response.
 */
package com.vm.location;

import com.vm.util.StringUtil;

public class GeoLocationsRequest
{
	/**
	 * Stays 1 for box requests, whose constructor does not set it, unless setMaxResults changes
	 * it.
	 */
	private int maxResults = 1;
	/**
	 * In box mode, latitude and longitude hold the north-west corner, and latitudeSouth and
	 * longitudeEast hold the south-east corner.
	 */
	private double latitude;
	private double longitude;
	private double latitudeSouth;
	private double longitudeEast;
	private int minPopulation;
	private String languageCode;
	private String name;
	private String testResponse;
	private String featureCodes;
	private boolean byCoordinates = false;
	private boolean byBox = false;
	private boolean byMinPopulation = false;
	
	public GeoLocationsRequest(double latNorth, double lonWest, double latSouth, double lonEast, String languageCode)
	{
		byBox = true;
		this.latitude = latNorth;
		this.longitude = lonWest;
		this.latitudeSouth = latSouth;
		this.longitudeEast = lonEast;
		this.languageCode = languageCode;
	}
	
	public GeoLocationsRequest(double latitude, double longitude, int maxResults, String languageCode)
	{
		byCoordinates = true;
		this.latitude = latitude;
		this.longitude = longitude;
		this.maxResults = maxResults;
		this.languageCode = languageCode;
	}
	
	public GeoLocationsRequest(String name, int maxResults, String languageCode)
	{
		this.name = name;
		this.maxResults = maxResults;
		this.languageCode = languageCode;
	}
	
	public GeoLocationsRequest byMinPopulation(int minPopulation)
	{
		this.minPopulation = minPopulation;
		this.byMinPopulation = true;
		return this;
	}
	
	public GeoLocationsRequest byFeatureCodes(String featureCodes)
	{
		this.featureCodes = featureCodes;
		return this;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public double getLatitudeSouth()
	{
		return latitudeSouth;
	}

	public double getLongitudeEast()
	{
		return longitudeEast;
	}

	public String getName()
	{
		return name;
	}

	public String getFeatureCodes()
	{
		return featureCodes;
	}

	public int getMinPopulation()
	{
		return minPopulation;
	}

	public GeoLocationsRequest setMaxResults(int maxResults)
	{
		this.maxResults = maxResults;
		return this;
	}
	
	public int getMaxResults()
	{
		return maxResults;
	}

	public String getLanguageCode()
	{
		return languageCode;
	}

	public boolean isByCoordinates()
	{
		return byCoordinates;
	}

	public boolean isByBox()
	{
		return byBox;
	}

	public boolean isByMinPopulation()
	{
		return byMinPopulation;
	}

	/**
	 * Has no flag of its own. The feature filter counts as on whenever the codes string is
	 * non-empty.
	 */
	public boolean isByFeatureCodes()
	{
		return !StringUtil.isEmpty(featureCodes);
	}
	
	public GeoLocationsRequest testResponse(String testResponse)
	{
		this.testResponse = testResponse;
		return this;
	}

	/**
	 * Any non-null test response, even an empty one, marks the request as a test.
	 */
	public boolean isTest()
	{
		return testResponse != null;
	}

	public String getTestResponse()
	{
		return testResponse;
	}
}
