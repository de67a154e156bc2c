/*
 * Binds the order-detail title layout in two stages. inflate builds the view tree from
 * R.layout.layout_order_detail_title and passes it to bind, which finds two text views by id and
 * builds the binding. bindExtras then fills two more text views on that binding. A required child
 * that cannot be found stops binding with a NullPointerException naming that child's resource id,
 * so a binding that is returned has all four views set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutOrderDetailTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvStatusName;
  @NonNull
  public FontsTextView tvTitleOrderId;

  public LayoutOrderDetailTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater take layout params from
    // parent while the view stays detached. It is added by hand only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_order_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDetailTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.titleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The constructor sets only the two final fields, so this result must go through bindExtras
      // first; otherwise tvStatusName and tvTitleOrderId would still be null when the binding is
      // returned.
      return bindExtras(new LayoutOrderDetailTitleBinding((ConstraintLayout) rootView, titleText,
          subtitleText), rootView);
    }
    // id still holds the last id tried. For example, if titleText is found but subtitleText is
    // not, the message ends with a name of the form package:id/subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutOrderDetailTitleBinding bindExtras(@NonNull LayoutOrderDetailTitleBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_status_name;
      // Each extra field is written before its null check. On a miss the partly filled binding is
      // dropped when the exception is thrown, so no caller receives it.
      binding.tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvStatusName == null) {
        break missingId;
      }

      id = R.id.tv_title_order_id;
      binding.tvTitleOrderId = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTitleOrderId == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting works the same way as in bind: if tv_status_name exists but tv_title_order_id does
    // not, the message names tv_title_order_id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
