/*
 * Inflates R.layout.ac_about_cider, or binds an existing view tree, and holds seven named child
 * views in public final fields. inflate builds the tree and hands it to bind. bind looks up each
 * id in turn and fails on the first one it cannot find, so a constructed binding never holds a
 * null view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ac_about_cider that the callers use.
 */
public final class AcAboutCiderBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvAppVersion;

  @NonNull
  public final FontsTextView tvCacheSize;

  @NonNull
  public final FontsTextView tvVideoMode;

  @NonNull
  public final ImageView ivVideoSwitch;

  @NonNull
  public final LinearLayout llNetDiagnose;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llTopClickContainer;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AcAboutCiderBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvAppVersion, @NonNull FontsTextView tvCacheSize, @NonNull FontsTextView tvVideoMode, @NonNull ImageView ivVideoSwitch, @NonNull LinearLayout llNetDiagnose, @NonNull LinearLayout llClearCache, @NonNull LinearLayout llTopClickContainer) {
    this.rootView = rootView;
    this.tvAppVersion = tvAppVersion;
    this.tvCacheSize = tvCacheSize;
    this.tvVideoMode = tvVideoMode;
    this.ivVideoSwitch = ivVideoSwitch;
    this.llNetDiagnose = llNetDiagnose;
    this.llClearCache = llClearCache;
    this.llTopClickContainer = llTopClickContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAboutCiderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's layout_ attributes have no parent to become
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAboutCiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards. With attachToParent true,
    // parent must therefore be non-null, or addView throws.
    View root = inflater.inflate(R.layout.ac_about_cider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAboutCiderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the missing view.
    missingId: {
      id = R.id.tv_app_version;
      FontsTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      FontsTextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_video_mode;
      FontsTextView tvVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMode == null) {
        break missingId;
      }

      id = R.id.iv_video_switch;
      ImageView ivVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSwitch == null) {
        break missingId;
      }

      id = R.id.ll_net_diagnose;
      LinearLayout llNetDiagnose = ViewBindings.findChildViewById(rootView, id);
      if (llNetDiagnose == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_top_click_container;
      LinearLayout llTopClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopClickContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with any other root type fails here with a
      // ClassCastException.
      return new AcAboutCiderBinding((ConstraintLayout) rootView, tvAppVersion, tvCacheSize, tvVideoMode, ivVideoSwitch, llNetDiagnose, llClearCache, llTopClickContainer);
    }
    // getResourceName turns the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
