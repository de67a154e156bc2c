package com.solneno.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the children of the share-image layout, looked up once by bind so callers skip repeated
 * findViewById calls. Every field is final and set once in the constructor.
 */
public final class LayoutShareImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ConstraintLayout sourceContainer;

  @NonNull
  public final Group groupImage1;

  @NonNull
  public final Group groupImage2;

  @NonNull
  public final Group groupImage3;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage10;

  @NonNull
  public final ImageView ivImage11;

  @NonNull
  public final ImageView ivImage12;

  @NonNull
  public final ImageView ivImage13;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivImage5;

  @NonNull
  public final ImageView ivImage6;

  @NonNull
  public final ImageView ivImage7;

  @NonNull
  public final ImageView ivImage8;

  @NonNull
  public final ImageView ivImage9;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView tvText1;

  @NonNull
  public final FontsTextView tvText2;

  @NonNull
  public final View view88;

  /**
   * Stores the given views as they are, with no lookup or null check. Callers other than bind must
   * pass views from one hierarchy.
   */
  // Views the cart share board also uses under these names; bindExtras looks them up after bind.
  @NonNull
  public ConstraintLayout clShareContent;
  @NonNull
  public View loadingView;
  @NonNull
  public ConstraintLayout shareContentLayout;
  @NonNull
  public FontsTextView tvShareTitle;
  @NonNull
  public FontsTextView tvShareImgText;
  @NonNull
  public ImageView ivShareBg;
  @NonNull
  public ImageView ivQrCode;
  @NonNull
  public ImageView ivSinglePic;
  @NonNull
  public ConstraintLayout clTwoPics;
  @NonNull
  public ImageView ivTwoPicsOne;
  @NonNull
  public ImageView ivTwoPicsTwo;
  @NonNull
  public ConstraintLayout clThreePics;
  @NonNull
  public ImageView ivThreePicsOne;
  @NonNull
  public ImageView ivThreePicsTwo;
  @NonNull
  public ImageView ivThreePicsThree;
  @NonNull
  public ConstraintLayout clFourPics;
  @NonNull
  public ImageView ivFourPicsOne;
  @NonNull
  public ImageView ivFourPicsTwo;
  @NonNull
  public ImageView ivFourPicsThree;
  @NonNull
  public ImageView ivFourPicsFour;
  @NonNull
  public RecyclerView rvNinePics;

  public LayoutShareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull ConstraintLayout sourceContainer, @NonNull Group groupImage1,
      @NonNull Group groupImage2, @NonNull Group groupImage3, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage10, @NonNull ImageView ivImage11, @NonNull ImageView ivImage12,
      @NonNull ImageView ivImage13, @NonNull ImageView ivImage2, @NonNull ImageView ivImage3,
      @NonNull ImageView ivImage4, @NonNull ImageView ivImage5, @NonNull ImageView ivImage6,
      @NonNull ImageView ivImage7, @NonNull ImageView ivImage8, @NonNull ImageView ivImage9,
      @NonNull RecyclerView recyclerView, @NonNull FontsTextView tvText1,
      @NonNull FontsTextView tvText2, @NonNull View view88) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.sourceContainer = sourceContainer;
    this.groupImage1 = groupImage1;
    this.groupImage2 = groupImage2;
    this.groupImage3 = groupImage3;
    this.ivImage1 = ivImage1;
    this.ivImage10 = ivImage10;
    this.ivImage11 = ivImage11;
    this.ivImage12 = ivImage12;
    this.ivImage13 = ivImage13;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
    this.ivImage6 = ivImage6;
    this.ivImage7 = ivImage7;
    this.ivImage8 = ivImage8;
    this.ivImage9 = ivImage9;
    this.recyclerView = recyclerView;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.view88 = view88;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Finds each required child by id under rootView and fails on the first one that is absent.
   * rootView must be a ConstraintLayout, since it is cast for both the root and sourceContainer.
   */
  @NonNull
  public static LayoutShareImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child that is missing.
    int id;
    // Lookups run in field order, so the reported id is always the earliest missing one, even if
    // later ones are absent too.
    missingId: {
      id = 2131362119;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362133;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // sourceContainer is the root itself, not a child, so it needs no lookup and can never be
      // missing. The cast throws ClassCastException if the root is another type.
      ConstraintLayout sourceContainer = (ConstraintLayout) rootView;

      id = 2131362570;
      Group groupImage1 = ViewBindings.findChildViewById(rootView, id);
      if (groupImage1 == null) {
        break missingId;
      }

      id = 2131362591;
      Group groupImage2 = ViewBindings.findChildViewById(rootView, id);
      if (groupImage2 == null) {
        break missingId;
      }

      id = 2131362592;
      Group groupImage3 = ViewBindings.findChildViewById(rootView, id);
      if (groupImage3 == null) {
        break missingId;
      }

      id = 2131362701;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = 2131362807;
      ImageView ivImage10 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage10 == null) {
        break missingId;
      }

      id = 2131362808;
      ImageView ivImage11 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage11 == null) {
        break missingId;
      }

      id = 2131362809;
      ImageView ivImage12 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage12 == null) {
        break missingId;
      }

      id = 2131362810;
      ImageView ivImage13 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage13 == null) {
        break missingId;
      }

      id = 2131362821;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = 2131362926;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = 2131362962;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      id = 2131362992;
      ImageView ivImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage5 == null) {
        break missingId;
      }

      id = 2131362993;
      ImageView ivImage6 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage6 == null) {
        break missingId;
      }

      id = 2131362994;
      ImageView ivImage7 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage7 == null) {
        break missingId;
      }

      id = 2131363007;
      ImageView ivImage8 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage8 == null) {
        break missingId;
      }

      id = 2131363008;
      ImageView ivImage9 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage9 == null) {
        break missingId;
      }

      id = 2131363777;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364372;
      FontsTextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = 2131364635;
      FontsTextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = 2131364970;
      View view88 = ViewBindings.findChildViewById(rootView, id);
      if (view88 == null) {
        break missingId;
      }

      return bindExtras(new LayoutShareImageBinding((ConstraintLayout) rootView, firstLayout, secondLayout,
          sourceContainer, groupImage1, groupImage2, groupImage3, ivImage1, ivImage10, ivImage11,
          ivImage12, ivImage13, ivImage2, ivImage3, ivImage4, ivImage5, ivImage6, ivImage7,
          ivImage8, ivImage9, recyclerView, tvText1, tvText2, view88), rootView);
    }
    // Reached only through a break, so id holds the id that was just tried. getResourceName turns
    // it into a "package:type/name" string for the message, and throws NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a child fails here at bind time, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutShareImageBinding bindExtras(@NonNull LayoutShareImageBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_share_content;
      binding.clShareContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.clShareContent == null) {
        break missingId;
      }

      id = R.id.loading_view;
      binding.loadingView = ViewBindings.findChildViewById(rootView, id);
      if (binding.loadingView == null) {
        break missingId;
      }

      id = R.id.share_content_layout;
      binding.shareContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.shareContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      binding.tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_img_text;
      binding.tvShareImgText = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvShareImgText == null) {
        break missingId;
      }

      id = R.id.iv_share_bg;
      binding.ivShareBg = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivShareBg == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      binding.ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_single_pic;
      binding.ivSinglePic = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivSinglePic == null) {
        break missingId;
      }

      id = R.id.cl_two_pics;
      binding.clTwoPics = ViewBindings.findChildViewById(rootView, id);
      if (binding.clTwoPics == null) {
        break missingId;
      }

      id = R.id.iv_two_pics_one;
      binding.ivTwoPicsOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivTwoPicsOne == null) {
        break missingId;
      }

      id = R.id.iv_two_pics_two;
      binding.ivTwoPicsTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivTwoPicsTwo == null) {
        break missingId;
      }

      id = R.id.cl_three_pics;
      binding.clThreePics = ViewBindings.findChildViewById(rootView, id);
      if (binding.clThreePics == null) {
        break missingId;
      }

      id = R.id.iv_three_pics_one;
      binding.ivThreePicsOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivThreePicsOne == null) {
        break missingId;
      }

      id = R.id.iv_three_pics_two;
      binding.ivThreePicsTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivThreePicsTwo == null) {
        break missingId;
      }

      id = R.id.iv_three_pics_three;
      binding.ivThreePicsThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivThreePicsThree == null) {
        break missingId;
      }

      id = R.id.cl_four_pics;
      binding.clFourPics = ViewBindings.findChildViewById(rootView, id);
      if (binding.clFourPics == null) {
        break missingId;
      }

      id = R.id.iv_four_pics_one;
      binding.ivFourPicsOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFourPicsOne == null) {
        break missingId;
      }

      id = R.id.iv_four_pics_two;
      binding.ivFourPicsTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFourPicsTwo == null) {
        break missingId;
      }

      id = R.id.iv_four_pics_three;
      binding.ivFourPicsThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFourPicsThree == null) {
        break missingId;
      }

      id = R.id.iv_four_pics_four;
      binding.ivFourPicsFour = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFourPicsFour == null) {
        break missingId;
      }

      id = R.id.rv_nine_pics;
      binding.rvNinePics = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvNinePics == null) {
        break missingId;
      }
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
