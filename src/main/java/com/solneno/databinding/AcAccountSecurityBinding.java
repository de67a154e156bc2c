/*
 * Maps R.layout.ac_account_security to twelve typed child views plus its ConstraintLayout root.
 * bind checks the ids in a fixed order and stops at the first one not found, throwing with that
 * id's resource name. inflate only builds the tree and passes it to bind, adding it to the parent
 * itself when asked. Any code holding an instance can therefore use every field without null
 * checks.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_account_security that the callers use.
 */
public final class AcAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvReBindEmail;

  @NonNull
  public final FontsTextView tvReBindPhone;

  /**
   * Typed as a plain View, so any view class that carries this id is accepted.
   */
  @NonNull
  public final View btnDeleteAccount;

  @NonNull
  public final FontsTextView tvPrivateEmailTips;

  @NonNull
  public final LinearLayout llThirdLoginMethods;

  @NonNull
  public final FontsTextView tvPhone;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final FontsTextView tvEmail;

  @NonNull
  public final FontsTextView tvEmailTips;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final FontsTextView tvPhoneTips;

  /**
   * If a view of another class sits under rv_third_login, the lookup fails with a
   * ClassCastException where the result is assigned.
   */
  @NonNull
  public final RecyclerView rvThirdLogin;

  /**
   * Called only from bind, once all twelve views have been found.
   */
  private AcAccountSecurityBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvReBindEmail, @NonNull FontsTextView tvReBindPhone, @NonNull View btnDeleteAccount, @NonNull FontsTextView tvPrivateEmailTips, @NonNull LinearLayout llThirdLoginMethods, @NonNull FontsTextView tvPhone, @NonNull LinearLayout llEmail, @NonNull FontsTextView tvEmail, @NonNull FontsTextView tvEmailTips, @NonNull LinearLayout llPhone, @NonNull FontsTextView tvPhoneTips, @NonNull RecyclerView rvThirdLogin) {
    this.rootView = rootView;
    this.tvReBindEmail = tvReBindEmail;
    this.tvReBindPhone = tvReBindPhone;
    this.btnDeleteAccount = btnDeleteAccount;
    this.tvPrivateEmailTips = tvPrivateEmailTips;
    this.llThirdLoginMethods = llThirdLoginMethods;
    this.tvPhone = tvPhone;
    this.llEmail = llEmail;
    this.tvEmail = tvEmail;
    this.tvEmailTips = tvEmailTips;
    this.llPhone = llPhone;
    this.tvPhoneTips = tvPhoneTips;
    this.rvThirdLogin = rvThirdLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.ac_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return to the throw, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.tvReBindEmail;
      FontsTextView tvReBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvReBindEmail == null) {
        break missingId;
      }

      id = R.id.tvReBindPhone;
      FontsTextView tvReBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvReBindPhone == null) {
        break missingId;
      }

      id = R.id.btnDeleteAccount;
      View btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvPrivateEmailTips;
      FontsTextView tvPrivateEmailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateEmailTips == null) {
        break missingId;
      }

      // From here the resource ids use snake_case names instead of camelCase; the fields stay
      // camelCase either way.
      id = R.id.ll_third_login_methods;
      LinearLayout llThirdLoginMethods = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLoginMethods == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      FontsTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      FontsTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_tips;
      FontsTextView tvEmailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTips == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_tips;
      FontsTextView tvPhoneTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTips == null) {
        break missingId;
      }

      id = R.id.rv_third_login;
      RecyclerView rvThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdLogin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // here.
      return new AcAccountSecurityBinding((ConstraintLayout) rootView, tvReBindEmail, tvReBindPhone, btnDeleteAccount, tvPrivateEmailTips, llThirdLoginMethods, tvPhone, llEmail, tvEmail, tvEmailTips, llPhone, tvPhoneTips, rvThirdLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name of the first id, in lookup
    // order, that is absent from the tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
