/*
 * A settings dialog for up to three clocks that moves settings between a serialized string and the
 * ClockSettingsChooser views in its layout. On show, the string is parsed into ClocksSettings, and
 * each clock's visibility, time zone and label go to the matching chooser. On save, fresh
 * ClocksSettings are filled from the choosers and serialized. The clock count, read from layout
 * attributes, decides how many choosers are shown, filled and read, and whether the first clock's
 * visibility box is offered.
 */
package com.vm.lib100clock.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.vm.android.settings.SettingsDialog;
import com.vm.clock.ClockSettings;
import com.vm.clock.ClocksSettings;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;

public class ClocksSettingsDialog extends SettingsDialog {
	/**
	 * Number of clocks handled; choosers and setting indexes beyond it are hidden and skipped.
	 */
	private int clocksNumber = 3;
	private boolean canSwitchFirstClock = false;

	public ClocksSettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index in the ClocksSettingsDialog styleable: index 0 sets the
		// clock count and index 1 whether the first clock can be hidden. Absent attributes keep
		// the field defaults.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClocksSettingsDialog);
		if (typedArray.hasValue(0)) {
			this.clocksNumber = typedArray.getInt(0, clocksNumber);
		}
		if (typedArray.hasValue(1)) {
			this.canSwitchFirstClock = typedArray.getBoolean(1, false);
		}

		// The TypedArray must be recycled after use so the framework can reuse it.
		typedArray.recycle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.clocks_settings_dialog;
	}

	@Override
	protected final void showSettings(String settingsString) {
		showSettings(createSettings(settingsString));
	}

	protected ClocksSettings createSettings() {
		return new ClocksSettings(JavaJsonValuesHolderFactory.get());
	}

	protected ClocksSettings createSettings(String settingsString) {
		return new ClocksSettings(JavaJsonValuesHolderFactory.get(), settingsString);
	}

	@Override
	protected void onDialogViewCreated() {
		super.onDialogViewCreated();

		// For example, with clocksNumber 2, chooser 2 and both dividers are visible while chooser
		// 3 is gone.
		getDialogView().findViewById(R.id.settingsChooser2).setVisibility(clocksNumber > 1 ? View.VISIBLE : View.GONE);
		getDialogView().findViewById(R.id.divider1).setVisibility(clocksNumber > 1 ? View.VISIBLE : View.GONE);
		getDialogView().findViewById(R.id.settingsChooser3).setVisibility(clocksNumber > 2 ? View.VISIBLE : View.GONE);
		getDialogView().findViewById(R.id.divider2).setVisibility(clocksNumber > 1 ? View.VISIBLE : View.GONE);

		if (!canSwitchFirstClock) {
			getDialogView().findViewById(R.id.settingsChooser1).findViewById(R.id.checkBoxVisible).setVisibility(View.GONE);
		}
	}

	protected void showSettings(ClocksSettings clocksSettings) {
		// Titles come from clock_names by index, so the array needs at least clocksNumber entries.
		String[] clockNames = getContext().getResources().getStringArray(R.array.clock_names);

		showClockSettings(R.id.settingsChooser1, clocksSettings.getSetting(0), clockNames[0]);
		if (clocksNumber > 1) {
			showClockSettings(R.id.settingsChooser2, clocksSettings.getSetting(1), clockNames[1]);
			if (clocksNumber > 2) {
				showClockSettings(R.id.settingsChooser3, clocksSettings.getSetting(2), clockNames[2]);
			}
		}
	}

	private void showClockSettings(int resourceId, ClockSettings clockSettings, String title) {
		ClockSettingsChooser prefView = (ClockSettingsChooser) getDialogView().findViewById(resourceId);
		prefView.setTitle(title);
		prefView.setVisibleChecked(clockSettings.isVisible());
		prefView.setTimeZoneInfo(clockSettings.getTimeZoneInfo());
		prefView.setLabel(clockSettings.getLabel());

	}

	@Override
	protected final String getSettingsString() {
		// Starts from newly created settings, so clocks beyond clocksNumber keep the values the
		// ClocksSettings constructor gives them.
		ClocksSettings clocksSettings = createSettings();
		storeSettings(clocksSettings);

		return clocksSettings.toStringValue();
	}

	protected void storeSettings(ClocksSettings clocksSettings) {
		storeSettings(R.id.settingsChooser1, clocksSettings.getSetting(0));
		if (clocksNumber > 1) {
			storeSettings(R.id.settingsChooser2, clocksSettings.getSetting(1));
			if (clocksNumber > 2) {
				storeSettings(R.id.settingsChooser3, clocksSettings.getSetting(2));
			}
		}
	}

	private void storeSettings(int resourceId, ClockSettings clockSettings) {
		ClockSettingsChooser prefView = (ClockSettingsChooser) getDialogView().findViewById(resourceId);
		clockSettings.setVisible(prefView.isVisibleChecked());
		clockSettings.setTimeZoneInfo(prefView.getTimeZoneInfo());
		clockSettings.setLabel(prefView.getLabel());
	}
}
