/*
 * Binds the fm_sc_list layout to a holder of seven required child views and its ConstraintLayout
 * root. inflate builds the tree detached, adds it to the parent when asked, and delegates to bind.
 * bind resolves the ids in this order: group, group_content, load_status, refreshLayout,
 * recyclerView, text_message and text_second. The first null result ends the block, so the
 * exception reports that id. A binding returned by bind holds every view it found, in final
 * fields.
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

public final class FmScListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView firstText;

  @NonNull
  public final FontsTextView secondText;

  public FmScListBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull LinearLayout contentLayout, @NonNull LoadStatusView loadStatus,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull FontsTextView firstText, @NonNull FontsTextView secondText) {
    this.rootView = rootView;
    this.group = group;
    this.contentLayout = contentLayout;
    this.loadStatus = loadStatus;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmScListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fm_sc_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmScListBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried; for example, R.id.text_second when that is
    // the only view absent.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The view with the group_content id is stored as contentLayout and must be a LinearLayout,
      // because the lookup result is assigned to that type.
      id = R.id.group_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // text_message feeds firstText and text_second feeds secondText. If both are absent, the
      // message names text_message because it is checked first.
      id = R.id.text_message;
      FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text_second;
      FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout to match getRoot's return type.
      return new FmScListBinding((ConstraintLayout) rootView, group, contentLayout, loadStatus,
          refreshLayout, recyclerView, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
