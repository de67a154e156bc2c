/*
 * Binds the post footer layout, whose binding holds only its root View. inflate loads
 * R.layout.layout_post_footer and passes the root to bind, which wraps it without any child
 * lookups.
 */
package com.solneno.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solneno.R;

public final class LayoutPostFooterBinding implements ViewBinding {
  @NonNull
  public View rootView;


  public LayoutPostFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false lets parent supply layout params only. The root is added afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_post_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostFooterBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView. Any non-null View
    // is accepted, since no cast narrows its type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutPostFooterBinding((View) rootView);
  }
}
