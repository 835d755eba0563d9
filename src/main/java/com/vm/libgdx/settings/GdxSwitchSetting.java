package com.vm.libgdx.settings;

public class GdxSwitchSetting extends GdxSettings {

	private boolean switchedOn = true;
	
	public GdxSwitchSetting() {
	}
	
	public GdxSwitchSetting( String jsonStr ) {
		super( jsonStr );
		// Falls back to true when the "switched_on" key is absent, since the field initializer has
		// already run.
		switchedOn = getBooleanValue( "switched_on", switchedOn );
	}
	
	public GdxSwitchSetting( boolean switchedOn ) {
		this.switchedOn = switchedOn;
	}
	
	@Override
	protected void refreshJson() {
		super.refreshJson();
		setBooleanValue( "switched_on", switchedOn );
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
	
	/**
	 * Any JSON lacking the key yields true, not false.
	 */
	public static boolean getBooleanValue( String jsonStr ) {
		GdxSwitchSetting setting = new GdxSwitchSetting( jsonStr );
		return setting.isSwitchedOn();
	}

}
