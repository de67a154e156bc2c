/*
 * Gives typed access to five children of a ConstraintLayout-rooted layout: a FrameLayout, a
 * CirclePageIndicator, an ImageView, a RecyclerView and a ViewPager2. The inflate overloads build
 * the tree from a fixed layout resource and pass it to bind. bind checks each child in a fixed
 * order and only then constructs the binding. If a child is missing, bind throws instead of
 * returning, so every field of a returned instance refers to a real view.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.R;
import com.solneno.widget.indicator.CirclePageIndicator;

public final class AcFullscreenMediaviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final ViewPager2 viewpager;

  public AcFullscreenMediaviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ImageView image, @NonNull RecyclerView thumbnailList,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.image = image;
    this.thumbnailList = thumbnailList;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFullscreenMediaviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFullscreenMediaviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attaching is done separately below so that the root
    // view, not the parent, is what gets bound.
    View root = inflater.inflate(2131558468, parent, false);
    // attachToParent set to true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFullscreenMediaviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The order of lookups decides which ID is reported. With container and page_indicator present
    // but image absent, the message names image even if later children are also missing.
    missingId: {
      id = R.id.container;
      // The generic result is cast by this assignment. A child with this ID but a different view
      // type fails with ClassCastException rather than yielding null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.thumbnail_list;
      RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every lookup has passed at this point. The root cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AcFullscreenMediaviewBinding((ConstraintLayout) rootView, container, pageIndicator,
          image, thumbnailList, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
