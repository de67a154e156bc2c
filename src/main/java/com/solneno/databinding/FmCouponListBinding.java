/*
 * Binds the fm_coupon_list layout. bind finds seven required views under a ConstraintLayout root,
 * constructs the binding, and hands it to bindExtras, which also requires title_text and stores it
 * in the mutable titleText field. inflate always goes through bind, so an inflated binding has
 * both the final fields and titleText set, or the call has thrown a NullPointerException naming
 * the missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FmCouponListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group couponGroup;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final FontsTextView tvSubTitle;

  @NonNull
  public final FontsTextView tvTitle;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView titleText;

  /**
   * Takes the root plus seven views; titleText is not a parameter and is set only by bindExtras.
   */
  public FmCouponListBinding(@NonNull ConstraintLayout rootView, @NonNull Group couponGroup,
      @NonNull LinearLayout headerContainer, @NonNull LoadStatusView loadStatusView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCoupon,
      @NonNull FontsTextView tvSubTitle, @NonNull FontsTextView tvTitle) {
    this.rootView = rootView;
    this.couponGroup = couponGroup;
    this.headerContainer = headerContainer;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.rvCoupon = rvCoupon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but the view is not attached here, so the
    // inflater returns the new root itself. Attachment happens through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fm_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmCouponListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, and the id variable then holds that lookup's id for the
    // message below. For example, with header_container missing, only gGiftCardInvoiceList was
    // checked before it and the five later ids are skipped.
    missingId: {
      id = R.id.gGiftCardInvoiceList;
      // couponGroup is filled from the gGiftCardInvoiceList id, and rvCoupon below from
      // rv_gift_card, so searching the layout for the field names will not find them.
      Group couponGroup = ViewBindings.findChildViewById(rootView, id);
      if (couponGroup == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_gift_card;
      RecyclerView rvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      FontsTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // bindExtras receives the same rootView, so title_text must also be present in this tree for
      // bind to return.
      return bindExtras(new FmCouponListBinding((ConstraintLayout) rootView, couponGroup, headerContainer,
          loadStatusView, refreshLayout, rvCoupon, tvSubTitle, tvTitle), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Assigns the found view directly to binding.titleText. If title_text is absent, the binding
   * built by bind is dropped and the exception propagates to the caller of bind or inflate.
   */
  @NonNull
  private static FmCouponListBinding bindExtras(@NonNull FmCouponListBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
