/*
 * Binds the fm_wish_list layout, rooted in a LinearLayout, to a holder. The holder keeps the
 * drop-down menu, the load-status view, the header and tail views, the title view and a nested
 * binding for the share_image view. inflate creates the tree against the optional parent, attaches
 * it on request, then calls bind. bind resolves the ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.ui.DropDownMenuV2;
import com.solneno.widget.CiderTitleView;
import com.solneno.widget.LoadStatusView;

public final class FmWishListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DropDownMenuV2 dropDownMenu;

  @NonNull
  public final LoadStatusView loadStatus;

  /**
   * This field holds a nested binding rather than a view; LayoutShareImageBinding.bind builds it
   * over the share_image view.
   */
  @NonNull
  public final LayoutShareImageBinding shareImage;

  @NonNull
  public final View headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final CiderTitleView titleView;

  public FmWishListBinding(@NonNull LinearLayout rootView, @NonNull DropDownMenuV2 dropDownMenu,
      @NonNull LoadStatusView loadStatus, @NonNull LayoutShareImageBinding shareImage,
      @NonNull View headerView, @NonNull View footerView, @NonNull CiderTitleView titleView) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.loadStatus = loadStatus;
    this.shareImage = shareImage;
    this.headerView = headerView;
    this.footerView = footerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmWishListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropDownMenu;
      DropDownMenuV2 dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.share_image;
      View shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }
      // The nested binding is built as soon as share_image is found and before v_header is
      // checked. It is therefore created even when a later id turns out to be missing and the
      // whole bind throws.
      LayoutShareImageBinding binding_shareImage = LayoutShareImageBinding.bind(shareImage);

      // v_header and v_tail are kept as plain Views in headerView and footerView, so a view of any
      // type satisfies these lookups.
      id = R.id.v_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.v_tail;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.wish_list_title_view;
      CiderTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns.
      return new FmWishListBinding((LinearLayout) rootView, dropDownMenu, loadStatus,
          binding_shareImage, headerView, footerView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
