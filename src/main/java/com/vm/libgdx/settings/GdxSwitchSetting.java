/*
 * A single on/off flag kept in the settings JSON under SWITCHED_ON. It defaults to on, is read
 * from the JSON when built from a string, and is written back whenever the JSON is refreshed. The
 * static helpers turn a boolean into its JSON string and back.
 */
package com.vm.libgdx.settings;

public class GdxSwitchSetting extends GdxSettings {

	private boolean switchedOn = true;
	
	public GdxSwitchSetting() {
	}
	
	public GdxSwitchSetting( String jsonStr ) {
		super( jsonStr );
		// The field's current value, true, is passed as the fallback for getBooleanValue.
		switchedOn = getBooleanValue( SWITCHED_ON, switchedOn );
	}
	
	public GdxSwitchSetting( boolean switchedOn ) {
		this.switchedOn = switchedOn;
	}
	
	@Override
	protected void refreshJson() {
		super.refreshJson();
		// Copying the field in on each refresh makes the serialized form reflect any later
		// setSwitchedOn call.
		setBooleanValue( SWITCHED_ON, switchedOn );
	}

	public boolean isSwitchedOn() {
		return switchedOn;
	}
	
	public void setSwitchedOn( boolean switchedOn ) {
		this.switchedOn = switchedOn;
	}
	
	public static String getTrueValue() {
		return new GdxSwitchSetting( true ).toStringValue();
	}
	
	public static String getFalseValue() {
		return new GdxSwitchSetting( false ).toStringValue();
	}
	
	public static boolean getBooleanValue( String jsonStr ) {
		return new GdxSwitchSetting( jsonStr ).isSwitchedOn();
	}

}
