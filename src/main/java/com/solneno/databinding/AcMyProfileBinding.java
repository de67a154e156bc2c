/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout, among them
 * three CiderEditTextView fields, seven FontsTextView fields and a ProgressBar. inflate builds the
 * view tree and passes its root to bind, which looks up twenty child views by id in a fixed order
 * and throws a NullPointerException naming the first one that is absent. The constructor is called
 * only when every lookup succeeds, so a returned binding has all of its fields set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.CiderEditTextView;
import com.solneno.widget.fonts.FontsTextView;

public final class AcMyProfileBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout in bind's final step; a root of another type
   * raises ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CiderEditTextView editText1;

  @NonNull
  public final CiderEditTextView editText2;

  @NonNull
  public final CiderEditTextView editText3;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FontsTextView text1;

  @NonNull
  public final FontsTextView text2;

  @NonNull
  public final FontsTextView text3;

  @NonNull
  public final FontsTextView text4;

  @NonNull
  public final FontsTextView text5;

  @NonNull
  public final FontsTextView text6;

  @NonNull
  public final FontsTextView text7;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Stores each argument in its field without checking it, so callers other than bind must supply
   * non-null views themselves. Parameter order matches bind's lookup order, which differs from the
   * field declaration order.
   */
  public AcMyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ConstraintLayout topLayout, @NonNull LinearLayout linearContainer,
      @NonNull ProgressBar progressBar, @NonNull View divider, @NonNull FontsTextView text1,
      @NonNull FontsTextView text2, @NonNull FontsTextView text3, @NonNull FontsTextView text4,
      @NonNull FontsTextView text5, @NonNull FontsTextView text6,
      @NonNull CiderEditTextView editText1, @NonNull CiderEditTextView editText2,
      @NonNull CiderEditTextView editText3, @NonNull FontsTextView text7,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.frameLayout = frameLayout;
    this.firstImage = firstImage;
    this.linearContainer = linearContainer;
    this.progressBar = progressBar;
    this.secondImage = secondImage;
    this.topLayout = topLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated from it; attaching is
    // left to the next lines so that bind gets the inflated root rather than the parent.
    View root = inflater.inflate(2131558476, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcMyProfileBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block, skipping the constructor call and reaching the throw
    // below.
    missingId: {
      // id is set before each lookup and keeps that value on break; for example, if editText2 is
      // absent, the message names editText2's id, and editText3 through view2 are never searched.
      id = 2131362169;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362511;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362837;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362887;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131363128;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131363148;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131363586;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363886;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131364140;
      FontsTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364142;
      FontsTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364143;
      FontsTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364144;
      FontsTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364145;
      FontsTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131364180;
      FontsTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364327;
      CiderEditTextView editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = 2131364400;
      CiderEditTextView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = 2131364469;
      CiderEditTextView editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = 2131364632;
      FontsTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131364945;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131364986;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views; the root cast happens here, after
      // the children were found.
      return new AcMyProfileBinding((ConstraintLayout) rootView, contentLayout, frameLayout,
          firstImage, secondImage, topLayout, linearContainer, progressBar, divider, text1, text2,
          text3, text4, text5, text6, editText1, editText2, editText3, text7, view1, view2);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind see it without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
