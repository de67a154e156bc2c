/*
 * Gives typed access to the views of the ac_club_lead layout in two passes. bind looks up the
 * constructor's views, using the root itself as constraintLayout, and builds the object. It then
 * passes that object to bindExtras, which fills a second group of mutable fields from the same
 * tree. Each pass throws on the first id it cannot find, so bind either returns a binding with
 * every field set or throws. inflate only creates the tree and routes it through bind.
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

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class AcClubLeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivTicket;

  @NonNull
  public final FontsTextView tvBody1;

  @NonNull
  public final FontsTextView tvBody12;

  @NonNull
  public final FontsTextView tvBody13;

  @NonNull
  public final FontsTextView tvBody14;

  @NonNull
  public final FontsTextView tvDesc1;

  @NonNull
  public final FontsTextView tvSubtitle1;

  @NonNull
  public final FontsTextView tvSubtitle2;

  @NonNull
  public final FontsTextView tvTitle11;

  @NonNull
  public final FontsTextView tvTitle12;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView mTextTwo;
  /**
   * Typed as plain View, so a view of any class with this id is accepted; callers must cast it to
   * use anything beyond View.
   */
  @NonNull
  public View mSectionThree;
  @NonNull
  public FontsTextView mTextFour;
  @NonNull
  public FontsTextView mTextOne;
  /**
   * The lookup's generic result is cast to ImageView when it is assigned. A view of another class
   * under this id therefore throws ClassCastException instead of the missing-view error, and the
   * same holds for each typed extra.
   */
  @NonNull
  public ImageView mSectionOne;
  @NonNull
  public FontsTextView mSectionFour;
  @NonNull
  public FontsTextView mTextFive;
  @NonNull
  public FontsTextView mTextEight;
  @NonNull
  public FontsTextView mTextNine;

  /**
   * Sets only the seventeen views passed in and leaves the nine extra fields null. Only bindExtras
   * sets those, so code that builds an instance directly must fill them before use.
   */
  public AcClubLeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ImageView ivHeart, @NonNull ImageView ivMusic, @NonNull ImageView ivStar,
      @NonNull ImageView ivTicket, @NonNull FontsTextView tvBody1, @NonNull FontsTextView tvBody12,
      @NonNull FontsTextView tvBody13, @NonNull FontsTextView tvBody14,
      @NonNull FontsTextView tvDesc1, @NonNull FontsTextView tvSubtitle1,
      @NonNull FontsTextView tvSubtitle2, @NonNull FontsTextView tvTitle11,
      @NonNull FontsTextView tvTitle12) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.ivHeart = ivHeart;
    this.ivMusic = ivMusic;
    this.ivStar = ivStar;
    this.ivTicket = ivTicket;
    this.tvBody1 = tvBody1;
    this.tvBody12 = tvBody12;
    this.tvBody13 = tvBody13;
    this.tvBody14 = tvBody14;
    this.tvDesc1 = tvDesc1;
    this.tvSubtitle1 = tvSubtitle1;
    this.tvSubtitle2 = tvSubtitle2;
    this.tvTitle11 = tvTitle11;
    this.tvTitle12 = tvTitle12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcClubLeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcClubLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root afterwards when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_club_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcClubLeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root layout itself is also exposed as constraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups start at constraintLayout2 because constraintLayout needs no search. Each found
      // view stays in a local until all sixteen lookups succeed.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.ivTicket;
      ImageView ivTicket = ViewBindings.findChildViewById(rootView, id);
      if (ivTicket == null) {
        break missingId;
      }

      id = R.id.tvBody1;
      FontsTextView tvBody1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody1 == null) {
        break missingId;
      }

      id = R.id.tvBody12;
      FontsTextView tvBody12 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody12 == null) {
        break missingId;
      }

      id = R.id.tvBody13;
      FontsTextView tvBody13 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody13 == null) {
        break missingId;
      }

      id = R.id.tvBody14;
      FontsTextView tvBody14 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody14 == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      FontsTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvSubtitle1;
      FontsTextView tvSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle1 == null) {
        break missingId;
      }

      id = R.id.tvSubtitle2;
      FontsTextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle11;
      FontsTextView tvTitle11 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle11 == null) {
        break missingId;
      }

      id = R.id.tvTitle12;
      FontsTextView tvTitle12 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle12 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as constraintLayout, so both fields
      // hold the same object. bindExtras searches only after all sixteen views here were found, so
      // its errors appear only when this group is complete.
      return bindExtras(new AcClubLeadBinding((ConstraintLayout) rootView, constraintLayout, constraintLayout2,
          constraintLayout3, constraintLayout4, ivHeart, ivMusic, ivStar, ivTicket, tvBody1,
          tvBody12, tvBody13, tvBody14, tvDesc1, tvSubtitle1, tvSubtitle2, tvTitle11, tvTitle12), rootView);
    }
    // Example: if tvBody13 is missing, id was last set to R.id.tvBody13, the break skips the
    // return, and getResourceName turns that id into the full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills the nine extra fields on the binding bind just built and returns that same object; it
   * must get the tree that binding came from. Fields found before a missing one are already
   * assigned, but the throw keeps that partly filled binding from reaching bind's caller.
   */
  @NonNull
  private static AcClubLeadBinding bindExtras(@NonNull AcClubLeadBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, not in declaration order, so when several ids are missing the
      // one reported is the first in this sequence. m_text_two, declared first, is checked last.
      id = R.id.m_section_three;
      binding.mSectionThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.mSectionThree == null) {
        break missingId;
      }

      id = R.id.m_text_four;
      binding.mTextFour = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextFour == null) {
        break missingId;
      }

      id = R.id.m_text_one;
      binding.mTextOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextOne == null) {
        break missingId;
      }

      id = R.id.m_section_one;
      binding.mSectionOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.mSectionOne == null) {
        break missingId;
      }

      id = R.id.m_section_four;
      binding.mSectionFour = ViewBindings.findChildViewById(rootView, id);
      if (binding.mSectionFour == null) {
        break missingId;
      }

      id = R.id.m_text_five;
      binding.mTextFive = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextFive == null) {
        break missingId;
      }

      id = R.id.m_text_eight;
      binding.mTextEight = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextEight == null) {
        break missingId;
      }

      id = R.id.m_text_nine;
      binding.mTextNine = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextNine == null) {
        break missingId;
      }

      id = R.id.m_text_two;
      binding.mTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.mTextTwo == null) {
        break missingId;
      }

      return binding;
    }
    // Example: if m_text_five and m_text_two are both absent, m_text_five is reached first, and
    // its resource name is the one thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
