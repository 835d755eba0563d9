/*
 * A spinner adapter listing time zones. The default TimeZoneInfo is added first, at position 0,
 * followed by the TimeZoneUtil.getTimeZoneInfos entries in their returned order.
 * ClockSettingsChooser relies on position 0 being the default.
 */
package com.vm.lib100clock.settings;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.vm.clock.TimeZoneInfo;
import com.vm.clock.TimeZoneUtil;

import java.util.List;

public class TimeZoneSpinnerAdapter extends ArrayAdapter<TimeZoneInfo> {
	public TimeZoneSpinnerAdapter(Context context) {
		super(context, android.R.layout.simple_spinner_item);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		add(TimeZoneInfo.getDefault());
		List<TimeZoneInfo> timeZoneInfos = TimeZoneUtil.getTimeZoneInfos();
		for (TimeZoneInfo info : timeZoneInfos) {
			add(info);
		}
	}
}
