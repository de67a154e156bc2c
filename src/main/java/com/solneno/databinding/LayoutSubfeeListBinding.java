/*
 * Binds the subfee list layout. inflate creates it from R.layout.layout_subfee_list, while bind
 * also works on a view inflated elsewhere. bind requires four children by id, then bindExtras
 * looks up subtitle_text and title_text into mutable fields. Each pass throws a
 * NullPointerException naming the first id it cannot find, so a caller receives either a fully
 * filled binding or an exception.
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

public final class LayoutSubfeeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FontsTextView titleTv;

  @NonNull
  public final FontsTextView tvTextNormal1;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView subtitleText;
  @NonNull
  public FontsTextView titleText;

  /**
   * Sets only the final fields; subtitleText and titleText stay null until bindExtras assigns
   * them.
   */
  public LayoutSubfeeListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImg,
      @NonNull RecyclerView listView, @NonNull FontsTextView titleTv,
      @NonNull FontsTextView tvTextNormal1) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.listView = listView;
    this.titleTv = titleTv;
    this.tvTextNormal1 = tvTextNormal1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubfeeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static LayoutSubfeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching, if asked, is done by the explicit addView below, and bind still
    // receives the new root, not the parent.
    View root = inflater.inflate(R.layout.layout_subfee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports the first missing id in lookup order: iconImg, listView, titleTv, tvTextNormal1. The
   * root must be a ConstraintLayout for the cast below.
   */
  @NonNull
  public static LayoutSubfeeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child that is missing.
    int id;
    missingId: {
      id = 2131362725;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = 2131363826;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131364212;
      FontsTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = 2131364813;
      FontsTextView tvTextNormal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNormal1 == null) {
        break missingId;
      }

      // bindExtras must also pass, so a missing subtitle_text or title_text makes bind throw too.
      return bindExtras(new LayoutSubfeeListBinding((ConstraintLayout) rootView, iconImg, listView, titleTv,
          tvTextNormal1), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutSubfeeListBinding bindExtras(@NonNull LayoutSubfeeListBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subtitle_text;
      binding.subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      binding.titleText = ViewBindings.findChildViewById(rootView, id);
      if (binding.titleText == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
