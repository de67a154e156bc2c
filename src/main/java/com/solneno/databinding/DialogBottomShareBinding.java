/*
 * Binds the dialog_bottom_share layout, whose root is a ConstraintLayout holding containers,
 * images, two RecyclerViews and text views, into typed fields. inflate creates the views and
 * passes the root to bind. bind checks eleven required children in order, builds the binding and
 * hands it to bindExtras. bindExtras then finds eight more views by resource id and writes them
 * into mutable fields. A missing view at any step throws a NullPointerException naming its id, so
 * a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogBottomShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomCl;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView iconIv;

  /**
   * The type is ShapeableImageView, so the view found by this id must be one or the lookup's
   * assignment cast fails.
   */
  @NonNull
  public final ShapeableImageView firstItemAvatarIv;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final RecyclerView shareRv;

  @NonNull
  public final RecyclerView shareMoreRv;

  @NonNull
  public final FontsTextView titleTv;

  @NonNull
  public final FontsTextView contentTv;

  @NonNull
  public final FontsTextView hintTv;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView thirdLabel;
  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public View bottomLayout;
  @NonNull
  public FontsTextView firstLabel;
  @NonNull
  public FontsTextView secondLabel;
  @NonNull
  public RecyclerView shareList;
  @NonNull
  public RecyclerView channelList;
  @NonNull
  public ImageView secondIcon;
  @NonNull
  public ConstraintLayout topLayout;

  /**
   * Stores the eleven required children and the root as given. The eight extra fields are not set
   * here and remain null until bindExtras fills them.
   */
  public DialogBottomShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomCl, @NonNull ConstraintLayout contentCl,
      @NonNull ImageView closeIv, @NonNull ImageView iconIv,
      @NonNull ShapeableImageView firstItemAvatarIv, @NonNull LinearLayout contentLl,
      @NonNull RecyclerView shareRv, @NonNull RecyclerView shareMoreRv,
      @NonNull FontsTextView titleTv, @NonNull FontsTextView contentTv,
      @NonNull FontsTextView hintTv) {
    this.rootView = rootView;
    this.bottomCl = bottomCl;
    this.contentCl = contentCl;
    this.closeIv = closeIv;
    this.iconIv = iconIv;
    this.firstItemAvatarIv = firstItemAvatarIv;
    this.contentLl = contentLl;
    this.shareRv = shareRv;
    this.shareMoreRv = shareMoreRv;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.hintTv = hintTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater. Attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing id is reported by name.
    int id;
    // Eleven lookups run in this order, each assigning id before searching. A null result breaks
    // out with id still naming the missing view.
    missingId: {
      id = 2131362133;
      ConstraintLayout bottomCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomCl == null) {
        break missingId;
      }

      id = 2131362231;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = 2131362735;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = 2131362775;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = 2131362905;
      // The generic lookup casts to ShapeableImageView on assignment. A view of another type with
      // this id throws ClassCastException rather than the missing-view error.
      ShapeableImageView firstItemAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (firstItemAvatarIv == null) {
        break missingId;
      }

      id = 2131363347;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = 2131363817;
      RecyclerView shareRv = ViewBindings.findChildViewById(rootView, id);
      if (shareRv == null) {
        break missingId;
      }

      id = 2131363831;
      RecyclerView shareMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreRv == null) {
        break missingId;
      }

      id = 2131364651;
      FontsTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = 2131364670;
      FontsTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = 2131364676;
      FontsTextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      // Reached only when all eleven children were found. The root must be a ConstraintLayout for
      // this cast, and any exception from bindExtras means no binding reaches the caller.
      return bindExtras(new DialogBottomShareBinding((ConstraintLayout) rootView, bottomCl, contentCl,
          closeIv, iconIv, firstItemAvatarIv, contentLl, shareRv, shareMoreRv, titleTv,
          contentTv, hintTv), rootView);
    }
    // The stored id is resolved to its package:type/entry name so the exception names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogBottomShareBinding bindExtras(@NonNull DialogBottomShareBinding binding, @NonNull View rootView) {
    int id;
    // Eight extras are looked up in this order, which differs from their declaration order. If
    // several are missing, the message names the first in this sequence.
    missingId: {
      id = R.id.third_label;
      binding.thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.thirdLabel == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      binding.bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.bottomLayout == null) {
        break missingId;
      }

      id = R.id.first_label;
      binding.firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      binding.secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondLabel == null) {
        break missingId;
      }

      id = R.id.share_list;
      // Both this and channelList are typed RecyclerView. Each is found by its own id, separately
      // from shareRv and shareMoreRv.
      binding.shareList = ViewBindings.findChildViewById(rootView, id);
      if (binding.shareList == null) {
        break missingId;
      }

      id = R.id.channel_list;
      binding.channelList = ViewBindings.findChildViewById(rootView, id);
      if (binding.channelList == null) {
        break missingId;
      }

      id = R.id.second_icon;
      binding.secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.secondIcon == null) {
        break missingId;
      }

      id = R.id.top_layout;
      binding.topLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.topLayout == null) {
        break missingId;
      }

      // Returned only once all eight extras are non-null, matching the @NonNull marks on the
      // mutable fields.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
