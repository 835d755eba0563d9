/*
 * Wraps one org.json value and reads or writes its entries by key, converting types loosely. Reads
 * go through opt, which yields null for a missing key, a JSON null, or when the wrapped value
 * isn't an object. The typed getters then fall back to their default. Writes go through put, which
 * stores a Java null as JSON null. Children and array elements are wrapped around the stored value
 * itself, so writing through a child changes this holder's tree.
 */
package com.vm.json;

import com.vm.common.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Adapts an org.json object or array to JsonValuesHolder, with the same results as the libGDX
 * holder: missing or unreadable values give the default, and unparsable text gives an empty
 * holder.
 */
public class JavaJsonValuesHolder implements JsonValuesHolder {

	private Object json;

	public JavaJsonValuesHolder(boolean array) {
		json = create(array);
	}

	public JavaJsonValuesHolder(String jsonStr, boolean array) {
		if (jsonStr != null) {
			try {
				json = new JSONTokener(jsonStr).nextValue();
			} catch (JSONException e) {
				Log.e("JsonValuesHolder", "error parsing settings", e);
			}
		}
		// Either kind of container is kept whatever the array flag says, so "[1,2]" with array
		// false stays an array. Only null, unparsable or scalar text gets a new empty container;
		// for example, "42" gives an empty object when array is false.
		if (!(json instanceof JSONObject) && !(json instanceof JSONArray)) {
			json = create(array);
		}
	}

	private JavaJsonValuesHolder(Object json) {
		this.json = json;
	}

	private static Object create(boolean array) {
		return array ? new JSONArray() : new JSONObject();
	}

	private JSONObject object() {
		return (JSONObject) json;
	}

	private Object opt(String id) {
		Object value = json instanceof JSONObject ? object().opt(id) : null;
		return JSONObject.NULL.equals(value) ? null : value;
	}

	private void put(String id, Object value) {
		try {
			// Requires an object holder, because object() casts without a check. A JSONException,
			// such as one for a NaN double, is logged and the key is left unchanged.
			object().put(id, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			Log.e("JsonValuesHolder", "error setting " + id, e);
		}
	}

	/**
	 * Numbers pass through as they are and booleans become 1 or 0. Numeric strings are parsed, so
	 * "2.5" gives 2.5. Anything else, including null and text such as "abc", gives the default.
	 */
	private static double toDouble(Object value, double defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		if (value instanceof String) {
			try {
				return Double.parseDouble((String) value);
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	@Override
	public boolean getBooleanValue(String id, boolean defaultValue) {
		Object value = opt(id);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			// Any string other than "true", in any case, reads as false rather than as the
			// default; for example, "yes" gives false.
			return "true".equalsIgnoreCase((String) value);
		}
		return value instanceof Number ? ((Number) value).doubleValue() != 0 : defaultValue;
	}

	@Override
	public void setBooleanValue(String id, boolean value) {
		put(id, value);
	}

	@Override
	public int getIntValue(String id, int defaultValue) {
		// The cast truncates toward zero, so "3.9" reads as 3 and -2.7 as -2.
		return (int) toDouble(opt(id), defaultValue);
	}

	@Override
	public void setIntValue(String id, int value) {
		put(id, value);
	}

	@Override
	public double getDoubleValue(String id, double defaultValue) {
		return toDouble(opt(id), defaultValue);
	}

	@Override
	public void setDoubleValue(String id, double value) {
		put(id, value);
	}

	@Override
	public String getStringValue(String id, String defaultValue) {
		Object value = opt(id);
		// Numbers and booleans come back as their text, so 5 gives "5". Nested objects and arrays
		// give the default.
		return value == null || value instanceof JSONObject || value instanceof JSONArray ? defaultValue
				: value.toString();
	}

	@Override
	public void setStringValue(String id, String value) {
		put(id, value);
	}

	@Override
	public int[] getIntArray(String id) {
		Object value = opt(id);
		if (!(value instanceof JSONArray)) {
			return new int[0];
		}
		JSONArray array = (JSONArray) value;
		int[] result = new int[array.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (int) toDouble(array.opt(i), 0);
		}
		return result;
	}

	@Override
	public void setIntArray(String id, int[] values) {
		JSONArray array = new JSONArray();
		for (int value : values) {
			array.put(value);
		}
		put(id, array);
	}

	@Override
	public JsonValuesHolder getChild(String id, boolean isArrayElement) {
		Object value = opt(id);
		// The child shares the stored value, so later writes through it show up here.
		return value != null ? new JavaJsonValuesHolder(value) : null;
	}

	@Override
	public void setChild(String id, JsonValuesHolder jsonObject, boolean isArrayElement) {
		put(id, ((JavaJsonValuesHolder) jsonObject).json);
	}

	@Override
	public int length() {
		return isArray() ? ((JSONArray) json).length() : object().length();
	}

	@Override
	public boolean isArray() {
		return json instanceof JSONArray;
	}

	@Override
	public void addToArray(JsonValuesHolder arrayElement) {
		if (isArray()) {
			((JSONArray) json).put(((JavaJsonValuesHolder) arrayElement).json);
		}
	}

	@Override
	public JsonValuesHolder get(int index) {
		// An index out of range or a null element gives a holder over null, whose getters all
		// return their defaults.
		return new JavaJsonValuesHolder(((JSONArray) json).opt(index));
	}

	@Override
	public JsonValuesHolder getFirstArrayElement(String id) {
		Object value = opt(id);
		return new JavaJsonValuesHolder(value instanceof JSONArray ? ((JSONArray) value).opt(0) : null);
	}

	@Override
	public boolean has(String id) {
		return json instanceof JSONObject && object().has(id);
	}

	@Override
	public String toStringValue() {
		return json.toString();
	}

	@Override
	public String toObjectString() {
		return json.toString();
	}
}
