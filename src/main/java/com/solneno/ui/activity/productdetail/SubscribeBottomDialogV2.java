package com.solneno.ui.activity.productdetail;

import android.content.Context;

/**
 * The second variant of the restock subscription sheet, shown by the pages in place of
 * {@link SubscribeBottomDialog}; it works the same way.
 */
public class SubscribeBottomDialogV2 extends SubscribeBottomDialog {
    public SubscribeBottomDialogV2(Context context, int theme) {
        super(context, theme);
    }
}
