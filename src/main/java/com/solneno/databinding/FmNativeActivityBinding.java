/*
 * Binds the fm_native_activity layout to typed fields, so callers reach its twelve named child
 * views without their own lookups. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up each required id in a fixed order and builds the object only when all
 * twelve are found; otherwise it throws a NullPointerException naming the first id it could not
 * find. The binding holds the views and no other state, and its root must be a ConstraintLayout
 * because bind casts it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solneno.R;
import com.solneno.ui.DropDownMenuV2;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;

/**
 * Holds the views of R.layout.fm_native_activity that the callers use.
 */
public final class FmNativeActivityBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out only through getRoot; bind stores whatever
   * view it was given, after casting it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DropDownMenuV2 dropDownMenu;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView fourthRecyclerView;

  /**
   * A ConstraintLayout Group helper: the visibility set on it is applied to every view it
   * references in the layout file, not just to itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final FontsTextView firstFooterView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LoadStatusView loadStatusView;

  private FmNativeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull DropDownMenuV2 dropDownMenu, @NonNull RecyclerView rvList, @NonNull RecyclerView firstRecyclerView, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView fourthRecyclerView, @NonNull Group group, @NonNull CiderTitleBar titleBar, @NonNull RecyclerView secondRecyclerView, @NonNull FontsTextView firstFooterView, @NonNull View dividerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadStatusView loadStatusView) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.rvList = rvList;
    this.firstRecyclerView = firstRecyclerView;
    this.contentLayout = contentLayout;
    this.fourthRecyclerView = fourthRecyclerView;
    this.group = group;
    this.titleBar = titleBar;
    this.secondRecyclerView = secondRecyclerView;
    this.firstFooterView = firstFooterView;
    this.dividerView = dividerView;
    this.refreshLayout = refreshLayout;
    this.loadStatusView = loadStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so layout attributes of the root that need
   * a parent are not turned into layout params.
   */
  @NonNull
  public static FmNativeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmNativeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent while leaving the attach to the step below; attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fm_native_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one produced by inflate, and returns
   * either a full binding or throws.
   */
  @NonNull
  public static FmNativeActivityBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a break the exception can name the one that was
    // missing.
    int id;
    // A lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the throw below.
    missingId: {
      id = R.id.drop_down_menu;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; the result is cast to the declared type, so a view with the right id but another class
      // fails with a cast error instead.
      DropDownMenuV2 dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.first_recycler_view;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fourth_recycler_view;
      RecyclerView fourthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRecyclerView == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.second_recycler_view;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.first_footer_view;
      FontsTextView firstFooterView = ViewBindings.findChildViewById(rootView, id);
      if (firstFooterView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FmNativeActivityBinding((ConstraintLayout) rootView, dropDownMenu, rvList, firstRecyclerView, contentLayout, fourthRecyclerView, group, titleBar, secondRecyclerView, firstFooterView, dividerView, refreshLayout, loadStatusView);
    }
    // Example: drop_down_menu is found but rv_list is absent, so id still holds R.id.rv_list and
    // this yields its package:type/entry name, ending in id/rv_list; the menu found earlier is
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: every missing view ends here with an unchecked
    // NullPointerException that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
