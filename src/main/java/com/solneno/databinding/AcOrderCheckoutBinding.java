/*
 * Binds eight views of R.layout.ac_order_checkout, all plain platform widgets: an ImageView, four
 * TextViews, a RecyclerView and two LinearLayouts. inflate produces the root, attaches it if
 * asked, and delegates to bind. bind first rejects a null rootView, then calls findViewById for
 * each id in field order. It throws as soon as a lookup fails, naming that view's own resource.
 * Success gives a holder whose fields never change and whose root is cast to ConstraintLayout.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solneno.R;

/**
 * Holds the views of R.layout.ac_order_checkout that the callers use.
 */
public final class AcOrderCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheckoutBack;

  @NonNull
  public final TextView tvCheckoutTitle;

  @NonNull
  public final TextView tvCheckoutAddress;

  @NonNull
  public final RecyclerView rvCheckoutPictures;

  @NonNull
  public final LinearLayout llPayMethods;

  @NonNull
  public final LinearLayout llOrderFees;

  @NonNull
  public final TextView tvCheckoutTotal;

  @NonNull
  public final TextView tvPlaceOrder;


  /**
   * Receives only views that bind has already checked for null.
   */
  private AcOrderCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheckoutBack,
      @NonNull TextView tvCheckoutTitle,
      @NonNull TextView tvCheckoutAddress,
      @NonNull RecyclerView rvCheckoutPictures,
      @NonNull LinearLayout llPayMethods,
      @NonNull LinearLayout llOrderFees,
      @NonNull TextView tvCheckoutTotal,
      @NonNull TextView tvPlaceOrder) {
    this.rootView = rootView;
    this.ivCheckoutBack = ivCheckoutBack;
    this.tvCheckoutTitle = tvCheckoutTitle;
    this.tvCheckoutAddress = tvCheckoutAddress;
    this.rvCheckoutPictures = rvCheckoutPictures;
    this.llPayMethods = llPayMethods;
    this.llOrderFees = llOrderFees;
    this.tvCheckoutTotal = tvCheckoutTotal;
    this.tvPlaceOrder = tvPlaceOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attaching is asked for; addView then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.ac_order_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcOrderCheckoutBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView, rather than at the first findViewById
    // call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // rootView.findViewById also tests rootView itself, so the root would match if it carried this
    // id; the lookups here are not limited to descendants.
    ImageView ivCheckoutBack = rootView.findViewById(R.id.iv_checkout_back);
    if (ivCheckoutBack == null) {
      // Each check throws at once and builds its message from its own id, so no shared variable is
      // needed. The checks run in field order, so the first missing view is the one reported.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_checkout_back));
    }
    TextView tvCheckoutTitle = rootView.findViewById(R.id.tv_checkout_title);
    if (tvCheckoutTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_checkout_title));
    }
    TextView tvCheckoutAddress = rootView.findViewById(R.id.tv_checkout_address);
    if (tvCheckoutAddress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_checkout_address));
    }
    // The view under rv_checkout_pictures may be any RecyclerView or subclass; any other type
    // fails the assignment with ClassCastException.
    RecyclerView rvCheckoutPictures = rootView.findViewById(R.id.rv_checkout_pictures);
    if (rvCheckoutPictures == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_checkout_pictures));
    }
    LinearLayout llPayMethods = rootView.findViewById(R.id.ll_pay_methods);
    if (llPayMethods == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_pay_methods));
    }
    LinearLayout llOrderFees = rootView.findViewById(R.id.ll_order_fees);
    if (llOrderFees == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_order_fees));
    }
    TextView tvCheckoutTotal = rootView.findViewById(R.id.tv_checkout_total);
    if (tvCheckoutTotal == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_checkout_total));
    }
    TextView tvPlaceOrder = rootView.findViewById(R.id.tv_place_order);
    if (tvPlaceOrder == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_place_order));
    }
    // The cast to ConstraintLayout runs last and throws ClassCastException for any other root
    // type.
    return new AcOrderCheckoutBinding((ConstraintLayout) rootView, ivCheckoutBack, tvCheckoutTitle, tvCheckoutAddress, rvCheckoutPictures, llPayMethods, llOrderFees, tvCheckoutTotal, tvPlaceOrder);
  }
}
