/*
 * Callback pair for a status request: the StatusBean on success, or an error message.
 */
package com.solneno.ui.activity.order;

import com.solneno.ui.bean.StatusBean;

public interface OrderStatus {
    void statusSuccess(StatusBean statusBean);
    void statusFailed(String msg);
}
