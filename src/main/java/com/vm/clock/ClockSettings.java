package com.vm.clock;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

import java.security.InvalidParameterException;

/**
 * Per-clock settings, stored as JSON with a visibility flag, a time zone id and a label.
 */
public class ClockSettings {
	private static final String TIME_ZONE = "timeZone";
	private static final String VISIBLE = "visible";
	private static final String LABEL = "label";
	
	private boolean visible = true;
	/**
	 * Time zone is never null: setTimeZoneInfo rejects null, and fromJson keeps the default for an
	 * unknown id.
	 */
	private TimeZoneInfo timeZoneInfo = TimeZoneInfo.getDefault();
	private String label = "";
	
	public TimeZoneInfo getTimeZoneInfo() {
		return timeZoneInfo;
	}
	
	public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
		if(timeZoneInfo == null) {
			throw new InvalidParameterException();
		}
		this.timeZoneInfo = timeZoneInfo;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public String getLabel() {
		// Labels longer than 15 characters are cut on read only; the stored and serialized value
		// keeps its full length.
		if(label != null && label.length() > 15) {
			return label.substring(0,15);
		}
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public void copyFrom(ClockSettings other) {
		this.setTimeZoneInfo(other.getTimeZoneInfo());
		this.setVisible(other.isVisible());
		// The copy receives the label already trimmed to 15 characters.
		this.setLabel(other.getLabel());
	}
	
	public JsonValuesHolder toJson(JsonValuesHolderFactory jsonFactory) {
		JsonValuesHolder json = jsonFactory.create();
		json.setBooleanValue(VISIBLE, visible);
		json.setStringValue(TIME_ZONE, timeZoneInfo.getId());
		json.setStringValue(LABEL, label);
		return json;
	}
	
	public static ClockSettings fromJson(JsonValuesHolder json) {
		ClockSettings settings = new ClockSettings();
		settings.setVisible(json.getBooleanValue(VISIBLE, settings.visible));
		// The stored string is a TimeZoneInfo id, not a Java zone id, and must be resolved through
		// TimeZoneUtil; an id it does not know keeps the default.
		TimeZoneInfo timeZoneInfo = TimeZoneUtil.getTimeZoneInfo(json.getStringValue(TIME_ZONE, settings.timeZoneInfo.getId()));
		if (timeZoneInfo != null) {
			settings.setTimeZoneInfo(timeZoneInfo);
		}
		settings.setLabel(json.getStringValue(LABEL, settings.getLabel()));
		return settings;
	}
}
