/*
 * Holds one on/off flag under the switched_on key, defaulting to on, and offers static helpers
 * that turn a boolean into its JSON string and back.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class SwitchSetting extends Settings {
	private boolean switchedOn;
	
	public SwitchSetting(JsonValuesHolderFactory jsonValuesHolderFactory) {
		super(jsonValuesHolderFactory);
		switchedOn = true;
	}

	public SwitchSetting(JsonValuesHolderFactory jsonValuesHolderFactory, boolean switchedOn) {
		super(jsonValuesHolderFactory);
		// Applied after super() has loaded the fallback true from the new holder, so the argument
		// wins.
		this.switchedOn = switchedOn;
	}

	public SwitchSetting(JsonValuesHolderFactory jsonValuesHolderFactory, String json) {
		super(jsonValuesHolderFactory, json);
	}
	
	@Override
	protected void onValuesHolderAssigned() {
		super.onValuesHolderAssigned();
		
		switchedOn = getBooleanValue(SWITCHED_ON, true);
	}

	@Override
	protected void refreshJson() {
		super.refreshJson();
		
		setBooleanValue(SWITCHED_ON, switchedOn);
	}

	public boolean isSwitchedOn() {
		return switchedOn;
	}

	public void setSwitchedOn(boolean switchedOn) {
		this.switchedOn = switchedOn;
	}

	public void switchState(){
		this.switchedOn = !this.switchedOn;
	}
		
	/**
	 * Builds a throwaway setting and serializes it, giving the JSON text for on; getFalseValue
	 * does the same for off.
	 */
	public static String getTrueValue(JsonValuesHolderFactory jsonValuesHolderFactory){
		return (new SwitchSetting(jsonValuesHolderFactory, true)).toStringValue();
	}
	
	public static String getFalseValue(JsonValuesHolderFactory jsonValuesHolderFactory){
		return (new SwitchSetting(jsonValuesHolderFactory, false)).toStringValue();
	}
	
	/**
	 * Parses the json and reads switched_on, so a string without that key yields true.
	 */
	public static boolean getBooleanValue(JsonValuesHolderFactory jsonValuesHolderFactory, String json){
		return new SwitchSetting(jsonValuesHolderFactory, json).isSwitchedOn();
	}
}
