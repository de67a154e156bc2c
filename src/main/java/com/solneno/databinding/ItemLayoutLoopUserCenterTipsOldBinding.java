/*
 * Exposes a ConstraintLayout as this binding's root; getRoot returns the public rootLayout field,
 * which callers must set first.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutLoopUserCenterTipsOldBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
