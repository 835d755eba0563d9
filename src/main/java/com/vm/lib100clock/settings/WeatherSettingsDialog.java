/*
 * A settings dialog for weather display: a check box turns weather on or off, and a radio group
 * picks Celsius or Fahrenheit. Both are converted to and from a WeatherSettings string. A
 * troubleshoot button opens an alert with help text, and its positive button launches the system
 * Settings screen.
 */
package com.vm.lib100clock.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.vm.android.settings.SettingsDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclockoplao.R;
import com.vm.weather.model.TemperatureScale;

public class WeatherSettingsDialog extends SettingsDialog {
	public WeatherSettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weather_settings_dialog;
	}

	@Override
	protected void onDialogViewCreated() {
		super.onDialogViewCreated();

		// The listener is attached here, where getDialogView is already used to reach the button.
		getDialogView().findViewById(R.id.troubleshootButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.troubleshoot);
				builder.setMessage(R.string.weather_help);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Settings.ACTION_SETTINGS opens the device's main settings screen.
						getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
					}
				};
				builder.setPositiveButton(R.string.settings, listener);
				// A null listener on the negative button only dismisses the alert.
				builder.setNegativeButton(com.vm.android.R.string.close, null);
				builder.show();
			}
		});
	}

	@Override
	protected void showSettings(String settingsString) {
		WeatherSettings weatherSettings = new WeatherSettings(JavaJsonValuesHolderFactory.get(), settingsString);
		getShowWeatherCheckBox().setChecked(weatherSettings.isShowWeather());

		// Only a Celsius scale checks the Celsius button; any other value, including null, falls
		// back to Fahrenheit.
		if (TemperatureScale.Celsius.equals(weatherSettings.getTemperatureScale())) {
			getTemperatureScaleRadioGroup().check(R.id.radioButtonCelsius);
		} else {
			getTemperatureScaleRadioGroup().check(R.id.radioButtonFahrenheit);
		}
	}

	@Override
	protected String getSettingsString() {
		WeatherSettings weatherSettings = new WeatherSettings(JavaJsonValuesHolderFactory.get());

		weatherSettings.setShowWeather(getShowWeatherCheckBox().isChecked());

		// In the same way, anything but the Celsius button, even no selection, is saved as
		// Fahrenheit.
		if (getTemperatureScaleRadioGroup().getCheckedRadioButtonId() == R.id.radioButtonCelsius) {
			weatherSettings.setTemperatureScale(TemperatureScale.Celsius);
		} else {
			weatherSettings.setTemperatureScale(TemperatureScale.Fahrenheit);
		}

		return weatherSettings.toStringValue();
	}

	/**
	 * Protected, unlike the radio-group getter, so subclasses can reach the check box.
	 */
	protected CheckBox getShowWeatherCheckBox() {
		return (CheckBox) getDialogView().findViewById(R.id.checkBoxShowWeather);
	}

	private RadioGroup getTemperatureScaleRadioGroup() {
		return (RadioGroup) getDialogView().findViewById(R.id.radioGroupTemperatureScale);
	}
}
