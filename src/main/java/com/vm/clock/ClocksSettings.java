/*
 * Keeps a list of per-clock settings inside the JSON managed by Settings, under the clocks array.
 * The list is rebuilt from that array in onValuesHolderAssigned, and refreshJson writes it back as
 * a new array.
 */
package com.vm.clock;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

import java.util.ArrayList;
import java.util.List;

public class ClocksSettings extends Settings {
	private static final String CLOCKS = "clocks";
	
	private List<ClockSettings> settings;
	private JsonValuesHolderFactory jsonFactory;
	
	public ClocksSettings(JsonValuesHolderFactory jsonFactory) {
		super(jsonFactory);
		this.jsonFactory = jsonFactory;
		this.settings = new ArrayList<>();
	}
	
	public ClocksSettings(JsonValuesHolderFactory jsonFactory, String json) {
		super(jsonFactory, json);
		this.jsonFactory = jsonFactory;
	}
	
	@Override
	protected void onValuesHolderAssigned() {
		super.onValuesHolderAssigned();
		// Replaces any existing list, so edits not yet written back by refreshJson are dropped.
		settings = new ArrayList<>();
		JsonValuesHolder json = getArray(CLOCKS);
		if(json != null) {
			int length = json.length();
			for(int i = 0; i < length; i++) {
				settings.add(ClockSettings.fromJson(json.get(i)));
			}
		}
	}
	
	@Override
	protected void refreshJson() {
		super.refreshJson();
		JsonValuesHolder json = jsonFactory.createArray();
		for(ClockSettings setting: settings) {
			json.addToArray(setting.toJson(jsonFactory));
		}
		setArray(CLOCKS, json);
	}	

	
	public ClockSettings getSetting(int i) {
		// Indexes past the end are filled with default ClockSettings, so getSetting(2) on an empty
		// list adds three entries; a negative index throws from List.get.
		while(i >= settings.size()) {
			settings.add(new ClockSettings());
		}
		return settings.get(i);
	}
	
}
