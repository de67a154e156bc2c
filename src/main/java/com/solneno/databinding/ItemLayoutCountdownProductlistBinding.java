/*
 * Exposes a LinearLayout as this binding's root; getRoot returns the public rootLayout field,
 * which callers must set first.
 */
package com.solneno.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLayoutCountdownProductlistBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
