/*
 * Gives typed references to the views of the ac_choose_country layout, so callers need not look
 * each one up by id. inflate builds the view tree and hands it to bind, or a caller can pass an
 * existing tree straight to bind. bind checks six required children in a fixed order and throws on
 * the first one it cannot find, so a binding it returns never holds a null view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.ui.activity.settings.CiderIndexBar;
import com.solneno.widget.fonts.FontsTextView;

public final class AcChooseCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearchCountry;

  @NonNull
  public final CiderIndexBar indexBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final FontsTextView tvCancel;

  @NonNull
  public final FontsTextView tvTips;

  /**
   * Only stores the views and does no lookup or check, so a caller building one directly must
   * supply views from the matching layout.
   */
  public AcChooseCountryBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchCountry,
      @NonNull CiderIndexBar indexBar, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvCountry, @NonNull FontsTextView tvCancel,
      @NonNull FontsTextView tvTips) {
    this.rootView = rootView;
    this.etSearchCountry = etSearchCountry;
    this.indexBar = indexBar;
    this.ivClose = ivClose;
    this.rvCountry = rvCountry;
    this.tvCancel = tvCancel;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching, when asked for,
    // is done by addView before bind runs, which means a null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.ac_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcChooseCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etSearchCountry;
      EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCountry == null) {
        break missingId;
      }

      id = R.id.indexBar;
      CiderIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvCountry;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      FontsTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTips;
      FontsTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new AcChooseCountryBinding((LinearLayout) rootView, etSearchCountry, indexBar, ivClose,
          rvCountry, tvCancel, tvTips);
    }
    // Example: if ivClose and tvTips are both absent, the block is left at ivClose and tvTips is
    // never checked. Only the full resource name of ivClose appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
