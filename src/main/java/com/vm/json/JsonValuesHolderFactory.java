package com.vm.json;

/**
 * Creates JSON values holders of one implementation, empty or parsed from a string.
 */
public interface JsonValuesHolderFactory {
	JsonValuesHolder create();

	/**
	 * Text that does not parse gives an empty holder, not an error.
	 */
	JsonValuesHolder create(String json);

	JsonValuesHolder createArray();

	JsonValuesHolder createArray(String json);
}
