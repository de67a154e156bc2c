/*
 * Binds the activity_take_photo layout to a CustomCameraView, an ImageView and a nested
 * ConstraintLayout. inflate builds the tree detached and calls bind, which looks the three up in
 * order and either returns a binding with all fields set or throws a NullPointerException naming
 * the missing ID.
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
import com.solneno.widget.camera.CustomCameraView;

public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCameraView cameraView;

  /**
   * Resolved from the top_image ID.
   */
  @NonNull
  public final ImageView captureButton;

  /**
   * Resolved from the content_layout ID.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  public ActivityTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCameraView cameraView, @NonNull ImageView captureButton,
      @NonNull ConstraintLayout controlsLayout) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.controlsLayout = controlsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Each null lookup breaks out with id still set, so a tree lacking camera_view reports
    // camera_view and never tries the other two lookups.
    missingId: {
      id = R.id.camera_view;
      CustomCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout.
      return new ActivityTakePhotoBinding((ConstraintLayout) rootView, cameraView, captureButton,
          controlsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
