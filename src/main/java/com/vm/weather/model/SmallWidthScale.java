/*
 * Converts precipitation from millimetres to the chosen unit and formats it. Millimeters formats
 * the raw value with FormatUtil argument 1, while Inches converts by 0.03937008 and formats with
 * argument 2. Display strings use either the fixed symbol or a localized one set at run time.
 */
package com.vm.weather.model;

import com.vm.common.Log;
import com.vm.util.FormatUtil;

/**
 * Scale for small dimensions like precipitation
 */
public enum SmallWidthScale
{
	Millimeters,
	Inches;
	
	/**
	 * Shared by every user of the constant; while it is unset, the localized display ends with
	 * null.
	 */
	private String localizedUnitSymbol;

	/**
	 * @param mm rawValue in millimeters
	 */
	public String getDisplayValue(float mm)
	{
		return getValueString(mm) + " " + getUnitDefaultSymbol();
	}
	
	public String getLocalizedDisplayValue(float mm)
	{
		return getValueString(mm) + " " + localizedUnitSymbol;
	}
	
	/**
	 * @param mm rawValue in millimeters
	 */
	public float getValue(float mm)
	{
		float result;
		switch (this) {
			case Inches:
				// 25.4 mm gives about 1.0 inch.
				result = 0.03937008f * mm;
				break;
	
			default:
				result = mm;
				break;
		}
		return result;
	}
	
	public String getValueString(float mm)
	{
		String result;
		switch (this) {
			case Inches:
				result = FormatUtil.format(getValue(mm), 2);
				break;

			default:
				result = FormatUtil.format(mm, 1);
				break;
		}
		return result;
	}
	
	public String getUnitDefaultSymbol()
	{
		String result;
		switch (this) {
			case Inches:
				result = "in";
				break;

			default:
				result = "mm";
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
	
	public static SmallWidthScale fromStringValue(String key)
	{
		SmallWidthScale result = null;
		try {
			// Unknown names are logged together with the key and give null; a null key throws from
			// Enum.valueOf uncaught.
			result = SmallWidthScale.valueOf(SmallWidthScale.class, key);
		} catch (IllegalArgumentException e) {
			Log.w("Weather", "couldn't create SmallWidthScale from value " + key, e);
		}
		return result;
	}
	
}
