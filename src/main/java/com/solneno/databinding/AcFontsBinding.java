/*
 * Builds a typed handle on a layout whose root is a ConstraintLayout, exposing four child views:
 * two LinearLayouts, a CiderTitleBar and a FontsTextView. Both inflate overloads end in bind,
 * which resolves every child by resource ID before calling the constructor. As a result, an
 * instance obtained through inflate or bind holds no null view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;

public final class AcFontsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fontListContainer;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final FontsTextView fontsText;

  public AcFontsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fontListContainer, @NonNull LinearLayout previewContainer,
      @NonNull CiderTitleBar titleBar, @NonNull FontsTextView fontsText) {
    this.rootView = rootView;
    this.fontListContainer = fontListContainer;
    this.previewContainer = previewContainer;
    this.titleBar = titleBar;
    this.fontsText = fontsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFontsBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not added to any container; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(2131558467, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFontsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID that failed. For
    // example, if font_list_container is found but preview_container is not, the error path runs
    // with id equal to R.id.preview_container.
    missingId: {
      id = R.id.font_list_container;
      LinearLayout fontListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fontListContainer == null) {
        break missingId;
      }

      id = R.id.preview_container;
      LinearLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.fonts;
      FontsTextView fontsText = ViewBindings.findChildViewById(rootView, id);
      if (fontsText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AcFontsBinding((ConstraintLayout) rootView, fontListContainer, previewContainer,
          titleBar, fontsText);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
