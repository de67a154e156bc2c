/*
 * Binds a row with a LinearLayout root to six required children: an icon, an inner LinearLayout,
 * three text views and a divider. inflate creates the view tree and passes it to bind, which looks
 * up each child by ID in field order and then calls the constructor. The first child that is
 * missing ends binding with a NullPointerException naming that resource, so a returned binding has
 * every field set.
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

public final class ItemFlowEntranceViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final FontsTextView text1;

    @NonNull
    public final FontsTextView text2;

    @NonNull
    public final FontsTextView text3;

    @NonNull
    public final View divider;

    /**
     * Stores the references with no lookup or null check; bind is the path that checks each one
     * before calling it.
     */
    public ItemFlowEntranceViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                       @NonNull LinearLayout layout, @NonNull FontsTextView text1,
                                       @NonNull FontsTextView text2, @NonNull FontsTextView text3,
                                       @NonNull View divider) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.layout = layout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemFlowEntranceViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; false keeps the inflater from attaching,
        // and attaching is left to the check below.
        View root = inflater.inflate(2131558780, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlowEntranceViewBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and lands at the throw, and id still holds the value of the
        // lookup that failed.
        missingId:
        {
            id = 2131362844;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131363278;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = 2131364107;
            FontsTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131364261;
            FontsTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The same ID value is bound as text in ItemFloorTabContentBinding.
            id = 2131364793;
            FontsTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131364999;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a LinearLayout, or it throws
            // ClassCastException.
            return new ItemFlowEntranceViewBinding((LinearLayout) rootView, icon, layout, text1,
                    text2, text3, divider);
        }
        // Example: if the icon and inner layout are found but text1 is not, id holds text1's value
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
