/*
 * A string key-value store contract: test a key, save a value, read with a fallback.
 */
package com.vm.settings;

public interface SettingsStorage {
	boolean contains(String key);
	void save(String key, String value);
	String read(String key, String defaultValue);
}
