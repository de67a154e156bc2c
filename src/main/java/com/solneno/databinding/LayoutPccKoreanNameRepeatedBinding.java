/*
 * Binds a layout with a LinearLayout root and eight text views, in two stages. bind finds the five
 * text views passed to the constructor. bindExtras then fills the three non-final fields
 * tvContent, tvFirstName and tvLastName on the new binding before it is returned. inflate builds
 * the tree from R.layout.layout_pcc_korean_name_repeated and goes through the same path, so every
 * binding handed to a caller has all eight views set. A missing view ends in a
 * NullPointerException naming its id.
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

public final class LayoutPccKoreanNameRepeatedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The five numbered fields are filled from ids with the same names, checked in order from first
   * to fifth.
   */
  @NonNull
  public final FontsTextView firstNameText;

  @NonNull
  public final FontsTextView secondNameText;

  @NonNull
  public final FontsTextView thirdNameText;

  @NonNull
  public final FontsTextView fourthNameText;

  @NonNull
  public final FontsTextView fifthNameText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvContent;
  @NonNull
  public FontsTextView tvFirstName;
  @NonNull
  public FontsTextView tvLastName;

  public LayoutPccKoreanNameRepeatedBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView firstNameText, @NonNull FontsTextView secondNameText,
      @NonNull FontsTextView thirdNameText, @NonNull FontsTextView fourthNameText,
      @NonNull FontsTextView fifthNameText) {
    this.rootView = rootView;
    this.firstNameText = firstNameText;
    this.secondNameText = secondNameText;
    this.thirdNameText = thirdNameText;
    this.fourthNameText = fourthNameText;
    this.fifthNameText = fifthNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPccKoreanNameRepeatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPccKoreanNameRepeatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params. When attachToParent is
    // true the view is added afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pcc_korean_name_repeated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPccKoreanNameRepeatedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.firstNameText;
      FontsTextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.secondNameText;
      FontsTextView secondNameText = ViewBindings.findChildViewById(rootView, id);
      if (secondNameText == null) {
        break missingId;
      }

      id = R.id.thirdNameText;
      FontsTextView thirdNameText = ViewBindings.findChildViewById(rootView, id);
      if (thirdNameText == null) {
        break missingId;
      }

      id = R.id.fourthNameText;
      FontsTextView fourthNameText = ViewBindings.findChildViewById(rootView, id);
      if (fourthNameText == null) {
        break missingId;
      }

      id = R.id.fifthNameText;
      FontsTextView fifthNameText = ViewBindings.findChildViewById(rootView, id);
      if (fifthNameText == null) {
        break missingId;
      }

      // The constructor leaves the three extra fields null, so this result must pass through
      // bindExtras. Returning the constructed object directly would hand out a binding whose
      // tvContent, tvFirstName and tvLastName are null.
      return bindExtras(new LayoutPccKoreanNameRepeatedBinding((LinearLayout) rootView, firstNameText,
          secondNameText, thirdNameText, fourthNameText, fifthNameText), rootView);
    }
    // id is the first id whose lookup came back null. For example, if thirdNameText is absent, the
    // first two checks passed and the message names thirdNameText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutPccKoreanNameRepeatedBinding bindExtras(@NonNull LayoutPccKoreanNameRepeatedBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      // Each extra field is assigned before its null check. On a miss the partly filled binding is
      // discarded when the exception is thrown.
      binding.tvContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvContent == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      binding.tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      binding.tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLastName == null) {
        break missingId;
      }

      return binding;
    }
    // Reporting works the same way as in bind: if tv_content exists but tv_first_name does not,
    // the message names tv_first_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
