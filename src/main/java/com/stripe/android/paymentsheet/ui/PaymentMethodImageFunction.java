/*
 * Captures the arguments of one PaymentMethodImageComposable.PaymentMethodImage call and repeats
 * it through Function2.invoke with the Composer and Integer it receives. Both an int iconRes and a
 * String url are stored. Which one is used, and how the three boolean flags interact, is decided
 * by PaymentMethodImage, not here.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.uicore.image.StripeImageLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentMethodImageFunction implements Function2 {
  /**
   * elevation is a primitive float copied at construction, so later changes elsewhere do not
   * affect repeated calls.
   */
  public final float elevation;
  public final int iconRes;
  /**
   * url, contentDescription and title are Strings that may be null. They are forwarded without
   * checks.
   */
  public final String url;
  public final StripeImageLoader imageLoader;
  public final String contentDescription;
  public final boolean isSelected;
  public final boolean isEnabled;
  public final boolean isVisible;
  public final String title;
  public final Modifier modifier;
  public final Function0 onClick;
  public final int changed;
  public final int changed1;
  /**
   * Three int values, changed, changed1 and changed2, are kept and passed on unchanged in that
   * order.
   */
  public final int changed2;

  public PaymentMethodImageFunction(float elevation, int iconRes, String url, StripeImageLoader imageLoader, String contentDescription, boolean isSelected, boolean isEnabled, boolean isVisible, String title, Modifier modifier, Function0 onClick, int changed, int changed1, int changed2) {
    this.elevation = elevation;
    this.iconRes = iconRes;
    this.url = url;
    this.imageLoader = imageLoader;
    this.contentDescription = contentDescription;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.isVisible = isVisible;
    this.title = title;
    this.modifier = modifier;
    this.onClick = onClick;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // obj must be a Composer and obj2 an Integer. The casts fail with ClassCastException
    // otherwise.
    return PaymentMethodImageComposable.PaymentMethodImage(elevation, iconRes, url, imageLoader, contentDescription, isSelected, isEnabled, isVisible, title, modifier, onClick, changed, changed1, changed2, (Composer) obj, (Integer) obj2);
  }
}
