/*
 * Names the parts of the day, each with a localized name that is set at run time and shared by all
 * users of the constant.
 */
package com.vm.weather.model;

import com.vm.common.Log;

public enum TimeOfDay
{
	Dawn,
	Morning,
	Midday,
	Evening,
	Sunset,
	Night;

	private String localizedName;

	public void setLocalizedName(String value)
	{
		localizedName = value;
	}

	public String getLocalizedName()
	{
		return localizedName;
	}
	
	public boolean isDay()
	{
		// Every value but Night counts as day, Dawn and Sunset included.
		return ! Night.equals(this);
	}

	public String toStringValue()
	{
		return name();
	}

	public static TimeOfDay fromStringValue(String key)
	{
		TimeOfDay result = null;
		try {
			result = TimeOfDay.valueOf(TimeOfDay.class, key);
		} catch (IllegalArgumentException e) {
			Log.w("Weather", "enum value invalid", e);
		}
		return result;
	}
	
}
