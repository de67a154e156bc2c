/*
 * Captures the arguments of one TextFieldComposable.TextField call and repeats it through
 * Function2.invoke, supplying the Composer and Integer it is given. The stored values include
 * text, callbacks, keyboard settings, shape and colors. All of them are final and fixed at
 * construction, so a repeated call cannot pick up a new value for the field's text. Three change
 * ints follow the UI arguments and are forwarded untouched.
 */
package com.stripe.android.paymentsheet.ui;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldFunction implements Function2 {
  /**
   * value and placeholder are fixed here. A new text needs a new instance, because this one always
   * repeats the captured strings.
   */
  public final String value;
  public final String placeholder;
  public final Modifier modifier;
  /**
   * onValueChange is only forwarded. Any text update it triggers happens inside TextField or its
   * caller.
   */
  public final Function1 onValueChange;
  /**
   * content is itself a Function2, the same interface this class implements. So an instance of a
   * class like this one could be passed in as nested content.
   */
  public final Function2 content;
  public final boolean isEnabled;
  public final boolean isError;
  public final VisualTransformation visualTransformation;
  public final KeyboardOptions keyboardOptions;
  public final KeyboardActions keyboardActions;
  public final Shape shape;
  public final TextFieldColors colors;
  public final int changed;
  public final int changed1;
  /**
   * changed, changed1 and changed2 are stored and passed on in this order without being read.
   */
  public final int changed2;

  public TextFieldFunction(String value, String placeholder, Modifier modifier, Function1 onValueChange, Function2 content, boolean isEnabled, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, Shape shape, TextFieldColors colors, int changed, int changed1, int changed2) {
    this.value = value;
    this.placeholder = placeholder;
    this.modifier = modifier;
    this.onValueChange = onValueChange;
    this.content = content;
    this.isEnabled = isEnabled;
    this.isError = isError;
    this.visualTransformation = visualTransformation;
    this.keyboardOptions = keyboardOptions;
    this.keyboardActions = keyboardActions;
    this.shape = shape;
    this.colors = colors;
    this.changed = changed;
    this.changed1 = changed1;
    this.changed2 = changed2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The casts throw ClassCastException unless obj is a Composer and obj2 an Integer. The cast
    // values are appended after the three change ints.
    return TextFieldComposable.TextField(value, placeholder, modifier, onValueChange, content, isEnabled, isError, visualTransformation, keyboardOptions, keyboardActions, shape, colors, changed, changed1, changed2, (Composer) obj, (Integer) obj2);
  }
}
