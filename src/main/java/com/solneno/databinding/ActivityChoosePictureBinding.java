/*
 * Binds the activity_choose_picture layout to typed fields: inflate builds the view tree without
 * attaching it, optionally adds it to a parent, then passes the root to bind, which looks up one
 * image and two linear layouts by ID. bind either returns a fully populated instance or throws, so
 * a binding it returns never holds a null view. The root must be a ConstraintLayout because bind
 * casts it without a check.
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

public final class ActivityChoosePictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  public ActivityChoosePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pictureImage, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.pictureImage = pictureImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards, so parent here only supplies layout
    // parameters; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePictureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // The labeled block lets each failed lookup skip to one shared error; id always holds the last
    // ID tried, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.picture_image;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      return new ActivityChoosePictureBinding((ConstraintLayout) rootView, pictureImage, leftLayout,
          rightLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
