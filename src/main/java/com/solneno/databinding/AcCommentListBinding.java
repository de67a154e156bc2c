/*
 * Binds the ac_comment_list layout, exposing twenty-seven child views plus the root. These are the
 * app bar and toolbar with a back button, rating summary texts and bar, the tab strip and view
 * pager, and a filter panel with its titles, counts, size and colour lists and close, reset and
 * view-results controls. The two inflate methods create the tree and hand it to bind, and bind may
 * also be given a tree inflated elsewhere. bind resolves every child by ID in a fixed order and
 * constructs the object only when all of them exist, so no field is null after construction.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cider.lib.views.ratingbar.BaseRatingBar;
import com.google.android.material.appbar.AppBarLayout;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.tab.CiderTabLayout;

/**
 * Holds the views of R.layout.ac_comment_list that the callers use.
 */
public final class AcCommentListBinding implements ViewBinding {
  /**
   * The root is not looked up by ID: bind casts the view it receives, whereas toolbar is resolved
   * under it by its own ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Held as plain View, so only View methods are available on the filter panel; panelBackground
   * and navigationBarSpace are typed the same way.
   */
  @NonNull
  public final View filterPanel;

  @NonNull
  public final ImageView filterStatusIcon;

  /**
   * tabLayout and tabDivider share the type CiderTabLayout but come from different IDs, tab_layout
   * and tab_divider, so each ID must stay on such a view in the layout.
   */
  @NonNull
  public final CiderTabLayout tabLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final FontsTextView addToBagButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View panelBackground;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FontsTextView viewResultsButton;

  @NonNull
  public final ImageView resetButton;

  @NonNull
  public final FontsTextView filterTitle;

  @NonNull
  public final FontsTextView panelFilterTitle;

  @NonNull
  public final FontsTextView reviewsTitle;

  @NonNull
  public final FontsTextView reviewCountText;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final FontsTextView scoreText;

  @NonNull
  public final LinearLayout fitInfoLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FontsTextView filterCount;

  @NonNull
  public final FontsTextView panelFilterCount;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CiderTabLayout tabDivider;

  @NonNull
  public final View navigationBarSpace;

  @NonNull
  public final RecyclerView sizeFilterList;

  @NonNull
  public final FontsTextView colorFilterTitle;

  @NonNull
  public final RecyclerView colorFilterList;

  /**
   * Reachable only from bind, which passes all twenty-seven children in the same order as the
   * fields; adding a view means extending the fields, this signature and the call in bind
   * together.
   */
  private AcCommentListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull View filterPanel, @NonNull ImageView filterStatusIcon, @NonNull CiderTabLayout tabLayout, @NonNull LinearLayout filterLayout, @NonNull FontsTextView addToBagButton, @NonNull ImageView backButton, @NonNull View panelBackground, @NonNull ImageView closeButton, @NonNull FontsTextView viewResultsButton, @NonNull ImageView resetButton, @NonNull FontsTextView filterTitle, @NonNull FontsTextView panelFilterTitle, @NonNull FontsTextView reviewsTitle, @NonNull FontsTextView reviewCountText, @NonNull BaseRatingBar ratingBar, @NonNull FontsTextView scoreText, @NonNull LinearLayout fitInfoLayout, @NonNull ConstraintLayout toolbar, @NonNull FontsTextView filterCount, @NonNull FontsTextView panelFilterCount, @NonNull ViewPager2 viewPager, @NonNull CiderTabLayout tabDivider, @NonNull View navigationBarSpace, @NonNull RecyclerView sizeFilterList, @NonNull FontsTextView colorFilterTitle, @NonNull RecyclerView colorFilterList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.filterPanel = filterPanel;
    this.filterStatusIcon = filterStatusIcon;
    this.tabLayout = tabLayout;
    this.filterLayout = filterLayout;
    this.addToBagButton = addToBagButton;
    this.backButton = backButton;
    this.panelBackground = panelBackground;
    this.closeButton = closeButton;
    this.viewResultsButton = viewResultsButton;
    this.resetButton = resetButton;
    this.filterTitle = filterTitle;
    this.panelFilterTitle = panelFilterTitle;
    this.reviewsTitle = reviewsTitle;
    this.reviewCountText = reviewCountText;
    this.ratingBar = ratingBar;
    this.scoreText = scoreText;
    this.fitInfoLayout = fitInfoLayout;
    this.toolbar = toolbar;
    this.filterCount = filterCount;
    this.panelFilterCount = panelFilterCount;
    this.viewPager = viewPager;
    this.tabDivider = tabDivider;
    this.navigationBarSpace = navigationBarSpace;
    this.sizeFilterList = sizeFilterList;
    this.colorFilterTitle = colorFilterTitle;
    this.colorFilterList = colorFilterList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching; the root then has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; the flag is then honoured by an explicit addView, which requires a non-null parent
    // whenever the flag is true.
    View root = inflater.inflate(R.layout.ac_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, and a null result breaks out of the block
    // past the constructor call, leaving id at the first missing view.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.filter_panel;
      View filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.filter_status_icon;
      ImageView filterStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CiderTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_filter_status;
      // Several fields take their view from an ID named differently from the field: filterLayout
      // from iv_filter_status here, addToBagButton from cb_write_comment, backButton from iv_back,
      // panelBackground from v_sort_bg, closeButton from iv_close, viewResultsButton from
      // tv_completed and resetButton from tv_reset, so search by these IDs when editing the
      // layout.
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.cb_write_comment;
      FontsTextView addToBagButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBagButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.v_sort_bg;
      View panelBackground = ViewBindings.findChildViewById(rootView, id);
      if (panelBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_completed;
      FontsTextView viewResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewResultsButton == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      // tv_reset must resolve to an ImageView here; a view of another type under that ID fails the
      // assignment with a ClassCastException.
      ImageView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.filter_title;
      FontsTextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.panel_filter_title;
      FontsTextView panelFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelFilterTitle == null) {
        break missingId;
      }

      id = R.id.reviews_title;
      FontsTextView reviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewsTitle == null) {
        break missingId;
      }

      id = R.id.review_count_text;
      FontsTextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.score_text;
      FontsTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.fit_info_layout;
      LinearLayout fitInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fitInfoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filter_count;
      FontsTextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.panel_filter_count;
      FontsTextView panelFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (panelFilterCount == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The pager and both RecyclerViews are only located here; nothing in this class sets an
      // adapter or other state on them.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      CiderTabLayout tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.navigation_bar_space;
      View navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.size_filter_list;
      RecyclerView sizeFilterList = ViewBindings.findChildViewById(rootView, id);
      if (sizeFilterList == null) {
        break missingId;
      }

      id = R.id.color_filter_title;
      FontsTextView colorFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorFilterTitle == null) {
        break missingId;
      }

      id = R.id.color_filter_list;
      RecyclerView colorFilterList = ViewBindings.findChildViewById(rootView, id);
      if (colorFilterList == null) {
        break missingId;
      }

      // All twenty-seven lookups have succeeded at this point; the remaining failure is the cast,
      // which throws ClassCastException when the root is not a ConstraintLayout.
      return new AcCommentListBinding((ConstraintLayout) rootView, appBarLayout, filterPanel, filterStatusIcon, tabLayout, filterLayout, addToBagButton, backButton, panelBackground, closeButton, viewResultsButton, resetButton, filterTitle, panelFilterTitle, reviewsTitle, reviewCountText, ratingBar, scoreText, fitInfoLayout, toolbar, filterCount, panelFilterCount, viewPager, tabDivider, navigationBarSpace, sizeFilterList, colorFilterTitle, colorFilterList);
    }
    // Example: with every view present except size_filter_list, the first twenty-four lookups
    // pass, the twenty-fifth breaks with id set to R.id.size_filter_list, and that ID's resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When bind was reached through inflate with attachToParent true, the root has already been
    // added to the parent by the time this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
