/*
 * Base for JSON-backed settings. Each constructor obtains a values holder and then calls
 * onValuesHolderAssigned, where subclasses copy stored values into fields; getJsonObject and
 * toStringValue first call refreshJson, where subclasses write their fields back. Because the hook
 * runs inside this constructor, subclass constructor bodies and field initializers run after it
 * and can overwrite what it loaded.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

@SuppressWarnings("WeakerAccess")
public class Settings {
    /**
     * Key names shared across subclasses; SwitchSetting stores its state under SWITCHED_ON.
     */
    public static final String VISIBLE = "visible";
    public static final String COUNT = "count";
    public static final String SWITCHED_ON = "switched_on";
    public static final String SPEED = "speed";

    private JsonValuesHolder valuesHolder;

    public Settings(JsonValuesHolderFactory factory) {
        valuesHolder = factory.create();
        onValuesHolderAssigned();
    }

    public Settings(JsonValuesHolderFactory factory, String json) {
        valuesHolder = factory.create(json);
        onValuesHolderAssigned();
    }

    /**
     * A null holder is replaced by a fresh one from the factory, so the hook always has a holder
     * to read.
     */
    public Settings(JsonValuesHolderFactory factory, JsonValuesHolder json) {
        valuesHolder = json;
        if (valuesHolder == null) {
            valuesHolder = factory.create();
        }
        onValuesHolderAssigned();
    }

    protected void onValuesHolderAssigned() {
    }

    public String toStringValue() {
        return getJsonObject().toStringValue();
    }

    protected JsonValuesHolder getJsonValuesHolder() {
        return valuesHolder;
    }

    /**
     * Swaps in a fresh holder without calling onValuesHolderAssigned, so the caller must reset its
     * own fields.
     */
    protected void createNew(JsonValuesHolderFactory factory) {
        valuesHolder = factory.create();
    }

    /**
     * Refreshing first makes the returned holder match the current field values; the holder itself
     * is returned.
     */
    public JsonValuesHolder getJsonObject() {
        refreshJson();
        return valuesHolder;
    }

    protected void refreshJson() {
    }

    protected boolean getBooleanValue(String key, boolean defaultValue) {
        return valuesHolder.getBooleanValue(key, defaultValue);
    }

    protected void setBooleanValue(String key, boolean value) {
        valuesHolder.setBooleanValue(key, value);
    }

    protected int getIntValue(String key, int defaultValue) {
        return valuesHolder.getIntValue(key, defaultValue);
    }

    protected void setIntValue(String key, int value) {
        valuesHolder.setIntValue(key, value);
    }

    protected double getDoubleValue(String key, double defaultValue) {
        return valuesHolder.getDoubleValue(key, defaultValue);
    }

    protected void setDoubleValue(String key, double value) {
        valuesHolder.setDoubleValue(key, value);
    }

    protected String getStringValue(String key, String defaultValue) {
        return valuesHolder.getStringValue(key, defaultValue);
    }

    protected void setStringValue(String key, String value) {
        valuesHolder.setStringValue(key, value);
    }

    protected int[] getIntArray(String key) {
        return valuesHolder.getIntArray(key);
    }

    protected void setIntArray(String key, int[] value) {
        valuesHolder.setIntArray(key, value);
    }

    protected JsonValuesHolder getArray(String key) {
        return valuesHolder.getChild(key, true);
    }

    protected void setArray(String key, JsonValuesHolder array) {
        valuesHolder.setChild(key, array, true);
    }
}
