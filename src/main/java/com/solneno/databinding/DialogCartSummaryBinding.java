/*
 * Binds the dialog_cart_summary layout, whose ConstraintLayout root holds a LinearLayout, a
 * RelativeLayout, two RecyclerViews and four FontsTextViews. The one-argument inflate delegates to
 * the three-argument one. That method inflates without attaching, adds the root to parent if
 * asked, and then calls bind. bind fetches the eight children in order and either builds the
 * binding with the cast root or throws, naming the first id it could not find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogCartSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTotals;

  /**
   * Typed RelativeLayout, so the view with id layout_actions must be that class or a subclass. Any
   * other type fails at its lookup in bind.
   */
  @NonNull
  public final RelativeLayout layoutActions;

  /**
   * Filled from id list_cart_items, not list_items.
   */
  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final RecyclerView listSummary;

  /**
   * textLabel, textValue and textHint come from text_summary_label, text_summary_value and
   * text_summary_hint, while textTotal keeps the plain id text_total.
   */
  @NonNull
  public final FontsTextView textLabel;

  @NonNull
  public final FontsTextView textValue;

  @NonNull
  public final FontsTextView textTotal;

  @NonNull
  public final FontsTextView textHint;

  public DialogCartSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTotals, @NonNull RelativeLayout layoutActions,
      @NonNull RecyclerView listItems, @NonNull RecyclerView listSummary,
      @NonNull FontsTextView textLabel, @NonNull FontsTextView textValue,
      @NonNull FontsTextView textTotal, @NonNull FontsTextView textHint) {
    this.rootView = rootView;
    this.layoutTotals = layoutTotals;
    this.layoutActions = layoutActions;
    this.listItems = listItems;
    this.listSummary = listSummary;
    this.textLabel = textLabel;
    this.textValue = textValue;
    this.textTotal = textTotal;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCartSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cart_summary, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCartSummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break here skips construction and lands on the throw after the block.
    missingId: {
      id = R.id.layout_totals;
      LinearLayout layoutTotals = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotals == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      RelativeLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.list_cart_items;
      RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.list_summary;
      RecyclerView listSummary = ViewBindings.findChildViewById(rootView, id);
      if (listSummary == null) {
        break missingId;
      }

      id = R.id.text_summary_label;
      FontsTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_summary_value;
      FontsTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.text_total;
      FontsTextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.text_summary_hint;
      FontsTextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A layout with another root type fails here with
      // ClassCastException even when every child was found.
      return new DialogCartSummaryBinding((ConstraintLayout) rootView, layoutTotals, layoutActions,
          listItems, listSummary, textLabel, textValue, textTotal, textHint);
    }
    // For example, if text_total is absent, id is R.id.text_total and getResourceName yields its
    // full name, ending in id/text_total, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
