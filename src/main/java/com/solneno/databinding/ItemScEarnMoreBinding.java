/*
 * Exposes one ConstraintLayout as the ViewBinding root; getRoot hands back whatever the public,
 * non-final rootView field holds.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemScEarnMoreBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
