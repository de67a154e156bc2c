/*
 * Binds a product row with a ConstraintLayout root in two stages. bind looks up seven required
 * children (two inner layouts, an image and four text views) and builds the binding from them. It
 * then passes that binding to bindExtras, which looks up three more text views by R.id constant
 * and stores them in non-final public fields. Both stages use the same exit: the first view that
 * is missing throws a NullPointerException naming its resource, so only a binding with all ten
 * views set is returned.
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

import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.solneno.R;

public final class ItemCartProductSimpleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final ShapeableImageView image;
    @NonNull
    public final FontsTextView text1;

    @NonNull
    public final FontsTextView text2;

    @NonNull
    public final FontsTextView text3;

    @NonNull
    public final FontsTextView text4;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvSetUpColorAndSize;
  /**
   * Not final, unlike the fields above, because bindExtras assigns these after the constructor has
   * run; the constructor leaves all three null.
   */
  @NonNull
  public FontsTextView tvSetDownColorAndSize;
  @NonNull
  public FontsTextView tvColorAndSize;

    public ItemCartProductSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
                                        @NonNull ConstraintLayout layout1,
                                        @NonNull ShapeableImageView image, @NonNull FontsTextView text1,
                                        @NonNull FontsTextView text2, @NonNull FontsTextView text3,
                                        @NonNull FontsTextView text4) {
        this.rootLayout = rootView;
        this.layout = layout;
        this.layout1 = layout1;
        this.image = image;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCartProductSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCartProductSimpleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; adding to it happens below and only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(2131558742, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCartProductSimpleBinding bind(@NonNull View rootView) {
        int id;
        // Break jumps past the return to the throw, and id still holds the value of the lookup
        // that failed.
        missingId:
        {
            // Lookups run in field order, so when several views are missing the message names only
            // the first, here the outer layout.
            id = 2131362228;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = 2131362239;
            ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            // The same ID value is bound as image in ItemCheckoutProductBinding.
            id = 2131362910;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131364193;
            FontsTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131364572;
            FontsTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131364664;
            FontsTextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = 2131364667;
            FontsTextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. The new binding leaves this method only
            // through bindExtras, which returns it or throws.
            return bindExtras(new ItemCartProductSimpleBinding((ConstraintLayout) rootView, layout, layout1,
                    image, text1, text2, text3, text4), rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  private static ItemCartProductSimpleBinding bindExtras(@NonNull ItemCartProductSimpleBinding binding, @NonNull View rootView) {
    int id;
    // Same exit pattern as bind, with its own id so the message names the extra view that was
    // missing.
    missingId: {
      id = R.id.tv_set_up_color_and_size;
      // The field is written before the check; if it is null the method throws and the binding is
      // dropped, so a null never reaches a caller.
      binding.tvSetUpColorAndSize = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSetUpColorAndSize == null) {
        break missingId;
      }

      id = R.id.tv_set_down_color_and_size;
      binding.tvSetDownColorAndSize = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSetDownColorAndSize == null) {
        break missingId;
      }

      id = R.id.tv_color_and_size;
      binding.tvColorAndSize = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvColorAndSize == null) {
        break missingId;
      }

      return binding;
    }
    // Example: if both set views are found but tv_color_and_size is not, id holds
    // R.id.tv_color_and_size and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
