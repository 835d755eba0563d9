/*
 * Builds once, lazily, the list of selectable zones by walking raw offsets from GMT-11 to GMT+13
 * in 15-minute steps. At each offset it groups the Java zones into one entry with DST and one
 * without. Each label joins a formatted offset with the zones' US English display names, and
 * lookups by id scan the finished list.
 */
package com.vm.clock;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneUtil {
	private static final int MILLIS_IN_HOUR = 1000 * 60 * 60;
	private static final int MILLIS_IN_MINUTE = 1000 * 60;
	private static final int STEP_MILLIS = 1000 * 60 * 15;
	private static List<TimeZoneInfo> TIME_ZONE_INFOS;
	public synchronized static List<TimeZoneInfo> getTimeZoneInfos() {
		if (TIME_ZONE_INFOS == null) {
			TIME_ZONE_INFOS = new ArrayList<TimeZoneInfo>();
			int min = TimeZone.getTimeZone("GMT-11:00").getRawOffset();
			int max = TimeZone.getTimeZone("GMT+13:00").getRawOffset();
			List<String> dstNames = new ArrayList<String>();
			List<String> regNames = new ArrayList<String>();
			// Each step asks for zones with exactly that raw offset, and an offset with no zones
			// adds nothing; the name lists are reused and cleared at each offset.
			for (int i = min; i <= max; i += STEP_MILLIS) {
				String[] ids = TimeZone.getAvailableIDs(i);
				if (ids.length > 0) {
					dstNames.clear();
					regNames.clear();
					TimeZone dstZone = null;
					TimeZone regZone = null;
					for (String id : ids) {
						TimeZone timeZone = TimeZone.getTimeZone(id);
						// The last zone seen in each group becomes the entry's representative
						// TimeZone.
						if (timeZone.useDaylightTime()) {
							dstZone = timeZone;
							addName(timeZone, dstNames);
						} else {
							regZone = timeZone;
							addName(timeZone, regNames);
						}
					}
					if (dstZone != null) {
						// Each offset yields up to two entries, the DST one first.
						TimeZoneInfo info = new TimeZoneInfo(dstZone, getGmtOffset(i, true), toSingleString(dstNames));
						TIME_ZONE_INFOS.add(info);
					}
					if (regZone != null) {
						TimeZoneInfo info = new TimeZoneInfo(regZone, getGmtOffset(i, false), toSingleString(regNames));
						TIME_ZONE_INFOS.add(info);
					}
				}
			}			
		}
		
		return TIME_ZONE_INFOS;
	}
	
	/**
	 * The default id maps to the shared default; any other id is matched against the list, and an
	 * unknown id returns null.
	 */
	public static TimeZoneInfo getTimeZoneInfo(String id) {
		if(!TimeZoneInfo.getDefault().getId().equals(id)) {
			List<TimeZoneInfo> infos = getTimeZoneInfos();
			for(TimeZoneInfo info: infos) {
				if(info.getId().equals(id)) {
					return info;
				}
			}
		} else {
			return TimeZoneInfo.getDefault();
		}
		return null;
	}
	private static String getGmtOffset(int millis, boolean dst) {
		StringBuilder sb = new StringBuilder();
		// Example: -12600000 ms gives "GMT-3:30 no DST"; minutes are not zero-padded, so one hour
		// gives "GMT+1:0".
		sb.append("GMT").append(millis < 0 ? "-" : "+");
		millis = Math.abs(millis);
		sb.append(millis/MILLIS_IN_HOUR);
		sb.append(":").append((millis%MILLIS_IN_HOUR)/MILLIS_IN_MINUTE);
		sb.append(" ").append(dst ? "DST" : "no DST");
		return sb.toString();
	}
	
	private static void addName(TimeZone timeZone, List<String> names) {
		String name = timeZone.getDisplayName(Locale.US);
		// Names containing GMT are skipped; a name with a slash keeps the last slash and what
		// follows it.
		if (!name.contains("GMT")) {
			if (name.contains("/")) {
				name = name.substring(name.lastIndexOf("/"));
			}
			// Stripping " Time" and " Standard" turns "Central Standard Time" into "Central", and
			// a name already in the list is not added again.
			if (name.contains(" Time")) {
				name = name.replaceAll(" Time", "");
			}
			if (name.contains(" Standard")) {
				name = name.replaceAll(" Standard", "");
			}
			if (!names.contains(name)) {
				names.add(name);
			}
		}
	}

	/**
	 * Joins names with ", "; an empty list gives an empty string.
	 */
	private static String toSingleString(List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(name);
		}
		return sb.toString();
	}	
}
