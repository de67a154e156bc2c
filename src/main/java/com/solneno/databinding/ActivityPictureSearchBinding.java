/*
 * Binds the activity_picture_search layout: an ImageView, a nested ConstraintLayout, a PointsView,
 * a results LinearLayout, a RectView and two FontsTextViews. inflate creates the tree detached and
 * delegates to bind, which resolves seven children in declaration order and constructs the binding
 * only after every lookup succeeds. Several fields are named differently from their layout IDs, so
 * the ID used at each lookup is what ties a field to the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.PointsView;
import com.solneno.widget.RectView;
import com.solneno.widget.fonts.FontsTextView;

public final class ActivityPictureSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the iv ID.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the ID named layout.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final PointsView pointsView;

  @NonNull
  public final LinearLayout resultsLayout;

  @NonNull
  public final RectView cropRect;

  /**
   * Filled from picture_title_text rather than an ID named like this field.
   */
  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView hintText;

  public ActivityPictureSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout containerLayout,
      @NonNull PointsView pointsView, @NonNull LinearLayout resultsLayout,
      @NonNull RectView cropRect, @NonNull FontsTextView titleText,
      @NonNull FontsTextView hintText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.pointsView = pointsView;
    this.resultsLayout = resultsLayout;
    this.cropRect = cropRect;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the addView below decides placement; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // On a break, id holds the ID whose lookup returned null; for example, a tree without
    // crop_rect fails after four successful lookups and reports crop_rect.
    missingId: {
      id = R.id.iv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.points_view;
      PointsView pointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.results_layout;
      LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.crop_rect;
      RectView cropRect = ViewBindings.findChildViewById(rootView, id);
      if (cropRect == null) {
        break missingId;
      }

      id = R.id.picture_title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      FontsTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The unchecked cast means a root of any other class throws ClassCastException here rather
      // than the missing-view error.
      return new ActivityPictureSearchBinding((ConstraintLayout) rootView, imageView,
          containerLayout, pointsView, resultsLayout, cropRect, titleText, hintText);
    }
    // Resolves the numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
