/*
 * Binds the views of a layout rooted in a ConstraintLayout that contains a title bar, a drop-down
 * menu, a refresh layout, four RecyclerViews and a load status view. inflate builds the tree and
 * passes the root to bind. bind finds twelve child views by id, stops at and reports the first
 * absent one, and only then constructs the binding from them.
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

import com.solneno.ui.DropDownMenuV2;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.title.CiderTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcNativeActivityPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DropDownMenuV2 dropDownMenu;

  /**
   * A ConstraintLayout Group helper; bind finds it by id like any other child and requires it just
   * as strictly.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Assigns the arguments without checks; their order is the order bind looks the views up, with
   * the root first.
   */
  public AcNativeActivityPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topLayout, @NonNull DropDownMenuV2 dropDownMenu,
      @NonNull Group group, @NonNull LoadStatusView loadStatus,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
      @NonNull RecyclerView recyclerView4, @NonNull CiderTitleBar titleBar, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.group = group;
    this.loadStatus = loadStatus;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.refreshLayout = refreshLayout;
    this.topLayout = topLayout;
    this.titleBar = titleBar;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNativeActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNativeActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root instead of the parent;
    // attaching happens by hand below.
    View root = inflater.inflate(2131558477, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNativeActivityPageBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks here, skipping the constructor call and landing on the throw that
    // follows the block.
    missingId: {
      // Because id is updated before each search, an absent recyclerView3, for instance, leaves id
      // at that view's id; recyclerView4, titleBar, view1 and view2 are then never searched.
      id = 2131362256;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131362398;
      DropDownMenuV2 dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = 2131362561;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131363404;
      LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = 2131363679;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131363735;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131363743;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131363774;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = 2131363827;
      RecyclerView recyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = 2131364053;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131364977;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131365032;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twelve children were found.
      return new AcNativeActivityPageBinding((ConstraintLayout) rootView, topLayout, dropDownMenu,
          group, loadStatus, refreshLayout, recyclerView1, recyclerView2, recyclerView3,
          recyclerView4, titleBar, view1, view2);
    }
    // The resource name of the id that failed is put into the message so the absent view can be
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
