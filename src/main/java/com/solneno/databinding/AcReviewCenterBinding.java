/*
 * Wraps the inflated review center layout. inflate builds the view tree, bind finds the tab
 * layout, title bar and view pager by id, and bindExtras then fills vpContent on the same binding.
 * Every lookup is required, so a layout without any of these ids fails with an exception naming
 * the first missing id rather than returning a partial binding.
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
import com.solneno.widget.title.CiderTitleBar;

public final class AcReviewCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CiderTabLayout tabLayout;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ViewPager2 vpContent;

  /**
   * Stores views that were already found and checks nothing; bind is the path that verifies each
   * id before calling it.
   */
  public AcReviewCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CiderTabLayout tabLayout, @NonNull CiderTitleBar titleBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcReviewCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcReviewCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so the returned view is the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.ac_review_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcReviewCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab_layout;
      CiderTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // vpContent is still unset on the new binding here. bindExtras either fills it or throws, so
      // a caller never receives a binding without it.
      return bindExtras(new AcReviewCenterBinding((ConstraintLayout) rootView, tabLayout, titleBar,
          viewPager), rootView);
    }
    // Reached only through a break. For example, if tab_layout is found and title_bar is absent,
    // id holds R.id.title_bar, view_pager is never looked up, and the message ends with the
    // resource name of title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcReviewCenterBinding bindExtras(@NonNull AcReviewCenterBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp_content;
      binding.vpContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.vpContent == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
