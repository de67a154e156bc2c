/*
 * Gives typed access to the ac_comment_medias layout: a list, image views for expand, menu, mute,
 * thumbs-up, add-to-cart and close, text views for body, colour and size, helpful, indicator,
 * username and one more text, a rating bar and a comment container. Either inflate method builds
 * the tree and passes it to bind, which can also wrap a tree inflated elsewhere. bind looks up all
 * fifteen children by ID in a fixed order and creates the object only when none is missing, so its
 * fields are never null.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cider.lib.views.ratingbar.BaseRatingBar;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_comment_medias that the callers use.
 */
public final class AcCommentMediasBinding implements ViewBinding {
  /**
   * Obtained by casting bind's argument, not by an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivThumbsUp;

  @NonNull
  public final ImageView ivAddCart;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FontsTextView tvBody;

  @NonNull
  public final FontsTextView tvColorSize;

  @NonNull
  public final FontsTextView tvHelpful;

  @NonNull
  public final FontsTextView tvIndicator;

  @NonNull
  public final FontsTextView tvUsername;

  @NonNull
  public final FontsTextView textView;

  /**
   * The ID ratingBar must resolve to a BaseRatingBar, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final BaseRatingBar ratingBar;

  /**
   * A ConstraintLayout child found by ID under the root, separate from rootView, which bind casts
   * directly.
   */
  @NonNull
  public final ConstraintLayout clComment;

  /**
   * Called only from bind once all fifteen views are in hand; field and argument order match the
   * lookup order.
   */
  private AcCommentMediasBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvList, @NonNull ImageView ivExpand, @NonNull ImageView ivMenu, @NonNull ImageView ivMute, @NonNull ImageView ivThumbsUp, @NonNull ImageView ivAddCart, @NonNull ImageView ivClose, @NonNull FontsTextView tvBody, @NonNull FontsTextView tvColorSize, @NonNull FontsTextView tvHelpful, @NonNull FontsTextView tvIndicator, @NonNull FontsTextView tvUsername, @NonNull FontsTextView textView, @NonNull BaseRatingBar ratingBar, @NonNull ConstraintLayout clComment) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.ivExpand = ivExpand;
    this.ivMenu = ivMenu;
    this.ivMute = ivMute;
    this.ivThumbsUp = ivThumbsUp;
    this.ivAddCart = ivAddCart;
    this.ivClose = ivClose;
    this.tvBody = tvBody;
    this.tvColorSize = tvColorSize;
    this.tvHelpful = tvHelpful;
    this.tvIndicator = tvIndicator;
    this.tvUsername = tvUsername;
    this.textView = textView;
    this.ratingBar = ratingBar;
    this.clComment = clComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommentMediasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommentMediasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params while false keeps it
    // detached; the addView that follows attaches it when requested and needs parent to be
    // non-null then.
    View root = inflater.inflate(R.layout.ac_comment_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommentMediasBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup is what lets the code after the block report which view was
    // missing; a break on null skips the return.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivThumbsUp;
      ImageView ivThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbsUp == null) {
        break missingId;
      }

      id = R.id.ivAddCart;
      ImageView ivAddCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCart == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvBody;
      FontsTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvColorSize;
      FontsTextView tvColorSize = ViewBindings.findChildViewById(rootView, id);
      if (tvColorSize == null) {
        break missingId;
      }

      id = R.id.tvHelpful;
      FontsTextView tvHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpful == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      FontsTextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      FontsTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.textView;
      FontsTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.clComment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast then requires the root to be a
      // ConstraintLayout.
      return new AcCommentMediasBinding((ConstraintLayout) rootView, rvList, ivExpand, ivMenu, ivMute, ivThumbsUp, ivAddCart, ivClose, tvBody, tvColorSize, tvHelpful, tvIndicator, tvUsername, textView, ratingBar, clComment);
    }
    // Example: if ivMute is absent, rvList, ivExpand and ivMenu are found, the fourth lookup
    // breaks with id equal to R.id.ivMute, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If bind was called from inflate with attachToParent true, the root is already in the parent
    // when this exception leaves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
