/*
 * Collects typed fields for a ConstraintLayout-rooted layout with a back image, a load status
 * view, a refresh layout, a RecyclerView, two text views and three plain views named as dividers.
 * Both inflate overloads hand the inflated root to bind, which checks nine children in a fixed
 * order. The binding is built only when every one is found; otherwise bind throws a
 * NullPointerException naming the first one missing.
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
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcPostCommentListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    /**
     * Held as the app's LoadStatusView type; bind's lookup casts to it, so another view class
     * under this id throws ClassCastException.
     */
    @NonNull
    public final LoadStatusView loadStatus;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FontsTextView emptyText;

    @NonNull
    public final FontsTextView titleText;

    /**
     * The three dividers are typed as plain View, so any view class under their ids is accepted
     * without a cast failure.
     */
    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerBottom;

    /**
     * Stores all ten references as given with no checks; only bind guarantees they are non-null.
     */
    public AcPostCommentListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backImage, @NonNull LoadStatusView loadStatus,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull FontsTextView emptyText, @NonNull FontsTextView titleText,
            @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.loadStatus = loadStatus;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Returns the ConstraintLayout type so callers need no cast from View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPostCommentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPostCommentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; parent only supplies layout params, and the addView below
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558499, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPostCommentListBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        int id;
        // Each step sets id first, so a break leaves it at the missing view. Example: with the
        // back image, load status and refresh layout found but no RecyclerView, the error names
        // the RecyclerView's id and the remaining five lookups never run.
        missingId: {
            id = 2131362725;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = 2131363404;
            LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadStatus == null) {
                break missingId;
            }

            id = 2131363679;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363748;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364197;
            FontsTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The title view is checked after the empty text view, so if both are missing only the
            // empty text view is reported.
            id = 2131364199;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131365006;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = 2131365024;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = 2131365039;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after all nine lookups succeed; a root of
            // another class throws ClassCastException at this point.
            return new AcPostCommentListBinding((ConstraintLayout) rootView, backImage, loadStatus,
                    refreshLayout, recyclerView, emptyText, titleText, dividerTop, dividerMiddle,
                    dividerBottom);
        }
        // getResourceName supplies the id's resource name for the message and throws
        // Resources.NotFoundException itself for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
