/*
 * Gives callers typed references to the views of the ac_order_product_list layout. inflate builds
 * the tree and passes its root to bind, which looks up seven required views by id in a fixed order
 * and hands them, with the root, to the constructor. The first id that is missing ends the lookup
 * with a NullPointerException naming that id, so a returned binding always holds all eight
 * references. Every field is final and set exactly once.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor performs no checks, so the guarantee that no field is null comes only from bind.
 */
public final class AcOrderProductListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView countText;

  /**
   * Typed as a plain View, so whatever view sits under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  public AcOrderProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadStatusView loadStatusView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull CiderTitleBar titleBar,
      @NonNull FontsTextView priceText, @NonNull FontsTextView countText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.priceText = priceText;
    this.countText = countText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcOrderProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcOrderProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes resolve against the
    // parent while still returning the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.ac_order_product_list, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcOrderProductListBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the exception, with id still holding the id that failed.
    missingId: {
      id = R.id.loadStatusView;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The id here is recycler_view, and the field is a plain RecyclerView. The order detail
      // layout's list uses a different id.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.price_text;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // This id is camel-case, countText, unlike the underscored ids around it, so the layout must
      // declare it with exactly that spelling.
      id = R.id.countText;
      FontsTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of any other type fails with
      // ClassCastException.
      return new AcOrderProductListBinding((ConstraintLayout) rootView, loadStatusView,
          refreshLayout, recyclerView, titleBar, priceText, countText, dividerView);
    }
    // Example: if price_text is missing, id equals R.id.price_text, and the message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
