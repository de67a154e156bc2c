/*
 * Binds ac_webview, whose ConstraintLayout root holds an included section wrapped in its own
 * ViewNewcomer2Binding, plus two frames, an overlay, an image, a progress bar, a RelativeLayout, a
 * title bar and a LinearLayout. inflate inflates the layout and calls bind, which checks nine ids
 * in order. The first, newcomer, is turned into a nested binding at once, so that binding's bind
 * runs before any later lookup here. The object is built only when all nine resolve, and otherwise
 * bind throws with the first missing id's name.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.title.CiderTitleBar;

public final class AcWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding object rather than a View; the included section's children are reached
   * through its fields.
   */
  @NonNull
  public final ViewNewcomer2Binding newcomer;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final View overlay;

  /**
   * Bound from R.id.web_image_view.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Bound from R.id.web_title_bar rather than the title_bar id used by the other screens shown.
   */
  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final LinearLayout linearLayout;

  public AcWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ViewNewcomer2Binding newcomer,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull View overlay,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout relativeLayout, @NonNull CiderTitleBar titleBar,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.newcomer = newcomer;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.overlay = overlay;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
    this.titleBar = titleBar;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; addView attaches it, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.ac_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.newcomer;
      // Fetched as a plain View because only its presence is checked here; typed access to its
      // children comes from the nested binding.
      View newcomer = ViewBindings.findChildViewById(rootView, id);
      if (newcomer == null) {
        break missingId;
      }
      // Runs as soon as the include root is found, so the nested binding's own lookups happen
      // before frame_one is searched.
      ViewNewcomer2Binding binding_newcomer = ViewNewcomer2Binding.bind(newcomer);

      id = R.id.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.web_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // relativeLayout and linearLayout use camel-case ids, unlike the underscore ids above them.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.web_title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new AcWebviewBinding((ConstraintLayout) rootView, binding_newcomer, frameOne,
          frameTwo, overlay, imageView, progressBar, relativeLayout, titleBar, linearLayout);
    }
    // id still holds the failing lookup: for example, R.id.overlay when newcomer and both frames
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
