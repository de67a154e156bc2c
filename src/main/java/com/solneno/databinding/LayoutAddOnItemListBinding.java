/*
 * Binds the layout_add_on_item_list layout, a FrameLayout root holding a LoadStatusView and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind finds the status view first
 * and the list second, then returns a binding of final fields. If either view is absent, it throws
 * a NullPointerException naming the first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;

public final class LayoutAddOnItemListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LoadStatusView statusView;

    @NonNull
    public final RecyclerView recyclerView;

    public LayoutAddOnItemListBinding(@NonNull FrameLayout rootView,
            @NonNull LoadStatusView statusView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddOnItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddOnItemListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the root's layout params here, and the attach is done by
        // addView afterwards. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_add_on_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddOnItemListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.status_view;
            LoadStatusView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.add_on_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout root. A different root type throws
            // ClassCastException even though both children were found.
            return new LayoutAddOnItemListBinding((FrameLayout) rootView, statusView, recyclerView);
        }
        // Reached only through a break. For example, if status_view is found but
        // add_on_recycler_view is not, id holds the latter and the thrown message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
