/*
 * Binds a load-status layout. bind takes an already inflated root of any View type and requires an
 * icon image, a linear container and five texts, found by ID in ascending order. The first missing
 * one ends the lookups and is reported in a NullPointerException. Otherwise the constructor stores
 * the root and all seven children in final fields.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutGlobalLoadStatusBinding implements ViewBinding {
    /**
     * Typed as plain View, so bind needs no cast and accepts any root view class.
     */
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FontsTextView fifthText;

    @NonNull
    public final FontsTextView fourthText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final FontsTextView firstText;

    @NonNull
    public final FontsTextView secondText;

    @NonNull
    public final FontsTextView thirdText;

    /**
     * The parameter order matches the lookup order in bind, not the field order.
     */
    public LayoutGlobalLoadStatusBinding(@NonNull View rootView,
            @NonNull ImageView iconImage, @NonNull LinearLayout container,
            @NonNull FontsTextView firstText, @NonNull FontsTextView secondText,
            @NonNull FontsTextView thirdText, @NonNull FontsTextView fourthText,
            @NonNull FontsTextView fifthText) {
        this.root = rootView;
        this.container = container;
        this.fifthText = fifthText;
        this.fourthText = fourthText;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGlobalLoadStatusBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress for the error message after the block.
        int id;
        missingId: {
            id = 2131362821;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363276;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131364151;
            FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // Uses the same ID as messageText in LayoutCommunityGuideBinding.
            id = 2131364209;
            FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131364262;
            FontsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131364355;
            FontsTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131364793;
            FontsTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            return new LayoutGlobalLoadStatusBinding(rootView, iconImage, container, 
                    firstText, secondText, thirdText, fourthText, fifthText);
        }
        // Example: if every lookup before fourthText succeeds and fourthText is null, id is
        // 2131364355 here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
