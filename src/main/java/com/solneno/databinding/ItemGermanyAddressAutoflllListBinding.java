/*
 * Binds a list layout with a LinearLayout root in two stages. bind looks up a required inner
 * LinearLayout and a RecyclerView by ID and builds the binding from them. It then passes that
 * binding to bindExtras, which looks up two more views by R.id constant and stores them in
 * non-final fields. Both stages use the same exit: the first view not found throws a
 * NullPointerException naming its resource, so only a binding with all four views set is returned.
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

public final class ItemGermanyAddressAutoflllListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView list;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView rvGermanyAutoFill;
  /**
   * Not final, unlike the fields above, because bindExtras assigns it after the constructor; it
   * stays null until then.
   */
  @NonNull
  public LinearLayout llGermanyAutoFillContainer;

    /**
     * Stores the references with no lookup or null check, and leaves both extra fields null.
     */
    public ItemGermanyAddressAutoflllListBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout layout,
                                                 @NonNull RecyclerView list) {
        this.rootLayout = rootView;
        this.layout = layout;
        this.list = list;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemGermanyAddressAutoflllListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build LayoutParams; when attachToParent is true it must not
        // be null, because addView is called on it.
        View root = inflater.inflate(2131558783, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGermanyAddressAutoflllListBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return and lands at the throw, and id still holds the value of the
        // lookup that failed.
        missingId:
        {
            id = 2131363213;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = 2131363763;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root. The binding leaves this method only through
            // bindExtras, which returns it or throws.
            return bindExtras(new ItemGermanyAddressAutoflllListBinding((LinearLayout) rootView, layout, list), rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  private static ItemGermanyAddressAutoflllListBinding bindExtras(@NonNull ItemGermanyAddressAutoflllListBinding binding, @NonNull View rootView) {
    int id;
    // Same exit pattern as bind, with its own id so the message names the extra view that was
    // missing.
    missingId: {
      id = R.id.rv_germany_auto_fill;
      // The field is written before the check; if it is null the method throws and the binding is
      // dropped, so a caller never sees it null.
      binding.rvGermanyAutoFill = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvGermanyAutoFill == null) {
        break missingId;
      }

      id = R.id.ll_germany_auto_fill_container;
      binding.llGermanyAutoFillContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.llGermanyAutoFillContainer == null) {
        break missingId;
      }

      return binding;
    }
    // Example: if rv_germany_auto_fill is found but ll_germany_auto_fill_container is not, id
    // holds the second constant and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
