/*
 * Inflates or binds layout_pdp_dialog_size and exposes its seven required child views, from the
 * divider and title through the sold-out row to the size list. bind looks each id up in
 * declaration order and hands them all to the private constructor; the first lookup that returns
 * null ends the search and becomes a NullPointerException whose message carries that view's
 * resource name. Only the three-argument inflate exists here, so every caller of inflate states
 * parent and attachToParent.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * The size block of the product color/size dialog: title, sold-out notice, recommendation line and the size list.
 */
public final class LayoutPdpDialogSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View sizeDivider;

  @NonNull
  public final FontsTextView tvSizeTitle;

  @NonNull
  public final LinearLayout llSizeInfo;

  @NonNull
  public final LinearLayout llSoldOut;

  @NonNull
  public final FontsTextView tvSoldOut;

  @NonNull
  public final FontsTextView tvSizeRecommend;

  @NonNull
  public final RecyclerView rvSize;

  private LayoutPdpDialogSizeBinding(@NonNull LinearLayout rootView, @NonNull View sizeDivider, @NonNull FontsTextView tvSizeTitle, @NonNull LinearLayout llSizeInfo, @NonNull LinearLayout llSoldOut, @NonNull FontsTextView tvSoldOut, @NonNull FontsTextView tvSizeRecommend, @NonNull RecyclerView rvSize) {
    this.rootView = rootView;
    this.sizeDivider = sizeDivider;
    this.tvSizeTitle = tvSizeTitle;
    this.llSizeInfo = llSizeInfo;
    this.llSoldOut = llSoldOut;
    this.tvSoldOut = tvSoldOut;
    this.tvSizeRecommend = tvSizeRecommend;
    this.rvSize = rvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpDialogSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached, so the
    // returned View is the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.layout_pdp_dialog_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpDialogSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sizeDivider;
      View sizeDivider = ViewBindings.findChildViewById(rootView, id);
      if (sizeDivider == null) {
        break missingId;
      }

      // Each step overwrites id before searching, so if, for example, tvSizeTitle and rvSize were
      // both absent, the exception would name tvSizeTitle and rvSize would never be searched.
      id = R.id.tvSizeTitle;
      FontsTextView tvSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeTitle == null) {
        break missingId;
      }

      id = R.id.llSizeInfo;
      LinearLayout llSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSizeInfo == null) {
        break missingId;
      }

      id = R.id.llSoldOut;
      LinearLayout llSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (llSoldOut == null) {
        break missingId;
      }

      id = R.id.tvSoldOut;
      FontsTextView tvSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSoldOut == null) {
        break missingId;
      }

      id = R.id.tvSizeRecommend;
      FontsTextView tvSizeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeRecommend == null) {
        break missingId;
      }

      id = R.id.rvSize;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      // The root cast comes only after all seven children are found, so a wrong root class shows
      // up as ClassCastException rather than a missing-id message.
      return new LayoutPdpDialogSizeBinding((LinearLayout) rootView, sizeDivider, tvSizeTitle, llSizeInfo, llSoldOut, tvSoldOut, tvSizeRecommend, rvSize);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
