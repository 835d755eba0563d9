/*
 * Converts wind speeds given in km/h to m/s, km/h or mph as truncated integers and appends the
 * fixed or the localized unit symbol.
 */
package com.vm.weather.model;

import com.vm.common.Log;

public enum SpeedScale
{
	MetersPerSecond,
	KilometersPerHour,
	MilesPerHour;

	/**
	 * Shared per constant across the app; if it is never set, the localized display ends with
	 * null.
	 */
	private String localizedUnitSymbol;

	public String getDisplayValue(int kph)
	{
		return getValue(kph) + " " + getUnitDefaultSymbol();
	}
	
	public String getLocalizedDisplayValue(int kph)
	{
		return getValue(kph) + " " + localizedUnitSymbol;
	}

	public int getValue(int kph)
	{
		int result;
		switch (this) {
			case MetersPerSecond:
				// The cast truncates, so the default wind speed of 6 km/h gives 1 m/s rather than
				// 1.67.
				result = (int)(1000f * kph / 3600f);
				break;

			case MilesPerHour:
				// 10 km/h gives 6 mph.
				result = (int)(0.621371f * kph);
				break;

			default:
				result = kph;
				break;
		}
		return result;
	}
	
	public String getUnitDefaultSymbol()
	{
		String result;
		switch (this) {
			case KilometersPerHour:
				result = "kph";
				break;
			case MilesPerHour:
				result = "mph";
				break;
			default:
				result = "m/s";
				break;
		}
		return result;
	}

	public void setLocalizedUnitSymbol(String value)
	{
		localizedUnitSymbol = value;
	}
	
	public String getLocalizedUnitSymbol()
	{
		return localizedUnitSymbol;
	}
	
	
	public String toStringValue()
	{
		return name();
	}
	
	public static SpeedScale fromStringValue(String key)
	{
		SpeedScale result = null;
		try {
			result = SpeedScale.valueOf(SpeedScale.class, key);
		} catch (IllegalArgumentException e) {
			// Unknown names are logged and return null.
			Log.w("Weather", "enum value invalid", e);
		}
		return result;
	}
	
}
