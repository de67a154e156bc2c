/*
 * Gives typed access to the twelve required views of the ac_post_detail layout, whose root must be
 * a LinearLayout. Callers get an instance either by inflating the layout through an inflate
 * overload or by passing an already inflated root to bind. Both paths end in bind, which looks up
 * every id in turn and constructs the object only if none is missing. The first absent id aborts
 * binding with a NullPointerException carrying that id's resource name. The references are final,
 * so rebinding means creating a new instance.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcPostDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clContentContainer;

    @NonNull
    public final ConstraintLayout clLoadingContainer;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final LoadStatusView loadStatusView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Each lookup result is cast to the variable's type when assigned in bind. If the layout
     * declared a different view class for this id, binding would fail with a ClassCastException
     * rather than the missing-view error.
     */
    @NonNull
    public final FontsTextView tvComment;

    @NonNull
    public final FontsTextView tvLikedCount;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View viewStatus;

    private AcPostDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clContentContainer,
            @NonNull ConstraintLayout clLoadingContainer, @NonNull ImageView ivStar,
            @NonNull LoadStatusView loadStatusView, @NonNull ProgressBar progressBar,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
            @NonNull FontsTextView tvComment, @NonNull FontsTextView tvLikedCount,
            @NonNull View view1, @NonNull View view2, @NonNull View viewStatus) {
        this.rootView = rootView;
        this.clContentContainer = clContentContainer;
        this.clLoadingContainer = clLoadingContainer;
        this.ivStar = ivStar;
        this.loadStatusView = loadStatusView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
        this.tvComment = tvComment;
        this.tvLikedCount = tvLikedCount;
        this.view1 = view1;
        this.view2 = view2;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and no attachment, so the root comes back unattached and
        // its XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPostDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself. Supplying parent still
        // lets the root's width and height become layout parameters suited to that parent.
        View root = inflater.inflate(R.layout.ac_post_detail, parent, false);
        // Attachment happens only on request and dereferences parent, so attachToParent true
        // requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPostDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block is a single failure exit: any null lookup breaks straight to the error
        // code after it and skips the constructor call. Because id is overwritten just before each
        // search, at that point it holds the id that failed.
        missingId: {
            id = R.id.clContentContainer;
            ConstraintLayout clContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContentContainer == null) {
                break missingId;
            }

            id = R.id.clLoadingContainer;
            ConstraintLayout clLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (clLoadingContainer == null) {
                break missingId;
            }

            id = R.id.ivStar;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.loadStatusView;
            LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
            if (loadStatusView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tvComment;
            FontsTextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvLikedCount;
            FontsTextView tvLikedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikedCount == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.viewStatus;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // All twelve views exist here. The LinearLayout cast throws a ClassCastException if
            // bind was given a root of another type.
            return new AcPostDetailBinding((LinearLayout) rootView, clContentContainer,
                    clLoadingContainer, ivStar, loadStatusView, progressBar, refreshLayout, rvList,
                    tvComment, tvLikedCount, view1, view2, viewStatus);
        }
        // For example, if tvComment is absent, id still equals R.id.tvComment, so the message ends
        // with that id's full resource name, ending in id/tvComment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
