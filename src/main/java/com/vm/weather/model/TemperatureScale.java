/*
 * Converts Celsius temperatures to Celsius or Fahrenheit and formats them with a sign and a full,
 * short or bare degree suffix; getLabel gives the unit label alone.
 */
package com.vm.weather.model;

import com.vm.common.Log;

public enum TemperatureScale
{
	Celsius,
	Fahrenheit;

	public int getValue(int celsius)
	{
		// Integer arithmetic truncates toward zero: 21 C gives 189 / 5 = 37, then 69 F rather than
		// 69.8; -1 C gives -9 / 5 = -1, then 31 F.
		return Celsius.equals(this) ? celsius : 9 * celsius / 5 + 32;
	}

	public float getValue(float celsius)
	{
		return Celsius.equals(this) ? celsius : celsius * 9f / 5f + 32f;
	}

	public String getDisplayValue(int celsius)
	{
		String result;
		switch (this) {
			case Fahrenheit:
				result = toStringWithSign(getValue(celsius)) + "\u00B0F";
				break;

			default:
				result = toStringWithSign(celsius) + "\u00B0C";
				break;
		}
		return result;
	}
	
	public String getShortDisplayValue(int celsius)
	{
		String result;
		switch (this) {
			case Fahrenheit:
				result = toStringWithSign(getValue(celsius)) + "F";
				break;

			default:
				result = toStringWithSign(celsius) + "C";
				break;
		}
		return result;
	}

	public String getDisplayValueDegrees(int celsius)
	{
		String result;
		switch (this) {
			case Fahrenheit:
				result = toStringWithSign(getValue(celsius)) + "\u00B0";
				break;

			default:
				result = toStringWithSign(celsius) + "\u00B0";
				break;
		}
		return result;
	}

	public String getLabel()
	{
		String result;
		switch (this) {
			case Fahrenheit:
				result = "\u00B0F";
				break;

			default:
				result = "\u00B0C";
				break;
		}
		return result;
	}

	/**
	 * Only positive values get a plus sign, so 5 gives +5 while 0 and -3 stay 0 and -3.
	 */
	private String toStringWithSign(int temp)
	{
		String result;
		if (temp > 0) {
			result = "+" + temp;
		}
		else {
			result = String.valueOf(temp);
		}
		return result;
	}
	
	public String toStringValue()
	{
		return name();
	}
	
	public static TemperatureScale fromStringValue(String key)
	{
		TemperatureScale result = null;
		try {
			result = TemperatureScale.valueOf(TemperatureScale.class, key);
		} catch (IllegalArgumentException e) {
			// An unknown name is logged and gives null.
			Log.w("Weather", "couldn't create TemperatureScale from value", e);
		}
		return result;
	}
}
