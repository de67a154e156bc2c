/*
 * Binds a search popup layout made of two side columns to typed fields. Both inflate overloads
 * pass the layout root to bind, which finds six child views in a fixed order and reuses the root
 * for two fields. The first view it cannot find ends the call with a NullPointerException naming
 * that resource.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ViewSearchPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final FontsTextView textView1;

  @NonNull
  public final FontsTextView textView2;

  /**
   * Fields are copied as given; bind passes the same root view as both rootView and
   * containerLayout.
   */
  public ViewSearchPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull FontsTextView textView1, @NonNull FontsTextView textView2) {
    this.rootLayout = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.containerLayout = containerLayout;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSearchPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root comes back and bind receives it. addView
    // attaches it afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Writing id before each search lets the code after the block report the right view. For
      // example, a null rightLayout breaks out with id still set to its value, so recyclerView1
      // and the later lookups are skipped.
      id = 2131363145;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131363293;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // Not a lookup: containerLayout is the root cast to LinearLayout, so it never triggers the
      // missing-view error and is the same object as rootLayout.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = 2131363740;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131363801;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131364171;
      FontsTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364546;
      FontsTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ViewSearchPopupBinding((LinearLayout) rootView, leftLayout, rightLayout,
          containerLayout, recyclerView1, recyclerView2, textView1, textView2);
    }
    // Resource name of the failed id, used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
