/*
 * Holds typed references to the views of the layout_input_code layout so callers can use them
 * without repeated lookups. inflate builds the view tree, optionally adds it to a parent, and
 * passes it to bind. bind finds three required children in a fixed order and throws on the first
 * one missing. It then passes the new object to bindExtras, which fills etCode the same way.
 * Because of that order, etCode is only set once bind has returned.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutInputCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FontsTextView codeTextView;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public EditText etCode;

  /**
   * Stores the views exactly as given and checks nothing itself; only the bind path verifies that
   * each view exists.
   */
  public LayoutInputCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputEditText, @NonNull LinearLayout containerLayout,
      @NonNull FontsTextView codeTextView) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.containerLayout = containerLayout;
    this.codeTextView = codeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root itself rather
    // than the parent. The parent still supplies layout params, and addView then attaches the root
    // explicitly.
    View root = inflater.inflate(R.layout.layout_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputCodeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if input_edit_text is found but ll_input_container is not, id holds
    // ll_input_container when the block exits.
    missingId: {
      id = R.id.input_edit_text;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.ll_input_container;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      FontsTextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The binding is returned only if
      // bindExtras also finds et_code; otherwise that call throws.
      return bindExtras(new LayoutInputCodeBinding((ConstraintLayout) rootView, inputEditText,
          containerLayout, codeTextView), rootView);
    }
    // Turns the numeric id into its resource name so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutInputCodeBinding bindExtras(@NonNull LayoutInputCodeBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_code;
      binding.etCode = ViewBindings.findChildViewById(rootView, id);
      if (binding.etCode == null) {
        break missingId;
      }

      // Reached only after et_code was found, so etCode is non-null whenever a binding is
      // returned.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
