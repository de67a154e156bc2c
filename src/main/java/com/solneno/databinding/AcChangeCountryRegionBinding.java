/*
 * Binds the views of the ac_change_country_region layout to typed fields. inflate loads the
 * layout, bind finds six required views by id and builds the binding, and bindExtras then looks up
 * indexHint. Each lookup records its id first, so the first missing view is named in a thrown
 * NullPointerException. The root is cast to LinearLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.ui.activity.settings.CiderIndexBar;
import com.solneno.widget.fonts.FontsTextView;

public final class AcChangeCountryRegionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final CiderIndexBar indexBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final FontsTextView tvTitle;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public TextView indexHint;

  /**
   * Parameter order differs from field order, with searchText and indexBar first; btnBack and
   * btnClear share the ImageView type, so swapping them compiles and misplaces a view.
   */
  public AcChangeCountryRegionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchText, @NonNull CiderIndexBar indexBar, @NonNull ImageView btnBack,
      @NonNull ImageView btnClear, @NonNull RecyclerView recyclerview,
      @NonNull FontsTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.indexBar = indexBar;
    this.recyclerview = recyclerview;
    this.searchText = searchText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcChangeCountryRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcChangeCountryRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is this layout's own; addView then attaches it,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_change_country_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcChangeCountryRegionBinding bind(@NonNull View rootView) {
    // Names the lookup in progress, so after a break it is the missing view's id.
    int id;
    missingId: {
      id = 2131362443;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = 2131362657;
      CiderIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = 2131362944;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = 2131363004;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = 2131363730;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = 2131364695;
      FontsTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; bindExtras may still
      // throw for indexHint.
      return bindExtras(new AcChangeCountryRegionBinding((LinearLayout) rootView, searchText, indexBar,
          btnBack, btnClear, recyclerview, tvTitle), rootView);
    }
    // Only reached through a break; the message uses the id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcChangeCountryRegionBinding bindExtras(@NonNull AcChangeCountryRegionBinding binding, @NonNull View rootView) {
    // Looks up one extra, index_hint, as a TextView and writes it into the binding; a miss throws
    // and the binding is dropped.
    int id;
    missingId: {
      id = R.id.index_hint;
      binding.indexHint = ViewBindings.findChildViewById(rootView, id);
      if (binding.indexHint == null) {
        break missingId;
      }

      // indexHint is set, so every field is now non-null.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
