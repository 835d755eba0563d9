/*
 * Holds average climate figures for one month: maximum and minimum temperature and monthly
 * rainfall, as floats that stay 0 until set.
 */
package com.vm.weather.model;

import java.io.Serializable;

public class MonthClimate implements Serializable
{
	private static final long serialVersionUID = -7852909360886234136L;
	
	private float avgMaxTemperature;
	private float avgMinTemperature;
	private float avgMonthlyRainfall;
	
	public MonthClimate() {
		
	}
	
	/**
	 * Sets only the average maximum; the minimum and the rainfall stay 0.
	 */
	public MonthClimate(float rawMaxTemperature) {
		avgMaxTemperature = rawMaxTemperature;
	}
	
	public void setAvgMaxTemperature(float value)
	{
		avgMaxTemperature = value;
	}

	public float getAvgMaxTemperature()
	{
		return avgMaxTemperature;
	}

	public void setAvgMinTemperature(float value)
	{
		avgMinTemperature = value;
	}

	public float getAvgMinTemperature()
	{
		return avgMinTemperature;
	}
	
	public void setAvgMonthlyRainfall(float value)
	{
		avgMonthlyRainfall = value;
	}
	
	public float getAvgMonthlyRainfall()
	{
		return avgMonthlyRainfall;
	}

}
