/*
 * Gives callers typed references to the views of the ac_order_detail_new layout. inflate builds
 * the view tree from that layout and hands its root to bind. bind looks up eight required views by
 * id in a fixed order and passes them to the constructor. bindExtras then fills thirteen more
 * public fields on that same instance, one of them a nested LlCountDownBinding. The first id that
 * cannot be found stops the whole process with a NullPointerException naming that id, so a binding
 * only reaches the caller once every one of the twenty-one lookups has succeeded.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadMoreRecycleView;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.core.widget.NestedScrollView;

/**
 * Holds two groups of references: the root and eight views are final and fixed by the constructor,
 * while thirteen fields stay mutable and are assigned afterwards by bindExtras. An instance built
 * through the constructor alone, not through bind, therefore has those thirteen fields still null.
 */
public final class AcOrderDetailNewBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts whatever view it is given to
   * ConstraintLayout, so the layout root must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The field is named recyclerView, but bind finds it under the id rv_order_detail.
   */
  @NonNull
  public final LoadMoreRecycleView recyclerView;

  @NonNull
  public final FontsTextView totalPriceText;

  @NonNull
  public final FontsTextView statusText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public LinearLayout llReturnContainer;
  @NonNull
  public LinearLayout llBottomContainer;
  @NonNull
  public NestedScrollView ryContent;
  @NonNull
  public LinearLayout llCancelOrderContainer;
  @NonNull
  public FontsTextView tvCancel;
  @NonNull
  public FontsTextView tvShip;
  @NonNull
  public LinearLayout llEstimatedShippingDate;
  @NonNull
  public FontsTextView tvEstimatedDateInfo;
  /**
   * The name suggests a layout, but the field is typed as a FontsTextView. The view under
   * shipping_delay_layout must really be one, or the assignment in bindExtras fails with
   * ClassCastException.
   */
  @NonNull
  public FontsTextView shippingDelayLayout;
  @NonNull
  public FontsTextView shippingDelayText;
  @NonNull
  public LinearLayout llBtnContainer;
  @NonNull
  public FontsTextView tvPayRemindTips;
  /**
   * The included countdown section is held as its own binding, not as a raw view. It is the last
   * extra to be set.
   */
  @NonNull
  public LlCountDownBinding llCountDown;

  /**
   * Stores the views it is given without checking them. The extra fields are left for bindExtras
   * to fill.
   */
  public AcOrderDetailNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout addressLayout,
      @NonNull LinearLayout footerLayout, @NonNull LoadStatusView loadStatusView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadMoreRecycleView recyclerView,
      @NonNull FontsTextView totalPriceText, @NonNull FontsTextView statusText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.addressLayout = addressLayout;
    this.footerLayout = footerLayout;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.totalPriceText = totalPriceText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Because no parent is given, the inflated root gets no layout parameters from a container and
   * is not attached to anything.
   */
  @NonNull
  public static AcOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcOrderDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes are resolved against it; attachToRoot
    // is always false. With attachToRoot true, LayoutInflater would return the parent instead of
    // the layout root, and bind would then search the wrong tree. Attaching is done separately by
    // the addView below.
    View root = inflater.inflate(R.layout.ac_order_detail_new, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as every required id exists beneath rootView. id
   * always holds the id currently being sought, so a failed lookup leaves it naming the missing
   * view.
   */
  @NonNull
  public static AcOrderDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a forward jump. Any break skips straight to the exception below
    // with id still set, and only a full pass through the block reaches the return.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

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

      id = R.id.rv_order_detail;
      LoadMoreRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_price_text;
      FontsTextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.status_text;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The core views are set first. bindExtras then completes this same instance before it is
      // returned, and a failure there throws out of bind as well.
      return bindExtras(new AcOrderDetailNewBinding((ConstraintLayout) rootView, headerLayout, addressLayout,
          footerLayout, loadStatusView, refreshLayout, recyclerView, totalPriceText, statusText), rootView);
    }
    // Example: if footer_layout is absent, id still equals R.id.footer_layout. The message then
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Uses the same labeled-break pattern as bind, but writes each result straight into a field. On
   * a failure the partly filled instance is discarded, because the exception propagates out of
   * bind to the caller.
   */
  @NonNull
  private static AcOrderDetailNewBinding bindExtras(@NonNull AcOrderDetailNewBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_return_container;
      binding.llReturnContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llReturnContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      binding.llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ry_content;
      binding.ryContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.ryContent == null) {
        break missingId;
      }

      id = R.id.ll_cancel_order_container;
      binding.llCancelOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llCancelOrderContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      binding.tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ship;
      binding.tvShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvShip == null) {
        break missingId;
      }

      id = R.id.ll_estimated_shipping_date;
      binding.llEstimatedShippingDate = ViewBindings.findChildViewById(rootView, id);
      if (binding.llEstimatedShippingDate == null) {
        break missingId;
      }

      id = R.id.tv_estimated_date_info;
      binding.tvEstimatedDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEstimatedDateInfo == null) {
        break missingId;
      }

      // If the view under shipping_delay_layout is not a FontsTextView, the assignment throws
      // ClassCastException instead of reaching the null check.
      id = R.id.shipping_delay_layout;
      binding.shippingDelayLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.shippingDelayLayout == null) {
        break missingId;
      }

      id = R.id.shipping_delay_text;
      binding.shippingDelayText = ViewBindings.findChildViewById(rootView, id);
      if (binding.shippingDelayText == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      binding.llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llBtnContainer == null) {
        break missingId;
      }

      id = R.id.tv_pay_remind_tips;
      binding.tvPayRemindTips = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvPayRemindTips == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      // The view is kept as a plain View because it is only passed on to LlCountDownBinding.bind,
      // which builds the nested binding from it.
      View llCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llCountDown == null) {
        break missingId;
      }
      binding.llCountDown = LlCountDownBinding.bind(llCountDown);

      // This point is reached only after all thirteen extras are assigned, so callers of bind can
      // rely on every extra field being set.
      return binding;
    }
    // The failure path is the same as in bind: id names the first extra view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
