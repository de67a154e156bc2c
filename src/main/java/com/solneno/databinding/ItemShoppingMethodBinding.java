/*
 * Binds the item_shopping_method layout. inflate builds the tree, and bind resolves a check box
 * and five text views by id in a fixed order before building the binding. The root
 * ConstraintLayout is also stored as contentLayout, so both fields refer to one view. If any
 * lookup fails, bind stops at the first missing id and throws a NullPointerException naming that
 * resource.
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

public final class ItemShoppingMethodBinding implements ViewBinding {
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

    @NonNull
    public final FontsTextView originalPriceText;

    @NonNull
    public final FontsTextView statusText;

    /**
     * Stores the references only. All eight fields are final, so a binding cannot be repointed at
     * other views after bind.
     */
    public ItemShoppingMethodBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
            @NonNull ConstraintLayout contentLayout, @NonNull FontsTextView titleText,
            @NonNull FontsTextView subtitleText, @NonNull FontsTextView priceText,
            @NonNull FontsTextView originalPriceText, @NonNull FontsTextView statusText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShoppingMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container supplies layout params for the root and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShoppingMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides the root's layout params here, and the attach is done by addView
        // afterwards. A true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_shopping_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShoppingMethodBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The root view itself is cast and used as contentLayout, so any root type other than
            // ConstraintLayout throws ClassCastException.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The title and price lookups use shopping_method_ ids. Changing such an id in the
            // layout without changing it here makes bind throw at this step.
            id = R.id.shopping_method_title_text;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.shopping_method_price_text;
            FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.original_price_text;
            FontsTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.status_text;
            FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new ItemShoppingMethodBinding((ConstraintLayout) rootView, checkBox, contentLayout,
                    titleText, subtitleText, priceText, originalPriceText, statusText);
        }
        // Reached only through a break. For example, if checkBox and the title are found but
        // subtitle_text is missing, id holds subtitle_text and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
