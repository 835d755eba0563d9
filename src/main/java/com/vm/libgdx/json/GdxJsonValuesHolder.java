/*
 * Wraps a libGDX JsonValue tree so callers can read and write named values, int arrays, nested
 * objects and array elements. Reads go straight to JsonValue's typed getters with defaults. Writes
 * go through getJsonValue, which finds or creates the named child and sets it in place, or through
 * replace, which splices a node into the sibling list. Children form a linked list through child,
 * next and prev, with size kept up to date by hand in createSingle, append and addToArray. Holders
 * returned by getChild, get and getFirstArrayElement wrap nodes of this same tree, so writes
 * through them change this tree.
 */
package com.vm.libgdx.json;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.vm.common.Log;
import com.vm.json.JsonValuesHolder;

public class GdxJsonValuesHolder implements JsonValuesHolder {

    /**
     * Root node. Its children hang off child as a linked list whose length must match size,
     * because append finds the tail by index.
     */
    private JsonValue json;

    public GdxJsonValuesHolder() {
        this(false);
    }

    public GdxJsonValuesHolder(boolean array) {
        json = create(array);
    }

    public GdxJsonValuesHolder(String jsonStr) {
        this(jsonStr, false);
    }

    /**
     * A null string, or a string that fails to parse, leaves an empty object, or an
     * empty array when array is true. Parse problems are logged, not thrown.
     */
    public GdxJsonValuesHolder(String jsonStr, boolean array) {
        super();
        if (jsonStr != null) {
            try {
                json = new JsonReader().parse(jsonStr);
            } catch (SerializationException e) {
                Log.e("JsonValuesHolder", "error parsing settings", e);
                json = create(array);
            }
        } else {
            json = create(array);
        }
    }

    public GdxJsonValuesHolder(JsonValue json) {
        this.json = json;
    }

    private JsonValue create(boolean array) {
        return new JsonValue(array ? JsonValue.ValueType.array : JsonValue.ValueType.object);
    }

    /**
     * Returns the named child, creating it with the given type when absent so setters always have
     * a node. An empty root goes through createSingle because append needs an existing last child.
     * An existing node of another type is retyped by the later set call.
     */
    private JsonValue getJsonValue(String id, JsonValue.ValueType valueType) {
        JsonValue value;
        if (isEmpty()) {
            value = createSingle(id, new JsonValue(valueType));
        } else {
            value = json.get(id);
            if (value == null) {
                // create the missing value so the caller can always set it
                value = this.append(id, new JsonValue(valueType));
            }
        }
        return value;
    }

    /**
     * Puts newValue where the old node sat by copying its prev and next links and its name, so key
     * order is kept and size does not change. Absent keys are appended instead.
     */
    private JsonValue replace(String id, JsonValue newValue) {
        JsonValue value;
        if (isEmpty()) {
            value = createSingle(id, newValue);
        } else {
            value = json.get(id);
            if (value == null) {
                // add new value
                value = append(id, newValue);
            } else {
                // replace existing value
                if (value.prev != null) {
                    value.prev.next = newValue;
                }
                if (value.next != null) {
                    value.next.prev = newValue;
                }
                newValue.prev = value.prev;
                newValue.next = value.next;
                newValue.name = id;
                // When the replaced node was the first child, the parent's head pointer must move
                // too, or the tree would still reach the old node.
                if (json.child == value) {
                    json.child = newValue;
                }
                value = newValue;
            }
        }
        return value;
    }
    private boolean isEmpty() {
        return json.child == null;
    }
    /**
     * Called only when the root has no children, so overwriting child and setting size to 1 loses
     * nothing.
     */
    private JsonValue createSingle(String id, JsonValue newValue) {
        json.child = newValue;
        json.child.name = id;
        json.size = 1;
        return json.child;
    }
    /**
     * Finds the tail through json.get(size - 1): with size 3, get(2) is the third child. Called
     * only when the list is non-empty.
     */
    private JsonValue append(String id, JsonValue newValue) {
        newValue.name = id;
        JsonValue prev = json.get(json.size - 1);
        prev.next = newValue;
        newValue.prev = prev;
        json.size++;
        return newValue;
    }

    @Override
    public boolean getBooleanValue(String id, boolean defaultValue) {
        return json.getBoolean(id, defaultValue);
    }

    @Override
    public void setBooleanValue(String id, boolean value) {
        getJsonValue(id, JsonValue.ValueType.booleanValue).set(value);
    }

    @Override
    public int getIntValue(String id, int defaultValue) {
        return json.getInt(id, defaultValue);
    }

    @Override
    public void setIntValue(String id, int value) {
        // Stored as a long node with no string form. It is read back by getIntValue through
        // getInt.
        getJsonValue(id, JsonValue.ValueType.longValue).set(value, null);
    }

    @Override
    public double getDoubleValue(String id, double defaultValue) {
        return json.getDouble(id, defaultValue);
    }

    @Override
    public void setDoubleValue(String id, double value) {
        getJsonValue(id, JsonValue.ValueType.doubleValue).set(value, null);
    }

    @Override
    public String getStringValue(String id, String defaultValue) {
        return json.getString(id, defaultValue);
    }

    @Override
    public void setStringValue(String id, String value) {
        getJsonValue(id, JsonValue.ValueType.stringValue).set(value);
    }

    @Override
    public int[] getIntArray(String id) {
        // A missing key or a non-array value gives an empty array rather than null.
        int[] array;
        JsonValue value = json.get(id);
        if (value == null || !value.isArray()) {
            array = new int[0];
        } else {
            array = new int[value.size];
            for (int i = 0; i < value.size; i++) {
                array[i] = value.getInt(i);
            }
        }
        return array;
    }

    @Override
    public void setIntArray(String id, int[] values) {
        // Reuses existing element nodes in order, removes surplus ones, then appends what is left.
        // For example, existing [1,2,3] and values {7}: the first node becomes 7 and idx stays 1,
        // so index 1 is removed twice and the result is [7].
        JsonValue value = getJsonValue(id, JsonValue.ValueType.array);
        int idx = 0;
        JsonValue child = value.child();
        while (child != null) {
            if (idx < values.length) {
                // adjust
                child.set(values[idx], null);
                idx++;
            } else {
                // remove
                value.remove(idx);
            }
            child = child.next();
        }
        // append
        if (idx < values.length) {
            // check the declared array
            JsonValue current = value.child;
            // The array was empty, so the first value becomes its head directly. For values {4,5}
            // the 4 is set here and the 5 is linked after it below, giving size 2.
            if (current == null) {
                // no child - first time
                current = new JsonValue(values[idx]);
                value.child = current;
                value.size++;
                idx++;
            }
            // add the rest - find the last one
            while (current.next != null) {
                current = current.next;
            }
            for (int i = idx; i < values.length; i++) {
                current.next = new JsonValue(values[i]);
                current.next.prev = current;
                current = current.next;
                value.size++;
            }
        }
    }

    @Override
    public JsonValuesHolder getChild(String id, boolean isArrayElement) {
        // The isArrayElement flag is not used. A missing key returns null, and a present one
        // returns a holder sharing the node.
        return json.has(id) ? new GdxJsonValuesHolder(json.get(id)) : null;
    }

    @Override
    public void setChild(String id, JsonValuesHolder jsonObject, boolean isArrayElement) {
        // The other holder must be a GdxJsonValuesHolder. Its node is inserted as is, so both
        // holders then refer to the same node.
        this.replace(id, ((GdxJsonValuesHolder) jsonObject).json);
    }

    @Override
    public int length() {
        return json.size;
    }

    @Override
    public boolean isArray() {
        return json.isArray();
    }

    @Override
    public void addToArray(JsonValuesHolder arrayElement) {
        // Ignored silently when the root is not an array.
        if (!json.isArray()) {
            return;
        }
        if (json.child == null) {
            json.child = ((GdxJsonValuesHolder) arrayElement).json;
            json.size = 1;
        } else {
            JsonValue prev = json.get(json.size - 1);
            prev.next = ((GdxJsonValuesHolder) arrayElement).json;
            prev.next.prev = prev;
            json.size++;
        }
    }

    @Override
    public JsonValuesHolder get(int index) {
        return new GdxJsonValuesHolder(json.get(index));
    }

    @Override
    public JsonValuesHolder getFirstArrayElement(String id) {
        // JsonValue.getChild returns the first child of the named value, so this wraps the first
        // element of that array.
        return new GdxJsonValuesHolder(json.getChild(id));
    }

    @Override
    public boolean has(String id) {
        return json.has(id);
    }

    @Override
    public String toStringValue() {
        // Output type json writes standard JSON. toObjectString below uses the javascript output
        // type instead.
        return json.prettyPrint(JsonWriter.OutputType.json, 0);
    }

    @Override
    public String toObjectString() {
        return json.prettyPrint(JsonWriter.OutputType.javascript, 0);
    }
}
