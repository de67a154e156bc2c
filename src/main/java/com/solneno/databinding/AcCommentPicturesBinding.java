/*
 * Binds one layout resource to typed fields for its root ConstraintLayout and fifteen required
 * children. inflate loads the layout and passes the root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each child by resource id and hands them to the
 * constructor, which only stores the references. A binding returned by bind has every field set to
 * the exact view found in the hierarchy. If any child is absent, bind throws a
 * NullPointerException naming it instead of returning.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cider.lib.views.ratingbar.BaseRatingBar;

import com.solneno.widget.fonts.FontsTextView;

public final class AcCommentPicturesBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so the layout's root must have that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation to all the views it
   * references at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final FontsTextView contentText;

  @NonNull
  public final FontsTextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 picturePager;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final FontsTextView replyText;

  @NonNull
  public final Space space;

  @NonNull
  public final FontsTextView timeText;

  @NonNull
  public final FontsTextView nameText;

  /**
   * Parameters do not follow the field order: ratingBar and space come right after imageTwo, and
   * divider and picturePager come last. Many parameters share a type, so a wrong order still
   * compiles and silently binds the wrong views.
   */
  public AcCommentPicturesBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView imageFive, @NonNull ImageView imageFour, @NonNull ImageView imageOne,
      @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull BaseRatingBar ratingBar, @NonNull Space space,
      @NonNull FontsTextView contentText, @NonNull FontsTextView countText,
      @NonNull FontsTextView replyText, @NonNull FontsTextView timeText,
      @NonNull FontsTextView nameText, @NonNull View divider,
      @NonNull ViewPager2 picturePager) {
    this.rootView = rootView;
    this.group = group;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.contentText = contentText;
    this.countText = countText;
    this.divider = divider;
    this.picturePager = picturePager;
    this.ratingBar = ratingBar;
    this.replyText = replyText;
    this.space = space;
    this.timeText = timeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommentPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommentPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the parent only supplies LayoutParams; when attaching is
    // requested, it is done by hand below.
    View root = inflater.inflate(2131558455, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommentPicturesBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    // That skips the return and reaches the throw below.
    missingId: {
      // Lookups run in ascending numeric id order, so when several views are missing, the one with
      // the lowest id is reported.
      id = 2131362595;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131363033;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = 2131363038;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = 2131363048;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131363055;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131363069;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131363683;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131363933;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131364850;
      FontsTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131364855;
      FontsTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131364864;
      FontsTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = 2131364893;
      FontsTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131364900;
      FontsTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365043;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365050;
      ViewPager2 picturePager = ViewBindings.findChildViewById(rootView, id);
      if (picturePager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // given a view from a different layout.
      return new AcCommentPicturesBinding((ConstraintLayout) rootView, group, imageFive, imageFour,
          imageOne, imageThree, imageTwo, ratingBar, space, contentText, countText, replyText,
          timeText, nameText, divider, picturePager);
    }
    // getResourceName turns id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
