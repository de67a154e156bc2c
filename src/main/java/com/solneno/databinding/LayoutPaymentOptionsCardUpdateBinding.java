/*
 * Binds the card-update payment layout, whose root is a NestedScrollView holding a card input
 * widget, an icon, two text views and a divider. inflate builds the tree from
 * R.layout.layout_payment_options_card_update and passes it to bind. bind finds the five children
 * in order and returns a binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.CiderEditTextViewForCard;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPaymentOptionsCardUpdateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Found under id cardInput. The icon and the two text fields come from ids prefixed with
   * cardUpdate, and those are the names the exception reports when one is missing.
   */
  @NonNull
  public final CiderEditTextViewForCard cardInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  @NonNull
  public final View dividerView;

  public LayoutPaymentOptionsCardUpdateBinding(@NonNull NestedScrollView rootView,
      @NonNull CiderEditTextViewForCard cardInput, @NonNull ImageView iconView,
      @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.cardInput = cardInput;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentOptionsCardUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentOptionsCardUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent only supplying layout params. attachToParent adds
    // it afterward and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_payment_options_card_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentOptionsCardUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cardInput;
      CiderEditTextViewForCard cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      id = R.id.cardUpdateIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.cardUpdateTitleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardUpdateSubtitleText;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type under dividerView passes this check.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView. Any other root type throws
      // ClassCastException after all lookups have passed.
      return new LayoutPaymentOptionsCardUpdateBinding((NestedScrollView) rootView, cardInput,
          iconView, titleText, subtitleText, dividerView);
    }
    // id holds the failed lookup. For example, a missing cardUpdateTitleText means cardInput and
    // cardUpdateIconView were found, and the title id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
