/*
 * A view of a JSON container that hides how it is stored. Getters take a fallback for values that
 * are missing or unreadable, and setters overwrite by key.
 */
package com.vm.json;

/**
 * A JSON object or array whose values are read and written by key, or by index for arrays.
 */
public interface JsonValuesHolder {
	boolean getBooleanValue(String id, boolean defaultValue);

	void setBooleanValue(String id, boolean value);

	int getIntValue(String id, int defaultValue);

	void setIntValue(String id, int value);

	double getDoubleValue(String id, double defaultValue);

	void setDoubleValue(String id, double value);

	String getStringValue(String id, String defaultValue);

	void setStringValue(String id, String value);

	int[] getIntArray(String id);

	void setIntArray(String id, int[] values);

	JsonValuesHolder getChild(String id, boolean isArrayElement);

	/**
	 * The org.json holder ignores isArrayElement; it exists for implementations that need it.
	 */
	void setChild(String id, JsonValuesHolder jsonObject, boolean isArrayElement);

	int length();

	boolean isArray();

	void addToArray(JsonValuesHolder arrayElement);

	JsonValuesHolder get(int index);

	JsonValuesHolder getFirstArrayElement(String id);

	boolean has(String id);

	/**
	 * In the org.json holder, both string methods return the same JSON text.
	 */
	String toStringValue();

	String toObjectString();
}
