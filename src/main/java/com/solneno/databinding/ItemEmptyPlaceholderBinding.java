/*
 * Serves a plain View as this binding's root; getRoot returns the public rootView field, which
 * callers must set first.
 */
package com.solneno.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEmptyPlaceholderBinding implements ViewBinding {
    @NonNull
    public View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
