/*
 * Binds thirteen child views of R.layout.ac_newcomer to final fields: text views, images, two
 * LinearLayouts and a nested ConstraintLayout. The inflate overloads create the layout and hand
 * its root to bind, which resolves each id in turn. It stops at the first missing id and throws an
 * exception that names it. On success the root is cast to ConstraintLayout and everything is
 * stored through the private constructor, so an instance always holds a complete set of non-null
 * views.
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
import com.solneno.widget.ResizeImageView;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_newcomer that the callers use.
 */
public final class AcNewcomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView discountText;

  @NonNull
  public final LinearLayout container;

  /**
   * Uses the app's ResizeImageView type, so the view under center_image must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ResizeImageView centerImage;

  /**
   * Bound as a FontsTextView from R.id.title_layout, so it is used as a text view, not as a
   * container.
   */
  @NonNull
  public final FontsTextView titleLayout;

  @NonNull
  public final LinearLayout subTitleLayout;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subTitleText;

  @NonNull
  public final FontsTextView expiryText;

  @NonNull
  public final FontsTextView ctaText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Nested ConstraintLayout found under content_layout; it is separate from rootView because the
   * lookup never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ctaButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Only bind calls this, after each of the thirteen lookups has returned a view.
   */
  private AcNewcomerBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView discountText, @NonNull LinearLayout container, @NonNull ResizeImageView centerImage, @NonNull FontsTextView titleLayout, @NonNull LinearLayout subTitleLayout, @NonNull FontsTextView titleText, @NonNull FontsTextView subTitleText, @NonNull FontsTextView expiryText, @NonNull FontsTextView ctaText, @NonNull ImageView closeIcon, @NonNull ConstraintLayout contentLayout, @NonNull ImageView ctaButton, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.container = container;
    this.centerImage = centerImage;
    this.titleLayout = titleLayout;
    this.subTitleLayout = subTitleLayout;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.expiryText = expiryText;
    this.ctaText = ctaText;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.ctaButton = ctaButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcNewcomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcNewcomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching and is added afterwards by addView; a
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ac_newcomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcNewcomerBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early through break on the first null; the code after it runs only on
    // failure and uses whatever id was assigned last.
    missingId: {
      id = R.id.discount_text;
      // Lookups run in field order, so discount_text is the one reported when several views are
      // missing.
      FontsTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.center_image;
      ResizeImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FontsTextView titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.sub_title_layout;
      LinearLayout subTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sub_title_text;
      FontsTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.expiry_text;
      FontsTextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.cta_text;
      FontsTextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // findChildViewById skips rootView itself, so this finds a ConstraintLayout below the root
      // even though the root is one too.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cta_button;
      ImageView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast comes last; a root that is not a ConstraintLayout throws ClassCastException only
      // after all lookups succeed.
      return new AcNewcomerBinding((ConstraintLayout) rootView, discountText, container, centerImage, titleLayout, subTitleLayout, titleText, subTitleText, expiryText, ctaText, closeIcon, contentLayout, ctaButton, closeButton);
    }
    // Example: with close_button absent and all else present, id equals R.id.close_button and the
    // message ends in a name like package:id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
