/*
 * Exposes the children of the ac_login_register_main layout as final fields of one holder: text
 * inputs, check boxes, tab rows, several lists, two scroll containers, loading views and
 * ConstraintLayout Group helpers. The two inflate overloads build the view tree and hand its root
 * to bind, which can also be called directly on a root inflated elsewhere. bind looks each id up
 * in one fixed order, stops at the first one it cannot find and throws with that id's resource
 * name, so a holder that exists has every field set. Several fields have near-identical names but
 * come from distinct ids, so each refers to its own view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_login_register_main that the callers use.
 */
public final class AcLoginRegisterMainBinding implements ViewBinding {
  /**
   * The top view of the layout, kept private and returned by getRoot. Its type comes from the cast
   * in bind, not from a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is filled from the id that spells its name in snake_case, such as
   * tvEmailTab from R.id.tv_email_tab. ivLoginClose is the exception: it is looked up by
   * R.id.ivLoginClose as written.
   */
  @NonNull
  public final FontsTextView tvEmailTab;

  @NonNull
  public final FontsTextView tvPhoneTab;

  /**
   * Held as a FontsTextView rather than a Button, and no click handling is attached in this class.
   */
  @NonNull
  public final FontsTextView btnContinue;

  /**
   * A separate view from ivClose, which comes from R.id.iv_close. Wiring one leaves the other
   * untouched.
   */
  @NonNull
  public final ImageView ivLoginClose;

  /**
   * rlEmailTabContainer and rlPhoneTabContainer come from different ids than llEmailTab and
   * llPhoneTab further down, so these are four distinct views.
   */
  @NonNull
  public final LinearLayout rlEmailTabContainer;

  @NonNull
  public final LinearLayout rlPhoneTabContainer;

  /**
   * An EditText, so the typed address is read through getText. Nothing here adds listeners or
   * input filters.
   */
  @NonNull
  public final EditText etEmail;

  /**
   * Distinct from ivEmailClear, which is found by R.id.iv_email_clear later in bind.
   */
  @NonNull
  public final ImageView ivDeleteEmail;

  /**
   * Distinct from llEmailInput and llEmailLogin, each of which is found by its own id.
   */
  @NonNull
  public final LinearLayout llEmailContainer;

  /**
   * A RecyclerView with no adapter or layout manager set in this class.
   */
  @NonNull
  public final RecyclerView rvEmailPrompt;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references.
   * Hiding it hides those views together rather than hiding a container.
   */
  @NonNull
  public final Group groupEmailErrorTipsContainer;

  /**
   * An EditText whose text is read through getText. It is a different view from llPhoneInput and
   * from the phone code views.
   */
  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Separate from tvPhoneError, which is looked up by R.id.tv_phone_error, so setting text on one
   * does not change the other.
   */
  @NonNull
  public final FontsTextView tvPhoneNumberErrorTips;

  /**
   * Distinct from llPhoneInput and llPhoneLogin, each of which is found by its own id.
   */
  @NonNull
  public final LinearLayout llPhoneContainer;

  /**
   * Separate from ivPhoneClear, which comes from R.id.iv_phone_clear.
   */
  @NonNull
  public final ImageView ivDeletePhoneNum;

  /**
   * rvThirdMethodList and rvThirdMethodVerticalList are different RecyclerViews from rvThirdMethod
   * and rvThirdMethodVertical below, each from its own id. None of them gets an adapter here.
   */
  @NonNull
  public final RecyclerView rvThirdMethodList;

  @NonNull
  public final RecyclerView rvThirdMethodVerticalList;

  /**
   * Distinct from tvSwitchLoginMethod, which comes from R.id.tv_switch_login_method.
   */
  @NonNull
  public final FontsTextView tvLoginWithMainMethod;

  @NonNull
  public final Group groupEmailContainer;

  /**
   * Separate from tvEmailError, which comes from R.id.tv_email_error.
   */
  @NonNull
  public final FontsTextView tvEmailErrorTips;

  @NonNull
  public final Group groupDefaultEmailPrivacyContainer;

  /**
   * The check state starts as the inflated layout declares it. This class neither sets nor reads
   * it.
   */
  @NonNull
  public final CheckBox cbAgreeEmailPrivacy;

  /**
   * Like the other Group fields, this one is tied to its referenced views by the ConstraintLayout
   * it sits in, not by this class.
   */
  @NonNull
  public final Group groupPhonePrivacyContainer;

  @NonNull
  public final CheckBox cbAgreePhonePrivacy;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View vPb;

  @NonNull
  public final ImageView ivCiderLoading;

  /**
   * Held as a ProgressBar next to ivCiderLoading. This class changes neither its visibility nor
   * its progress.
   */
  @NonNull
  public final ProgressBar pbCiderLoading;

  /**
   * svContent and nsvContent are two distinct NestedScrollViews, from R.id.sv_content and
   * R.id.nsv_content.
   */
  @NonNull
  public final NestedScrollView svContent;

  /**
   * A ConstraintLayout found below the root, so it is not the view that bind casts.
   */
  @NonNull
  public final ConstraintLayout clMainLoginViewContainer;

  /**
   * clThirdLoginViewContainer and clThirdLoginContainer come from different ids, so they are two
   * views, not aliases.
   */
  @NonNull
  public final ConstraintLayout clThirdLoginViewContainer;

  @NonNull
  public final FontsTextView tvThirdMethodPrivacy;

  @NonNull
  public final ConstraintLayout clThirdLoginContainer;

  /**
   * Distinct from llLoginTab, which comes from R.id.ll_login_tab.
   */
  @NonNull
  public final LinearLayout llTabContainer;

  /**
   * Another Group that sets the visibility of the views it references, as the other Group fields
   * do.
   */
  @NonNull
  public final Group groupEmailReceiveContainer;

  /**
   * cbEmailReceivePrivacy and cbReceiveMessage are separate check boxes from separate ids, and
   * each keeps its own checked state.
   */
  @NonNull
  public final CheckBox cbEmailReceivePrivacy;

  @NonNull
  public final Group groupPhoneContainer;

  /**
   * tvEmailPrivacyPolicy and tvPhonePrivacyPolicy are separate views. Text set on one is not
   * copied to the other by this class.
   */
  @NonNull
  public final FontsTextView tvEmailPrivacyPolicy;

  @NonNull
  public final Group groupPhoneErrorTipsContainer;

  @NonNull
  public final FontsTextView tvPhonePrivacyPolicy;

  @NonNull
  public final FontsTextView tvPolicyCompliance;

  @NonNull
  public final Group groupPhonePolicyComplianceContainer;

  @NonNull
  public final LinearLayout llBenefitContainer;

  @NonNull
  public final LinearLayout llPostagePolicyContainer;

  @NonNull
  public final FontsTextView tvPostagePolicy;

  @NonNull
  public final ImageView ivPostagePolicy;

  @NonNull
  public final LinearLayout llDiscountPolicyContainer;

  @NonNull
  public final FontsTextView tvDiscountPolicy;

  @NonNull
  public final ImageView ivDiscountPolicy;

  @NonNull
  public final LinearLayout llReturnPolicyContainer;

  @NonNull
  public final FontsTextView tvReturnPolicy;

  @NonNull
  public final ImageView ivReturnPolicy;

  /**
   * Separate from the other policy check boxes such as cbEmailPolicy and cbPhonePolicy, so reading
   * one tells nothing about the rest.
   */
  @NonNull
  public final CheckBox cbAgreePolicyCompliance;

  /**
   * tvPhoneCode, llPhoneCodeContainer and llPhoneCode are three views from three ids.
   */
  @NonNull
  public final FontsTextView tvPhoneCode;

  @NonNull
  public final LinearLayout llPhoneCodeContainer;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Held as a RecyclerView, so the layout must place a RecyclerView at loading_view, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView loadingView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * llEmailTab and llPhoneTab are LinearLayouts from their own ids, separate from the text views
   * tvEmailTab and tvPhoneTab.
   */
  @NonNull
  public final LinearLayout llEmailTab;

  @NonNull
  public final LinearLayout llPhoneTab;

  @NonNull
  public final ImageView ivEmailClear;

  @NonNull
  public final LinearLayout llEmailInput;

  @NonNull
  public final LinearLayout llEmailError;

  @NonNull
  public final FontsTextView tvPhoneError;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final ImageView ivPhoneClear;

  @NonNull
  public final RecyclerView rvThirdMethod;

  @NonNull
  public final RecyclerView rvThirdMethodVertical;

  @NonNull
  public final FontsTextView tvSwitchLoginMethod;

  /**
   * llEmailLogin and llPhoneLogin are LinearLayouts from their own ids. Their visibility is not
   * touched here.
   */
  @NonNull
  public final LinearLayout llEmailLogin;

  @NonNull
  public final LinearLayout llEmailPolicy;

  /**
   * cbEmailPolicy and cbPhonePolicy are different from cbAgreeEmailPrivacy and
   * cbAgreePhonePrivacy, and each check box keeps its own state.
   */
  @NonNull
  public final CheckBox cbEmailPolicy;

  @NonNull
  public final LinearLayout llPhonePolicy;

  @NonNull
  public final CheckBox cbPhonePolicy;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final FontsTextView tvReceiveMessagePolicy;

  @NonNull
  public final LinearLayout llReceiveMessage;

  @NonNull
  public final CheckBox cbReceiveMessage;

  @NonNull
  public final LinearLayout llPhoneCode;

  @NonNull
  public final LinearLayout llMainLogin;

  @NonNull
  public final LinearLayout llJustEmail;

  /**
   * A plain View like vPb, so only View methods apply without a cast.
   */
  @NonNull
  public final View viewLoadingMask;

  @NonNull
  public final FontsTextView tvEmailError;

  @NonNull
  public final LinearLayout llEdmAgree;

  @NonNull
  public final CheckBox cbEdmAgree;

  @NonNull
  public final LinearLayout llPhoneNotice;

  @NonNull
  public final LinearLayout llLoginTab;

  /**
   * Distinct from the third-method RecyclerViews and from clThirdLoginContainer, since each comes
   * from its own id.
   */
  @NonNull
  public final LinearLayout llThirdMethod;

  @NonNull
  public final LinearLayout llPolicyInfo;

  /**
   * llPostagePolicy, llDiscountPolicy and llReturnPolicy come from ids different from the matching
   * Container fields above, so they are separate views.
   */
  @NonNull
  public final LinearLayout llPostagePolicy;

  @NonNull
  public final LinearLayout llDiscountPolicy;

  @NonNull
  public final LinearLayout llReturnPolicy;

  /**
   * Private, so bind is its only caller. Many parameters share a type, such as the FontsTextView,
   * LinearLayout, Group and CheckBox ones, so swapping two arguments in bind's call would still
   * compile but store the wrong views. Keep this list and that call in the same order.
   */
  private AcLoginRegisterMainBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvEmailTab, @NonNull FontsTextView tvPhoneTab, @NonNull FontsTextView btnContinue, @NonNull ImageView ivLoginClose, @NonNull LinearLayout rlEmailTabContainer, @NonNull LinearLayout rlPhoneTabContainer, @NonNull EditText etEmail, @NonNull ImageView ivDeleteEmail, @NonNull LinearLayout llEmailContainer, @NonNull RecyclerView rvEmailPrompt, @NonNull Group groupEmailErrorTipsContainer, @NonNull EditText etPhoneNumber, @NonNull FontsTextView tvPhoneNumberErrorTips, @NonNull LinearLayout llPhoneContainer, @NonNull ImageView ivDeletePhoneNum, @NonNull RecyclerView rvThirdMethodList, @NonNull RecyclerView rvThirdMethodVerticalList, @NonNull FontsTextView tvLoginWithMainMethod, @NonNull Group groupEmailContainer, @NonNull FontsTextView tvEmailErrorTips, @NonNull Group groupDefaultEmailPrivacyContainer, @NonNull CheckBox cbAgreeEmailPrivacy, @NonNull Group groupPhonePrivacyContainer, @NonNull CheckBox cbAgreePhonePrivacy, @NonNull View vPb, @NonNull ImageView ivCiderLoading, @NonNull ProgressBar pbCiderLoading, @NonNull NestedScrollView svContent, @NonNull ConstraintLayout clMainLoginViewContainer, @NonNull ConstraintLayout clThirdLoginViewContainer, @NonNull FontsTextView tvThirdMethodPrivacy, @NonNull ConstraintLayout clThirdLoginContainer, @NonNull LinearLayout llTabContainer, @NonNull Group groupEmailReceiveContainer, @NonNull CheckBox cbEmailReceivePrivacy, @NonNull Group groupPhoneContainer, @NonNull FontsTextView tvEmailPrivacyPolicy, @NonNull Group groupPhoneErrorTipsContainer, @NonNull FontsTextView tvPhonePrivacyPolicy, @NonNull FontsTextView tvPolicyCompliance, @NonNull Group groupPhonePolicyComplianceContainer, @NonNull LinearLayout llBenefitContainer, @NonNull LinearLayout llPostagePolicyContainer, @NonNull FontsTextView tvPostagePolicy, @NonNull ImageView ivPostagePolicy, @NonNull LinearLayout llDiscountPolicyContainer, @NonNull FontsTextView tvDiscountPolicy, @NonNull ImageView ivDiscountPolicy, @NonNull LinearLayout llReturnPolicyContainer, @NonNull FontsTextView tvReturnPolicy, @NonNull ImageView ivReturnPolicy, @NonNull CheckBox cbAgreePolicyCompliance, @NonNull FontsTextView tvPhoneCode, @NonNull LinearLayout llPhoneCodeContainer, @NonNull LinearLayout llLoading, @NonNull RecyclerView loadingView, @NonNull NestedScrollView nsvContent, @NonNull ImageView ivClose, @NonNull LinearLayout llEmailTab, @NonNull LinearLayout llPhoneTab, @NonNull ImageView ivEmailClear, @NonNull LinearLayout llEmailInput, @NonNull LinearLayout llEmailError, @NonNull FontsTextView tvPhoneError, @NonNull LinearLayout llPhoneInput, @NonNull ImageView ivPhoneClear, @NonNull RecyclerView rvThirdMethod, @NonNull RecyclerView rvThirdMethodVertical, @NonNull FontsTextView tvSwitchLoginMethod, @NonNull LinearLayout llEmailLogin, @NonNull LinearLayout llEmailPolicy, @NonNull CheckBox cbEmailPolicy, @NonNull LinearLayout llPhonePolicy, @NonNull CheckBox cbPhonePolicy, @NonNull LinearLayout llPhoneLogin, @NonNull FontsTextView tvReceiveMessagePolicy, @NonNull LinearLayout llReceiveMessage, @NonNull CheckBox cbReceiveMessage, @NonNull LinearLayout llPhoneCode, @NonNull LinearLayout llMainLogin, @NonNull LinearLayout llJustEmail, @NonNull View viewLoadingMask, @NonNull FontsTextView tvEmailError, @NonNull LinearLayout llEdmAgree, @NonNull CheckBox cbEdmAgree, @NonNull LinearLayout llPhoneNotice, @NonNull LinearLayout llLoginTab, @NonNull LinearLayout llThirdMethod, @NonNull LinearLayout llPolicyInfo, @NonNull LinearLayout llPostagePolicy, @NonNull LinearLayout llDiscountPolicy, @NonNull LinearLayout llReturnPolicy) {
    this.rootView = rootView;
    this.tvEmailTab = tvEmailTab;
    this.tvPhoneTab = tvPhoneTab;
    this.btnContinue = btnContinue;
    this.ivLoginClose = ivLoginClose;
    this.rlEmailTabContainer = rlEmailTabContainer;
    this.rlPhoneTabContainer = rlPhoneTabContainer;
    this.etEmail = etEmail;
    this.ivDeleteEmail = ivDeleteEmail;
    this.llEmailContainer = llEmailContainer;
    this.rvEmailPrompt = rvEmailPrompt;
    this.groupEmailErrorTipsContainer = groupEmailErrorTipsContainer;
    this.etPhoneNumber = etPhoneNumber;
    this.tvPhoneNumberErrorTips = tvPhoneNumberErrorTips;
    this.llPhoneContainer = llPhoneContainer;
    this.ivDeletePhoneNum = ivDeletePhoneNum;
    this.rvThirdMethodList = rvThirdMethodList;
    this.rvThirdMethodVerticalList = rvThirdMethodVerticalList;
    this.tvLoginWithMainMethod = tvLoginWithMainMethod;
    this.groupEmailContainer = groupEmailContainer;
    this.tvEmailErrorTips = tvEmailErrorTips;
    this.groupDefaultEmailPrivacyContainer = groupDefaultEmailPrivacyContainer;
    this.cbAgreeEmailPrivacy = cbAgreeEmailPrivacy;
    this.groupPhonePrivacyContainer = groupPhonePrivacyContainer;
    this.cbAgreePhonePrivacy = cbAgreePhonePrivacy;
    this.vPb = vPb;
    this.ivCiderLoading = ivCiderLoading;
    this.pbCiderLoading = pbCiderLoading;
    this.svContent = svContent;
    this.clMainLoginViewContainer = clMainLoginViewContainer;
    this.clThirdLoginViewContainer = clThirdLoginViewContainer;
    this.tvThirdMethodPrivacy = tvThirdMethodPrivacy;
    this.clThirdLoginContainer = clThirdLoginContainer;
    this.llTabContainer = llTabContainer;
    this.groupEmailReceiveContainer = groupEmailReceiveContainer;
    this.cbEmailReceivePrivacy = cbEmailReceivePrivacy;
    this.groupPhoneContainer = groupPhoneContainer;
    this.tvEmailPrivacyPolicy = tvEmailPrivacyPolicy;
    this.groupPhoneErrorTipsContainer = groupPhoneErrorTipsContainer;
    this.tvPhonePrivacyPolicy = tvPhonePrivacyPolicy;
    this.tvPolicyCompliance = tvPolicyCompliance;
    this.groupPhonePolicyComplianceContainer = groupPhonePolicyComplianceContainer;
    this.llBenefitContainer = llBenefitContainer;
    this.llPostagePolicyContainer = llPostagePolicyContainer;
    this.tvPostagePolicy = tvPostagePolicy;
    this.ivPostagePolicy = ivPostagePolicy;
    this.llDiscountPolicyContainer = llDiscountPolicyContainer;
    this.tvDiscountPolicy = tvDiscountPolicy;
    this.ivDiscountPolicy = ivDiscountPolicy;
    this.llReturnPolicyContainer = llReturnPolicyContainer;
    this.tvReturnPolicy = tvReturnPolicy;
    this.ivReturnPolicy = ivReturnPolicy;
    this.cbAgreePolicyCompliance = cbAgreePolicyCompliance;
    this.tvPhoneCode = tvPhoneCode;
    this.llPhoneCodeContainer = llPhoneCodeContainer;
    this.llLoading = llLoading;
    this.loadingView = loadingView;
    this.nsvContent = nsvContent;
    this.ivClose = ivClose;
    this.llEmailTab = llEmailTab;
    this.llPhoneTab = llPhoneTab;
    this.ivEmailClear = ivEmailClear;
    this.llEmailInput = llEmailInput;
    this.llEmailError = llEmailError;
    this.tvPhoneError = tvPhoneError;
    this.llPhoneInput = llPhoneInput;
    this.ivPhoneClear = ivPhoneClear;
    this.rvThirdMethod = rvThirdMethod;
    this.rvThirdMethodVertical = rvThirdMethodVertical;
    this.tvSwitchLoginMethod = tvSwitchLoginMethod;
    this.llEmailLogin = llEmailLogin;
    this.llEmailPolicy = llEmailPolicy;
    this.cbEmailPolicy = cbEmailPolicy;
    this.llPhonePolicy = llPhonePolicy;
    this.cbPhonePolicy = cbPhonePolicy;
    this.llPhoneLogin = llPhoneLogin;
    this.tvReceiveMessagePolicy = tvReceiveMessagePolicy;
    this.llReceiveMessage = llReceiveMessage;
    this.cbReceiveMessage = cbReceiveMessage;
    this.llPhoneCode = llPhoneCode;
    this.llMainLogin = llMainLogin;
    this.llJustEmail = llJustEmail;
    this.viewLoadingMask = viewLoadingMask;
    this.tvEmailError = tvEmailError;
    this.llEdmAgree = llEdmAgree;
    this.cbEdmAgree = cbEdmAgree;
    this.llPhoneNotice = llPhoneNotice;
    this.llLoginTab = llLoginTab;
    this.llThirdMethod = llThirdMethod;
    this.llPolicyInfo = llPolicyInfo;
    this.llPostagePolicy = llPostagePolicy;
    this.llDiscountPolicy = llDiscountPolicy;
    this.llReturnPolicy = llReturnPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static AcLoginRegisterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the layout root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLoginRegisterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attachment stays false so the
    // returned view is the layout root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.ac_login_register_main, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLoginRegisterMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the absent view.
    // The code after the block turns that id into the exception message.
    missingId: {
      // findChildViewById searches the root's children and their subtrees, not the root itself, so
      // every id checked here must belong to a view inside the root.
      id = R.id.tv_email_tab;
      FontsTextView tvEmailTab = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTab == null) {
        break missingId;
      }

      id = R.id.tv_phone_tab;
      FontsTextView tvPhoneTab = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTab == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      FontsTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // This id is spelled in camelCase in the layout, unlike its neighbours, so a search for
      // iv_login_close would not find it.
      id = R.id.ivLoginClose;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.rl_email_tab_container;
      LinearLayout rlEmailTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailTabContainer == null) {
        break missingId;
      }

      id = R.id.rl_phone_tab_container;
      LinearLayout rlPhoneTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneTabContainer == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.iv_delete_email;
      ImageView ivDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteEmail == null) {
        break missingId;
      }

      id = R.id.ll_email_container;
      LinearLayout llEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmailContainer == null) {
        break missingId;
      }

      id = R.id.rv_email_prompt;
      RecyclerView rvEmailPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rvEmailPrompt == null) {
        break missingId;
      }

      id = R.id.group_email_error_tips_container;
      // Group helpers are found by the same lookup, since a Group is itself a View inside the
      // ConstraintLayout.
      Group groupEmailErrorTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupEmailErrorTipsContainer == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_error_tips;
      FontsTextView tvPhoneNumberErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberErrorTips == null) {
        break missingId;
      }

      id = R.id.ll_phone_container;
      LinearLayout llPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneContainer == null) {
        break missingId;
      }

      id = R.id.iv_delete_phone_num;
      ImageView ivDeletePhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhoneNum == null) {
        break missingId;
      }

      id = R.id.rv_third_method_list;
      RecyclerView rvThirdMethodList = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdMethodList == null) {
        break missingId;
      }

      id = R.id.rv_third_method_vertical_list;
      RecyclerView rvThirdMethodVerticalList = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdMethodVerticalList == null) {
        break missingId;
      }

      id = R.id.tv_login_with_main_method;
      FontsTextView tvLoginWithMainMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithMainMethod == null) {
        break missingId;
      }

      id = R.id.group_email_container;
      Group groupEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupEmailContainer == null) {
        break missingId;
      }

      id = R.id.tv_email_error_tips;
      FontsTextView tvEmailErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailErrorTips == null) {
        break missingId;
      }

      id = R.id.group_default_email_privacy_container;
      Group groupDefaultEmailPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDefaultEmailPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.cb_agree_email_privacy;
      CheckBox cbAgreeEmailPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeEmailPrivacy == null) {
        break missingId;
      }

      id = R.id.group_phone_privacy_container;
      Group groupPhonePrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPhonePrivacyContainer == null) {
        break missingId;
      }

      id = R.id.cb_agree_phone_privacy;
      CheckBox cbAgreePhonePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePhonePrivacy == null) {
        break missingId;
      }

      // If v_pb and view_loading_mask were both missing, only v_pb would be reported, because it
      // is looked up first.
      id = R.id.v_pb;
      View vPb = ViewBindings.findChildViewById(rootView, id);
      if (vPb == null) {
        break missingId;
      }

      id = R.id.iv_cider_loading;
      ImageView ivCiderLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivCiderLoading == null) {
        break missingId;
      }

      id = R.id.pb_cider_loading;
      ProgressBar pbCiderLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCiderLoading == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.cl_main_login_view_container;
      ConstraintLayout clMainLoginViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainLoginViewContainer == null) {
        break missingId;
      }

      id = R.id.cl_third_login_view_container;
      ConstraintLayout clThirdLoginViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clThirdLoginViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_third_method_privacy;
      FontsTextView tvThirdMethodPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdMethodPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_third_login_container;
      ConstraintLayout clThirdLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (clThirdLoginContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_container;
      LinearLayout llTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabContainer == null) {
        break missingId;
      }

      id = R.id.group_email_receive_container;
      Group groupEmailReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupEmailReceiveContainer == null) {
        break missingId;
      }

      id = R.id.cb_email_receive_privacy;
      CheckBox cbEmailReceivePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbEmailReceivePrivacy == null) {
        break missingId;
      }

      id = R.id.group_phone_container;
      Group groupPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneContainer == null) {
        break missingId;
      }

      id = R.id.tv_email_privacy_policy;
      FontsTextView tvEmailPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.group_phone_error_tips_container;
      Group groupPhoneErrorTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoneErrorTipsContainer == null) {
        break missingId;
      }

      id = R.id.tv_phone_privacy_policy;
      FontsTextView tvPhonePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_policy_compliance;
      FontsTextView tvPolicyCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyCompliance == null) {
        break missingId;
      }

      id = R.id.group_phone_policy_compliance_container;
      Group groupPhonePolicyComplianceContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPhonePolicyComplianceContainer == null) {
        break missingId;
      }

      // The policy rows are checked container first, then text, then icon, for postage, discount
      // and return in turn. The first absent one in that order is what the message names.
      id = R.id.ll_benefit_container;
      LinearLayout llBenefitContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitContainer == null) {
        break missingId;
      }

      id = R.id.ll_postage_policy_container;
      LinearLayout llPostagePolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPostagePolicyContainer == null) {
        break missingId;
      }

      id = R.id.tv_postage_policy;
      FontsTextView tvPostagePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPostagePolicy == null) {
        break missingId;
      }

      id = R.id.iv_postage_policy;
      ImageView ivPostagePolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPostagePolicy == null) {
        break missingId;
      }

      id = R.id.ll_discount_policy_container;
      LinearLayout llDiscountPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountPolicyContainer == null) {
        break missingId;
      }

      id = R.id.tv_discount_policy;
      FontsTextView tvDiscountPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPolicy == null) {
        break missingId;
      }

      id = R.id.iv_discount_policy;
      ImageView ivDiscountPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountPolicy == null) {
        break missingId;
      }

      id = R.id.ll_return_policy_container;
      LinearLayout llReturnPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReturnPolicyContainer == null) {
        break missingId;
      }

      id = R.id.tv_return_policy;
      FontsTextView tvReturnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnPolicy == null) {
        break missingId;
      }

      id = R.id.iv_return_policy;
      ImageView ivReturnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnPolicy == null) {
        break missingId;
      }

      id = R.id.cb_agree_policy_compliance;
      CheckBox cbAgreePolicyCompliance = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePolicyCompliance == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      FontsTextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.ll_phone_code_container;
      LinearLayout llPhoneCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneCodeContainer == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // The assignment to a RecyclerView variable is where a type mismatch in the layout would
      // surface. It would appear as ClassCastException rather than the missing-view exception.
      RecyclerView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_email_tab;
      LinearLayout llEmailTab = ViewBindings.findChildViewById(rootView, id);
      if (llEmailTab == null) {
        break missingId;
      }

      id = R.id.ll_phone_tab;
      LinearLayout llPhoneTab = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneTab == null) {
        break missingId;
      }

      id = R.id.iv_email_clear;
      ImageView ivEmailClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailClear == null) {
        break missingId;
      }

      id = R.id.ll_email_input;
      LinearLayout llEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (llEmailInput == null) {
        break missingId;
      }

      id = R.id.ll_email_error;
      LinearLayout llEmailError = ViewBindings.findChildViewById(rootView, id);
      if (llEmailError == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      FontsTextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.ll_phone_input;
      LinearLayout llPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.iv_phone_clear;
      ImageView ivPhoneClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneClear == null) {
        break missingId;
      }

      // rv_third_method and rv_third_method_vertical are looked up after the two list ids, and all
      // four must be present for bind to succeed.
      id = R.id.rv_third_method;
      RecyclerView rvThirdMethod = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdMethod == null) {
        break missingId;
      }

      id = R.id.rv_third_method_vertical;
      RecyclerView rvThirdMethodVertical = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdMethodVertical == null) {
        break missingId;
      }

      id = R.id.tv_switch_login_method;
      FontsTextView tvSwitchLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLoginMethod == null) {
        break missingId;
      }

      id = R.id.ll_email_login;
      LinearLayout llEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (llEmailLogin == null) {
        break missingId;
      }

      id = R.id.ll_email_policy;
      LinearLayout llEmailPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llEmailPolicy == null) {
        break missingId;
      }

      id = R.id.cb_email_policy;
      CheckBox cbEmailPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbEmailPolicy == null) {
        break missingId;
      }

      id = R.id.ll_phone_policy;
      LinearLayout llPhonePolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPhonePolicy == null) {
        break missingId;
      }

      id = R.id.cb_phone_policy;
      CheckBox cbPhonePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPhonePolicy == null) {
        break missingId;
      }

      id = R.id.ll_phone_login;
      LinearLayout llPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_receive_message_policy;
      FontsTextView tvReceiveMessagePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveMessagePolicy == null) {
        break missingId;
      }

      id = R.id.ll_receive_message;
      LinearLayout llReceiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveMessage == null) {
        break missingId;
      }

      id = R.id.cb_receive_message;
      CheckBox cbReceiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiveMessage == null) {
        break missingId;
      }

      id = R.id.ll_phone_code;
      LinearLayout llPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneCode == null) {
        break missingId;
      }

      id = R.id.ll_main_login;
      LinearLayout llMainLogin = ViewBindings.findChildViewById(rootView, id);
      if (llMainLogin == null) {
        break missingId;
      }

      id = R.id.ll_just_email;
      LinearLayout llJustEmail = ViewBindings.findChildViewById(rootView, id);
      if (llJustEmail == null) {
        break missingId;
      }

      // A plain View lookup, so any view type at this id is accepted.
      id = R.id.view_loading_mask;
      View viewLoadingMask = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingMask == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      FontsTextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.ll_edm_agree;
      LinearLayout llEdmAgree = ViewBindings.findChildViewById(rootView, id);
      if (llEdmAgree == null) {
        break missingId;
      }

      id = R.id.cb_edm_agree;
      CheckBox cbEdmAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbEdmAgree == null) {
        break missingId;
      }

      id = R.id.ll_phone_notice;
      LinearLayout llPhoneNotice = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNotice == null) {
        break missingId;
      }

      id = R.id.ll_login_tab;
      LinearLayout llLoginTab = ViewBindings.findChildViewById(rootView, id);
      if (llLoginTab == null) {
        break missingId;
      }

      id = R.id.ll_third_method;
      LinearLayout llThirdMethod = ViewBindings.findChildViewById(rootView, id);
      if (llThirdMethod == null) {
        break missingId;
      }

      id = R.id.ll_policy_info;
      LinearLayout llPolicyInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPolicyInfo == null) {
        break missingId;
      }

      id = R.id.ll_postage_policy;
      LinearLayout llPostagePolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPostagePolicy == null) {
        break missingId;
      }

      id = R.id.ll_discount_policy;
      LinearLayout llDiscountPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountPolicy == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every id above was found.
      id = R.id.ll_return_policy;
      LinearLayout llReturnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llReturnPolicy == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws ClassCastException if bind was given some
      // other root type, even after all lookups succeeded.
      return new AcLoginRegisterMainBinding((ConstraintLayout) rootView, tvEmailTab, tvPhoneTab, btnContinue, ivLoginClose, rlEmailTabContainer, rlPhoneTabContainer, etEmail, ivDeleteEmail, llEmailContainer, rvEmailPrompt, groupEmailErrorTipsContainer, etPhoneNumber, tvPhoneNumberErrorTips, llPhoneContainer, ivDeletePhoneNum, rvThirdMethodList, rvThirdMethodVerticalList, tvLoginWithMainMethod, groupEmailContainer, tvEmailErrorTips, groupDefaultEmailPrivacyContainer, cbAgreeEmailPrivacy, groupPhonePrivacyContainer, cbAgreePhonePrivacy, vPb, ivCiderLoading, pbCiderLoading, svContent, clMainLoginViewContainer, clThirdLoginViewContainer, tvThirdMethodPrivacy, clThirdLoginContainer, llTabContainer, groupEmailReceiveContainer, cbEmailReceivePrivacy, groupPhoneContainer, tvEmailPrivacyPolicy, groupPhoneErrorTipsContainer, tvPhonePrivacyPolicy, tvPolicyCompliance, groupPhonePolicyComplianceContainer, llBenefitContainer, llPostagePolicyContainer, tvPostagePolicy, ivPostagePolicy, llDiscountPolicyContainer, tvDiscountPolicy, ivDiscountPolicy, llReturnPolicyContainer, tvReturnPolicy, ivReturnPolicy, cbAgreePolicyCompliance, tvPhoneCode, llPhoneCodeContainer, llLoading, loadingView, nsvContent, ivClose, llEmailTab, llPhoneTab, ivEmailClear, llEmailInput, llEmailError, tvPhoneError, llPhoneInput, ivPhoneClear, rvThirdMethod, rvThirdMethodVertical, tvSwitchLoginMethod, llEmailLogin, llEmailPolicy, cbEmailPolicy, llPhonePolicy, cbPhonePolicy, llPhoneLogin, tvReceiveMessagePolicy, llReceiveMessage, cbReceiveMessage, llPhoneCode, llMainLogin, llJustEmail, viewLoadingMask, tvEmailError, llEdmAgree, cbEdmAgree, llPhoneNotice, llLoginTab, llThirdMethod, llPolicyInfo, llPostagePolicy, llDiscountPolicy, llReturnPolicy);
    }
    // getResourceName turns the int id into its full resource name. For example, if only
    // ll_return_policy is missing, the message ends in id/ll_return_policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
