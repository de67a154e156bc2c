/*
 * Binds a ConstraintLayout root and two FontsTextView children so callers can reach them as
 * fields. inflate builds the view tree from the layout resource, optionally adds it to parent,
 * then passes it to bind. bind looks up firstText and then secondText, and stops at the first id
 * it cannot find with a NullPointerException naming that resource.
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

public final class LayoutCartCustomTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontsTextView firstText;

    @NonNull
    public final FontsTextView secondText;

    /**
     * Keeps the references as given; no null checks run at runtime despite the annotations.
     */
    public LayoutCartCustomTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontsTextView firstText, @NonNull FontsTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartCustomTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartCustomTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, which is then added to
        // parent by hand. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(2131558903, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartCustomTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131364861;
            FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364870;
            FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new LayoutCartCustomTitleBinding((ConstraintLayout) rootView, firstText,
                    secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
