/*
 * Converts pressure given in hectopascals to hPa, Torr or inches of mercury and formats it with
 * either the fixed unit symbol or a localized one set at run time. Torr uses integer truncation,
 * and inches go through a float conversion formatted by FormatUtil with argument 2. Pascal returns
 * the input unchanged.
 */
package com.vm.weather.model;

import com.vm.common.Log;
import com.vm.util.FormatUtil;

public enum PressureScale
{
	Pascal,
	Torr,
	InchesHg;

	/**
	 * Each constant is one shared instance, so this symbol is shared app-wide; until it is set,
	 * getLocalizedDisplayValue appends the text null.
	 */
	private String localizedUnitSymbol;
	
	public String getDisplayValue(int hectoPascals)
	{
		return getValueString(hectoPascals) + " " + getUnitDefaultSymbol();
	}

	public String getLocalizedDisplayValue(int hectoPascals)
	{
		return getValueString(hectoPascals) + " " + localizedUnitSymbol;
	}
	
	public String getValueString(int hectoPascals)
	{
		String result;
		switch (this) {
			case Torr:
				result = String.valueOf(getUnitsValue(hectoPascals));
				break;

			case InchesHg:
				result = FormatUtil.format(getFloatUnitsValue(hectoPascals), 2);
				break;

			default:
				result = String.valueOf(hectoPascals);
				break;
		}
		return result;
	}

	public int getUnitsValue(int hectoPascals)
	{
		int result;
		switch (this) {
			case Torr:
				// The casts truncate: 1013 hPa gives 759 Torr from 759.81, and 29 inches from
				// 29.98.
				result = (int)(0.7500617f * hectoPascals);
				break;

			case InchesHg:
				result = (int)(0.0296f * hectoPascals);
				break;

			default:
				result = hectoPascals;
				break;
		}
		return result;
	}
	
	private float getFloatUnitsValue(float hectoPascals)
	{
		float result;
		switch (this) {
			case Torr:
				result = 0.7500617f * hectoPascals;
				break;

			case InchesHg:
				result = 0.0296f * hectoPascals;
				break;

			default:
				result = hectoPascals;
				break;
		}
		return result;
	}
	
	public String getUnitDefaultSymbol()
	{
		String result;
		switch (this) {
			case Torr:
				result = "Torr";
				break;
			case InchesHg:
				result = "in";
				break;
			default:
				result = "hPa";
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
	
	public static PressureScale fromStringValue(String key)
	{
		PressureScale result = null;
		try {
			// An unknown name is logged and yields null; a null key makes Enum.valueOf throw
			// NullPointerException, which is not caught.
			result = PressureScale.valueOf(PressureScale.class, key);
		} catch (IllegalArgumentException e) {
			Log.w("Weather", "couldn't create PressureScale from value", e);
		}
		return result;
	}
	
}
