/*
 * Holds a MaxHeightScrollView root in a public non-final field. There is no inflate or bind, so
 * callers set root themselves before using getRoot.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solneno.widget.MaxHeightScrollView;

public final class LayoutDialogPaypalAccountsRememberBinding implements ViewBinding {
    @NonNull
    public MaxHeightScrollView root;

    @Override
    @NonNull
    public MaxHeightScrollView getRoot() {
        return root;
    }
}
