/*
 * Wraps the views of the cider_title_bar_view layout in typed fields so callers reach them without
 * their own findViewById calls. Either inflate method builds the view tree and passes its root to
 * bind. bind finds each required child, builds the binding and hands it to bindExtras, which fills
 * the mutable frameLayout and contentLayout fields. A missing child at any step ends the chain
 * with a NullPointerException naming that id, so a caller gets either a binding with every field
 * set or no binding at all.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class CiderTitleBarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Holds the same object as rootView, because bind casts the root itself here instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout titleBarContainerCl;

  @NonNull
  public final RecyclerView titleBarRv;

  @NonNull
  public final FontsTextView titleBarTitleTv;

  @NonNull
  public final View topBarDivider;

  @NonNull
  public final FrameLayout topBarPromotionFl;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FrameLayout frameLayout;
  @NonNull
  public ConstraintLayout contentLayout;

  /**
   * Stores the views as given and does no checks. The non-null promise comes from bind, which
   * calls this only after every lookup has succeeded; frameLayout and contentLayout stay null
   * until bindExtras sets them.
   */
  public CiderTitleBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ConstraintLayout titleBarContainerCl, @NonNull RecyclerView titleBarRv,
      @NonNull FontsTextView titleBarTitleTv, @NonNull View topBarDivider,
      @NonNull FrameLayout topBarPromotionFl) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleBarContainerCl = titleBarContainerCl;
    this.titleBarRv = titleBarRv;
    this.titleBarTitleTv = titleBarTitleTv;
    this.topBarDivider = topBarDivider;
    this.topBarPromotionFl = topBarPromotionFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CiderTitleBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiderTitleBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next lines. When attachToParent is true the parent must therefore
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.cider_title_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiderTitleBarViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported by name.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the view that was not found. The lines after the block turn that id into the error message.
    missingId: {
      id = 2131362694;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362838;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // No lookup and no id change happen here. If the layout's root is not a ConstraintLayout,
      // the cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout titleBarContainerCl = (ConstraintLayout) rootView;

      id = 2131363764;
      RecyclerView titleBarRv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRv == null) {
        break missingId;
      }

      id = 2131364793;
      FontsTextView titleBarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitleTv == null) {
        break missingId;
      }

      id = 2131364972;
      View topBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (topBarDivider == null) {
        break missingId;
      }

      id = 2131364979;
      FrameLayout topBarPromotionFl = ViewBindings.findChildViewById(rootView, id);
      if (topBarPromotionFl == null) {
        break missingId;
      }

      // bindExtras runs only after all six lookups succeed. If it fails, it throws from inside
      // itself, so the caller never receives the half-filled binding.
      return bindExtras(new CiderTitleBarViewBinding((ConstraintLayout) rootView, firstImage, secondImage,
          titleBarContainerCl, titleBarRv, titleBarTitleTv, topBarDivider, topBarPromotionFl), rootView);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows the view's
    // resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static CiderTitleBarViewBinding bindExtras(@NonNull CiderTitleBarViewBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // The extras are found in this order and written straight into the binding. On a miss,
      // fields set earlier keep their values, but the exception means the binding is never
      // returned.
      id = R.id.frame_layout;
      binding.frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.frameLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      binding.contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.contentLayout == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
