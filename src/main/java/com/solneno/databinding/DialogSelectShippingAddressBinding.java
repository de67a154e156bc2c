/*
 * Holds references to the views of a layout whose root is a LinearLayout: an icon, a height-capped
 * scroll view, a RecyclerView and two text views, plus five more views that callers address under
 * other names. inflate builds the view tree and passes its root to bind. bind finds the five
 * required children in a fixed order, then hands the new binding to bindExtras for the five extra
 * lookups. A view missing at either stage throws a NullPointerException naming the first absent
 * id, so a binding returned by bind or inflate has every field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.MaxHeightScrollView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class DialogSelectShippingAddressBinding implements ViewBinding {
  /**
   * The inflated layout's own root, cast from the view passed to bind; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView ivDialogClose;
  @NonNull
  public FontsTextView tvDialogTitle;
  @NonNull
  public RecyclerView rvAddressList;
  @NonNull
  public MaxHeightScrollView nestedScrollView;
  @NonNull
  public FontsTextView tvChangeOtherAddress;

  /**
   * Sets only the six final fields, so the five extra fields stay null until bindExtras assigns
   * them; code that calls this constructor directly must not read them.
   */
  public DialogSelectShippingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull MaxHeightScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull FontsTextView titleText,
      @NonNull FontsTextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere.
   */
  @NonNull
  public static DialogSelectShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and the call returns the layout's own root rather than the parent, which bind
    // needs in order to search the children.
    View root = inflater.inflate(2131558640, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectShippingAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so at a break id holds exactly the view that was not found. For
      // example, if the icon is found but the scroll view is not, id holds the scroll view's id
      // when the exception is built.
      id = 2131362769;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363515;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363732;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364179;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364266;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here. bindExtras runs only after all five required views exist.
      return bindExtras(new DialogSelectShippingAddressBinding((LinearLayout) rootView, icon, scrollView,
          recyclerView, titleText, subtitleText), rootView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static DialogSelectShippingAddressBinding bindExtras(@NonNull DialogSelectShippingAddressBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_close;
      binding.ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivDialogClose == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      binding.tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.rv_address_list;
      binding.rvAddressList = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvAddressList == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      binding.nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (binding.nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_change_other_address;
      binding.tvChangeOtherAddress = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvChangeOtherAddress == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
