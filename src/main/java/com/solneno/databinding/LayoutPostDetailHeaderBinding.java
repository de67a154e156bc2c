/*
 * Binds the layout_post_detail_header layout: an image pager with its circle indicator, a video
 * container, translation panels, a status row, description and source texts, and three lists for
 * comments, products and tags. Callers use either inflate overload or pass an existing root to
 * bind; both paths end in bind, which resolves twenty-one children in declaration order and
 * constructs the binding only when all are present. One missing child aborts the whole bind with a
 * NullPointerException naming it, so the layout file and this class must change together. The
 * class only stores references and leaves showing, hiding and filling views to callers.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.indicator.CirclePageIndicator;

public final class LayoutPostDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTranslated;

  @NonNull
  public final ConstraintLayout clTranslation;

  @NonNull
  public final FrameLayout flVideoContent;

  @NonNull
  public final Group groupComments;

  @NonNull
  public final CirclePageIndicator imagesIndicator;

  @NonNull
  public final ImageView ivCloseTranslation;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final FontsTextView tvCommentTitle;

  @NonNull
  public final FontsTextView tvDesc;

  @NonNull
  public final FontsTextView tvNotApproved;

  @NonNull
  public final FontsTextView tvSeeAll;

  @NonNull
  public final FontsTextView tvSource;

  @NonNull
  public final FontsTextView tvTranslate;

  @NonNull
  public final FontsTextView tvTranslating;

  @NonNull
  public final FontsTextView tvTranslationBody;

  @NonNull
  public final View viewDividerComment;

  @NonNull
  public final ViewPager2 vpImages;

  /**
   * Parameters follow field order; several share a type (three RecyclerViews, two
   * ConstraintLayouts, eight text views), so swapping two of them would still compile but bind the
   * wrong view.
   */
  private LayoutPostDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTranslated, @NonNull ConstraintLayout clTranslation,
      @NonNull FrameLayout flVideoContent, @NonNull Group groupComments,
      @NonNull CirclePageIndicator imagesIndicator, @NonNull ImageView ivCloseTranslation,
      @NonNull ImageView ivInfo, @NonNull LinearLayout llStatus, @NonNull RecyclerView rvComments,
      @NonNull RecyclerView rvProducts, @NonNull RecyclerView rvTagList,
      @NonNull FontsTextView tvCommentTitle, @NonNull FontsTextView tvDesc,
      @NonNull FontsTextView tvNotApproved, @NonNull FontsTextView tvSeeAll,
      @NonNull FontsTextView tvSource, @NonNull FontsTextView tvTranslate,
      @NonNull FontsTextView tvTranslating, @NonNull FontsTextView tvTranslationBody,
      @NonNull View viewDividerComment, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.clTranslated = clTranslated;
    this.clTranslation = clTranslation;
    this.flVideoContent = flVideoContent;
    this.groupComments = groupComments;
    this.imagesIndicator = imagesIndicator;
    this.ivCloseTranslation = ivCloseTranslation;
    this.ivInfo = ivInfo;
    this.llStatus = llStatus;
    this.rvComments = rvComments;
    this.rvProducts = rvProducts;
    this.rvTagList = rvTagList;
    this.tvCommentTitle = tvCommentTitle;
    this.tvDesc = tvDesc;
    this.tvNotApproved = tvNotApproved;
    this.tvSeeAll = tvSeeAll;
    this.tvSource = tvSource;
    this.tvTranslate = tvTranslate;
    this.tvTranslating = tvTranslating;
    this.tvTranslationBody = tvTranslationBody;
    this.viewDividerComment = viewDividerComment;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root and accept default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params during inflation; attaching happens via
    // addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_post_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that the code after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.clTranslated;
      // findChildViewById is generic and its result is cast to the local's type; a view with this
      // ID but another type throws ClassCastException rather than the missing-ID error.
      ConstraintLayout clTranslated = ViewBindings.findChildViewById(rootView, id);
      if (clTranslated == null) {
        break missingId;
      }

      id = R.id.clTranslation;
      ConstraintLayout clTranslation = ViewBindings.findChildViewById(rootView, id);
      if (clTranslation == null) {
        break missingId;
      }

      id = R.id.flVideoContent;
      FrameLayout flVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContent == null) {
        break missingId;
      }

      id = R.id.groupComments;
      // A ConstraintLayout Group is a View subclass, so it is found by ID like the other children.
      Group groupComments = ViewBindings.findChildViewById(rootView, id);
      if (groupComments == null) {
        break missingId;
      }

      id = R.id.imagesIndicator;
      CirclePageIndicator imagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imagesIndicator == null) {
        break missingId;
      }

      id = R.id.ivCloseTranslation;
      ImageView ivCloseTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTranslation == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      // The three RecyclerViews differ only by ID; bind checks that each exists but not what it
      // contains.
      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.rvTagList;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      FontsTextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      FontsTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNotApproved;
      FontsTextView tvNotApproved = ViewBindings.findChildViewById(rootView, id);
      if (tvNotApproved == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      FontsTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvSource;
      FontsTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTranslate;
      FontsTextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tvTranslating;
      FontsTextView tvTranslating = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslating == null) {
        break missingId;
      }

      id = R.id.tvTranslationBody;
      FontsTextView tvTranslationBody = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslationBody == null) {
        break missingId;
      }

      id = R.id.viewDividerComment;
      View viewDividerComment = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerComment == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a wrong root type surfaces here as
      // ClassCastException.
      return new LayoutPostDetailHeaderBinding((ConstraintLayout) rootView, clTranslated,
          clTranslation, flVideoContent, groupComments, imagesIndicator, ivCloseTranslation, ivInfo,
          llStatus, rvComments, rvProducts, rvTagList, tvCommentTitle, tvDesc, tvNotApproved,
          tvSeeAll, tvSource, tvTranslate, tvTranslating, tvTranslationBody, viewDividerComment,
          vpImages);
    }
    // Example: if every lookup through tvSource succeeds and tvTranslate is absent, the break
    // leaves id equal to R.id.tvTranslate, and getResourceName turns it into the package-qualified
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
