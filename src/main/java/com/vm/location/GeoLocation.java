/*
 * A serializable place record holding coordinates as BigDecimal, plain and localized names for
 * area, region and country, a post code, an external id and time-zone data. equals and hashCode
 * look only at the coordinate flag and the two coordinates, so two records with different names at
 * the same point are equal. The localized name falls back to the area name. The time-zone offset
 * has its own set flag, so an offset of 0 can be told apart from no offset.
 */
package com.vm.location;

import java.io.Serializable;
import java.math.BigDecimal;

public class GeoLocation implements Serializable
{
	private static final long serialVersionUID = 7386598959918480987L;
	/**
	 * Set by setCoordinates, which every constructor calls, the no-argument one with 0,0.
	 */
	private boolean hasCoordinates = false;
	private BigDecimal latitude;
	private BigDecimal longitude;
	private String areaName;
	private String region;
	private String country;
	private String localizedName;
	private String localizedRegion;
	private String localizedAreaName;
	private String localizedCountry;
	private String postCode;
	/**
	 * -1 marks no external id. GeoLocationUtil.isSameLocation compares ids only when both are
	 * positive.
	 */
	private int extId = -1;
	private String timeZoneId;
	private int timeZoneOffsetMinutes = 0;
	private boolean timeZoneOffsetSet = false;
	
	public GeoLocation()
	{
		this(0, 0);
	}

	public GeoLocation(double lat, double lon)
	{
		this(lat, lon, null, null, null);
	}
	
	public GeoLocation(double lat, double lon, String areaName)
	{
		this(lat, lon, areaName, null, null);
	}

	public GeoLocation(double lat, double lon, String areaName, String region, String country)
	{
		setCoordinates(lat, lon);
		setAreaName(areaName);
		this.region = region;
		this.country = country;
	}
	
	public void setCoordinates(double lat, double lon)
	{
		// BigDecimal.valueOf goes through the double's shortest string, so 55.75 is kept as 55.75.
		// equals compares these values including their scale.
		this.latitude = BigDecimal.valueOf(lat);
		this.longitude = BigDecimal.valueOf(lon);
		hasCoordinates = true;
	}
	
	public boolean hasCoordinates()
	{
		return hasCoordinates;
	}
	
	public double getLatitude()
	{
		return latitude.doubleValue();
	}

	public double getLongitude()
	{
		return longitude.doubleValue();
	}
	
	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}
	
	public String getAreaName()
	{
		return areaName;
	}

	public void setRegion(String region)
	{
		this.region = region;
	}
	
	public String getRegion()
	{
		return region;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}
	
	public String getCountry()
	{
		return country;
	}

	public void setLocalizedName(String name)
	{
		this.localizedName = name;
	}

	public String getLocalizedName()
	{
		return localizedName != null ? localizedName : areaName;
	}

	public void setLocalizedAreaName(String localizedAreaName)
	{
		this.localizedAreaName = localizedAreaName;
	}
	
	public String getLocalizedAreaName()
	{
		return localizedAreaName;
	}

	public void setLocalizedRegion(String localizedRegion)
	{
		this.localizedRegion = localizedRegion;
	}
	
	public String getLocalizedRegion()
	{
		return localizedRegion;
	}

	public void setLocalizedCountry(String localizedCountry)
	{
		this.localizedCountry = localizedCountry;
	}
	
	public String getLocalizedCountry()
	{
		return localizedCountry;
	}
	
	public void setPostCode(String postCode)
	{
		this.postCode = postCode;
	}
	
	public String getPostCode()
	{
		return postCode;
	}

	public boolean hasPostCode()
	{
		return postCode != null;
	}
	
	public void setExtId(int extId)
	{
		this.extId = extId;
	}
	
	public int getExtId()
	{
		return extId;
	}

	public void setTimeZoneId(String timeZoneId)
	{
		this.timeZoneId = timeZoneId;
	}
	
	public String getTimeZoneId()
	{
		return timeZoneId;
	}

	/**
	 * Also marks the offset as set, and returns this so the call can be chained.
	 */
	public GeoLocation setTimeZoneOffsetMinutes(int timeZoneOffsetMinutes)
	{
		this.timeZoneOffsetMinutes = timeZoneOffsetMinutes;
		this.timeZoneOffsetSet = true;
		return this;
	}
	
	public int getTimeZoneOffsetMinutes()
	{
		return timeZoneOffsetMinutes;
	}

	public boolean isTimeZoneOffsetSet()
	{
		return timeZoneOffsetSet;
	}

	@Override
	public String toString()
	{
		// Take area Minsk, region Minsk, country BY at 53.9, 27.56 with tz id Europe/Minsk. This
		// yields "Minsk, BY (53.9,27.56), tz:Europe/Minsk", with the region skipped because it
		// equals the area name.
		StringBuilder sb = new StringBuilder(areaName != null ? areaName : "(unknown)");
		if (region != null && !region.equals(areaName))
			sb.append(", ").append(region);
		if (country != null)
			sb.append(", ").append(country);
		sb.append(" (").append(latitude).append(",").append(longitude).append(")");
		// A time-zone id wins over the offset. The offset is printed only when no id is set and
		// the offset flag is on.
		if (this.timeZoneId != null)
			sb.append(", tz:" + this.timeZoneId);
		else if (this.timeZoneOffsetSet)
			sb.append(", tz:" + this.timeZoneOffsetMinutes);
		return sb.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses. The hash draws on the same three
		// fields as equals.
		result = prime * result + (hasCoordinates ? 1231 : 1237);
		result = prime * result + ((latitude == null) ? 0 : latitude.hashCode());
		result = prime * result + ((longitude == null) ? 0 : longitude.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a plain GeoLocation.
		if (getClass() != obj.getClass())
			return false;
		GeoLocation other = (GeoLocation) obj;
		if (hasCoordinates != other.hasCoordinates)
			return false;
		if (latitude == null)
		{
			if (other.latitude != null)
				return false;
		}
		else if (!latitude.equals(other.latitude))
			return false;
		if (longitude == null)
		{
			if (other.longitude != null)
				return false;
		}
		else if (!longitude.equals(other.longitude))
			return false;
		return true;
	}

	/**
	 * Returns the stored BigDecimal itself, whereas getLatitude converts it to a double.
	 */
	public BigDecimal getLatDecimal()
	{
		return latitude;
	}
}
