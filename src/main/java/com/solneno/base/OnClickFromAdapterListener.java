/*
 * Lets an adapter report a click on a view with its position.
 */
package com.solneno.base;

import android.view.View;

public interface OnClickFromAdapterListener {
    void onClickFromAdapter(View v, int clickPos);
}
