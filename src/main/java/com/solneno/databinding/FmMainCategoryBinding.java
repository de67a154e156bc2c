/*
 * Binds the fm_main_category layout, whose root must be a LinearLayout, in two passes that must
 * both succeed. bind finds eleven required children by id, constructs the binding with them, and
 * passes it to bindExtras. bindExtras resolves twenty-three further ids into the mutable fields
 * declared after the final ones. Each pass stops at the first id it cannot find and throws a
 * NullPointerException naming it, so a binding returned from bind or inflate has all thirty-four
 * view fields filled.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.R;
import com.solneno.widget.CiderTitleView;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.LoopBanner;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solneno.widget.fonts.FontsTextView;

public final class FmMainCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cateMsgContainer;

  /**
   * Typed as plain View, as are firstContainer, secondContainer, thirdContainer, frameContainer,
   * contentView and flLoop, so a view of any class with the matching id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout llHomeCommonIcon;

  @NonNull
  public final LinearLayout llHomeSearchBox;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LoadStatusView loadStatusView;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final CiderTitleView titleView;

  @NonNull
  public final ViewPager2 vp2Content;

  @NonNull
  public final LoopBanner vpTopic;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public View firstContainer;
  @NonNull
  public View secondContainer;
  @NonNull
  public View thirdContainer;
  @NonNull
  public View frameContainer;
  @NonNull
  public RecyclerView categoryList;
  @NonNull
  public ViewPager2 viewPager;
  @NonNull
  public LinearLayout tagBarContainer;
  @NonNull
  public RecyclerView tagRecyclerView;
  @NonNull
  public LoopBanner vpLoop;
  @NonNull
  public LinearLayout bannerContainer;
  /**
   * statusView comes from status_view and homeTopStatus from home_top_status. These ids are
   * separate from load_status_view, so these LoadStatusView fields are looked up independently of
   * loadStatusView.
   */
  @NonNull
  public LoadStatusView statusView;
  @NonNull
  public FontsTextView statusBarView;
  @NonNull
  public RecyclerView loadingView;
  @NonNull
  public View contentView;
  @NonNull
  public LinearLayout llLoading;
  @NonNull
  public LinearLayout llContent;
  @NonNull
  public CiderTitleView topBar;
  @NonNull
  public LoadStatusView homeTopStatus;
  @NonNull
  public ConstraintLayout layoutChannel;
  @NonNull
  public ViewPager2 vpChild;
  @NonNull
  public RecyclerView rvCategoryTab;
  @NonNull
  public View flLoop;
  @NonNull
  public LinearLayout llIndicator;

  /**
   * Sets only the root and the eleven final view fields; the twenty-three extra fields keep their
   * default null until bindExtras assigns them.
   */
  public FmMainCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cateMsgContainer, @NonNull View divider, @NonNull ImageView headerImage,
      @NonNull LinearLayout llHomeCommonIcon, @NonNull LinearLayout llHomeSearchBox,
      @NonNull LinearLayout llRight, @NonNull LoadStatusView loadStatusView,
      @NonNull RecyclerView rvCategories, @NonNull CiderTitleView titleView,
      @NonNull ViewPager2 vp2Content, @NonNull LoopBanner vpTopic) {
    this.rootView = rootView;
    this.cateMsgContainer = cateMsgContainer;
    this.divider = divider;
    this.headerImage = headerImage;
    this.llHomeCommonIcon = llHomeCommonIcon;
    this.llHomeSearchBox = llHomeSearchBox;
    this.llRight = llRight;
    this.loadStatusView = loadStatusView;
    this.rvCategories = rvCategories;
    this.titleView = titleView;
    this.vp2Content = vp2Content;
    this.vpTopic = vpTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmMainCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root rather than the parent,
    // and bind needs that root. The parent still supplies layout parameters, and addView attaches
    // the root only on request.
    View root = inflater.inflate(R.layout.fm_main_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmMainCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here skips the return with id set to the lookup that failed. For example, if
    // rvCategories is missing, the seven lookups before it have succeeded, the message names
    // rvCategories, and titleView, vp2Content and vpTopic are never searched.
    missingId: {
      id = R.id.cate_msg_container;
      FrameLayout cateMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (cateMsgContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_image;
      // findChildViewById returns a generic type that is cast at this assignment. A view with this
      // id that is not an ImageView therefore fails with a ClassCastException, not the
      // missing-view error.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ll_home_common_icon;
      LinearLayout llHomeCommonIcon = ViewBindings.findChildViewById(rootView, id);
      if (llHomeCommonIcon == null) {
        break missingId;
      }

      id = R.id.ll_home_search_box;
      LinearLayout llHomeSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (llHomeSearchBox == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.titleView;
      CiderTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vp2Content;
      ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vp2Content == null) {
        break missingId;
      }

      id = R.id.vpTopic;
      LoopBanner vpTopic = ViewBindings.findChildViewById(rootView, id);
      if (vpTopic == null) {
        break missingId;
      }

      // Runs only when all eleven lookups found a view. The root must be a LinearLayout for the
      // cast, and bindExtras searches the same tree.
      return bindExtras(new FmMainCategoryBinding((LinearLayout) rootView, cateMsgContainer, divider,
          headerImage, llHomeCommonIcon, llHomeSearchBox, llRight, loadStatusView, rvCategories,
          titleView, vp2Content, vpTopic), rootView);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Assigns each found view directly to a field of the binding it was given and returns that same
   * object. The lookup order, not the field declaration order, decides which id is reported.
   * view_pager is checked first, while first_container, second_container, third_container,
   * frame_container and category_list come last, so if both view_pager and first_container are
   * missing, only view_pager is named.
   */
  @NonNull
  private static FmMainCategoryBinding bindExtras(@NonNull FmMainCategoryBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      // A failure here or at any later lookup leaves the fields assigned so far on a binding that
      // is discarded as the exception propagates.
      binding.viewPager = ViewBindings.findChildViewById(rootView, id);
      if (binding.viewPager == null) {
        break missingId;
      }

      id = R.id.tag_bar_container;
      binding.tagBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.tagBarContainer == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      binding.tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binding.tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.vp_loop;
      binding.vpLoop = ViewBindings.findChildViewById(rootView, id);
      if (binding.vpLoop == null) {
        break missingId;
      }

      id = R.id.banner_container;
      binding.bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.bannerContainer == null) {
        break missingId;
      }

      id = R.id.status_view;
      binding.statusView = ViewBindings.findChildViewById(rootView, id);
      if (binding.statusView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // statusBarView is a FontsTextView and loadingView below is a RecyclerView; these field
      // types fix which view classes these ids may carry.
      binding.statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (binding.statusBarView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      binding.loadingView = ViewBindings.findChildViewById(rootView, id);
      if (binding.loadingView == null) {
        break missingId;
      }

      id = R.id.content_view;
      binding.contentView = ViewBindings.findChildViewById(rootView, id);
      if (binding.contentView == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      binding.llLoading = ViewBindings.findChildViewById(rootView, id);
      if (binding.llLoading == null) {
        break missingId;
      }

      id = R.id.ll_content;
      binding.llContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.llContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      binding.topBar = ViewBindings.findChildViewById(rootView, id);
      if (binding.topBar == null) {
        break missingId;
      }

      id = R.id.home_top_status;
      binding.homeTopStatus = ViewBindings.findChildViewById(rootView, id);
      if (binding.homeTopStatus == null) {
        break missingId;
      }

      id = R.id.layout_channel;
      binding.layoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutChannel == null) {
        break missingId;
      }

      id = R.id.vp_child;
      binding.vpChild = ViewBindings.findChildViewById(rootView, id);
      if (binding.vpChild == null) {
        break missingId;
      }

      id = R.id.rv_category_tab;
      binding.rvCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvCategoryTab == null) {
        break missingId;
      }

      id = R.id.fl_loop;
      binding.flLoop = ViewBindings.findChildViewById(rootView, id);
      if (binding.flLoop == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      binding.llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (binding.llIndicator == null) {
        break missingId;
      }

      // firstContainer is declared first among the extra fields but is searched only after the
      // eighteen lookups above succeed.
      id = R.id.first_container;
      binding.firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstContainer == null) {
        break missingId;
      }

      id = R.id.second_container;
      binding.secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondContainer == null) {
        break missingId;
      }

      id = R.id.third_container;
      binding.thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdContainer == null) {
        break missingId;
      }

      id = R.id.frame_container;
      binding.frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.frameContainer == null) {
        break missingId;
      }

      id = R.id.category_list;
      binding.categoryList = ViewBindings.findChildViewById(rootView, id);
      if (binding.categoryList == null) {
        break missingId;
      }

      // Reached only after all twenty-three extras are set, which bind relies on when it returns
      // this object.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
