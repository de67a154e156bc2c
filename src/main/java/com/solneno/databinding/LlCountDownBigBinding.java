/*
 * Binds three FontsTextView children of a countdown layout, found under day_text, hour_text and
 * minute_text, to public fields. Both inflate overloads create the view tree and pass it to bind,
 * and a caller that already holds a tree calls bind directly. bind resolves each id in turn and
 * builds the instance only when all three are found, so no instance ever holds a null field. The
 * first missing id ends binding with a NullPointerException that names it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ll_count_down_big that the callers use.
 */
public final class LlCountDownBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontsTextView dayText;

  @NonNull
  public final FontsTextView hourText;

  @NonNull
  public final FontsTextView minuteText;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private LlCountDownBigBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView dayText, @NonNull FontsTextView hourText, @NonNull FontsTextView minuteText) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.hourText = hourText;
    this.minuteText = minuteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlCountDownBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlCountDownBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater create layout params
    // suited to parent while leaving the view detached. The addView call below then attaches it
    // only on request. A null parent combined with attachToParent true throws NullPointerException
    // at that addView.
    View root = inflater.inflate(R.layout.ll_count_down_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlCountDownBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_text;
      FontsTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.hour_text;
      FontsTextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.minute_text;
      FontsTextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      return new LlCountDownBigBinding((LinearLayout) rootView, dayText, hourText, minuteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
