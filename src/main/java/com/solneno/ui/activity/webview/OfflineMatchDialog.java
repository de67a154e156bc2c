/*
 * A bottom sheet dialog that adds no behaviour to BottomSheetDialog; only subclasses or
 * same-package code can construct it.
 */
package com.solneno.ui.activity.webview;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class OfflineMatchDialog extends BottomSheetDialog {

    protected OfflineMatchDialog(Context context) {
        super(context);
    }
}
