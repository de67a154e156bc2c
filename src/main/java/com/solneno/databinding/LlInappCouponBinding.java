/*
 * Binds the two FontsTextView children of the ll_inapp_coupon layout, under content_text and
 * sub_content_text, to public fields. inflate builds the tree and hands it to bind, which returns
 * an instance only when both ids are found and otherwise throws a NullPointerException naming the
 * missing one.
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

/**
 * Holds the views of R.layout.ll_inapp_coupon that the callers use.
 */
public final class LlInappCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontsTextView contentText;

  @NonNull
  public final FontsTextView subContentText;

  private LlInappCouponBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView contentText, @NonNull FontsTextView subContentText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.subContentText = subContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlInappCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlInappCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ll_inapp_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlInappCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_text;
      FontsTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.sub_content_text;
      // Checked second, so when both texts are absent the message names content_text instead.
      FontsTextView subContentText = ViewBindings.findChildViewById(rootView, id);
      if (subContentText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new LlInappCouponBinding((LinearLayout) rootView, contentText, subContentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
