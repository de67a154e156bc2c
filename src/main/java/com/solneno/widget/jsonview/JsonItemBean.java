package com.solneno.widget.jsonview;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the JSON tree. A node holds an object or an array (isNode); for an object node
 * isObjectOrArray is true and its children are keyed by name, for an array node it is false and
 * the children are keyed by index. Leaves hold a string, number, boolean or JSONObject.NULL.
 */
public class JsonItemBean {
    public JsonItemBean parent;
    public Object curJsonItemKey;
    public Object value;
    public boolean isNode;
    public boolean isObjectOrArray;
    public int level;
    public boolean expanded;
    public final List<JsonItemBean> children = new ArrayList<>();

    public JsonItemBean(JsonItemBean parent, Object key, Object value, int level) {
        this.parent = parent;
        this.curJsonItemKey = key;
        this.value = value;
        this.level = level;
        this.isNode = value instanceof JSONObject || value instanceof JSONArray;
        this.isObjectOrArray = value instanceof JSONObject;
        this.expanded = level == 0;
    }

    /** A leaf value under some node can be replaced. */
    public boolean canModify() {
        return !isNode && parent != null;
    }

    /** An object node can take a new key. */
    public boolean canAppendNode() {
        return isNode && isObjectOrArray;
    }

    /** Anything but the root can be removed. */
    public boolean canDelete() {
        return parent != null;
    }
}
