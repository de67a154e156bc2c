/*
 * Holds the row colours used by JsonAdapter and converts between JSON text and the JsonItemBean
 * tree. parse reads the text with JSONTokener and hands the value to build. build creates one item
 * per value and recurses into object members and array elements, each one level deeper. toJson
 * walks the edited tree the other way, rebuilding JSONObject and JSONArray values from each node's
 * children and keys.
 */
package com.solneno.widget.jsonview;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Colours of the JSON tree (keys, strings, numbers, booleans, null) and the parse of a JSON text
 * into the JsonItemBean tree.
 */
public class JsonHelper {
    public static final int KEY_COLOR = Color.parseColor("#92278F");
    public static final int TEXT_COLOR = Color.parseColor("#3AB54A");
    public static final int NUMBER_COLOR = Color.parseColor("#25AAE2");
    public static final int BOOLEAN_COLOR = Color.parseColor("#F98280");
    public static final int NULL_COLOR = Color.parseColor("#F1592A");
    public static final int BRACKET_COLOR = Color.parseColor("#4A555F");

    /** The tree of the text; text that is not JSON becomes one string leaf. */
    public static JsonItemBean parse(String json) {
        Object value;
        try {
            value = new JSONTokener(json == null ? "" : json).nextValue();
        } catch (Exception e) {
            // When tokenizing throws, the raw text becomes the root value, so the root is then a
            // single leaf.
            value = json == null ? "" : json;
        }
        return build(null, "", value, 0);
    }

    /**
     * Object children follow the order returned by names(), and array children take their Integer
     * index as key. An object without members has names() null and so gets no children.
     */
    static JsonItemBean build(JsonItemBean parent, Object key, Object value, int level) {
        JsonItemBean item = new JsonItemBean(parent, key, value, level);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONArray names = object.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String name = names.optString(i);
                    item.children.add(build(item, name, object.opt(name), level + 1));
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                item.children.add(build(item, i, array.opt(i), level + 1));
            }
        }
        return item;
    }

    /** JSON value of the subtree as it stands after edits. */
    static Object toJson(JsonItemBean item) {
        try {
            if (item.isNode && item.isObjectOrArray) {
                JSONObject object = new JSONObject();
                for (JsonItemBean child : item.children) {
                    // Keys are written with String.valueOf, so an index key would become its
                    // digits. Two children with the same key leave only the last one's value,
                    // since put overwrites.
                    object.put(String.valueOf(child.curJsonItemKey), toJson(child));
                }
                return object;
            } else if (item.isNode) {
                JSONArray array = new JSONArray();
                for (JsonItemBean child : item.children) {
                    array.put(toJson(child));
                }
                return array;
            }
        } catch (Exception e) {
            // Any exception while building a node replaces that whole subtree with JSON null.
            return JSONObject.NULL;
        }
        return item.value == null ? JSONObject.NULL : item.value;
    }
}
