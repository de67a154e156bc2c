/*
 * Wraps the layout_od_tag_tip layout, whose LinearLayout root holds a tag text and a tip text.
 * bind requires tv_tag and builds the binding with it. It then passes the binding to bindExtras,
 * which must find tv_tip_content and stores it in tvTipContent. A missing view at either stage
 * raises a NullPointerException naming its resource.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutOdTagTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView tagText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvTipContent;

  /**
   * Receives only tagText; tvTipContent is left null here and set later by bindExtras.
   */
  public LayoutOdTagTipBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOdTagTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOdTagTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root; addView attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_od_tag_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOdTagTipBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // With a single required view here, the only name this block can report is tv_tag.
    missingId: {
      id = R.id.tv_tag;
      FontsTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the binding comes back only after bindExtras also
      // finds tv_tip_content.
      return bindExtras(new LayoutOdTagTipBinding((LinearLayout) rootView, tagText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutOdTagTipBinding bindExtras(@NonNull LayoutOdTagTipBinding binding, @NonNull View rootView) {
    int id;
    // Assigns tvTipContent directly on the binding, then checks it, so on failure the exception
    // names tv_tip_content.
    missingId: {
      id = R.id.tv_tip_content;
      binding.tvTipContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTipContent == null) {
        break missingId;
      }

      // Reached only with tvTipContent found, so both text fields are set on return.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
