package com.solneno.ui.activity.order;

import com.solneno.base.BaseModel;

/**
 * Sends no requests of its own. Only the BaseModel constructor runs.
 */
public class OrderGCInteractor extends BaseModel {

    public OrderGCInteractor() {
        super();
    }
}
