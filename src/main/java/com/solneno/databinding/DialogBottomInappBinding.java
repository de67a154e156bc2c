/*
 * Binds the dialog_bottom_inapp layout, whose root is a CardView, into typed fields. inflate
 * creates the views and passes the root to bind. bind finds seven required children, builds the
 * binding and passes it to bindExtras, which fills five mutable fields by id. A missing view at
 * either step throws a NullPointerException naming its id, so only a fully filled binding is
 * returned.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogBottomInappBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout cardLayout;

  /**
   * A ConstraintLayout Group is itself a View with an id, so it is found like any other child. It
   * is typed Group, so a view of another type with this id fails the assignment cast.
   */
  @NonNull
  public final Group close;

  @NonNull
  public final ImageView closeImg1;

  @NonNull
  public final ImageView closeImg2;

  @NonNull
  public final ImageView closeImg3;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final FontsTextView textView13;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView secondIcon;
  @NonNull
  public LinearLayout linearLayout;
  @NonNull
  public ImageView firstIcon;
  @NonNull
  public Group group;
  @NonNull
  public ImageView thirdIcon;

  /**
   * Assigns the seven required children and the root without checks. The five extra fields stay
   * null until bindExtras sets them.
   */
  public DialogBottomInappBinding(@NonNull CardView rootView, @NonNull FrameLayout cardLayout,
      @NonNull Group close, @NonNull ImageView closeImg1, @NonNull ImageView closeImg2,
      @NonNull ImageView closeImg3, @NonNull LinearLayout linearLayout7,
      @NonNull FontsTextView textView13) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.close = close;
    this.closeImg1 = closeImg1;
    this.closeImg2 = closeImg2;
    this.closeImg3 = closeImg3;
    this.linearLayout7 = linearLayout7;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. attachToParent true calls addView on
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_inapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInappBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported by name.
    int id;
    // Seven lookups run in order, each setting id first. The first miss breaks out with id naming
    // that view, and the rest are skipped.
    missingId: {
      id = 2131362505;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362571;
      Group close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = 2131362695;
      ImageView closeImg1 = ViewBindings.findChildViewById(rootView, id);
      if (closeImg1 == null) {
        break missingId;
      }

      id = 2131362735;
      ImageView closeImg2 = ViewBindings.findChildViewById(rootView, id);
      if (closeImg2 == null) {
        break missingId;
      }

      id = 2131362824;
      ImageView closeImg3 = ViewBindings.findChildViewById(rootView, id);
      if (closeImg3 == null) {
        break missingId;
      }

      id = 2131363182;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // bindExtras runs only after all seven lookups succeed. The cast needs the root to be a
      // CardView or it throws ClassCastException.
      return bindExtras(new DialogBottomInappBinding((CardView) rootView, cardLayout, close, closeImg1,
          closeImg2, closeImg3, linearLayout7, textView13), rootView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogBottomInappBinding bindExtras(@NonNull DialogBottomInappBinding binding, @NonNull View rootView) {
    // The five extras are looked up in this order and assigned straight into the binding. The
    // first one not found throws, and the binding is not returned.
    int id;
    missingId: {
      id = R.id.second_icon;
      binding.secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondIcon == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      binding.linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.linearLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      binding.firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstIcon == null) {
        break missingId;
      }

      // This field is typed Group as well, so the view found by this id must also be a Group.
      id = R.id.group;
      binding.group = ViewBindings.findChildViewById(rootView, id);
      if (binding.group == null) {
        break missingId;
      }

      id = R.id.third_icon;
      binding.thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdIcon == null) {
        break missingId;
      }

      // Reached only when all five extras are non-null, which is what makes their @NonNull marks
      // hold for a binding from bind.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
