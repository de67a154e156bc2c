/*
 * Binds the ac_redeem_coupon layout: inflate creates the view tree, and bind wraps its
 * LinearLayout root together with the points text, the recycler list and the button found under
 * it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solneno.R;

/**
 * Holds the views of R.layout.ac_redeem_coupon that RedeemCouponActivity uses.
 */
public final class AcRedeemCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRedeemPoints;

  @NonNull
  public final RecyclerView rvRedeem;

  @NonNull
  public final Button btnRedeem;

  private AcRedeemCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRedeemPoints,
      @NonNull RecyclerView rvRedeem, @NonNull Button btnRedeem) {
    this.rootView = rootView;
    this.tvRedeemPoints = tvRedeemPoints;
    this.rvRedeem = rvRedeem;
    this.btnRedeem = btnRedeem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRedeemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_redeem_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRedeemCouponBinding bind(@NonNull View rootView) {
    // Each view is fetched with View.findViewById, which returns null when the id is absent, and
    // the results go straight into the constructor. The root is cast to LinearLayout, so a root of
    // another class throws ClassCastException.
    return new AcRedeemCouponBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_redeem_points), rootView.findViewById(R.id.rv_redeem),
        rootView.findViewById(R.id.btn_redeem));
  }
}
