/*
 * Wraps the layout_login_phone_code_selected layout, whose LinearLayout root holds a single
 * RecyclerView. Unlike most bindings here, it offers only the three-argument inflate, so callers
 * must state the parent and the attach choice. bind requires list_code and throws with its
 * resource name if it is absent.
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

public final class LayoutLoginPhoneCodeSelectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView codeList;

  public LayoutLoginPhoneCodeSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView codeList) {
    this.rootView = rootView;
    this.codeList = codeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers must pass a parent, which may be null, and an
   * attach flag.
   */
  @NonNull
  public static LayoutLoginPhoneCodeSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root is what bind receives; attaching happens
    // afterwards via addView.
    View root = inflater.inflate(R.layout.layout_login_phone_code_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPhoneCodeSelectedBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // A single lookup, so the only name the exception can report is list_code.
    missingId: {
      id = R.id.list_code;
      RecyclerView codeList = ViewBindings.findChildViewById(rootView, id);
      if (codeList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new LayoutLoginPhoneCodeSelectedBinding((LinearLayout) rootView, codeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
