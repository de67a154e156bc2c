/*
 * Resolves the dialog_search_productlist layout's seven required children into final fields in a
 * single pass. inflate builds the layout detached, optionally adds it to a parent, and hands its
 * root to bind. bind looks each child up by numeric id in a fixed order and constructs the binding
 * once all are present. At the first absent id it throws a NullPointerException naming that
 * resource, so any returned binding has all fields non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.CustomNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout resource R.layout.dialog_search_productlist.
 */
public final class DialogSearchProductlistBinding implements ViewBinding {
  /**
   * The root of the inflated layout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * A resolved reference to the view with ID 2131362725.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * A resolved reference to the view with ID 2131363217.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * A resolved reference to the view with ID 2131363276.
   */
  @NonNull
  public final LinearLayout filterBar;

  /**
   * A resolved reference to the view with ID 2131363515.
   */
  @NonNull
  public final CustomNestedScrollView scrollView;

  /**
   * A resolved reference to the view with ID 2131363806.
   */
  @NonNull
  public final RecyclerView productList;

  /**
   * A resolved reference to the view with ID 2131363807.
   */
  @NonNull
  public final RecyclerView suggestionList;

  /**
   * A resolved reference to the view with ID 2131363940.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores resolved views only; every field is final and set here, so there is no later fill-in
   * step for this class.
   */
  public DialogSearchProductlistBinding(@NonNull FrameLayout root, @NonNull ImageView backButton,
      @NonNull ConstraintLayout toolbar, @NonNull LinearLayout filterBar,
      @NonNull CustomNestedScrollView scrollView, @NonNull RecyclerView productList,
      @NonNull RecyclerView suggestionList, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.filterBar = filterBar;
    this.scrollView = scrollView;
    this.productList = productList;
    this.suggestionList = suggestionList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSearchProductlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchProductlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout root itself; parent, if given,
    // only supplies the LayoutParams type, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.dialog_search_productlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchProductlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each null result breaks out with id holding the id just tried, and the code after the block
    // reports it.
    missingId: {
      id = 2131362725;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131363217;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363276;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = 2131363515;
      // The typed local casts the found view, so a view of another class under this id throws
      // ClassCastException rather than yielding null.
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363806;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = 2131363807;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = 2131363940;
      // Last lookup; when several ids are absent, the order of these lookups decides which one is
      // reported.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Returned directly without a second pass; the root is cast to FrameLayout, which throws
      // ClassCastException for any other root type.
      return new DialogSearchProductlistBinding((FrameLayout) rootView, backButton, toolbar,
          filterBar, scrollView, productList, suggestionList, refreshLayout);
    }
    // Reached only via a break; getResourceName throws Resources.NotFoundException instead if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
