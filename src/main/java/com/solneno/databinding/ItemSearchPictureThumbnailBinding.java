/*
 * Exposes one ConstraintLayout as the ViewBinding root; getRoot returns whatever the public,
 * reassignable rootView field currently holds.
 */
package com.solneno.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchPictureThumbnailBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
