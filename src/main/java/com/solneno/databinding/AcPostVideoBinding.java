/*
 * Binds the ac_post_video layout, a ConstraintLayout holding an ImageView, a LoadStatusView and a
 * RecyclerView, and keeps typed references to them. inflate creates the tree and delegates to
 * bind. bind checks the three ids in order and throws a NullPointerException naming the first
 * missing one; if none is missing, it returns a new instance.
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

import com.solneno.R;
import com.solneno.widget.LoadStatusView;

public final class AcPostVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LoadStatusView loadStatusView;

    @NonNull
    public final RecyclerView rvList;

    private AcPostVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull LoadStatusView loadStatusView, @NonNull RecyclerView rvList) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loadStatusView = loadStatusView;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPostVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root, not parent. When
        // a parent is given, it only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.ac_post_video, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPostVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // On a miss, break leaves id set to the failing lookup. For example, it is R.id.rvList if
        // only the list is absent.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.loadStatusView;
            LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
            if (loadStatusView == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws.
            return new AcPostVideoBinding((ConstraintLayout) rootView, ivBack, loadStatusView,
                    rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
