/*
 * Holds the arguments of one IconLabelComposable.IconLabel call and repeats that call through
 * Function2.invoke, supplying the Composer and Integer that invoke receives.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class IconLabelFunction implements Function2 {
  /**
   * iconRes is a boxed Integer, so it can be null, and it is forwarded as is.
   */
  public final Integer iconRes;
  public final String label;
  public final long color;
  public final Modifier modifier;
  public final boolean isEnabled;
  public final boolean isSelected;
  public final int changed;
  public final int changed1;

  public IconLabelFunction(Integer iconRes, String label, long color, Modifier modifier, boolean isEnabled, boolean isSelected, int changed, int changed1) {
    this.iconRes = iconRes;
    this.label = label;
    this.color = color;
    this.modifier = modifier;
    this.isEnabled = isEnabled;
    this.isSelected = isSelected;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The casts throw ClassCastException if invoke is given anything other than a Composer and an
    // Integer.
    return IconLabelComposable.IconLabel(iconRes, label, color, modifier, isEnabled, isSelected, changed, changed1, (Composer) obj, (Integer) obj2);
  }
}
