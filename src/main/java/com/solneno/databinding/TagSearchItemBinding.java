/*
 * Binds a tag search list item whose root is a LinearLayout with one required text child. Both
 * inflate methods end in bind, which takes contentLayout from the root itself and finds name_text
 * by id. It throws with that id's name when the child is absent.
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

public final class TagSearchItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView when built through bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FontsTextView nameText;

  public TagSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FontsTextView nameText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is this item's root; addView does the attach when
    // requested.
    View root = inflater.inflate(R.layout.tag_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast, not looked up, so a root of another class throws ClassCastException here before
      // name_text is searched.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.name_text;
      // findChildViewById skips the root, so name_text must be on a descendant view.
      FontsTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new TagSearchItemBinding((LinearLayout) rootView, contentLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
