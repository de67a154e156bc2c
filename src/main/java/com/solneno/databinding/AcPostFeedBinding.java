/*
 * Wraps a ConstraintLayout-rooted layout with an image, a load status view, a RecyclerView and an
 * included share-image sub-layout kept as its own binding. bind looks the four children up in
 * order, wraps the included one with LayoutShareImageBinding.bind, and throws a
 * NullPointerException naming the first child that is absent.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.LoadStatusView;

public final class AcPostFeedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final LoadStatusView loadStatus;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the sub-layout's binding, built from the found child view, rather than the view
     * itself.
     */
    @NonNull
    public final LayoutShareImageBinding shareImageBinding;

    public AcPostFeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyImage,
            @NonNull LoadStatusView loadStatus, @NonNull RecyclerView recyclerView,
            @NonNull LayoutShareImageBinding shareImageBinding) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.loadStatus = loadStatus;
        this.recyclerView = recyclerView;
        this.shareImageBinding = shareImageBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPostFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPostFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; parent only guides layout params, and addView below needs
        // a non-null parent.
        View root = inflater.inflate(2131558500, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPostFeedBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        int id;
        // id is set before every lookup, so a break reports the view that failed: with the image
        // and load status found but no RecyclerView, the message names the RecyclerView and the
        // share-image view is never sought.
        missingId: {
            id = 2131362694;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = 2131363404;
            LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadStatus == null) {
                break missingId;
            }

            id = 2131363774;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363887;
            View shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }
            // Only reached once the included view exists; if this nested bind throws, the
            // exception propagates and no AcPostFeedBinding is made.
            LayoutShareImageBinding shareImageBinding = LayoutShareImageBinding.bind(shareImage);

            // Casting the root here throws ClassCastException if it is not a ConstraintLayout.
            return new AcPostFeedBinding((ConstraintLayout) rootView, emptyImage, loadStatus,
                    recyclerView, shareImageBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
