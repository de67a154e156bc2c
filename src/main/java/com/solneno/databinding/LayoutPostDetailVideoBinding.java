/*
 * Binds layout_post_detail_video, whose root is itself the VideoView, so the binding holds that
 * single view under two names. No child lookup is done; bind only checks for null and casts.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solneno.R;
import com.solneno.videoplayer.player.VideoView;

public final class LayoutPostDetailVideoBinding implements ViewBinding {
  @NonNull
  private final VideoView rootView;

  @NonNull
  public final VideoView headerVideoView;

  private LayoutPostDetailVideoBinding(@NonNull VideoView rootView,
      @NonNull VideoView headerVideoView) {
    this.rootView = rootView;
    this.headerVideoView = headerVideoView;
  }

  @Override
  @NonNull
  public VideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_post_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDetailVideoBinding bind(@NonNull View rootView) {
    // Fails with message "rootView" before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not this VideoView type; headerVideoView and the
    // root are then one object.
    VideoView headerVideoView = (VideoView) rootView;

    return new LayoutPostDetailVideoBinding((VideoView) rootView, headerVideoView);
  }
}
