/*
 * Wraps an already inflated entrance view; there is no inflate method here. bind needs the root to
 * be a LinearLayout holding a child with id entrance_content_layout, and throws naming that id
 * when the child is absent.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;

public final class LlNewFlowEntranceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public LlNewFlowEntranceViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlNewFlowEntranceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; since findChildViewById skips the root, the root itself cannot
      // satisfy this id, and the root cast below runs only once the child is found.
      id = R.id.entrance_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LlNewFlowEntranceViewBinding((LinearLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
