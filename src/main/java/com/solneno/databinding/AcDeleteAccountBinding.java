/*
 * Gives typed, non-null access to the children of the ac_delete_account layout that callers use.
 * Both inflate overloads funnel into bind, which looks up tp_view, rv_attention_list and tv_delete
 * in that order. It either returns a holder with all three set or throws, naming the first id it
 * could not find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_delete_account that the callers use.
 */
public final class AcDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tpView;

  /**
   * No adapter or layout manager is set on this list here, so whoever uses it must attach them.
   */
  @NonNull
  public final RecyclerView rvAttentionList;

  @NonNull
  public final FontsTextView tvDelete;

  private AcDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tpView, @NonNull RecyclerView rvAttentionList, @NonNull FontsTextView tvDelete) {
    this.rootView = rootView;
    this.tpView = tpView;
    this.rvAttentionList = rvAttentionList;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, and a true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ac_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break carry the missing id out of the block. For
    // example, with tp_view and rv_attention_list found but tv_delete absent, the exception names
    // tv_delete.
    missingId: {
      id = R.id.tp_view;
      FontsTextView tpView = ViewBindings.findChildViewById(rootView, id);
      if (tpView == null) {
        break missingId;
      }

      id = R.id.rv_attention_list;
      RecyclerView rvAttentionList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttentionList == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      FontsTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new AcDeleteAccountBinding((ConstraintLayout) rootView, tpView, rvAttentionList, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
