/*
 * Wraps a FrameLayout as the ViewBinding root, and getRoot returns whatever reference the public
 * rootView field holds.
 */
package com.solneno.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAddOnItemViewBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
