/*
 * Binds the cider_title_view_new layout, whose root is a ConstraintLayout, into typed fields.
 * inflate creates the views from that layout, and bind checks sixteen required children plus the
 * root, then builds the binding. bindExtras then fills fifteen mutable fields by resource id in a
 * fixed order. If any child is missing, the chain stops with a NullPointerException naming the
 * first missing id. A returned binding therefore has every field set, the extras included.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import android.widget.LinearLayout;

public final class CiderTitleViewNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView btnText;

  @NonNull
  public final ImageView fiveImg;

  @NonNull
  public final ImageView fiveImg1;

  @NonNull
  public final ImageView fiveImg2;

  @NonNull
  public final ImageView fiveImg3;

  @NonNull
  public final ImageView fiveImg4;

  @NonNull
  public final ImageView fiveImg5;

  @NonNull
  public final ImageView fiveImg6;

  @NonNull
  public final ImageView fourImg;

  @NonNull
  public final ImageView fourImg1;

  /**
   * Holds the same object as rootView; bind takes it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout mineCons;

  /**
   * A child found by id, separate from mineCons, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout mineConsLayoutId;

  @NonNull
  public final FontsTextView msgTv;

  @NonNull
  public final FontsTextView mineDollarTvFour;

  @NonNull
  public final FontsTextView mineDollarTvFive;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final FrameLayout topBarPromotionFl;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView firstIcon;
  @NonNull
  public FontsTextView secondLabel;
  @NonNull
  public ImageView seventhIcon;
  @NonNull
  public ImageView thirdIcon;
  @NonNull
  public ImageView secondIcon;
  @NonNull
  public ImageView sixthIcon;
  @NonNull
  public ImageView eighthIcon;
  @NonNull
  public ImageView ninthIcon;
  @NonNull
  public LinearLayout innerLayout;
  @NonNull
  public ImageView fourthIcon;
  @NonNull
  public ImageView fifthIcon;
  @NonNull
  public FontsTextView thirdLabel;
  @NonNull
  public ConstraintLayout containerLayout;
  @NonNull
  public FontsTextView firstLabel;
  @NonNull
  public FrameLayout frameLayout;

  /**
   * Assigns the sixteen looked-up views and the root in parameter order without checks. The
   * fifteen extra fields are not touched here and stay null until bindExtras runs, so code that
   * builds this binding directly must also fill them.
   */
  public CiderTitleViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView btnText, @NonNull ImageView fiveImg, @NonNull ImageView fiveImg1,
      @NonNull ImageView fiveImg2, @NonNull ImageView fiveImg3, @NonNull ImageView fiveImg4,
      @NonNull ImageView fiveImg5, @NonNull ImageView fiveImg6, @NonNull ImageView fourImg,
      @NonNull ImageView fourImg1, @NonNull ConstraintLayout mineCons,
      @NonNull ConstraintLayout mineConsLayoutId, @NonNull FontsTextView msgTv,
      @NonNull FontsTextView mineDollarTvFour, @NonNull FontsTextView mineDollarTvFive,
      @NonNull View topBarDivider, @NonNull FrameLayout topBarPromotionFl) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.fiveImg = fiveImg;
    this.fiveImg1 = fiveImg1;
    this.fiveImg2 = fiveImg2;
    this.fiveImg3 = fiveImg3;
    this.fiveImg4 = fiveImg4;
    this.fiveImg5 = fiveImg5;
    this.fiveImg6 = fiveImg6;
    this.fourImg = fourImg;
    this.fourImg1 = fourImg1;
    this.mineCons = mineCons;
    this.mineConsLayoutId = mineConsLayoutId;
    this.msgTv = msgTv;
    this.mineDollarTvFour = mineDollarTvFour;
    this.mineDollarTvFive = mineDollarTvFive;
    this.topBarDivider = topBarDivider;
    this.topBarPromotionFl = topBarPromotionFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CiderTitleViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiderTitleViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cider_title_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiderTitleViewNewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported by name.
    int id;
    // Sixteen lookups run in this order, each storing its id first. The first view not found
    // breaks out with id still naming it, and later lookups are skipped.
    missingId: {
      id = 2131362030;
      FontsTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = 2131362694;
      ImageView fiveImg = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg == null) {
        break missingId;
      }

      id = 2131362838;
      ImageView fiveImg1 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg1 == null) {
        break missingId;
      }

      id = 2131362846;
      ImageView fiveImg2 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg2 == null) {
        break missingId;
      }

      id = 2131362936;
      ImageView fiveImg3 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg3 == null) {
        break missingId;
      }

      id = 2131362938;
      ImageView fiveImg4 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg4 == null) {
        break missingId;
      }

      id = 2131362939;
      ImageView fiveImg5 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg5 == null) {
        break missingId;
      }

      id = 2131362940;
      ImageView fiveImg6 = ViewBindings.findChildViewById(rootView, id);
      if (fiveImg6 == null) {
        break missingId;
      }

      id = 2131362988;
      ImageView fourImg = ViewBindings.findChildViewById(rootView, id);
      if (fourImg == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView fourImg1 = ViewBindings.findChildViewById(rootView, id);
      if (fourImg1 == null) {
        break missingId;
      }

      // The root cast sits between two lookups and changes no id. A root of another type throws
      // ClassCastException here, before mineConsLayoutId is searched for.
      ConstraintLayout mineCons = (ConstraintLayout) rootView;

      id = 2131363709;
      ConstraintLayout mineConsLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (mineConsLayoutId == null) {
        break missingId;
      }

      id = 2131364486;
      FontsTextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = 2131364670;
      FontsTextView mineDollarTvFour = ViewBindings.findChildViewById(rootView, id);
      if (mineDollarTvFour == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView mineDollarTvFive = ViewBindings.findChildViewById(rootView, id);
      if (mineDollarTvFive == null) {
        break missingId;
      }

      id = 2131364972;
      View topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = 2131365067;
      FrameLayout topBarPromotionFl = ViewBindings.findChildViewById(rootView, id);
      if (topBarPromotionFl == null) {
        break missingId;
      }

      // The root is cast a second time, so rootView and mineCons hold the same object. bindExtras
      // is reached only when all sixteen lookups have returned non-null.
      return bindExtras(new CiderTitleViewNewBinding((ConstraintLayout) rootView, btnText, fiveImg, fiveImg1,
          fiveImg2, fiveImg3, fiveImg4, fiveImg5, fiveImg6, fourImg, fourImg1, mineCons,
          mineConsLayoutId, msgTv, mineDollarTvFour, mineDollarTvFive, topBarDivider,
          topBarPromotionFl), rootView);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message, so the
    // report names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static CiderTitleViewNewBinding bindExtras(@NonNull CiderTitleViewNewBinding binding, @NonNull View rootView) {
    int id;
    // Fifteen extras are looked up in this order, which differs from their declaration order. When
    // several are missing, the message names whichever comes first here.
    missingId: {
      id = R.id.first_icon;
      // findChildViewById is generic, so its result is cast to the field's type when it is
      // assigned. A view with this id but another type throws ClassCastException rather than the
      // missing-view error.
      binding.firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstIcon == null) {
        break missingId;
      }

      id = R.id.second_label;
      binding.secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondLabel == null) {
        break missingId;
      }

      id = R.id.seventh_icon;
      binding.seventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.seventhIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      binding.thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      binding.secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondIcon == null) {
        break missingId;
      }

      id = R.id.sixth_icon;
      binding.sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.sixthIcon == null) {
        break missingId;
      }

      id = R.id.eighth_icon;
      binding.eighthIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.eighthIcon == null) {
        break missingId;
      }

      id = R.id.ninth_icon;
      binding.ninthIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.ninthIcon == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      // Typed as LinearLayout, so the view with this id must be a LinearLayout or the assignment
      // cast fails.
      binding.innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.innerLayout == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      binding.fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      binding.fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.fifthIcon == null) {
        break missingId;
      }

      id = R.id.third_label;
      binding.thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdLabel == null) {
        break missingId;
      }

      id = R.id.container_layout;
      // Typed as ConstraintLayout; the same cast rule applies as for the other extras.
      binding.containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.containerLayout == null) {
        break missingId;
      }

      id = R.id.first_label;
      binding.firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstLabel == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      binding.frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.frameLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen extras are non-null, which is what makes the @NonNull marks
      // on the mutable fields hold for a binding returned by bind.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
