/*
 * Wraps the inflated ac_add_phone layout, giving callers typed access to its title view, phone
 * number field and input row, phone-code row and text, delete and back icons, register control,
 * and the message-consent checkbox, row and policy text. Inflation through either inflate method
 * ends in bind, and bind can also be called on a view inflated elsewhere. All eleven children are
 * looked up under the root in a set order, and the object is built only once each lookup returns a
 * view. Otherwise bind throws, naming the first ID it could not find.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.CiderTitleView;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_add_phone that the callers use.
 */
public final class AcAddPhoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting its argument, so it is the same view the
   * caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CiderTitleView titleView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llPhoneInput;

  /**
   * Declared as plain View, as are imgDelPhone and imgBack, so any view type under these IDs
   * satisfies the lookup and callers get only View methods on them.
   */
  @NonNull
  public final View btnRegister;

  @NonNull
  public final View imgDelPhone;

  @NonNull
  public final View imgBack;

  @NonNull
  public final LinearLayout llPhoneCode;

  @NonNull
  public final CheckBox cbReceiveMessages;

  @NonNull
  public final LinearLayout llReceiveMessages;

  @NonNull
  public final FontsTextView tvPhoneCode;

  @NonNull
  public final FontsTextView tvReceivePolicy;

  /**
   * Only bind calls this, after every lookup has produced a view, which is what keeps every public
   * field non-null.
   */
  private AcAddPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull CiderTitleView titleView, @NonNull EditText etPhoneNumber, @NonNull LinearLayout llPhoneInput, @NonNull View btnRegister, @NonNull View imgDelPhone, @NonNull View imgBack, @NonNull LinearLayout llPhoneCode, @NonNull CheckBox cbReceiveMessages, @NonNull LinearLayout llReceiveMessages, @NonNull FontsTextView tvPhoneCode, @NonNull FontsTextView tvReceivePolicy) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.etPhoneNumber = etPhoneNumber;
    this.llPhoneInput = llPhoneInput;
    this.btnRegister = btnRegister;
    this.imgDelPhone = imgDelPhone;
    this.imgBack = imgBack;
    this.llPhoneCode = llPhoneCode;
    this.cbReceiveMessages = cbReceiveMessages;
    this.llReceiveMessages = llReceiveMessages;
    this.tvPhoneCode = tvPhoneCode;
    this.tvReceivePolicy = tvReceivePolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the caller places getRoot into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the code adds the root
    // itself, which needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ac_add_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAddPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Every step first records its ID in id and breaks out of this labelled block on a null
    // result, skipping the return below, so the ID left in id is the first missing one in lookup
    // order.
    missingId: {
      id = R.id.title_view;
      CiderTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_phone_input;
      LinearLayout llPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.btn_register;
      View btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.img_del_phone;
      View imgDelPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgDelPhone == null) {
        break missingId;
      }

      id = R.id.img_back;
      View imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // llPhoneCode is filled from the view whose ID is tv_code; renaming that ID breaks bind, and
      // a view under it that is not a LinearLayout fails here with a ClassCastException at the
      // assignment.
      id = R.id.tv_code;
      LinearLayout llPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneCode == null) {
        break missingId;
      }

      id = R.id.cb_receive_messages;
      CheckBox cbReceiveMessages = ViewBindings.findChildViewById(rootView, id);
      if (cbReceiveMessages == null) {
        break missingId;
      }

      id = R.id.ll_receive_messages;
      LinearLayout llReceiveMessages = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveMessages == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      FontsTextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_receive_policy;
      FontsTextView tvReceivePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePolicy == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a ConstraintLayout; otherwise a ClassCastException
      // is thrown even though every child was found.
      return new AcAddPhoneBinding((ConstraintLayout) rootView, titleView, etPhoneNumber, llPhoneInput, btnRegister, imgDelPhone, imgBack, llPhoneCode, cbReceiveMessages, llReceiveMessages, tvPhoneCode, tvReceivePolicy);
    }
    // Example: if tv_receive_policy is the only missing view, the ten earlier lookups pass, id
    // holds R.id.tv_receive_policy, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
