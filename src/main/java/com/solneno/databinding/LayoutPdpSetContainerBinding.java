/*
 * Binds the set-container layout of the product page from a root view the caller has already
 * inflated. bind casts the root to ConstraintLayout, then finds four children by id in order. It
 * returns a binding with every field set, or throws a NullPointerException naming the first id
 * whose lookup returned null.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPdpSetContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout object as rootView, because bind passes the cast root for
   * both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the child with id infoLayout, so a missing one is reported as infoLayout.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Comes from id setTitleText, which is the name the exception reports if the view is absent.
   */
  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final LinearLayout llHotCountrySize;

  @NonNull
  public final FontsTextView sizeContainer;

  public LayoutPdpSetContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout listLayout,
      @NonNull RecyclerView itemList, @NonNull FontsTextView titleText, @NonNull LinearLayout llHotCountrySize, @NonNull FontsTextView sizeContainer) {
    this.sizeContainer = sizeContainer;
    this.llHotCountrySize = llHotCountrySize;
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listLayout = listLayout;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpSetContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here rather than a missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.infoLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.setTitleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.llHotCountrySize;
      LinearLayout llHotCountrySize = ViewBindings.findChildViewById(rootView, id);
      if (llHotCountrySize == null) {
        break missingId;
      }

      id = R.id.sizeContainer;
      FontsTextView sizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizeContainer == null) {
        break missingId;
      }

      return new LayoutPdpSetContainerBinding((ConstraintLayout) rootView, contentLayout,
          listLayout, itemList, titleText, llHotCountrySize, sizeContainer);
    }
    // id holds the failing lookup. For example, if itemList exists but setTitleText does not, the
    // message names setTitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
