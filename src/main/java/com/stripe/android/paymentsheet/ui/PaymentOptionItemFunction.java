/*
 * Captures the arguments of one SavedPaymentMethodTabLayoutUIKt.PaymentOptionItem call and repeats
 * it through Function2.invoke, appending the caller's Composer and Integer. The item is a
 * PaymentOptionsItem.SectionType, and the two callbacks are handed on without being called here.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.PaymentOptionsItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentOptionItemFunction implements Function2 {
  public final PaymentOptionsItem.SectionType item;
  public final float elevation;
  public final boolean isSelected;
  public final boolean isEnabled;
  public final boolean isExpanded;
  /**
   * onClick and onDelete are both Function1. Only their order in the constructor and in the
   * PaymentOptionItem call keeps them apart.
   */
  public final Function1 onClick;
  public final Function1 onDelete;
  public final Modifier modifier;
  public final int changed;
  public final int changed1;

  public PaymentOptionItemFunction(PaymentOptionsItem.SectionType item, float elevation, boolean isSelected, boolean isEnabled, boolean isExpanded, Function1 onClick, Function1 onDelete, Modifier modifier, int changed, int changed1) {
    this.item = item;
    this.elevation = elevation;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.isExpanded = isExpanded;
    this.onClick = onClick;
    this.onDelete = onDelete;
    this.modifier = modifier;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The cast Composer and Integer come last, after changed and changed1. A wrong runtime type
    // throws ClassCastException here.
    return SavedPaymentMethodTabLayoutUIKt.PaymentOptionItem(item, elevation, isSelected, isEnabled, isExpanded, onClick, onDelete, modifier, changed, changed1, (Composer) obj, (Integer) obj2);
  }
}
