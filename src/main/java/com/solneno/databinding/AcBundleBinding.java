/*
 * Binds the views of the ac_bundle layout to typed fields. inflate loads the layout, bind finds
 * eight required views by id in a fixed order and constructs the binding, and bindExtras then sets
 * four more fields from the same tree. A missing view stops the lookup, and its recorded id
 * becomes a resource name in a thrown NullPointerException. The root view is cast to
 * ConstraintLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class AcBundleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, as is topLine, so only View members are reachable without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView stepsTv;

  @NonNull
  public final FontsTextView subTitleTv;

  @NonNull
  public final FontsTextView totalPriceTv;

  @NonNull
  public final FontsTextView totalSaveTv;

  @NonNull
  public final View topLine;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView closeImage;
  /**
   * Set by bindExtras after construction, like the other extras, so a binding made with the
   * constructor alone has them null.
   */
  @NonNull
  public FontsTextView titleText;
  @NonNull
  public FontsTextView bundleTitleText;
  @NonNull
  public FontsTextView countText;

  /**
   * Parameter order differs from field order: bottomLine and topLine come last here. Four
   * FontsTextView and two View parameters share types, so a swap between them compiles and
   * misplaces a view.
   */
  public AcBundleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverIv,
      @NonNull RecyclerView recyclerView, @NonNull FontsTextView stepsTv,
      @NonNull FontsTextView subTitleTv, @NonNull FontsTextView totalPriceTv,
      @NonNull FontsTextView totalSaveTv, @NonNull View bottomLine,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.coverIv = coverIv;
    this.recyclerView = recyclerView;
    this.stepsTv = stepsTv;
    this.subTitleTv = subTitleTv;
    this.totalPriceTv = totalPriceTv;
    this.totalSaveTv = totalSaveTv;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root; the parent, if any, only supplies
    // layout params. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcBundleBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = 2131362725;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = 2131363774;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364108;
      FontsTextView stepsTv = ViewBindings.findChildViewById(rootView, id);
      if (stepsTv == null) {
        break missingId;
      }

      id = 2131364631;
      FontsTextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      id = 2131364819;
      FontsTextView totalSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (totalSaveTv == null) {
        break missingId;
      }

      // The two line views are checked last, so a missing text, image or list view is reported
      // before them.
      id = 2131364966;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = 2131364970;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return bindExtras(new AcBundleBinding((ConstraintLayout) rootView, coverIv, recyclerView, stepsTv,
          subTitleTv, totalPriceTv, totalSaveTv, bottomLine, topLine), rootView);
    }
    // Only reachable through a break; the message carries the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcBundleBinding bindExtras(@NonNull AcBundleBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Extras use named R.id constants and are written directly into the fields; the first absent
      // one throws and the binding is discarded.
      id = R.id.closeImage;
      binding.closeImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.closeImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      id = R.id.bundle_title_text;
      binding.bundleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.bundleTitleText == null) {
        break missingId;
      }

      id = R.id.countText;
      binding.countText = ViewBindings.findChildViewById(rootView, id);
      if (binding.countText == null) {
        break missingId;
      }

      // Every required and extra field is now set.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
