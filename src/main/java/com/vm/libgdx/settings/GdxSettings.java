/*
 * Settings backed by the libGDX JSON values holder, created either empty or parsed from a JSON
 * string.
 */
package com.vm.libgdx.settings;

import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.settings.Settings;

public class GdxSettings extends Settings {

	public GdxSettings() {
		super( GdxJsonValuesHolderFactory.get() );
	}
	
	public GdxSettings( String jsonStr ) {
		super( GdxJsonValuesHolderFactory.get(), jsonStr );
	}
	
}
