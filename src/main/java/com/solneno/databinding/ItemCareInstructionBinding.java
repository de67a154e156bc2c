/*
 * Inflates a row layout whose root is a LinearLayout and wraps it in a ViewBinding with typed
 * references to three required children: an image, a text view and a divider. The inflate
 * overloads create the view tree and pass it to bind, and bind can also be called on a row that is
 * already inflated. The first lookup that finds nothing ends binding with a NullPointerException
 * naming that resource, so a returned binding has every field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class ItemCareInstructionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FontsTextView text;

    @NonNull
    public final View divider;

    public ItemCareInstructionBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
                                      @NonNull FontsTextView text, @NonNull View divider) {
        this.rootLayout = rootView;
        this.image = image;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCareInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no parent to build LayoutParams from, so whoever adds
        // this row to a container supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCareInstructionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater size the root for that parent without
        // adding it, which keeps attaching as a separate step.
        View root = inflater.inflate(2131558736, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCareInstructionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: a break skips the constructor and lands at
        // the throw, with id still holding the ID that was not found.
        missingId:
        {
            id = 2131362712;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131364167;
            FontsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = 2131364929;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast expects bind to be given the root of this layout, and another root type
            // throws ClassCastException.
            return new ItemCareInstructionBinding((LinearLayout) rootView, image, text, divider);
        }
        // Example: if the image is found but the text lookup returns null, id keeps the text's
        // value and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
