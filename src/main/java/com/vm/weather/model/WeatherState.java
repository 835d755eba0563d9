/*
 * Lists seven weather conditions, groups them into wet and sunny sets, turns them to and from
 * their enum names, and maps each one to an icon resource name.
 */
package com.vm.weather.model;

public enum WeatherState {
	Clear, Cloudy, Overcast, Rain, Storm, Snow, Sleet;
	
	public boolean isWet() {
		return Rain.equals(this) || Storm.equals(this) || Snow.equals(this) || Sleet.equals(this);
	}
	
	public boolean isSun() {
		return Clear.equals(this) || Cloudy.equals(this);
	}

	public String toStringValue() {
		return name();
	}
	
	/**
	 * Returns null instead of throwing for an unknown name. The match is case-sensitive, so "rain"
	 * gives null.
	 */
	public static WeatherState fromStringValue(String value) {
		WeatherState result = null;
		try {
			result = Enum.valueOf(WeatherState.class, value);
		} catch (IllegalArgumentException ex) {
		}

		return result;
	}
	
	/**
	 * Only Clear and Cloudy have separate day and night icons. The empty default is reached by no
	 * current constant.
	 */
	public String getWeatherIconName(boolean day) {
		String resource = "";
		switch (this) {
		case Clear:
			resource = day ? "wicon_clear_day" : "wicon_clear_night";
			break;
		case Cloudy:
			resource = day ? "wicon_cloudy_day" : "wicon_cloudy_night";
			break;
		case Overcast:
			resource = "wicon_overcast";
			break;
		case Rain:
			resource = "wicon_rain";
			break;
		case Sleet:
			resource = "wicon_sleet";
			break;
		case Snow:
			resource = "wicon_snow";
			break;
		case Storm:
			resource = "wicon_storm";
			break;
		default:
			break;
		}
		return resource;
	}

}
