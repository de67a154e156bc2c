/*
 * Binds the item_text_layout layout. bind finds an image, a title and a divider by text_layout_
 * ids and builds the binding; bindExtras then fills tvContent, vSpace and ivImage on that same
 * instance. The root ConstraintLayout is cast directly, so the layout's root must be of that type.
 * Each pass stops at the first missing id and throws a NullPointerException with its resource
 * name, so only a binding with all six child views set is returned.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTextLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvContent;
  @NonNull
  public View vSpace;
  @NonNull
  public ShapeableImageView ivImage;

    /**
     * Stores the four core references only; tvContent, vSpace and ivImage stay null until
     * bindExtras assigns them.
     */
    public ItemTextLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull FontsTextView titleText, @NonNull View divider) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false, so it only shapes the root's layout params, and
        // addView attaches when asked. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.text_layout_image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_layout_title_text;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text_layout_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The core views must all be found before the binding exists, and the extras are
            // checked only after that. A layout lacking iv_image therefore fails here even though
            // all three core views were present.
            return bindExtras(new ItemTextLayoutBinding((ConstraintLayout) rootView, imageView, titleText,
                    divider), rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Mutates the given binding in place and returns that same instance. Because ivImage is typed
   * ShapeableImageView, the view carrying iv_image must be that type, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  private static ItemTextLayoutBinding bindExtras(@NonNull ItemTextLayoutBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      binding.tvContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvContent == null) {
        break missingId;
      }

      id = R.id.v_space;
      binding.vSpace = ViewBindings.findChildViewById(rootView, id);
      if (binding.vSpace == null) {
        break missingId;
      }

      id = R.id.iv_image;
      binding.ivImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivImage == null) {
        break missingId;
      }

      return binding;
    }
    // Reached only through a break. For example, if tv_content is found but v_space is not, id
    // holds v_space, the message names it, and tvContent stays set on a binding that is never
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
