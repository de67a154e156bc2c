// Stand-in for the Skeleton library's view skeleton (com.ethanhua:skeleton; not served by Maven Central).
// As in the library, show() puts the skeleton layout in the target view's place in its parent (same index
// and layout params) and hide() puts the target view back. The shimmer effect is not drawn: its settings
// are kept only.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View actualView;
    private final int skeletonResId;
    private final boolean shimmer;
    private final int shimmerColor;
    private final int shimmerAngle;
    private final int shimmerDuration;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        this.actualView = builder.view;
        this.skeletonResId = builder.skeletonLayoutResID;
        this.shimmer = builder.shimmer;
        this.shimmerColor = builder.shimmerColor;
        this.shimmerAngle = builder.shimmerAngle;
        this.shimmerDuration = builder.shimmerDuration;
    }

    @Override
    public void show() {
        ViewGroup parent = actualView.getParent() instanceof ViewGroup ? (ViewGroup) actualView.getParent() : null;
        if (parent == null || skeletonResId == 0 || skeletonView != null) {
            return;
        }
        skeletonView = LayoutInflater.from(actualView.getContext()).inflate(skeletonResId, parent, false);
        int index = parent.indexOfChild(actualView);
        ViewGroup.LayoutParams params = actualView.getLayoutParams();
        parent.removeView(actualView);
        if (params != null) {
            skeletonView.setLayoutParams(params);
        }
        parent.addView(skeletonView, index);
    }

    @Override
    public void hide() {
        if (skeletonView == null) {
            return;
        }
        ViewGroup parent = skeletonView.getParent() instanceof ViewGroup ? (ViewGroup) skeletonView.getParent() : null;
        if (parent != null) {
            int index = parent.indexOfChild(skeletonView);
            parent.removeView(skeletonView);
            if (actualView.getParent() == null) {
                parent.addView(actualView, index);
            }
        }
        skeletonView = null;
    }

    public boolean isShimmer() {
        return shimmer;
    }

    public int getShimmerColor() {
        return shimmerColor;
    }

    public int getShimmerAngle() {
        return shimmerAngle;
    }

    public int getShimmerDuration() {
        return shimmerDuration;
    }

    public static class Builder {
        private final View view;
        private int skeletonLayoutResID;
        private boolean shimmer = true;
        /**
         * This stays 0 in this stub unless color() is called. The library instead starts from its
         * own shimmer color resource, resolved to a color value.
         */
        private int shimmerColor;
        private int shimmerDuration = 1000;
        private int shimmerAngle = 20;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.skeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder color(@ColorRes int shimmerColor) {
            // The color resource id is stored as given and returned by getShimmerColor. The
            // library resolves it to a color value through ContextCompat.getColor.
            this.shimmerColor = shimmerColor;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.shimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            this.shimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
