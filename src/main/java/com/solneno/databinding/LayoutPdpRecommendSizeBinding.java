/*
 * Inflates or binds layout_pdp_recommend_size, a LinearLayout row with two required text views,
 * recommendBadge then recommendText. bind finds both below the root in that order and throws a
 * NullPointerException naming the first one missing; otherwise the private constructor stores the
 * root and both views.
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
import com.solneno.widget.fonts.FontsTextView;

/**
 * The recommended-size row of the product container: badge and text.
 */
public final class LayoutPdpRecommendSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontsTextView recommendBadge;

  @NonNull
  public final FontsTextView recommendText;

  private LayoutPdpRecommendSizeBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView recommendBadge, @NonNull FontsTextView recommendText) {
    this.rootView = rootView;
    this.recommendBadge = recommendBadge;
    this.recommendText = recommendText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpRecommendSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_recommend_size, parent, false);
    // parent must be non-null when attachToParent is true; when it is false, the root is returned
    // unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpRecommendSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recommendBadge;
      // findChildViewById is generic, so a view with this id but another class throws
      // ClassCastException at this assignment instead of reaching the missing-id path.
      FontsTextView recommendBadge = ViewBindings.findChildViewById(rootView, id);
      if (recommendBadge == null) {
        break missingId;
      }

      id = R.id.recommendText;
      FontsTextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      return new LayoutPdpRecommendSizeBinding((LinearLayout) rootView, recommendBadge, recommendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
