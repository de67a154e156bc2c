/*
 * Captures the arguments of one SavedPaymentMethodTabLayoutUIKt.SavedPaymentMethodTabLayout call
 * and repeats it through Function2.invoke with the Composer and Integer passed in. The list,
 * selected item, callbacks and LazyListState are held by reference, so repeated calls observe
 * their current state. changed and changed1 are forwarded unchanged.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.PaymentOptionsItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SavedPaymentMethodTabLayoutFunction implements Function2 {
  /**
   * Raw List stored by reference. Nothing here checks that selectedItem is one of its elements.
   */
  public final List items;
  public final PaymentOptionsItem selectedItem;
  public final boolean isSelected;
  public final boolean isEnabled;
  /**
   * onClick takes no argument while onSelected and onRemoved take one. None of them is called by
   * this class.
   */
  public final Function0 onClick;
  public final Function1 onSelected;
  public final Function1 onRemoved;
  public final Modifier modifier;
  public final LazyListState listState;
  public final int changed;
  public final int changed1;

  public SavedPaymentMethodTabLayoutFunction(List items, PaymentOptionsItem selectedItem, boolean isSelected, boolean isEnabled, Function0 onClick, Function1 onSelected, Function1 onRemoved, Modifier modifier, LazyListState listState, int changed, int changed1) {
    this.items = items;
    this.selectedItem = selectedItem;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.onClick = onClick;
    this.onSelected = onSelected;
    this.onRemoved = onRemoved;
    this.modifier = modifier;
    this.listState = listState;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Any argument to invoke other than a Composer and an Integer fails at these casts with
    // ClassCastException.
    return SavedPaymentMethodTabLayoutUIKt.SavedPaymentMethodTabLayout(items, selectedItem, isSelected, isEnabled, onClick, onSelected, onRemoved, modifier, listState, changed, changed1, (Composer) obj, (Integer) obj2);
  }
}
