/*
 * Wraps the layout_notify_replenishment_header layout with a LinearLayout root. bind requires
 * title_text and subtitle_text, builds the binding, then passes it to bindExtras. bindExtras must
 * also find tv_login_entrance and tv_notify_replenishment_subtitle and stores them in the
 * non-final fields. Each stage throws a NullPointerException naming the first missing id, so a
 * binding is only returned with all four text views set.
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

public final class LayoutNotifyReplenishmentHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView subtitleText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvLoginEntrance;
  /**
   * Filled by bindExtras from tv_notify_replenishment_subtitle, a different id from the
   * subtitle_text lookup behind subtitleText.
   */
  @NonNull
  public FontsTextView tvNotifyReplenishmentSubtitle;

  /**
   * Takes only the two views from bind; the other two fields stay null until bindExtras assigns
   * them.
   */
  public LayoutNotifyReplenishmentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FontsTextView titleText, @NonNull FontsTextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotifyReplenishmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotifyReplenishmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the LinearLayout root is what is returned and
    // bound.
    View root = inflater.inflate(R.layout.layout_notify_replenishment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotifyReplenishmentHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming title_text or subtitle_text,
    // whichever was missing.
    missingId: {
      id = R.id.title_text;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The result is returned only if bindExtras also finds its
      // two views.
      return bindExtras(new LayoutNotifyReplenishmentHeaderBinding((LinearLayout) rootView, titleText,
          subtitleText), rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static LayoutNotifyReplenishmentHeaderBinding bindExtras(@NonNull LayoutNotifyReplenishmentHeaderBinding binding, @NonNull View rootView) {
    int id;
    // This is a second labeled block with the same pattern: tv_login_entrance is checked before
    // tv_notify_replenishment_subtitle, so the first one absent is the one reported.
    missingId: {
      id = R.id.tv_login_entrance;
      binding.tvLoginEntrance = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLoginEntrance == null) {
        break missingId;
      }

      id = R.id.tv_notify_replenishment_subtitle;
      binding.tvNotifyReplenishmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvNotifyReplenishmentSubtitle == null) {
        break missingId;
      }

      // Reached only when both extra views were found, so all four text fields are non-null.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
