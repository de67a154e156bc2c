/*
 * Binds the dialog_jump_collection layout, whose ConstraintLayout root must contain an EditText
 * with id input_collection. inflate creates the tree, optionally attaches it to parent, and calls
 * bind. bind returns the binding or throws naming that id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;

public final class DialogJumpCollectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputCollection;

  public DialogJumpCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputCollection) {
    this.rootView = rootView;
    this.inputCollection = inputCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_jump_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view when it is missing.
    int id;
    missingId: {
      id = R.id.input_collection;
      // An EditText subclass also matches. A view of another class under this id fails here with
      // ClassCastException instead of the message below.
      EditText inputCollection = ViewBindings.findChildViewById(rootView, id);
      if (inputCollection == null) {
        break missingId;
      }

      return new DialogJumpCollectionBinding((ConstraintLayout) rootView, inputCollection);
    }
    // Reached only when input_collection is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
