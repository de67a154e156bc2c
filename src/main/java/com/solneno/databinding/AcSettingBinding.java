/*
 * Binds the ac_setting layout to 26 typed child views plus its ConstraintLayout root. inflate
 * builds the view tree and hands the root to bind, which looks up each child by id in a fixed
 * order and stops at the first one not found, throwing a NullPointerException with that id's
 * resource name. When all are found, they are passed in the same order to the private constructor,
 * so every public field of a returned holder is non-null. The fields are final and set once, and
 * the class keeps no other state.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_setting that the callers use.
 */
public final class AcSettingBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot; it is the same view bind received, not
   * looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvVersion;

  /**
   * clMessageSettingsDiv and clMessageSettings are bound to separate ids, cl_message_settings_div
   * and cl_message_settings, so both must exist in the layout.
   */
  @NonNull
  public final ConstraintLayout clMessageSettingsDiv;

  @NonNull
  public final ConstraintLayout clMessageSettings;

  @NonNull
  public final ConstraintLayout clCountryRegion;

  /**
   * The ...Container fields and the matching shorter-named fields below, such as clCurrency, come
   * from different ids; each pair is two distinct required views.
   */
  @NonNull
  public final ConstraintLayout clCurrencyContainer;

  @NonNull
  public final ConstraintLayout clLanguageContainer;

  @NonNull
  public final ConstraintLayout clAddressBookContainer;

  @NonNull
  public final ConstraintLayout clAccountSecurityContainer;

  @NonNull
  public final ConstraintLayout clAboutCiderContainer;

  @NonNull
  public final ConstraintLayout clLogOutContainer;

  @NonNull
  public final FontsTextView tvLogInBtn;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clPaymentOptions;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  /**
   * llLoginVisibleContainer is the only LinearLayout field; a view of a different class under
   * ll_login_visible_container fails the cast in bind.
   */
  @NonNull
  public final LinearLayout llLoginVisibleContainer;

  @NonNull
  public final FontsTextView tvCountryRegion;

  @NonNull
  public final FontsTextView tvCurrency;

  @NonNull
  public final FontsTextView tvLanguage;

  /**
   * Declared as plain View, so any view class found under v_message_settings_divider is accepted.
   */
  @NonNull
  public final View vMessageSettingsDivider;

  @NonNull
  public final ConstraintLayout clCurrency;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clAddressBook;

  @NonNull
  public final ConstraintLayout clAccountSecurity;

  @NonNull
  public final ConstraintLayout clAboutCider;

  /**
   * btnLogIn and tvLogInBtn are both FontsTextView fields, each with its own id.
   */
  @NonNull
  public final FontsTextView btnLogIn;

  @NonNull
  public final ConstraintLayout clLoggedInSection;

  /**
   * Parameter order matches both the field order and the lookup order in bind. Because many
   * parameters share a type, swapping two arguments of the same type would still compile and bind
   * the wrong views.
   */
  private AcSettingBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvVersion, @NonNull ConstraintLayout clMessageSettingsDiv, @NonNull ConstraintLayout clMessageSettings, @NonNull ConstraintLayout clCountryRegion, @NonNull ConstraintLayout clCurrencyContainer, @NonNull ConstraintLayout clLanguageContainer, @NonNull ConstraintLayout clAddressBookContainer, @NonNull ConstraintLayout clAccountSecurityContainer, @NonNull ConstraintLayout clAboutCiderContainer, @NonNull ConstraintLayout clLogOutContainer, @NonNull FontsTextView tvLogInBtn, @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clPaymentOptions, @NonNull ConstraintLayout clPrivacyPolicy, @NonNull LinearLayout llLoginVisibleContainer, @NonNull FontsTextView tvCountryRegion, @NonNull FontsTextView tvCurrency, @NonNull FontsTextView tvLanguage, @NonNull View vMessageSettingsDivider, @NonNull ConstraintLayout clCurrency, @NonNull ConstraintLayout clLanguage, @NonNull ConstraintLayout clAddressBook, @NonNull ConstraintLayout clAccountSecurity, @NonNull ConstraintLayout clAboutCider, @NonNull FontsTextView btnLogIn, @NonNull ConstraintLayout clLoggedInSection) {
    this.rootView = rootView;
    this.tvVersion = tvVersion;
    this.clMessageSettingsDiv = clMessageSettingsDiv;
    this.clMessageSettings = clMessageSettings;
    this.clCountryRegion = clCountryRegion;
    this.clCurrencyContainer = clCurrencyContainer;
    this.clLanguageContainer = clLanguageContainer;
    this.clAddressBookContainer = clAddressBookContainer;
    this.clAccountSecurityContainer = clAccountSecurityContainer;
    this.clAboutCiderContainer = clAboutCiderContainer;
    this.clLogOutContainer = clLogOutContainer;
    this.tvLogInBtn = tvLogInBtn;
    this.clFeedback = clFeedback;
    this.clPaymentOptions = clPaymentOptions;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.llLoginVisibleContainer = llLoginVisibleContainer;
    this.tvCountryRegion = tvCountryRegion;
    this.tvCurrency = tvCurrency;
    this.tvLanguage = tvLanguage;
    this.vMessageSettingsDivider = vMessageSettingsDivider;
    this.clCurrency = clCurrency;
    this.clLanguage = clLanguage;
    this.clAddressBook = clAddressBook;
    this.clAccountSecurity = clAccountSecurity;
    this.clAboutCider = clAboutCider;
    this.btnLogIn = btnLogIn;
    this.clLoggedInSection = clLoggedInSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root typed as ConstraintLayout, narrowing the View return type of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static AcSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attachToRoot
    // false keeps the root detached until addView below.
    View root = inflater.inflate(R.layout.ac_setting, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out, id
    // still holds the failed id for the message after the block.
    missingId: {
      id = R.id.tv_version;
      // The generic lookup casts to FontsTextView on assignment, so a view of another class under
      // tv_version throws ClassCastException instead of reaching the missing-id message.
      FontsTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.cl_message_settings_div;
      ConstraintLayout clMessageSettingsDiv = ViewBindings.findChildViewById(rootView, id);
      if (clMessageSettingsDiv == null) {
        break missingId;
      }

      id = R.id.cl_message_settings;
      ConstraintLayout clMessageSettings = ViewBindings.findChildViewById(rootView, id);
      if (clMessageSettings == null) {
        break missingId;
      }

      id = R.id.cl_country_region;
      ConstraintLayout clCountryRegion = ViewBindings.findChildViewById(rootView, id);
      if (clCountryRegion == null) {
        break missingId;
      }

      id = R.id.cl_currency_container;
      ConstraintLayout clCurrencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCurrencyContainer == null) {
        break missingId;
      }

      id = R.id.cl_language_container;
      ConstraintLayout clLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLanguageContainer == null) {
        break missingId;
      }

      id = R.id.cl_address_book_container;
      ConstraintLayout clAddressBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAddressBookContainer == null) {
        break missingId;
      }

      id = R.id.cl_account_security_container;
      ConstraintLayout clAccountSecurityContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAccountSecurityContainer == null) {
        break missingId;
      }

      id = R.id.cl_about_cider_container;
      ConstraintLayout clAboutCiderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAboutCiderContainer == null) {
        break missingId;
      }

      id = R.id.cl_log_out_container;
      ConstraintLayout clLogOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLogOutContainer == null) {
        break missingId;
      }

      id = R.id.tv_log_in_btn;
      FontsTextView tvLogInBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogInBtn == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_payment_options;
      ConstraintLayout clPaymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentOptions == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy;
      ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_login_visible_container;
      LinearLayout llLoginVisibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoginVisibleContainer == null) {
        break missingId;
      }

      id = R.id.tv_country_region;
      FontsTextView tvCountryRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryRegion == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      FontsTextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_language;
      FontsTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.v_message_settings_divider;
      // Because the target type is View, this step can fail only when the id is absent, never
      // because of the view's class.
      View vMessageSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (vMessageSettingsDivider == null) {
        break missingId;
      }

      id = R.id.cl_currency;
      ConstraintLayout clCurrency = ViewBindings.findChildViewById(rootView, id);
      if (clCurrency == null) {
        break missingId;
      }

      id = R.id.cl_language;
      ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.cl_address_book;
      ConstraintLayout clAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (clAddressBook == null) {
        break missingId;
      }

      id = R.id.cl_account_security;
      ConstraintLayout clAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (clAccountSecurity == null) {
        break missingId;
      }

      id = R.id.cl_about_cider;
      ConstraintLayout clAboutCider = ViewBindings.findChildViewById(rootView, id);
      if (clAboutCider == null) {
        break missingId;
      }

      id = R.id.btn_log_in;
      FontsTextView btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      // clLoggedInSection is the last lookup, so it is reported only when all 25 earlier ids are
      // present.
      id = R.id.cl_logged_in_section;
      ConstraintLayout clLoggedInSection = ViewBindings.findChildViewById(rootView, id);
      if (clLoggedInSection == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a missing child is reported before a root
      // of the wrong class. A root that is not a ConstraintLayout then throws ClassCastException.
      return new AcSettingBinding((ConstraintLayout) rootView, tvVersion, clMessageSettingsDiv, clMessageSettings, clCountryRegion, clCurrencyContainer, clLanguageContainer, clAddressBookContainer, clAccountSecurityContainer, clAboutCiderContainer, clLogOutContainer, tvLogInBtn, clFeedback, clPaymentOptions, clPrivacyPolicy, llLoginVisibleContainer, tvCountryRegion, tvCurrency, tvLanguage, vMessageSettingsDivider, clCurrency, clLanguage, clAddressBook, clAccountSecurity, clAboutCider, btnLogIn, clLoggedInSection);
    }
    // For example, if cl_feedback is absent while the 11 ids before it exist, id equals
    // R.id.cl_feedback here and the message ends with id/cl_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
