/*
 * Captures every argument of one ColumnContentComposable.ColumnContent call so the same call can
 * be made again later through the two-argument Function2 interface. invoke adds the only two
 * values that are not captured, a Composer and an Integer, and returns whatever ColumnContent
 * returns. All fields are final and set once in the constructor, so every invoke repeats the call
 * with the same captured arguments.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lists.LazyListStateHolder;

public final class ColumnContentFunction implements Function2 {
  public final boolean isEnabled;
  public final boolean isVisible;
  public final boolean isSelected;
  /**
   * onClick is stored as given and handed to ColumnContent on each invoke. This class never calls
   * it.
   */
  public final Function0 onClick;
  public final PaddingValues contentPadding;
  public final Arrangement.Vertical verticalArrangement;
  public final Modifier modifier;
  public final LazyListStateHolder state;
  /**
   * changed and changed1 are stored and forwarded unchanged on every invoke. Nothing here reads or
   * modifies them.
   */
  public final int changed;
  public final int changed1;

  public ColumnContentFunction(boolean isEnabled, boolean isVisible, boolean isSelected, Function0 onClick, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement, Modifier modifier, LazyListStateHolder state, int changed, int changed1) {
    this.isEnabled = isEnabled;
    this.isVisible = isVisible;
    this.isSelected = isSelected;
    this.onClick = onClick;
    this.contentPadding = contentPadding;
    this.verticalArrangement = verticalArrangement;
    this.modifier = modifier;
    this.state = state;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // obj must be a Composer and obj2 an Integer. Any other type fails at these casts with a
    // ClassCastException before ColumnContent is reached.
    return ColumnContentComposable.ColumnContent(isEnabled, isVisible, isSelected, onClick, contentPadding, verticalArrangement, modifier, state, changed, changed1, (Composer) obj, (Integer) obj2);
  }
}
