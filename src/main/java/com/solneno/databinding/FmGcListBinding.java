/*
 * Binds the fm_gc_list layout in two required passes. bind finds seven views under a
 * ConstraintLayout root and constructs the binding with them. bindExtras then resolves five more
 * ids into the binding's mutable fields titleText, firstGroup, secondGroup, gcList and footerText.
 * A missing id in either pass ends in a NullPointerException that names it, so bind and inflate
 * return only fully populated bindings.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FmGcListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView clTitle;

  @NonNull
  public final Group gGiftCardDetail;

  @NonNull
  public final Group gGiftCardInvoiceList;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGiftCard;

  @NonNull
  public final FontsTextView tvCheck;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView titleText;
  @NonNull
  public Group firstGroup;
  @NonNull
  public Group secondGroup;
  @NonNull
  public RecyclerView gcList;
  @NonNull
  public FontsTextView footerText;

  /**
   * Leaves the five extra fields null, because only bindExtras sets them; instances built here
   * directly do not have them.
   */
  public FmGcListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView clTitle, @NonNull Group gGiftCardDetail,
      @NonNull Group gGiftCardInvoiceList, @NonNull LoadStatusView loadStatusView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGiftCard,
      @NonNull FontsTextView tvCheck) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.gGiftCardDetail = gGiftCardDetail;
    this.gGiftCardInvoiceList = gGiftCardInvoiceList;
    this.loadStatusView = loadStatusView;
    this.refreshLayout = refreshLayout;
    this.rvGiftCard = rvGiftCard;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmGcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false yields the layout's own root, which
    // bind needs, while still giving that root layout parameters suited to the parent.
    View root = inflater.inflate(R.layout.fm_gc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmGcListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id for the message. For
    // example, with gGiftCardDetail missing, clTitle has already been found, the exception names
    // gGiftCardDetail, and the five later lookups never run.
    missingId: {
      id = R.id.clTitle;
      FontsTextView clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.gGiftCardDetail;
      Group gGiftCardDetail = ViewBindings.findChildViewById(rootView, id);
      if (gGiftCardDetail == null) {
        break missingId;
      }

      id = R.id.gGiftCardInvoiceList;
      Group gGiftCardInvoiceList = ViewBindings.findChildViewById(rootView, id);
      if (gGiftCardInvoiceList == null) {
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
      RecyclerView rvGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      // tvCheck comes from the tv_sub_title id, so the field name does not match the id in the
      // layout.
      FontsTextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The new binding and the same tree
      // then go to bindExtras.
      return bindExtras(new FmGcListBinding((ConstraintLayout) rootView, clTitle, gGiftCardDetail,
          gGiftCardInvoiceList, loadStatusView, refreshLayout, rvGiftCard, tvCheck), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Sets each extra field as soon as its view is found, in the order title_text, first_group,
   * second_group, gc_list, footer_text. A failure partway leaves the earlier fields set on a
   * binding that is discarded as the exception propagates.
   */
  @NonNull
  private static FmGcListBinding bindExtras(@NonNull FmGcListBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      id = R.id.first_group;
      binding.firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstGroup == null) {
        break missingId;
      }

      id = R.id.second_group;
      binding.secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondGroup == null) {
        break missingId;
      }

      id = R.id.gc_list;
      binding.gcList = ViewBindings.findChildViewById(rootView, id);
      if (binding.gcList == null) {
        break missingId;
      }

      id = R.id.footer_text;
      binding.footerText = ViewBindings.findChildViewById(rootView, id);
      if (binding.footerText == null) {
        break missingId;
      }

      return binding;
    }
    // The message ends with the package:type/entry form of the failed id, as returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
