/*
 * Maps a ConstraintLayout-rooted layout with a back image, a container, a RecyclerView and a plain
 * divider view to typed fields, and exposes the root a second time as contentLayout. bind checks
 * the four children in order and throws a NullPointerException naming the first one absent.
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

public final class AcPostProductListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * When built by bind this is the root itself, cast once and passed for both rootView and
     * contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as plain View, so any view class under its id passes the lookup.
     */
    @NonNull
    public final View divider;

    public AcPostProductListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull ImageView backImage,
            @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
            @NonNull View divider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backImage = backImage;
        this.container = container;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPostProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPostProductListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; parent only supplies layout params, and attaching by hand below
        // needs a non-null parent.
        View root = inflater.inflate(2131558501, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPostProductListBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // The root cast above comes before any lookup, so a non-ConstraintLayout root throws
        // ClassCastException even if every child exists.
        int id;
        // A break leaves id at the absent view: if the back image and container are found but the
        // RecyclerView is not, the message names the RecyclerView and the divider lookup is
        // skipped.
        missingId: {
            id = 2131362725;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = 2131363164;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131363774;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131365006;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new AcPostProductListBinding((ConstraintLayout) rootView, contentLayout,
                    backImage, container, recyclerView, divider);
        }
        // getResourceName turns the id into its resource name and throws
        // Resources.NotFoundException itself for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
