/*
 * Development helpers: one prints every entry of the TimeZoneUtil list, and the rest fill fixed
 * slots of a ClocksSettings with sample zones and labels, returning the same object so calls can
 * chain.
 */
package com.vm.clock;

import java.util.TimeZone;

public class ClockUtil {
	public static void printTimeZones() {
		for (TimeZoneInfo info : TimeZoneUtil.getTimeZoneInfos()) {
			System.out.println(info.getTimeZone().getID());
			System.out.println(info.toString());
		}
	}
	
	public static ClocksSettings createDemoSettings(ClocksSettings settings) {
		createFirstSetting(settings);
		createSecondSetting(settings);
		createThirdSetting(settings);
		return settings;
	}
	
	public static ClocksSettings createFirstSetting(ClocksSettings settings) {
		// getSetting grows the list with default clocks as needed, so these helpers work on an
		// empty ClocksSettings.
		ClockSettings firstClockSettings = settings.getSetting(0);
		// The offset and names are empty strings rather than null, so isDefault is false and getId
		// yields only "true" or "false" from the zone's DST flag.
		firstClockSettings.setTimeZoneInfo(new TimeZoneInfo(TimeZone.getTimeZone("WET"), "", ""));
		firstClockSettings.setLabel("London");
		return settings;
	}

	public static ClocksSettings createSecondSetting(ClocksSettings settings) {
		ClockSettings secondClockSettings = settings.getSetting(1);
		secondClockSettings.setTimeZoneInfo(new TimeZoneInfo(TimeZone.getTimeZone("US/Indiana-Starke"), "", ""));
		secondClockSettings.setLabel("Austin");
		return settings;
	}

	public static ClocksSettings createThirdSetting(ClocksSettings settings) {
		ClockSettings thirdClockSettings = settings.getSetting(2);
		thirdClockSettings.setTimeZoneInfo(new TimeZoneInfo(TimeZone.getTimeZone("US/Michigan"), "", ""));
		thirdClockSettings.setLabel("Boston");
		return settings;
	}
	
	public static ClocksSettings createHomeSetting(ClocksSettings settings) {
		// Writes slot 0, the same slot createFirstSetting writes.
		ClockSettings firstClockSettings = settings.getSetting(0);
		firstClockSettings.setTimeZoneInfo(new TimeZoneInfo(TimeZone.getTimeZone("Indian/Mayotte"), "", ""));
		firstClockSettings.setLabel("Home");
		return settings;
	}
	
	public static ClocksSettings createTwoSettings(ClocksSettings settings) {
		createHomeSetting(settings);
		createSecondSetting(settings);
		return settings;
	}
}
