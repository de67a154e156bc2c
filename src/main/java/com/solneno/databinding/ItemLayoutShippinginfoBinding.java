/*
 * Binds item_layout_shippinginfo to typed fields for three text views, an edit view and a
 * secondary container. bind finds main_content, title_text, country_text, edit_icon and
 * secondary_container in that order. It returns a binding only when all five exist and otherwise
 * throws a NullPointerException that names the first missing id.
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
import com.solneno.widget.CiderEditTextView;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.item_layout_shippinginfo that the callers use.
 */
public final class ItemLayoutShippinginfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView mainContent;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView countryText;

  /**
   * Typed as CiderEditTextView from the app's widget package; bind requires only that a view with
   * edit_icon exists and can be cast to it.
   */
  @NonNull
  public final CiderEditTextView editIcon;

  /**
   * A LinearLayout, so any children placed in it are arranged by its orientation; bind only finds
   * it and adds nothing.
   */
  @NonNull
  public final LinearLayout secondaryContainer;

  private ItemLayoutShippinginfoBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView mainContent, @NonNull FontsTextView titleText, @NonNull FontsTextView countryText, @NonNull CiderEditTextView editIcon, @NonNull LinearLayout secondaryContainer) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.titleText = titleText;
    this.countryText = countryText;
    this.editIcon = editIcon;
    this.secondaryContainer = secondaryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutShippinginfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutShippinginfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params; attached only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_layout_shippinginfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutShippinginfoBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id set to it; for example, a missing country_text is
    // reported after main_content and title_text were found.
    missingId: {
      id = R.id.main_content;
      FontsTextView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.country_text;
      FontsTextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      CiderEditTextView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.secondary_container;
      LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      // Only reached with all five children found; the root must be a ConstraintLayout.
      return new ItemLayoutShippinginfoBinding((ConstraintLayout) rootView, mainContent, titleText, countryText, editIcon, secondaryContainer);
    }
    // id is the one that was not found, which gives the message its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
