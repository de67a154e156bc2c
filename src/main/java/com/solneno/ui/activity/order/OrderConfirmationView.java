/*
 * Extends BaseView and declares no methods of its own.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BaseView;

public interface OrderConfirmationView extends BaseView {
}
