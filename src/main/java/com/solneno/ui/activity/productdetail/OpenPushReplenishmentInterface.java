/*
 * Single-method callback interface that passes an int remainingNumber to its implementer.
 */
package com.solneno.ui.activity.productdetail;

public interface OpenPushReplenishmentInterface {
    void openPushDialogClickBtn(int remainingNumber);

}
