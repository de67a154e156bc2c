/*
 * Binds a layout that holds two images, a MapView and four text views under a ConstraintLayout
 * root. bind finds each view and hands them to the constructor, and both inflate overloads route
 * through bind. Every view is required and the lookups run in a fixed order, so a missing one ends
 * binding with a NullPointerException carrying the first absent id's resource name.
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
import com.google.android.gms.maps.MapView;

public final class AcSelectLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * The binding only holds the reference and makes no MapView lifecycle calls such as onCreate,
   * which MapView needs from whatever owns it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final FontsTextView firstText;

  @NonNull
  public final FontsTextView secondText;

  @NonNull
  public final FontsTextView thirdText;

  @NonNull
  public final FontsTextView fourthText;

  /**
   * Plain field assignment with no checks. Constructing it directly skips the id verification that
   * bind performs.
   */
  public AcSelectLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull MapView mapView,
      @NonNull FontsTextView firstText, @NonNull FontsTextView secondText,
      @NonNull FontsTextView thirdText, @NonNull FontsTextView fourthText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.mapView = mapView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_select_location, parent, false);
    // When attachToParent is true the parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSelectLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.first_text;
      FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      FontsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Last of seven required lookups; reaching the return below means all seven were found.
      id = R.id.fourth_text;
      FontsTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      return new AcSelectLocationBinding((ConstraintLayout) rootView, firstImage, secondImage,
          mapView, firstText, secondText, thirdText, fourthText);
    }
    // If, for example, only map_view is absent, id is R.id.map_view here, the four text lookups
    // never ran, and the message reports map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
