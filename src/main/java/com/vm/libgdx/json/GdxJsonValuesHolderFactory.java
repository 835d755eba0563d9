/*
 * Lazily created singleton that builds GdxJsonValuesHolder instances, either an empty object or an
 * empty array. The string variants parse the text and fall back to an empty object or array when
 * the string is null or fails to parse.
 */
package com.vm.libgdx.json;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

public class GdxJsonValuesHolderFactory implements JsonValuesHolderFactory {

    private static GdxJsonValuesHolderFactory instance;
    public static GdxJsonValuesHolderFactory get() {
        if (instance == null) {
            instance = new GdxJsonValuesHolderFactory();
        }
        return instance;
    }
    private GdxJsonValuesHolderFactory() {
        super();
    }

    @Override
    public JsonValuesHolder create() {
        return new GdxJsonValuesHolder();
    }

    @Override
    public JsonValuesHolder create(String json) {
        return new GdxJsonValuesHolder(json);
    }

    @Override
    public JsonValuesHolder createArray() {
        return new GdxJsonValuesHolder(true);
    }

    @Override
    public JsonValuesHolder createArray(String json) {
        return new GdxJsonValuesHolder(json, true);
    }
}
