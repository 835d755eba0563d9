/*
 * Maps each weather service code to a detailed condition and to the coarser WeatherState that
 * picks its icon. Several conditions share one state, so Mist, Fog and FreezingFog all draw the
 * Overcast icon. fromCode turns a code read from an answer into a constant, and both icon methods
 * hand the choice on to the mapped WeatherState.
 */
package com.vm.weather.model;

/**
 * Detailed weather conditions, each with the weather code that the weather service uses for it
 * and the plain WeatherState whose icon it shows. Names read as words: PartlyCloudy is "Partly
 * cloudy".
 */
public enum WeatherStateExt {
	/**
	 * Codes are unique in this list, so fromCode finds at most one constant for any code; a code
	 * with no constant here makes toWeatherData in the weather provider throw.
	 */
	Clear(113, WeatherState.Clear),
	PartlyCloudy(116, WeatherState.Cloudy),
	Cloudy(119, WeatherState.Cloudy),
	Overcast(122, WeatherState.Overcast),
	Mist(143, WeatherState.Overcast),
	PatchyRainPossible(176, WeatherState.Rain),
	PatchySnowPossible(179, WeatherState.Snow),
	PatchySleetPossible(182, WeatherState.Sleet),
	PatchyFreezingDrizzlePossible(185, WeatherState.Sleet),
	ThunderyOutbreaksPossible(200, WeatherState.Storm),
	BlowingSnow(227, WeatherState.Snow),
	Blizzard(230, WeatherState.Snow),
	Fog(248, WeatherState.Overcast),
	FreezingFog(260, WeatherState.Overcast),
	PatchyLightDrizzle(263, WeatherState.Rain),
	LightDrizzle(266, WeatherState.Rain),
	FreezingDrizzle(281, WeatherState.Sleet),
	HeavyFreezingDrizzle(284, WeatherState.Sleet),
	PatchyLightRain(293, WeatherState.Rain),
	LightRain(296, WeatherState.Rain),
	ModerateRainAtTimes(299, WeatherState.Rain),
	ModerateRain(302, WeatherState.Rain),
	HeavyRainAtTimes(305, WeatherState.Rain),
	HeavyRain(308, WeatherState.Rain),
	LightFreezingRain(311, WeatherState.Sleet),
	ModerateOrHeavyFreezingRain(314, WeatherState.Sleet),
	LightSleet(317, WeatherState.Sleet),
	ModerateOrHeavySleet(320, WeatherState.Sleet),
	PatchyLightSnow(323, WeatherState.Snow),
	LightSnow(326, WeatherState.Snow),
	PatchyModerateSnow(329, WeatherState.Snow),
	ModerateSnow(332, WeatherState.Snow),
	PatchyHeavySnow(335, WeatherState.Snow),
	HeavySnow(338, WeatherState.Snow),
	IcePellets(350, WeatherState.Sleet),
	LightRainShower(353, WeatherState.Rain),
	ModerateOrHeavyRainShower(356, WeatherState.Rain),
	TorrentialRainShower(359, WeatherState.Rain),
	LightSleetShowers(362, WeatherState.Sleet),
	ModerateOrHeavySleetShowers(365, WeatherState.Sleet),
	LightSnowShowers(368, WeatherState.Snow),
	ModerateOrHeavySnowShowers(371, WeatherState.Snow),
	LightShowersOfIcePellets(374, WeatherState.Sleet),
	ModerateOrHeavyShowersOfIcePellets(377, WeatherState.Sleet),
	PatchyLightRainWithThunder(386, WeatherState.Storm),
	ModerateOrHeavyRainWithThunder(389, WeatherState.Storm),
	PatchyLightSnowWithThunder(392, WeatherState.Storm),
	ModerateOrHeavySnowWithThunder(395, WeatherState.Storm);

	private final int code;
	private final WeatherState weatherState;

	WeatherStateExt(int code, WeatherState weatherState) {
		this.code = code;
		this.weatherState = weatherState;
	}

	public int getCode() {
		return code;
	}

	public WeatherState getWeatherState() {
		return weatherState;
	}

	/**
	 * Null for an unknown code.
	 */
	public static WeatherStateExt fromCode(int code) {
		// A linear scan over values(), which copies the array on each call. An unknown code ends
		// with null, such as the 0 the provider reads when an answer has no weatherCode.
		for (WeatherStateExt state : values()) {
			if (state.code == code) {
				return state;
			}
		}
		return null;
	}

	public String getWeatherIconName(boolean day) {
		return weatherState.getWeatherIconName(day);
	}

	/**
	 * A clear sky under heavy cloud cover shows the cloudy icon.
	 */
	public String getWeatherIconName(boolean day, boolean cloudy) {
		// Only Clear is swapped: PartlyCloudy already maps to Cloudy, and a cloudy Rain stays
		// Rain, so the flag changes nothing for any other state.
		return (cloudy && weatherState == WeatherState.Clear ? WeatherState.Cloudy : weatherState)
				.getWeatherIconName(day);
	}
}
