/*
 * Binds the activity_pick_up_point_list layout to its CiderTabLayout, a separator View and a
 * ViewPager2. inflate builds the tree detached and calls bind, which resolves the three children
 * in that order and returns a binding whose fields are all non-null, or throws a
 * NullPointerException naming the first missing ID.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.R;
import com.solneno.widget.tab.CiderTabLayout;

public final class ActivityPickUpPointListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CiderTabLayout tabLayout;

  /**
   * Declared as View, so any widget class under separator_view is accepted.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityPickUpPointListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CiderTabLayout tabLayout, @NonNull View separatorView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.separatorView = separatorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickUpPointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickUpPointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; with false, parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_pick_up_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickUpPointListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is rewritten before each lookup, so after a break it names the view that was not found,
    // for example view_pager when only the pager is missing.
    missingId: {
      id = R.id.tab_layout;
      CiderTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check and must be a ConstraintLayout.
      return new ActivityPickUpPointListBinding((ConstraintLayout) rootView, tabLayout,
          separatorView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
