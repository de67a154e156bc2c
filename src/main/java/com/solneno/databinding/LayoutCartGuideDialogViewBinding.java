/*
 * Binds a ConstraintLayout root holding an ImageView and a FontsTextView. inflate creates the tree
 * from the layout resource and hands its root to bind, which finds image first and text second.
 * The first lookup that returns null ends binding with a NullPointerException carrying that view's
 * resource name, so bind never returns a binding with a null child.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutCartGuideDialogViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FontsTextView text;

    public LayoutCartGuideDialogViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull FontsTextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartGuideDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartGuideDialogViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets the root take layout params from
        // parent; the addView below does the attaching.
        View root = inflater.inflate(2131558904, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartGuideDialogViewBinding bind(@NonNull View rootView) {
        int id;
        // Any break skips the constructor, and id then holds the lookup that failed; for example,
        // text's id is reported when image was found but text was not.
        missingId:
        {
            id = 2131362824;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131364209;
            FontsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new LayoutCartGuideDialogViewBinding((ConstraintLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
