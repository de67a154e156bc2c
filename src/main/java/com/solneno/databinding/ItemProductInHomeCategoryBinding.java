/*
 * Binds the item_product_in_home_category layout to typed fields so callers can reach its views
 * without repeated lookups. inflate builds the view tree and hands it to bind. bind finds the
 * image, title and price views, builds the binding, then passes it to bindExtras to fill the three
 * mutable fields. The root LinearLayout is also stored as contentLayout, so both fields point at
 * one object. Any failed lookup stops at the first missing id and throws a NullPointerException
 * naming that resource.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.ResizeImageView;
import com.solneno.widget.fonts.FontsTextView;
import android.widget.ImageView;

public final class ItemProductInHomeCategoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ResizeImageView image;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final FontsTextView priceText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivProduct;
  @NonNull
  public FontsTextView tvProductTitle;
  @NonNull
  public FontsTextView tvProductDesc;

    /**
     * Stores the references and does no lookups, so ivProduct, tvProductTitle and tvProductDesc
     * stay null unless bindExtras fills them.
     */
    public ItemProductInHomeCategoryBinding(@NonNull LinearLayout rootView, @NonNull ResizeImageView image,
            @NonNull LinearLayout contentLayout, @NonNull FontsTextView titleText,
            @NonNull FontsTextView priceText) {
        this.rootView = rootView;
        this.image = image;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProductInHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductInHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent but attach false, so the parent only supplies the
        // root's layout params and the attach is done here on request. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_product_in_home_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductInHomeCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.image;
            ResizeImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root itself serves as contentLayout, so the layout root must be a LinearLayout
            // or this cast throws ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.title_text;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.price_text;
            FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The binding is built only after the three core views are found. bindExtras must then
            // find its own views, or the whole bind fails.
            return bindExtras(new ItemProductInHomeCategoryBinding((LinearLayout) rootView, image, contentLayout,
                    titleText, priceText), rootView);
        }
        // Reached only through a break, with id still holding the failed lookup. For example, if
        // image is found but title_text is not, the message names title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  private static ItemProductInHomeCategoryBinding bindExtras(@NonNull ItemProductInHomeCategoryBinding binding, @NonNull View rootView) {
    int id;
    // Uses the same first-missing rule as bind. Each found view is written onto the binding at
    // once, so a failure partway leaves earlier extras set on an object the caller never receives,
    // because the method throws.
    missingId: {
      id = R.id.iv_product;
      binding.ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      binding.tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_desc;
      binding.tvProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvProductDesc == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
