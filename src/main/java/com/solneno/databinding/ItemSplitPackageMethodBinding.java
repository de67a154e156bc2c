/*
 * Binds the item_split_package_method layout: a check box and three text views found by
 * split_method_ ids, plus the root ConstraintLayout, which also serves as contentLayout. inflate
 * builds the tree and hands it to bind. bind returns a binding of final fields only when all four
 * lookups succeed; otherwise it throws a NullPointerException naming the first id it failed to
 * find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ItemSplitPackageMethodBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final FontsTextView subtitleText;

    @NonNull
    public final FontsTextView priceText;

    /**
     * Stores the six references unchecked. bind passes the same root object for both rootView and
     * contentLayout.
     */
    public ItemSplitPackageMethodBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBox, @NonNull ConstraintLayout contentLayout,
            @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText,
            @NonNull FontsTextView priceText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSplitPackageMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSplitPackageMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach is done by hand after inflating, so a true attachToParent needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.item_split_package_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSplitPackageMethodBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.split_method_check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The root is cast and reused as contentLayout, so the layout root must be a
            // ConstraintLayout or a ClassCastException is thrown.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.split_method_title_text;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.split_method_subtitle_text;
            FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.split_method_price_text;
            FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            return new ItemSplitPackageMethodBinding((ConstraintLayout) rootView, checkBox,
                    contentLayout, titleText, subtitleText, priceText);
        }
        // Reached only through a break. For example, if split_method_check_box is found but
        // split_method_title_text is not, id still holds the title id and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
