/*
 * Binds a size-section layout to typed fields, with bind as its only entry point. The caller
 * supplies an already inflated root, and bind looks up five children by ID, mixing raw numeric IDs
 * with constants from R. It throws, naming the first ID not found. contentLayout is not looked up;
 * it is the root itself.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

import com.solneno.widget.fonts.FontsTextView;

public final class LayoutFitSizeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * The same object as root, since bind fills it by casting rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout sectionLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final ConstraintLayout clMeasureContainer;

    @NonNull
    public final FontsTextView tvFitMySize;

    /**
     * The order of assignments in the body does not matter, because each field is set once from
     * its own parameter.
     */
    public LayoutFitSizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout sectionLayout,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull FontsTextView titleText, @NonNull ConstraintLayout clMeasureContainer,
            @NonNull FontsTextView tvFitMySize) {
        this.clMeasureContainer = clMeasureContainer;
        this.tvFitMySize = tvFitMySize;
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.sectionLayout = sectionLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutFitSizeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing child is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131362220;
            ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = 2131362620;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131362866;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131364329;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Uses the R constant rather than a literal; the exception path resolves its name the
            // same way as the numeric IDs.
            id = R.id.clMeasureContainer;
            ConstraintLayout clMeasureContainer = ViewBindings.findChildViewById(rootView, id);
            if (clMeasureContainer == null) {
                break missingId;
            }

            id = R.id.tvFitMySize;
            FontsTextView tvFitMySize = ViewBindings.findChildViewById(rootView, id);
            if (tvFitMySize == null) {
                break missingId;
            }

            return new LayoutFitSizeBinding((ConstraintLayout) rootView, contentLayout, 
                    sectionLayout, firstImage, secondImage, titleText, clMeasureContainer, tvFitMySize);
        }
        // Example: if every lookup through titleText succeeds but clMeasureContainer is null, id
        // holds R.id.clMeasureContainer and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
