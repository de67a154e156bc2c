/*
 * Binds the fm_main_wish_list layout, whose root must be a FrameLayout, in a single pass with no
 * extra fields. bind looks up seven required views by id and constructs the binding with all of
 * them. It stops at the first view it cannot find and throws a NullPointerException that names it.
 * Both inflate overloads end in bind; the shorter one delegates with no parent and no attaching.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FmMainWishListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout llHomeCommonIcon;

  @NonNull
  public final LinearLayout llHomeSearchBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FmMainWishListBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView headerImage,
      @NonNull LinearLayout llHomeCommonIcon, @NonNull LinearLayout llHomeSearchBox,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.headerImage = headerImage;
    this.llHomeCommonIcon = llHomeCommonIcon;
    this.llHomeSearchBox = llHomeSearchBox;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmMainWishListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters from. Passing
    // false for attachToParent keeps the three-argument overload from calling addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmMainWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than the parent, and bind
    // needs that root. addView attaches it afterwards only on request.
    View root = inflater.inflate(R.layout.fm_main_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmMainWishListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is recorded before its lookup, so a break leaves the missing one in id. For example,
    // with appBarLayout found but coordinator_layout absent, the message names coordinator_layout
    // and the five later ids are never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // headerImage is filled from the header_background id, and the two LinearLayout fields below
      // from ll_main_common_icon and ll_main_search_box. The field names therefore differ from the
      // ids in the layout.
      id = R.id.header_background;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ll_main_common_icon;
      LinearLayout llHomeCommonIcon = ViewBindings.findChildViewById(rootView, id);
      if (llHomeCommonIcon == null) {
        break missingId;
      }

      id = R.id.ll_main_search_box;
      LinearLayout llHomeSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (llHomeSearchBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed; the cast needs the root to be a FrameLayout.
      return new FmMainWishListBinding((FrameLayout) rootView, appBarLayout, coordinatorLayout,
          headerImage, llHomeCommonIcon, llHomeSearchBox, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
