/*
 * Captures the arguments of one NewPaymentMethodTabLayoutUIKt.NewPaymentMethodTabLayout call and
 * repeats it through Function2.invoke. The caller's Composer and Integer are appended to the
 * stored values. The stored list, callback, image loader and list state are kept by reference, so
 * each repeat sees their current contents rather than a snapshot.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive;
import com.stripe.android.uicore.image.StripeImageLoader;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewPaymentMethodTabFunction implements Function2 {
  /**
   * Raw List, assigned without copying. Changes the caller makes to it later show up on the next
   * invoke.
   */
  public final List items;
  /**
   * Passed through with no bounds check against items. Any range rule is left to
   * NewPaymentMethodTabLayout.
   */
  public final int selectedIndex;
  public final boolean isExpanded;
  public final PaymentMethodIncentive incentive;
  public final Function1 onSelect;
  public final StripeImageLoader imageLoader;
  public final Modifier modifier;
  public final LazyListState listState;
  public final int changed;
  public final int changed1;

  public NewPaymentMethodTabFunction(List items, int selectedIndex, boolean isExpanded, PaymentMethodIncentive incentive, Function1 onSelect, StripeImageLoader imageLoader, Modifier modifier, LazyListState listState, int changed, int changed1) {
    this.items = items;
    this.selectedIndex = selectedIndex;
    this.isExpanded = isExpanded;
    this.incentive = incentive;
    this.onSelect = onSelect;
    this.imageLoader = imageLoader;
    this.modifier = modifier;
    this.listState = listState;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Arguments reach NewPaymentMethodTabLayout in the same order as the constructor's parameters,
    // followed by the cast Composer and Integer.
    return NewPaymentMethodTabLayoutUIKt.NewPaymentMethodTabLayout(items, selectedIndex, isExpanded, incentive, onSelect, imageLoader, modifier, listState, changed, changed1, (Composer) obj, (Integer) obj2);
  }
}
