/*
 * Binds nine child views of R.layout.ac_net_diagnose to final fields so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, which looks up each id in a fixed order.
 * It either builds the instance or throws, naming the first id it could not find. The root must be
 * a ConstraintLayout, because bind casts it only after every lookup succeeds. The private
 * constructor sets every field once, so an instance always holds a complete set of views.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_net_diagnose that the callers use.
 */
public final class AcNetDiagnoseBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ImageView doneButton;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView emailButton;

  @NonNull
  public final ProgressBar progressLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final FontsTextView resultDesc;

  @NonNull
  public final FontsTextView resultDetail;

  /**
   * Only bind calls this, and only after it has found every view, so no argument arrives null.
   */
  private AcNetDiagnoseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exitButton, @NonNull ImageView doneButton, @NonNull ImageView copyButton, @NonNull ImageView emailButton, @NonNull ProgressBar progressLayout, @NonNull LinearLayout resultLayout, @NonNull ImageView resultIcon, @NonNull FontsTextView resultDesc, @NonNull FontsTextView resultDetail) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.doneButton = doneButton;
    this.copyButton = copyButton;
    this.emailButton = emailButton;
    this.progressLayout = progressLayout;
    this.resultLayout = resultLayout;
    this.resultIcon = resultIcon;
    this.resultDesc = resultDesc;
    this.resultDetail = resultDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so callers that need the root on screen must
   * attach getRoot() themselves.
   */
  @NonNull
  public static AcNetDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNetDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params suited to it. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ac_net_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNetDiagnoseBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names exactly the view that
    // was missing.
    int id;
    // Any null lookup breaks out of this labeled block, so the return at its end runs only when
    // all nine views were found. The order matters: if both done_button and result_icon are
    // missing, only done_button is reported.
    missingId: {
      id = R.id.exit_button;
      // findChildViewById searches below rootView, not rootView itself.
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.email_button;
      ImageView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ProgressBar progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_desc;
      FontsTextView resultDesc = ViewBindings.findChildViewById(rootView, id);
      if (resultDesc == null) {
        break missingId;
      }

      id = R.id.result_detail;
      FontsTextView resultDetail = ViewBindings.findChildViewById(rootView, id);
      if (resultDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it
      // runs only once every child has been found.
      return new AcNetDiagnoseBinding((ConstraintLayout) rootView, exitButton, doneButton, copyButton, emailButton, progressLayout, resultLayout, resultIcon, resultDesc, resultDetail);
    }
    // Example: exit_button is found but done_button is not, so id still holds R.id.done_button and
    // the message ends in a name of the form package:id/done_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
