/*
 * Binds OldClockSpeedSettings to a dialog with one speed seek bar. showSettings parses the stored
 * JSON and moves the bar to the gear speed. getSettingsString builds a fresh settings object from
 * the bar's value and serializes it.
 */
package com.vm.oldclock.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.settings.SpeedDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;

public class SpeedSettingsDialog extends SpeedDialog {

	public SpeedSettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float getSpeedRange(int id) {
		return 0.5f;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.speed_settings_dialog;
	}

	@Override
	protected void showSettings(String json) {
		OldClockSpeedSettings settings = new OldClockSpeedSettings(
				JavaJsonValuesHolderFactory.get(), json);
		setSeekBarValue(R.id.seekBarSpeed, settings.getGearsSpeed());
	}

	@Override
	protected String getSettingsString() {
		OldClockSpeedSettings settings = new OldClockSpeedSettings(
				JavaJsonValuesHolderFactory.get());
		// Only gears_speed is carried over; the new object holds nothing from the json shown
		// earlier.
		settings.setGearsSpeed(getSpeed(R.id.seekBarSpeed));

		return settings.toStringValue();
	}

}
