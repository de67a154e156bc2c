/*
 * Binds a small item layout that holds a title text between two dividers. inflate expands the
 * layout resource and passes its root to bind, which looks up the three children by ID in order
 * and throws, naming the first one that is missing.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutCodeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final View secondDivider;

    public LayoutCodeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontsTextView titleText, @NonNull View firstDivider,
            @NonNull View secondDivider) {
        this.root = rootView;
        this.firstDivider = firstDivider;
        this.titleText = titleText;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent, so the view gets no parent layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCodeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the item's own root; attaching is done
        // separately below.
        View root = inflater.inflate(2131558908, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCodeItemBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it holds the ID whose lookup
        // failed.
        int id;
        missingId: {
            id = 2131364855;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365045;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = 2131365057;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            // The cast of rootView throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new LayoutCodeItemBinding((ConstraintLayout) rootView, titleText, firstDivider, 
                    secondDivider);
        }
        // Example: with titleText found but firstDivider null, id is 2131365045 here and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
