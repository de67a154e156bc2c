/*
 * Binds the ac_shopping_address layout: inflate creates the view tree, and bind finds the single
 * required RecyclerView, rv_address_list, under its ConstraintLayout root.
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

/**
 * Holds the views of R.layout.ac_shopping_address that the callers use.
 */
public final class AcShoppingAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAddressList;

  /**
   * Private; bind is the only path in, and it calls this only after finding the list.
   */
  private AcShoppingAddressBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAddressList) {
    this.rootView = rootView;
    this.rvAddressList = rvAddressList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShoppingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShoppingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_shopping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShoppingAddressBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block either returns a holder or breaks out with id equal to
    // R.id.rv_address_list.
    missingId: {
      id = R.id.rv_address_list;
      RecyclerView rvAddressList = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressList == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a missing list is reported before a wrong root
      // class.
      return new AcShoppingAddressBinding((ConstraintLayout) rootView, rvAddressList);
    }
    // The message gets the resource name of the missing id, ending in id/rv_address_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
