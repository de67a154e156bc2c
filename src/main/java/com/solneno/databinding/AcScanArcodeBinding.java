/*
 * Binds the scan layout, whose root is a RelativeLayout. inflate creates the views, bind looks up
 * seven required children in a fixed order and builds the binding, and bindExtras then sets
 * overlayView on it. The first id that is not found stops the chain and is reported by resource
 * name in a NullPointerException, so callers receive either a fully populated binding or none.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class AcScanArcodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final View rectangleView;

  /**
   * rootLayout is a ConstraintLayout found inside the tree and is separate from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FontsTextView text;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView overlayView;

  /**
   * Stores the views as given, without null checks. overlayView is not a parameter and stays null
   * until bindExtras assigns it.
   */
  public AcScanArcodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull LinearLayout contentLayout,
      @NonNull PreviewView previewView, @NonNull View rectangleView,
      @NonNull ConstraintLayout rootLayout, @NonNull FontsTextView text) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentLayout = contentLayout;
    this.previewView = previewView;
    this.rectangleView = rectangleView;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcScanArcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcScanArcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root. When
    // attachToParent is true the parent is then required, since addView is called on it.
    View root = inflater.inflate(R.layout.ac_scan_arcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcScanArcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.rectangle_view;
      View rectangleView = ViewBindings.findChildViewById(rootView, id);
      if (rectangleView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.text;
      FontsTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout. Any other root type fails
      // with a ClassCastException before bindExtras runs.
      return bindExtras(new AcScanArcodeBinding((RelativeLayout) rootView, leftImage, rightImage, contentLayout,
          previewView, rectangleView, rootLayout, text), rootView);
    }
    // Suppose left_image and right_image are present but content_layout is missing. id is left at
    // R.id.content_layout, the four later lookups are skipped, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcScanArcodeBinding bindExtras(@NonNull AcScanArcodeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overlay_view;
      // Writes straight into the binding's mutable field, so the binding object already exists
      // when this lookup can fail. On failure it is dropped and only the exception leaves.
      binding.overlayView = ViewBindings.findChildViewById(rootView, id);
      if (binding.overlayView == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
