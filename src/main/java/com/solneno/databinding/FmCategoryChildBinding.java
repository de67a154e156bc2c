/*
 * Builds a typed holder for the views of the fm_category_child layout, either by inflating it or
 * by wrapping an existing view tree. inflate always ends in bind, which finds five required
 * children by id, constructs the binding, and passes that same object to bindExtras to fill four
 * more public fields. Each pass stops at the first id it cannot find and throws a
 * NullPointerException naming it, so a binding returned by bind or inflate has every field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FmCategoryChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final RecyclerView primaryRecyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView rvCategory;
  @NonNull
  public RecyclerView rvCategoryDetail;
  @NonNull
  public SmartRefreshLayout srlDress;
  @NonNull
  public LinearLayout llLoading;

  /**
   * Stores only the six views it receives. rvCategory, rvCategoryDetail, srlDress and llLoading
   * stay null until bindExtras assigns them, so an instance made by calling this constructor
   * directly lacks them.
   */
  public FmCategoryChildBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull LoadStatusView loadStatusView,
      @NonNull RecyclerView primaryRecyclerView, @NonNull RecyclerView secondaryRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.loadStatusView = loadStatusView;
    this.primaryRecyclerView = primaryRecyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the call returns the inflated view rather than the parent,
    // while the parent still lets the inflater build layout parameters. addView then attaches the
    // view only when asked.
    View root = inflater.inflate(R.layout.fm_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmCategoryChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the error lines with id still holding the failed
    // lookup. For example, if ll_right is found but load_status_view is not, the message names
    // load_status_view and the last three ids are never searched.
    missingId: {
      id = R.id.ll_right;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.primaryRecyclerView;
      RecyclerView primaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (primaryRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondaryRecyclerView;
      RecyclerView secondaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRecyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout, and bindExtras searches the same
      // rootView.
      return bindExtras(new FmCategoryChildBinding((LinearLayout) rootView, contentContainer, loadStatusView,
          primaryRecyclerView, secondaryRecyclerView, refreshLayout), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Writes each found view straight into a field of the given binding. The order rv_category,
   * rv_category_detail, srl_dress, ll_loading decides which id is reported when several are
   * absent. On a failure, the fields already set stay on an object that is never returned.
   */
  @NonNull
  private static FmCategoryChildBinding bindExtras(@NonNull FmCategoryChildBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_category;
      binding.rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_category_detail;
      binding.rvCategoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvCategoryDetail == null) {
        break missingId;
      }

      id = R.id.srl_dress;
      binding.srlDress = ViewBindings.findChildViewById(rootView, id);
      if (binding.srlDress == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      binding.llLoading = ViewBindings.findChildViewById(rootView, id);
      if (binding.llLoading == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
