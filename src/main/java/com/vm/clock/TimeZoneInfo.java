/*
 * Pairs a Java TimeZone with a display offset and names, and keeps one shared default entry that
 * stands for the device's current zone. Identity is the id string, which is the offset text
 * followed by the zone's DST flag, or "-" for the default. equals and hashCode compare only that
 * id.
 */
package com.vm.clock;

import java.util.TimeZone;

public class TimeZoneInfo {
	private static TimeZoneInfo DEFAULT = null;
	
	public static TimeZoneInfo getDefault() {
		if(DEFAULT == null) {
			DEFAULT = new TimeZoneInfo();
		}
		return DEFAULT;
	}
	
	private TimeZoneInfo() {
	}

	public TimeZoneInfo(TimeZone timeZone, String gmtOffset, String names) {
		this.timeZone = timeZone;
		this.gmtOffset = gmtOffset;
		this.names = names;
	}
	
	private TimeZone timeZone;
	private String gmtOffset;
	private String names;
	
	public String getId() {
		// Example: offset "GMT+1:0 DST" on a DST zone gives the id "GMT+1:0 DSTtrue".
		return isDefault() ? "-" : gmtOffset + timeZone.useDaylightTime();
	}
	
	public String getGmtOffset() {
		return gmtOffset;
	}
	
	public String getNames() {
		return names;
	}	
	
	public boolean isDefault() {
		// The private constructor leaves both fields null, which marks the default; a null passed
		// to the public constructor also makes an info act as the default.
		return gmtOffset == null || names == null;
	}
	
	public TimeZone getTimeZone() {
		return isDefault() ? TimeZone.getDefault() : timeZone;
	}
	
	private String view;
	
	@Override
	public String toString() {
		if(isDefault()) {
			return "Default";
		}
		// The label is built on first use and cached.
		if(view == null) {
			view = gmtOffset + " (" + names + ")";
		}
		return view;
	}
	
	@Override
	public boolean equals(Object object) {
		if (object == null || !(object instanceof TimeZoneInfo)) {
			return false;
		}
		TimeZoneInfo info = (TimeZoneInfo)object;
		return info.getId().equals(getId());
	}
	
	@Override
	public int hashCode() {
		return getId().hashCode();
	}
	
}
