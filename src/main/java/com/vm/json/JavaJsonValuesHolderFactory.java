/*
 * Lazily creates one shared factory that builds org.json-backed holders, either empty or parsed
 * from text. Invalid or scalar text gives an empty holder, while array text passed to
 * create(String) still gives an array holder.
 */
package com.vm.json;

/**
 * Lazy singleton making org.json backed holders.
 */
public class JavaJsonValuesHolderFactory implements JsonValuesHolderFactory {

	private static JavaJsonValuesHolderFactory instance;

	public static JavaJsonValuesHolderFactory get() {
		if (instance == null) {
			instance = new JavaJsonValuesHolderFactory();
		}
		return instance;
	}

	private JavaJsonValuesHolderFactory() {
	}

	@Override
	public JsonValuesHolder create() {
		return new JavaJsonValuesHolder(false);
	}

	@Override
	public JsonValuesHolder create(String json) {
		return new JavaJsonValuesHolder(json, false);
	}

	@Override
	public JsonValuesHolder createArray() {
		return new JavaJsonValuesHolder(true);
	}

	@Override
	public JsonValuesHolder createArray(String json) {
		return new JavaJsonValuesHolder(json, true);
	}
}
