/*
 * Static helpers for GeoLocation: display names built from localized parts, time-zone resolution
 * through an ICalendarFactory, URL names, location comparison, and a round trip through a
 * JsonValuesHolder. The JSON writer and reader share the key constants. The reader supplies a
 * default for each key, so a partial object still yields a complete location.
 */
package com.vm.location;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.time.ICalendar;
import com.vm.time.ICalendarFactory;
import com.vm.time.ITimeZone;
import com.vm.util.StringUtil;

import java.util.List;

public class GeoLocationUtil
{
	private static final String NAME                       = "name";
	private static final String REGION                     = "region";
	private static final String COUNTRY                    = "country";
	private static final String LOCALIZED_NAME             = "localized_name";
	private static final String LOCALIZED_AREA_NAME        = "localized_area_name";
	private static final String LOCALIZED_REGION           = "localized_region";
	private static final String LOCALIZED_COUNTRY          = "localized_country";
	private static final String LATITUDE                   = "latitude";
	private static final String LONGITUDE                  = "longitude";
	private static final String POST_CODE                  = "post_code";
	private static final String EXT_ID                     = "ext_id";
	private static final String TZ_ID                      = "tz_id";
	private static final String TZ_OFFSET_MINUTES          = "tz_offset_minutes";
	public static final  String LOCALIZED_NAME_SEPARATOR   = ", ";
	/**
	 * Separates the parts of a URL name. Inside a part, dots stand for spaces, which is how
	 * findLocation and fullNameFromUrl decode them.
	 */
	private static final String URL_NAME_SEPARATOR         = "_";

	public static String getDisplayName(GeoLocation location, boolean showRegion)
	{
		return getLocationName(location.getLocalizedAreaName(), 
							   location.getLocalizedRegion(), 
							   location.getLocalizedCountry(),
							   showRegion);
	}
	
	/**
	 * Joins the non-empty parts with ", ", adding the region only when showRegion is set. City
	 * Minsk, an empty region and country Belarus give "Minsk, Belarus". City Minsk alone gives
	 * "Minsk, " with the separator left at the end.
	 */
	public static String getLocationName(String city, String region, String country, boolean showRegion)
	{
		String name = "";
		if (!StringUtil.isEmpty(city))
		{
			name += city + LOCALIZED_NAME_SEPARATOR;
		}
		if (showRegion && !StringUtil.isEmpty(region))
		{
			name += region + LOCALIZED_NAME_SEPARATOR;
		}
		if (!StringUtil.isEmpty(country))
			name += country;
		return name;
	}

	public static ICalendar getCurrentTime(GeoLocation location, ICalendarFactory calendarFactory)
	{
		ICalendar calendar = calendarFactory.createCurrentTime();
		calendar.setTimeZone(getTimeZone(location, calendarFactory));
		return calendar;
	}
	
	/**
	 * Falls back in order: a zone from a non-empty id, then a zone from the stored offset if the
	 * id lookup gave null or there was no id, and finally offset 0.
	 */
	public static ITimeZone getTimeZone(GeoLocation location, ICalendarFactory calendarFactory)
	{
		ITimeZone timeZone = null;
		if (!StringUtil.isEmpty(location.getTimeZoneId()))
		{
			timeZone = calendarFactory.createTimeZone(location.getTimeZoneId());
		}
		if (timeZone == null && location.isTimeZoneOffsetSet())
		{
			timeZone = calendarFactory.createTimeZone(location.getTimeZoneOffsetMinutes());
		}
		if (timeZone == null)
		{
			timeZone = calendarFactory.createTimeZone(0);
		}
		return timeZone;
	}

	public static int getTimeZoneOffsetMinutes(ICalendar calendar)
	{
		// Turns a millisecond offset into whole minutes, truncating. For example, 10800000 gives
		// 180.
		return calendar.getZoneOffset() / 60000;
	}
	
	/**
	 * Does nothing when the location has no time-zone id. Otherwise it stores the offset that the
	 * id has at the current time.
	 */
	public static void updateTimeZoneOffset(GeoLocation location, ICalendarFactory calendarFactory)
	{
		String tzId = location.getTimeZoneId();
		if (!StringUtil.isEmpty(tzId))
		{
			ICalendar calendar = calendarFactory.createCurrentTime(tzId);
			location.setTimeZoneOffsetMinutes(getTimeZoneOffsetMinutes(calendar));
		}
	}

	/**
	 * Returns the first location whose area name equals the first part. With exactly two parts,
	 * only the country is checked against the last part, so "New.York_US" matches area New York,
	 * country US. With three or more parts, the second part is also checked against the region. No
	 * match gives null.
	 */
	public static GeoLocation findLocation(List<GeoLocation> locations, String urlName)
	{
		String[] seglist = urlName.split(URL_NAME_SEPARATOR);
		if (seglist.length > 0)
		{
			for (int i = 0; i < seglist.length; i++)
			{
				seglist[i] = seglist[i].replace(".", " ");
			}
			for (GeoLocation location : locations)
			{
				if (seglist[0].equals(location.getAreaName()) && 
						(seglist.length <= 2 || seglist[1].equals(location.getRegion())) &&
						(seglist.length <= 1 || seglist[seglist.length-1].equals(location.getCountry())))
				{
					return location;
				}
			}
		}
		return null;
	}
	
	public static String toUrlName(GeoLocation location)
	{
		return toUrlName(location.getAreaName(), location.getRegion(), location.getCountry());
	}
	
	/**
	 * Uses only the area name and the country code, joined by "_". Minsk and BY give "Minsk_BY",
	 * and regionCode does not affect the result.
	 */
	public static String toUrlName(String areaName, String regionCode, String countryCode)
	{
		return areaName + URL_NAME_SEPARATOR + countryCode;
	}

	/**
	 * For example, "New.York_US" becomes "New York, US".
	 */
	public static String fullNameFromUrl(String urlName)
	{
		return 
			urlName.replace(".", " ")
				   .replace(URL_NAME_SEPARATOR, LOCALIZED_NAME_SEPARATOR);
	}
	
	/**
	 * True when both locations share a positive external id, or when loc1's non-null localized
	 * name equals loc2's, or when they are equal by coordinates. Because && binds tighter than ||,
	 * each line is one alternative. loc1 must not be null.
	 */
	public static boolean isSameLocation(GeoLocation loc1, GeoLocation loc2)
	{
		return  loc1.getExtId() > 0 && loc2.getExtId() > 0 &&  loc1.getExtId() == loc2.getExtId() ||
				loc1.getLocalizedName() != null &&
				loc1.getLocalizedName().equals(loc2.getLocalizedName()) ||				
				loc1.equals(loc2);
	}
	
	/**
	 * Post code and offset are written only when present, so jsonToLocation can restore them
	 * through has(). The localized name is written via getLocalizedName, which already falls back
	 * to the area name.
	 */
	public static JsonValuesHolder locationToJson(GeoLocation location, JsonValuesHolderFactory jsonValuesHolderFactory)
	{
		JsonValuesHolder json = jsonValuesHolderFactory.create();
		json.setStringValue(LOCALIZED_NAME, location.getLocalizedName());
		json.setStringValue(LOCALIZED_AREA_NAME, location.getLocalizedAreaName());
		json.setStringValue(LOCALIZED_REGION, location.getLocalizedRegion());
		json.setStringValue(LOCALIZED_COUNTRY, location.getLocalizedCountry());
		json.setStringValue(NAME, location.getAreaName());
		json.setStringValue(REGION, location.getRegion());
		json.setStringValue(COUNTRY, location.getCountry());
		json.setDoubleValue(LATITUDE, location.getLatitude());
		json.setDoubleValue(LONGITUDE, location.getLongitude());
		if (location.hasPostCode())
		{
			json.setStringValue(POST_CODE, location.getPostCode());
		}
		json.setStringValue(TZ_ID, location.getTimeZoneId());
		if (location.isTimeZoneOffsetSet())
			json.setIntValue(TZ_OFFSET_MINUTES, location.getTimeZoneOffsetMinutes());
		json.setIntValue(EXT_ID, location.getExtId());
		return json;
	}
	
	public static GeoLocation jsonToLocation(JsonValuesHolder json)
	{
		GeoLocation location = new GeoLocation(json.getDoubleValue(LATITUDE, 0), json.getDoubleValue(LONGITUDE, 0));
		location.setAreaName(json.getStringValue(NAME, ""));
		location.setRegion(json.getStringValue(REGION, ""));
		location.setCountry(json.getStringValue(COUNTRY, ""));
		// Absent localized fields fall back: name and area name to the area name, country to the
		// country, and region to an empty string.
		location.setLocalizedName(json.getStringValue(LOCALIZED_NAME, location.getAreaName()));
		location.setLocalizedAreaName(json.getStringValue(LOCALIZED_AREA_NAME, location.getAreaName()));
		location.setLocalizedRegion(json.getStringValue(LOCALIZED_REGION, ""));
		location.setLocalizedCountry(json.getStringValue(LOCALIZED_COUNTRY, location.getCountry()));
		if (json.has(POST_CODE))
		{
			location.setPostCode(json.getStringValue(POST_CODE, location.getPostCode()));
		}
		// An absent tz id becomes an empty string, which getTimeZone and updateTimeZoneOffset
		// treat the same as having no id.
		location.setTimeZoneId(json.getStringValue(TZ_ID, "")); 
		if (json.has(TZ_OFFSET_MINUTES))
		{
			location.setTimeZoneOffsetMinutes(json.getIntValue(TZ_OFFSET_MINUTES, 0));
		}
		location.setExtId(json.getIntValue(EXT_ID, -1));
		return location;
	}
}
