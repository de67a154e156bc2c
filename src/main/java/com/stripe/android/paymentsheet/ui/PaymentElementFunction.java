/*
 * Captures the arguments of one PaymentElementKt.PaymentElement call and repeats it through
 * Function2.invoke, adding the Composer and Integer passed in. Besides the UI inputs it carries a
 * PaymentFormViewModel and USBankAccountFormArguments, which are stored by reference and shared
 * with each repeated call. Three trailing ints, changed, changed1 and defaults, are forwarded
 * untouched.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;

import forms.PaymentFormViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentElementFunction implements Function2 {
  public final boolean isEnabled;
  /**
   * paymentMethods and items are both raw Lists and neither is copied. Only their positions in the
   * constructor and in the PaymentElement call keep them apart.
   */
  public final List paymentMethods;
  public final String selectedLabel;
  public final PaymentMethodIncentive incentive;
  public final List items;
  /**
   * onSelect, onAction and onBack are only stored and forwarded. Nothing here invokes them.
   */
  public final Function1 onSelect;
  public final PaymentFormViewModel stateHolder;
  public final USBankAccountFormArguments formArguments;
  public final Function1 onAction;
  public final Modifier modifier;
  public final Function0 onBack;
  public final int changed;
  public final int changed1;
  /**
   * defaults is passed after changed and changed1 exactly as received. This class does not
   * interpret it.
   */
  public final int defaults;

  public PaymentElementFunction(boolean isEnabled, List paymentMethods, String selectedLabel, PaymentMethodIncentive incentive, List items, Function1 onSelect, PaymentFormViewModel stateHolder, USBankAccountFormArguments formArguments, Function1 onAction, Modifier modifier, Function0 onBack, int changed, int changed1, int defaults) {
    this.isEnabled = isEnabled;
    this.paymentMethods = paymentMethods;
    this.selectedLabel = selectedLabel;
    this.incentive = incentive;
    this.items = items;
    this.onSelect = onSelect;
    this.stateHolder = stateHolder;
    this.formArguments = formArguments;
    this.onAction = onAction;
    this.modifier = modifier;
    this.onBack = onBack;
    this.changed = changed;
    this.changed1 = changed1;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The casts on obj and obj2 throw ClassCastException for anything other than a Composer and an
    // Integer, before PaymentElement runs.
    return PaymentElementKt.PaymentElement(isEnabled, paymentMethods, selectedLabel, incentive, items, onSelect, stateHolder, formArguments, onAction, modifier, onBack, changed, changed1, defaults, (Composer) obj, (Integer) obj2);
  }
}
