/*
 * Extends the on/off switch with a use_sensor flag. The flag is loaded after the switch state when
 * the holder is assigned and written after it during the JSON refresh.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class ParallaxSettings extends SwitchSetting {
    private static final String USE_SENSOR = "use_sensor";

    private boolean useSensor;

    public ParallaxSettings(JsonValuesHolderFactory jsonValuesHolderFactory) {
        super(jsonValuesHolderFactory);
        // Overwrites the value already read from the new holder during super(); that fallback is
        // also false.
        useSensor = false;
    }

    public ParallaxSettings(JsonValuesHolderFactory jsonValuesHolderFactory, boolean switchedOn) {
        super(jsonValuesHolderFactory, switchedOn);
        useSensor = false;
    }

    public ParallaxSettings(JsonValuesHolderFactory jsonValuesHolderFactory, String json) {
        // Both the switch state and the sensor flag come from the parsed json, defaulting to on
        // and false.
        super(jsonValuesHolderFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        useSensor = getBooleanValue(USE_SENSOR, false);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setBooleanValue(USE_SENSOR, useSensor);
    }

    public void setUseSensor(boolean useSensor) {
        this.useSensor = useSensor;
    }

    public boolean isUseSensor() {
        return useSensor;
    }
}
