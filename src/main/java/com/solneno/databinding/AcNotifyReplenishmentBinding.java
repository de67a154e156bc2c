/*
 * Binds eleven views of R.layout.ac_notify_replenishment to final fields. Among them are two
 * LoadMoreRecycleView lists, a SmartRefreshLayout, two fields typed as plain View and a nested
 * ConstraintLayout. Both inflate overloads end in bind, which resolves the ids in declaration
 * order and aborts on the first absent one with a NullPointerException naming it. Only a fully
 * resolved set of views reaches the private constructor, and the root must be a ConstraintLayout
 * for the final cast.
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
import com.solneno.widget.LoadMoreRecycleView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_notify_replenishment that the callers use.
 */
public final class AcNotifyReplenishmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * recycler_view and rv_product_list both resolve to LoadMoreRecycleView, so each must be that
   * class or a subclass in the layout; a plain RecyclerView there fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final LoadMoreRecycleView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as plain View, so any view class under view_outside passes the lookup.
   */
  @NonNull
  public final View viewOutside;

  @NonNull
  public final FontsTextView tvTitle;

  @NonNull
  public final LinearLayout llNotifyReplenishment;

  @NonNull
  public final ImageView ivDialogClose;

  /**
   * As with viewOutside, only the presence of view_blank is checked, not its type.
   */
  @NonNull
  public final View viewBlank;

  @NonNull
  public final LoadMoreRecycleView rvProductList;

  @NonNull
  public final FontsTextView tvNotifyReplenishmentTitle;

  /**
   * Only bind calls this, after eleven successful lookups.
   */
  private AcNotifyReplenishmentBinding(@NonNull ConstraintLayout rootView, @NonNull LoadMoreRecycleView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose, @NonNull View viewOutside, @NonNull FontsTextView tvTitle, @NonNull LinearLayout llNotifyReplenishment, @NonNull ImageView ivDialogClose, @NonNull View viewBlank, @NonNull LoadMoreRecycleView rvProductList, @NonNull FontsTextView tvNotifyReplenishmentTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.viewOutside = viewOutside;
    this.tvTitle = tvTitle;
    this.llNotifyReplenishment = llNotifyReplenishment;
    this.ivDialogClose = ivDialogClose;
    this.viewBlank = viewBlank;
    this.rvProductList = rvProductList;
    this.tvNotifyReplenishmentTitle = tvNotifyReplenishmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNotifyReplenishmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNotifyReplenishmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false; passing parent still yields layout params that
    // match it. addView attaches the root only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_notify_replenishment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNotifyReplenishmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out of this block; the statements after it build the error from the
    // id assigned last.
    missingId: {
      id = R.id.recycler_view;
      LoadMoreRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // SmartRefreshLayout comes from an outside library; the view under refresh_layout must be
      // that type or a subclass.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // findChildViewById skips rootView, so cl_content is a ConstraintLayout nested inside the
      // root, not the root itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_outside;
      View viewOutside = ViewBindings.findChildViewById(rootView, id);
      if (viewOutside == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ll_notify_replenishment;
      LinearLayout llNotifyReplenishment = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyReplenishment == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.view_blank;
      View viewBlank = ViewBindings.findChildViewById(rootView, id);
      if (viewBlank == null) {
        break missingId;
      }

      id = R.id.rv_product_list;
      LoadMoreRecycleView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tv_notify_replenishment_title;
      FontsTextView tvNotifyReplenishmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyReplenishmentTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type, and it
      // runs only after every child lookup has passed.
      return new AcNotifyReplenishmentBinding((ConstraintLayout) rootView, recyclerView, refreshLayout, clContent, ivClose, viewOutside, tvTitle, llNotifyReplenishment, ivDialogClose, viewBlank, rvProductList, tvNotifyReplenishmentTitle);
    }
    // Example: if every view through view_blank is found but rv_product_list is not, id holds
    // R.id.rv_product_list and the message ends in a name of the form package:id/rv_product_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
