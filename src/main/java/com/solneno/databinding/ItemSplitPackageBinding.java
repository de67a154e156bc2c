/*
 * Binds the item_split_package layout, whose LinearLayout root holds a header layout, an image, a
 * body layout, a RecyclerView, five text views and a divider. inflate builds the tree, and bind
 * resolves all ten children by id in a fixed order. bind returns a binding of final fields only
 * when every lookup succeeds. No field aliases the root; each of the ten is a separate child
 * lookup. The first missing id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ItemSplitPackageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final FontsTextView subtitleText;

    @NonNull
    public final FontsTextView priceText;

    @NonNull
    public final FontsTextView descriptionText;

    @NonNull
    public final FontsTextView labelText;

    /**
     * Typed as a plain View, so the lookup accepts any view class that carries the divider id.
     */
    @NonNull
    public final View divider;

    /**
     * Stores the eleven references as given and checks nothing; bind is the path that guarantees
     * each one is non-null.
     */
    public ItemSplitPackageBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout headerLayout, @NonNull ImageView imageView,
            @NonNull LinearLayout bodyLayout, @NonNull RecyclerView recyclerView,
            @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText,
            @NonNull FontsTextView priceText, @NonNull FontsTextView descriptionText,
            @NonNull FontsTextView labelText, @NonNull View divider) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.bodyLayout = bodyLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSplitPackageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout params for the root and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSplitPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false, so it only shapes the root's layout params, and
        // addView below attaches on request. A true attachToParent with a null parent cannot work.
        View root = inflater.inflate(R.layout.item_split_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSplitPackageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run from header_layout down to divider. Any absence fails the whole bind, so the
        // order only decides which id is reported when several are missing.
        missingId: {
            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.body_layout;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // Only locates the list; no adapter is attached here, so whoever uses the binding
            // supplies one.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.split_package_title_text;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.split_package_subtitle_text;
            FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.split_package_price_text;
            FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.description_text;
            FontsTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.label_text;
            FontsTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root. Any other root type throws
            // ClassCastException here, even after all ten lookups have passed.
            return new ItemSplitPackageBinding((LinearLayout) rootView, headerLayout, imageView,
                    bodyLayout, recyclerView, titleText, subtitleText, priceText, descriptionText,
                    labelText, divider);
        }
        // Reached only through a break. For example, if every view down to
        // split_package_price_text is found but description_text is absent, id holds
        // description_text and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
