/*
 * Binds a ConstraintLayout root and resolves its child views in two passes. bind finds icon and
 * text by literal id and builds the binding. bindExtras then fills tvContent and ivArrow by named
 * R.id constants on that same object before it is returned. A failed lookup in either pass throws
 * a NullPointerException naming the missing resource, so callers of bind or inflate get either a
 * binding with four child fields set or an exception.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class LayoutCartTipTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontsTextView text;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvContent;
  @NonNull
  public ImageView ivArrow;

    /**
     * Sets only the three final fields. tvContent and ivArrow stay null until bindExtras assigns
     * them, so a binding built with this constructor directly leaves them unset.
     */
    public LayoutCartTipTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull FontsTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartTipTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartTipTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558906, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartTipTopBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = 2131362679;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131364209;
            FontsTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // bindExtras runs after the constructor because the extra fields are assigned on the
            // constructed object rather than passed in. Its exceptions propagate out of bind
            // unchanged.
            return bindExtras(new LayoutCartTipTopBinding((ConstraintLayout) rootView, icon, text), rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  private static LayoutCartTipTopBinding bindExtras(@NonNull LayoutCartTipTopBinding binding, @NonNull View rootView) {
    int id;
    // Each field is written before its null test, so if iv_arrow is missing, tvContent is already
    // set when the exception is thrown.
    missingId: {
      id = R.id.tv_content;
      binding.tvContent = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      binding.ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivArrow == null) {
        break missingId;
      }

      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
