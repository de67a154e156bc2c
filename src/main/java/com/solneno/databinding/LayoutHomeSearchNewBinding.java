/*
 * Holds a ConstraintLayout root in a public non-final field set by callers; getRoot simply returns
 * whatever it currently holds.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutHomeSearchNewBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
