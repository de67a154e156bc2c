package com.solneno.widget.jsonview;

/**
 * a callback to process json operations
 */
public interface JsonOperationCallback {

    /**
     * process json operations
     *
     * @param parentKvItem parent item
     */
    void operate(JsonItemBean parentKvItem);
}
