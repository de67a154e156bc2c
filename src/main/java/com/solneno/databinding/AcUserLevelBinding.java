/*
 * Binds ac_user_level, a ConstraintLayout root with two images, five text views and a divider, to
 * typed fields. Instances come from inflate, which calls bind on the freshly inflated root, or
 * from bind on a root the caller already has. bind checks eight ids in order and constructs the
 * object only after all eight resolve. The first absent id ends the call with an exception
 * carrying its resource name.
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

public final class AcUserLevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.avatar_image; the field name does not follow the id.
   */
  @NonNull
  public final ImageView imageOne;

  /**
   * Bound from R.id.level_image.
   */
  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final FontsTextView nameText;

  @NonNull
  public final FontsTextView levelText;

  @NonNull
  public final FontsTextView expText;

  @NonNull
  public final FontsTextView rankText;

  /**
   * Bound from R.id.pointsText, spelled in camel case unlike the other ids in this layout.
   */
  @NonNull
  public final FontsTextView pointsText;

  @NonNull
  public final View divider;

  /**
   * Stores the views as given without checking them; bind, the usual caller, passes only views it
   * has already found.
   */
  public AcUserLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull FontsTextView nameText,
      @NonNull FontsTextView levelText, @NonNull FontsTextView expText,
      @NonNull FontsTextView rankText, @NonNull FontsTextView pointsText, @NonNull View divider) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.nameText = nameText;
    this.levelText = levelText;
    this.expText = expText;
    this.rankText = rankText;
    this.pointsText = pointsText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.ac_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcUserLevelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups stop at the first failure: if name_text is missing, level_text through divider are
    // never searched and id stays R.id.name_text for the message.
    missingId: {
      id = R.id.avatar_image;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.level_image;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.name_text;
      FontsTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.level_text;
      FontsTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.exp_text;
      FontsTextView expText = ViewBindings.findChildViewById(rootView, id);
      if (expText == null) {
        break missingId;
      }

      id = R.id.rank_text;
      FontsTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.pointsText;
      FontsTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the cast requires the root to be a
      // ConstraintLayout.
      return new AcUserLevelBinding((ConstraintLayout) rootView, imageOne, imageTwo, nameText,
          levelText, expText, rankText, pointsText, divider);
    }
    // Converts the failing numeric id into its resource name so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
