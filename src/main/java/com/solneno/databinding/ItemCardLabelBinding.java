/*
 * Binds the item_card_label layout in two stages. bind resolves the label view and constructs the
 * holder, then bindExtras looks up tv_label_name and stores it in the non-final tvLabelName field.
 * Both stages use the same labeled-block pattern, so whichever id fails first becomes a resource
 * name in the NullPointerException. Both inflate overloads end in bind, so both stages always run.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ItemCardLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView label;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvLabelName;

  /**
   * The constructor sets only rootView and label; tvLabelName stays null until bindExtras assigns
   * it.
   */
  public ItemCardLabelBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      FontsTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // bindExtras gets the same rootView, so its lookup searches the same tree. The binding is
      // returned only after tv_label_name is found.
      return bindExtras(new ItemCardLabelBinding((ConstraintLayout) rootView, label), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static ItemCardLabelBinding bindExtras(@NonNull ItemCardLabelBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_label_name;
      // The field is written before the null test. On failure the exception is thrown, and the
      // partly filled binding is not returned.
      binding.tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLabelName == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
