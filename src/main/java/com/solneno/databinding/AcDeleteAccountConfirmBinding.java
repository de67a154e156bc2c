/*
 * Wraps the ac_delete_account_confirm layout, whose only required child is the LoadStatusView
 * under ll_pay_failure. The inflate overloads create the view tree and hand its root to bind. bind
 * returns a holder only if that child exists and otherwise throws, naming the id.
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
import com.solneno.widget.LoadStatusView;
import com.solneno.R;

/**
 * Holds the views of R.layout.ac_delete_account_confirm that the callers use.
 */
public final class AcDeleteAccountConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadStatusView llPayFailure;

  /**
   * Private so that bind is the only way to build a holder, which keeps llPayFailure non-null in
   * every instance.
   */
  private AcDeleteAccountConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull LoadStatusView llPayFailure) {
    this.rootView = rootView;
    this.llPayFailure = llPayFailure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_delete_account_confirm, parent, false);
    // Attaching happens here rather than in the inflater so that root stays the layout's own top
    // view, which bind needs. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDeleteAccountConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_pay_failure;
      LoadStatusView llPayFailure = ViewBindings.findChildViewById(rootView, id);
      if (llPayFailure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new AcDeleteAccountConfirmBinding((ConstraintLayout) rootView, llPayFailure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
