/*
 * Binds the ac_review layout: inflate creates the view tree and passes its root to bind, which
 * finds the tab view, view pager, guide image and tab container by id. Either all four are found
 * and a holder with non-null fields is returned, or a NullPointerException names the first missing
 * id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.solneno.R;
import com.solneno.widget.tab.CiderTabLayout;

/**
 * Holds the views of R.layout.ac_review that the callers use.
 */
public final class AcReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CiderTabLayout tabView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView ivGuide;

  /**
   * layoutTab is a ConstraintLayout child distinct from the root, found by its own id.
   */
  @NonNull
  public final ConstraintLayout layoutTab;

  private AcReviewBinding(@NonNull ConstraintLayout rootView, @NonNull CiderTabLayout tabView, @NonNull ViewPager2 viewPager, @NonNull ImageView ivGuide, @NonNull ConstraintLayout layoutTab) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.viewPager = viewPager;
    this.ivGuide = ivGuide;
    this.layoutTab = layoutTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tab_view, view_pager, iv_guide, layout_tab. If, say, view_pager and
    // iv_guide are both missing, only view_pager is reported, because the first break ends the
    // block.
    missingId: {
      id = R.id.tab_view;
      // findChildViewById is generic, so its result is cast to the variable's type. A view of
      // another class under this id throws ClassCastException rather than breaking out.
      CiderTabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      ConstraintLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      return new AcReviewBinding((ConstraintLayout) rootView, tabView, viewPager, ivGuide, layoutTab);
    }
    // getResourceName gives the full package:id/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
