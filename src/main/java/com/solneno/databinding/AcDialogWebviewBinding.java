/*
 * Wraps the ac_dialog_webview layout, holding an ImageView under close_view and a LinearLayout
 * under web_view_container. The inflate overloads build the tree and pass its root to bind. bind
 * checks close_view first, then web_view_container, and throws naming whichever is absent first.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

/**
 * Holds the views of R.layout.ac_dialog_webview that the callers use.
 */
public final class AcDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  /**
   * Only the container is held. Nothing here adds a view to it, so its contents are created and
   * added by the caller.
   */
  @NonNull
  public final LinearLayout webViewContainer;

  private AcDialogWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeView, @NonNull LinearLayout webViewContainer) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so the view handed to bind is always the layout root. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ac_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    // If close_view is missing, web_view_container is never looked up, so the message names
    // close_view even when both are absent.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      LinearLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though both children
      // were found.
      return new AcDialogWebviewBinding((ConstraintLayout) rootView, closeView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
