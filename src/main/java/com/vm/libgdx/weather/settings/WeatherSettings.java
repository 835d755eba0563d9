/*
 * Holds the weather display options (whether to show weather, and which temperature and pressure
 * scales to use) as typed fields that mirror the JSON values holder kept by the base Settings
 * class. onValuesHolderAssigned reads the three keys from the holder, and refreshJson writes the
 * fields back under the same keys. Setters change only the fields, so the holder reflects them
 * only after refreshJson runs.
 */
package com.vm.libgdx.weather.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;
import com.vm.weather.model.PressureScale;
import com.vm.weather.model.TemperatureScale;

public class WeatherSettings extends Settings {
	
    private static final String SHOW_WEATHER       = "show_weather";
    private static final String TEMPERATURE_SCALE  = "temperature_scale";
    private static final String PRESSURE_SCALE     = "pressure_scale";

    private boolean showWeather;
    private TemperatureScale temperatureScale;
    private PressureScale pressureScale;

	public WeatherSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
		super(jsonValuesHolderFactory);
		showWeather = false;
		temperatureScale = TemperatureScale.Celsius;
		pressureScale = PressureScale.Pascal;
	}
    
    /**
     * Sets no field defaults itself. The fields get their values in onValuesHolderAssigned, which
     * falls back to false, Celsius and Pascal for absent keys.
     */
    public WeatherSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String jsonStr) {
		super(jsonValuesHolderFactory, jsonStr);
	}

    @Override
	protected void onValuesHolderAssigned() {
		super.onValuesHolderAssigned();
		showWeather = getBooleanValue(SHOW_WEATHER, false);
		// Scales are stored as their string form. An absent key yields the default's string, which
		// is then parsed back into the enum.
		temperatureScale = TemperatureScale.fromStringValue(getStringValue(TEMPERATURE_SCALE, TemperatureScale.Celsius.toStringValue()));
		pressureScale = PressureScale.fromStringValue(getStringValue(PRESSURE_SCALE, PressureScale.Pascal.toStringValue()));
	}
	
	@Override
	protected void refreshJson() {
		super.refreshJson();
		setBooleanValue(SHOW_WEATHER, showWeather);
		setStringValue(TEMPERATURE_SCALE, temperatureScale.toStringValue());
		setStringValue(PRESSURE_SCALE, pressureScale.toStringValue());
	}

	public boolean isShowWeather() {
		return showWeather;
	}

	public void setShowWeather(boolean showWeather) {
		this.showWeather = showWeather;
	}

	public TemperatureScale getTemperatureScale() {
		return temperatureScale;
	}

	public void setTemperatureScale(TemperatureScale temperatureScale) {
		this.temperatureScale = temperatureScale;
	}

	public PressureScale getPressureScale() {
		return pressureScale;
	}

	public void setPressureScale(PressureScale pressureScale) {
		this.pressureScale = pressureScale;
	}
}
