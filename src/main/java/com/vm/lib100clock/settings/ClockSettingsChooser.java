/*
 * A compound view for one clock's settings: it inflates a layout holding a title, a visibility
 * check box, a time-zone spinner and a label field, and offers typed getters and setters over
 * those widgets. The spinner is backed by a TimeZoneSpinnerAdapter whose first entry is the
 * default time zone, so a newly built view shows the default until setTimeZoneInfo picks another.
 * Widgets are looked up by id on each call rather than kept in fields.
 */
package com.vm.lib100clock.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.clock.TimeZoneInfo;
import com.vm.oldclockoplao.R;

public class ClockSettingsChooser extends LinearLayout {
	public ClockSettingsChooser(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root puts the layout's widgets inside this LinearLayout, so
		// the findViewById calls in this class can find them.
		inflater.inflate(R.layout.clock_settings_chooser, this);

		Spinner timeZoneSpinner = (Spinner) findViewById(R.id.spinnerTimeZone);

		TimeZoneSpinnerAdapter adapter = new TimeZoneSpinnerAdapter(context);
		timeZoneSpinner.setAdapter(adapter);

		setTimeZoneInfo(TimeZoneInfo.getDefault());
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
	}

	public void setVisibleChecked(boolean isChecked) {
		((CheckBox) findViewById(R.id.checkBoxVisible)).setChecked(isChecked);
	}

	public boolean isVisibleChecked() {
		return ((CheckBox) findViewById(R.id.checkBoxVisible)).isChecked();
	}

	private TimeZoneSpinnerAdapter getSpinnerAdapter() {
		return (TimeZoneSpinnerAdapter) ((Spinner) findViewById(R.id.spinnerTimeZone)).getAdapter();
	}

	/**
	 * The default zone is always at position 0 because the adapter adds it first. Other zones are
	 * matched by equals, and if none matches, the spinner keeps its current selection.
	 */
	public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
		Spinner timeZoneSpinner = (Spinner) findViewById(R.id.spinnerTimeZone);
		if (!timeZoneInfo.isDefault()) {
			TimeZoneSpinnerAdapter adapter = getSpinnerAdapter();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				if (adapter.getItem(i).equals(timeZoneInfo)) {
					timeZoneSpinner.setSelection(i);
					break;
				}
			}
		} else {
			timeZoneSpinner.setSelection(0);
		}
	}

	public TimeZoneInfo getTimeZoneInfo() {
		Spinner timeZoneSpinner = (Spinner) findViewById(R.id.spinnerTimeZone);
		int selectedItemPosition = timeZoneSpinner.getSelectedItemPosition();
		return getSpinnerAdapter().getItem(selectedItemPosition);
	}

	public void setLabel(String label) {
		((TextView) findViewById(R.id.editTextLabel)).setText(label);
	}

	public String getLabel() {
		CharSequence textField = ((TextView) findViewById(R.id.editTextLabel)).getText();
		// Returns an empty string rather than null, so callers can store the label without a null
		// check.
		return textField != null ? textField.toString() : "";
	}
}
