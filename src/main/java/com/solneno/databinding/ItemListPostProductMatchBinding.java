/*
 * Holds typed references to the seven required views of the item_list_post_product_match layout,
 * which is rooted at a ConstraintLayout. Instances come only from bind, reached either directly or
 * through the inflate overloads after they build the tree. bind checks each id in order and stops
 * at the first absent one. It then throws a NullPointerException carrying that id's resource name,
 * so no binding ever holds a null view.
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

public final class ItemListPostProductMatchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAddToCart;

    /**
     * ShapeableImageView is the Material Components ImageView subclass whose outline shape, such
     * as rounded corners, comes from a ShapeAppearanceModel. bind requires this type for the id.
     */
    @NonNull
    public final ShapeableImageView ivImage;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final FontsTextView tvOriginalPrice;

    @NonNull
    public final FontsTextView tvPrice;

    @NonNull
    public final FontsTextView tvProductName;

    @NonNull
    public final View vRight;

    private ItemListPostProductMatchBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAddToCart, @NonNull ShapeableImageView ivImage,
            @NonNull ImageView ivStar, @NonNull FontsTextView tvOriginalPrice,
            @NonNull FontsTextView tvPrice, @NonNull FontsTextView tvProductName,
            @NonNull View vRight) {
        this.rootView = rootView;
        this.ivAddToCart = ivAddToCart;
        this.ivImage = ivImage;
        this.ivStar = ivStar;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
        this.tvProductName = tvProductName;
        this.vRight = vRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListPostProductMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListPostProductMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root. When a parent is given, the
        // root gets layout parameters generated for that parent.
        View root = inflater.inflate(R.layout.item_list_post_product_match, parent, false);
        // When attaching is requested, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListPostProductMatchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups stop at the first null. id then still holds that view's id for the error path
        // after the block, for example R.id.tvPrice when only the price text is missing.
        missingId: {
            id = R.id.ivAddToCart;
            ImageView ivAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToCart == null) {
                break missingId;
            }

            id = R.id.ivImage;
            // The view is cast to ShapeableImageView on assignment. A plain ImageView under this
            // id would therefore raise a ClassCastException rather than the missing-view error.
            ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivStar;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.tvOriginalPrice;
            FontsTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            FontsTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvProductName;
            FontsTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            id = R.id.vRight;
            View vRight = ViewBindings.findChildViewById(rootView, id);
            if (vRight == null) {
                break missingId;
            }

            // Every required view was found at this point. The cast needs the root to be a
            // ConstraintLayout.
            return new ItemListPostProductMatchBinding((ConstraintLayout) rootView, ivAddToCart,
                    ivImage, ivStar, tvOriginalPrice, tvPrice, tvProductName, vRight);
        }
        // This resolves the numeric id to its resource name, so the message identifies the view by
        // name rather than only by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
