/*
 * Converts kilometre distances to the chosen unit and formats them with that unit's default
 * symbol; Miles multiplies by 0.621371 and truncates, while Kilometers passes the value through.
 */
package com.vm.weather.model;

public enum DistanceScale
{
	Kilometers,
	Miles;

	public String getDisplayValue(int rawValue)
	{
		return String.valueOf(getValue(rawValue)) + " " + getUnitDefaultSymbol();
	}

	public int getValue(int rawValue)
	{
		int result;
		switch (this) {
			case Miles:
				// The int cast drops the fraction, so 10 km becomes 6 mi.
				result = (int)(0.621371f * rawValue);
				break;

			default:
				result = rawValue;
				break;
		}
		return result;
	}

	public String getUnitDefaultSymbol()
	{
		String result;
		switch (this) {
			case Miles:
				result = "mi";
				break;

			default:
				result = "km";
				break;
		}
		return result;
	}
	
}
