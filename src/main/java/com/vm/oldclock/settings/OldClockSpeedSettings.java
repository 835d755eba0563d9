/*
 * Keeps one gear speed as a float under the gears_speed key. It is read from JSON when the holder
 * is assigned, falling back to 1, and written back whenever the base class refreshes its JSON.
 */
package com.vm.oldclock.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

public class OldClockSpeedSettings extends Settings {
	private static final String GEARS_SPEED = "gears_speed";
	
	private float gearsSpeed;
	
	public OldClockSpeedSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
		super(jsonValuesHolderFactory);
		// The base constructor has already run onValuesHolderAssigned, which falls back to 1 when
		// the key is absent; this sets the same value again.
		gearsSpeed = 1;
	}	

	public OldClockSpeedSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String json) {
		super(jsonValuesHolderFactory, json);
	}
	
    @Override
    protected void onValuesHolderAssigned() {
		super.onValuesHolderAssigned();
		gearsSpeed = (float) getDoubleValue(GEARS_SPEED, 1);
	}

	@Override
	protected void refreshJson() {
		super.refreshJson();
		setDoubleValue(GEARS_SPEED, gearsSpeed);
	}

	public float getGearsSpeed() {
		return gearsSpeed;
	}

	public void setGearsSpeed(float gearsSpeed) {
		this.gearsSpeed = gearsSpeed;
	}

}
