package com.solneno.widget.jsonview;

import org.json.JSONObject;

/**
 * Operations on the JsonItemBean tree. change, append and delete edit that structure, and
 * generateJson renders the current structure back to JSON text, so it reflects every earlier edit.
 */
public interface IJsonOperation {

    /**
     * generate json text from structure
     *
     * @return json text
     */
    String generateJson();

    /**
     * expand all json items
     */
    void expandAllJsonItems();

    /**
     * collapse all json items
     */
    void collapseAllJsonItems();

    /**
     * change the value of item
     *
     * @param parentKvItem parent item
     * @param newValue new value
     */
    void changeJsonItem(JsonItemBean parentKvItem, Object newValue);

    /**
     * append a json object to the given item
     *
     * @param parentJsonItem given item
     * @param key key of the new item
     * @param newJsonObject new json object
     */
    void appendJsonObject(JsonItemBean parentJsonItem, String key, JSONObject newJsonObject);

    /**
     * append a json value to the given item
     *
     * @param parentJsonItem given item
     * @param key key of the new item
     * @param object new json value
     */
    void appendJsonValue(JsonItemBean parentJsonItem, String key, Object object);

    /**
     * delete given json item
     *
     * @param parentKvItem item
     */
    void deleteJsonItem(JsonItemBean parentKvItem);
}
