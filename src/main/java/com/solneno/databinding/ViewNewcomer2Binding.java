/*
 * Binds an existing newcomer popup layout to typed fields; the class offers only bind, so the
 * caller inflates the layout and passes its root. bind looks up seven child views in a fixed order
 * and treats the root itself as both rootLayout and container. The first view it cannot find ends
 * the call with a NullPointerException naming that resource.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;

public final class ViewNewcomer2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final ImageView ivNewComerSmall;

  @NonNull
  public final ImageView ivPopup;

  @NonNull
  public final ConstraintLayout newcomerView;

  @NonNull
  public final ConstraintLayout popupContainer;

  /**
   * bind passes the same root view here as both rootView and container, so those two fields always
   * refer to one object.
   */
  public ViewNewcomer2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout couponLayout, @NonNull ImageView dismissButton, @NonNull ImageView ivNewComerSmall, @NonNull ImageView ivPopup, @NonNull ConstraintLayout newcomerView, @NonNull ConstraintLayout popupContainer) {
    this.popupContainer = popupContainer;
    this.newcomerView = newcomerView;
    this.ivPopup = ivPopup;
    this.ivNewComerSmall = ivNewComerSmall;
    this.dismissButton = dismissButton;
    this.couponLayout = couponLayout;
    this.rootLayout = rootView;
    this.container = container;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewNewcomer2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done here: container is the root cast to ConstraintLayout. A root of another
      // type fails with ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each lookup sets id first, so a null result breaks out with id naming that view. For
      // example, if dismissButton is not found, id holds R.id.dismissButton, the message below
      // names it, and the searches for ivNewComerSmall onward are skipped.
      id = 2131362878;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362879;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      ConstraintLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.ivNewComerSmall;
      ImageView ivNewComerSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivNewComerSmall == null) {
        break missingId;
      }

      id = R.id.ivPopup;
      ImageView ivPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivPopup == null) {
        break missingId;
      }

      id = R.id.newcomerView;
      ConstraintLayout newcomerView = ViewBindings.findChildViewById(rootView, id);
      if (newcomerView == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      ConstraintLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field of the new binding is
      // non-null.
      return new ViewNewcomer2Binding((ConstraintLayout) rootView, container, imageView1, imageView2
          , couponLayout, dismissButton, ivNewComerSmall, ivPopup, newcomerView, popupContainer);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
