/*
 * Binds four views of R.layout.ac_notify_me to final fields: two FontsTextView texts and two
 * ImageViews. inflate builds the layout and passes its root to bind. bind checks tv_skip, iv_bg,
 * tv_next and iv_fade in that order and stops at the first missing one with a NullPointerException
 * naming it. Success yields a holder whose fields never change and whose root is the layout cast
 * to ConstraintLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_notify_me that the callers use.
 */
public final class AcNotifyMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvSkip;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FontsTextView tvNext;

  @NonNull
  public final ImageView ivFade;

  /**
   * Called only from bind, once all four lookups have succeeded.
   */
  private AcNotifyMeBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvSkip, @NonNull ImageView ivBg, @NonNull FontsTextView tvNext, @NonNull ImageView ivFade) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.ivBg = ivBg;
    this.tvNext = tvNext;
    this.ivFade = ivFade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNotifyMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNotifyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, the parent receives the root
    // through addView and must then be non-null.
    View root = inflater.inflate(R.layout.ac_notify_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNotifyMeBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path can report it. For example, if tv_skip and
    // iv_bg are found but tv_next is not, the message names R.id.tv_next.
    int id;
    missingId: {
      id = R.id.tv_skip;
      FontsTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_next;
      FontsTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.iv_fade;
      ImageView ivFade = ViewBindings.findChildViewById(rootView, id);
      if (ivFade == null) {
        break missingId;
      }

      // The root cast happens after the four checks; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new AcNotifyMeBinding((ConstraintLayout) rootView, tvSkip, ivBg, tvNext, ivFade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
