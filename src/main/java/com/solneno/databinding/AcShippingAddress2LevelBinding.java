/*
 * Binds the ac_shipping_address2_level layout to 19 typed child views plus its ConstraintLayout
 * root. inflate builds the tree and passes the root to bind, which looks up each id in a fixed
 * order, breaks out at the first one not found and throws a NullPointerException that names it. A
 * returned holder therefore has every field non-null, each set once in the private constructor.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.ui.activity.settings.CiderIndexBar;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_shipping_address2_level that the callers use.
 */
public final class AcShippingAddress2LevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * loginLayout is a LinearLayout, while clUnLoginContainer below is a ConstraintLayout; both ids
   * are required.
   */
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final FontsTextView loginTip;

  @NonNull
  public final FontsTextView loginButton;

  @NonNull
  public final FontsTextView countryTab;

  @NonNull
  public final FontsTextView stateTab;

  /**
   * Two RecyclerView fields, recyclerView and rvDataList, are bound from different ids,
   * recycler_view and rv_data_list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind accepts only a CiderIndexBar under index_bar; any other view class there fails the cast
   * on assignment.
   */
  @NonNull
  public final CiderIndexBar indexBar;

  @NonNull
  public final FontsTextView indexLetter;

  /**
   * searchEdit and etSearchKey are separate EditText fields, as are the ImageViews clearButton and
   * ivSearchClear.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ConstraintLayout clUnLoginContainer;

  @NonNull
  public final FontsTextView tvLoginTips;

  @NonNull
  public final FontsTextView tvLogin;

  @NonNull
  public final FontsTextView tvCountry;

  @NonNull
  public final FontsTextView tvState;

  @NonNull
  public final RecyclerView rvDataList;

  @NonNull
  public final FontsTextView tvSideBarHint;

  @NonNull
  public final EditText etSearchKey;

  @NonNull
  public final ImageView ivSearchClear;

  /**
   * Arguments are assigned in declaration order. Many share the FontsTextView type, so the
   * compiler cannot catch two swapped arguments of that type.
   */
  private AcShippingAddress2LevelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout loginLayout, @NonNull FontsTextView loginTip, @NonNull FontsTextView loginButton, @NonNull FontsTextView countryTab, @NonNull FontsTextView stateTab, @NonNull RecyclerView recyclerView, @NonNull CiderIndexBar indexBar, @NonNull FontsTextView indexLetter, @NonNull EditText searchEdit, @NonNull ImageView clearButton, @NonNull ConstraintLayout clUnLoginContainer, @NonNull FontsTextView tvLoginTips, @NonNull FontsTextView tvLogin, @NonNull FontsTextView tvCountry, @NonNull FontsTextView tvState, @NonNull RecyclerView rvDataList, @NonNull FontsTextView tvSideBarHint, @NonNull EditText etSearchKey, @NonNull ImageView ivSearchClear) {
    this.rootView = rootView;
    this.loginLayout = loginLayout;
    this.loginTip = loginTip;
    this.loginButton = loginButton;
    this.countryTab = countryTab;
    this.stateTab = stateTab;
    this.recyclerView = recyclerView;
    this.indexBar = indexBar;
    this.indexLetter = indexLetter;
    this.searchEdit = searchEdit;
    this.clearButton = clearButton;
    this.clUnLoginContainer = clUnLoginContainer;
    this.tvLoginTips = tvLoginTips;
    this.tvLogin = tvLogin;
    this.tvCountry = tvCountry;
    this.tvState = tvState;
    this.rvDataList = rvDataList;
    this.tvSideBarHint = tvSideBarHint;
    this.etSearchKey = etSearchKey;
    this.ivSearchClear = ivSearchClear;
  }

  /**
   * Returns the same root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcShippingAddress2LevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcShippingAddress2LevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params; attaching happens
    // in the branch below.
    View root = inflater.inflate(R.layout.ac_shipping_address2_level, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcShippingAddress2LevelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it names the view that was not
    // found; the code after the block depends on this.
    missingId: {
      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_tip;
      FontsTextView loginTip = ViewBindings.findChildViewById(rootView, id);
      if (loginTip == null) {
        break missingId;
      }

      id = R.id.login_button;
      FontsTextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.country_tab;
      FontsTextView countryTab = ViewBindings.findChildViewById(rootView, id);
      if (countryTab == null) {
        break missingId;
      }

      id = R.id.state_tab;
      FontsTextView stateTab = ViewBindings.findChildViewById(rootView, id);
      if (stateTab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.index_bar;
      // The generic lookup casts to the variable's type on assignment, so a view of another class
      // under index_bar throws ClassCastException, not the missing-id exception.
      CiderIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.index_letter;
      FontsTextView indexLetter = ViewBindings.findChildViewById(rootView, id);
      if (indexLetter == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // A missing cl_un_login_container is reported only when the ten ids before it are all
      // present.
      id = R.id.cl_un_login_container;
      ConstraintLayout clUnLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUnLoginContainer == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      FontsTextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_login;
      FontsTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_country;
      FontsTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_state;
      FontsTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.rv_data_list;
      RecyclerView rvDataList = ViewBindings.findChildViewById(rootView, id);
      if (rvDataList == null) {
        break missingId;
      }

      id = R.id.tv_side_bar_hint;
      FontsTextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      id = R.id.et_search_key;
      EditText etSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (etSearchKey == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      // ivSearchClear is the 19th and last lookup; reaching the constructor means every id
      // resolved.
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new AcShippingAddress2LevelBinding((ConstraintLayout) rootView, loginLayout, loginTip, loginButton, countryTab, stateTab, recyclerView, indexBar, indexLetter, searchEdit, clearButton, clUnLoginContainer, tvLoginTips, tvLogin, tvCountry, tvState, rvDataList, tvSideBarHint, etSearchKey, ivSearchClear);
    }
    // getResourceName turns the failed id into its package:id/name form, for example ending in
    // id/tv_state when tv_state was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
