/*
 * Binds a RelativeLayout row from R.layout.item_pay_success_tax_info that holds a label text and a
 * value text. inflate builds the tree and calls bind, which finds both children and constructs the
 * object. A missing child throws a NullPointerException naming its id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * 支付成功税信息
 */
public final class ItemPaySuccessTaxInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FontsTextView labelText;

  @NonNull
  public final FontsTextView valueText;

  /**
   * Stores the three references without checking them. bind is the route that ensures both text
   * views exist.
   */
  public ItemPaySuccessTaxInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FontsTextView labelText, @NonNull FontsTextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant here, so callers always choose a parent and the attach flag
   * explicitly. True with a null parent throws at addView.
   */
  @NonNull
  public static ItemPaySuccessTaxInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by hand just below, so it
    // happens only when requested.
    View root = inflater.inflate(R.layout.item_pay_success_tax_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySuccessTaxInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // label_text is checked before value_text. If both are absent, the message names label_text.
    missingId: {
      id = R.id.label_text;
      FontsTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      FontsTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Another class throws ClassCastException here even when
      // both children were found.
      return new ItemPaySuccessTaxInfoBinding((RelativeLayout) rootView, labelText, valueText);
    }
    // Turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
