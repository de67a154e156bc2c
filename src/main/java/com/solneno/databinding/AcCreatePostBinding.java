/*
 * Binds the ac_create_post layout. It exposes the title bar, post text, scroll view, description
 * field and row, photo and related-product lists, add-product area, topic row with header,
 * scrolling content and texts, three product images with their row, a content container and a load
 * status view. Either inflate method produces the tree and calls bind, and bind can also take a
 * tree inflated elsewhere. bind resolves all twenty children by ID in a fixed order and constructs
 * the object only when every one is present, so all fields are non-null afterwards; the first
 * absent ID ends the process with an exception naming it.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.CustomNestedScrollView;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.title.CiderTitleBar;

/**
 * Holds the views of R.layout.ac_create_post that the callers use.
 */
public final class AcCreatePostBinding implements ViewBinding {
  /**
   * Set from bind's argument by a cast rather than found by ID, unlike the nested
   * ConstraintLayouts clAddProduct and clContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontsTextView tvPost;

  /**
   * scrollView and topicContent are separate scroll containers: scrollView must be a
   * CustomNestedScrollView, while topicContent is typed as the androidx NestedScrollView.
   */
  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final CiderTitleBar titleBar;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final ConstraintLayout clAddProduct;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final LinearLayout llDescription;

  /**
   * Held as plain View, so whatever view carries topic_header passes the lookup.
   */
  @NonNull
  public final View topicHeader;

  @NonNull
  public final NestedScrollView topicContent;

  @NonNull
  public final FontsTextView tvTopicName;

  @NonNull
  public final FontsTextView tvTopicDescription;

  @NonNull
  public final FontsTextView tvTopic;

  @NonNull
  public final RecyclerView rvRelatedProduct;

  @NonNull
  public final LinearLayout llProductImages;

  /**
   * The three product images are fixed fields from iv_product_image1 to iv_product_image3; a
   * fourth would need a new ID, field, constructor argument and lookup.
   */
  @NonNull
  public final ImageView ivProductImage1;

  @NonNull
  public final ImageView ivProductImage2;

  @NonNull
  public final ImageView ivProductImage3;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LoadStatusView loadStatusView;

  /**
   * Only bind calls this; its twenty arguments follow the lookup order, so the fields, this
   * signature and the call in bind change together.
   */
  private AcCreatePostBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView tvPost, @NonNull CustomNestedScrollView scrollView, @NonNull EditText etDescription, @NonNull CiderTitleBar titleBar, @NonNull RecyclerView rvPhoto, @NonNull ConstraintLayout clAddProduct, @NonNull LinearLayout llTopic, @NonNull LinearLayout llDescription, @NonNull View topicHeader, @NonNull NestedScrollView topicContent, @NonNull FontsTextView tvTopicName, @NonNull FontsTextView tvTopicDescription, @NonNull FontsTextView tvTopic, @NonNull RecyclerView rvRelatedProduct, @NonNull LinearLayout llProductImages, @NonNull ImageView ivProductImage1, @NonNull ImageView ivProductImage2, @NonNull ImageView ivProductImage3, @NonNull ConstraintLayout clContent, @NonNull LoadStatusView loadStatusView) {
    this.rootView = rootView;
    this.tvPost = tvPost;
    this.scrollView = scrollView;
    this.etDescription = etDescription;
    this.titleBar = titleBar;
    this.rvPhoto = rvPhoto;
    this.clAddProduct = clAddProduct;
    this.llTopic = llTopic;
    this.llDescription = llDescription;
    this.topicHeader = topicHeader;
    this.topicContent = topicContent;
    this.tvTopicName = tvTopicName;
    this.tvTopicDescription = tvTopicDescription;
    this.tvTopic = tvTopic;
    this.rvRelatedProduct = rvRelatedProduct;
    this.llProductImages = llProductImages;
    this.ivProductImage1 = ivProductImage1;
    this.ivProductImage2 = ivProductImage2;
    this.ivProductImage3 = ivProductImage3;
    this.clContent = clContent;
    this.loadStatusView = loadStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; attaching happens only in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ac_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCreatePostBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id and breaks out of the labelled block when the view is null,
    // skipping the constructor call, so id holds the first ID that failed.
    missingId: {
      id = R.id.tv_post;
      FontsTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CustomNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CiderTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.cl_add_product;
      ConstraintLayout clAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (clAddProduct == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.ll_description;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.topic_header;
      View topicHeader = ViewBindings.findChildViewById(rootView, id);
      if (topicHeader == null) {
        break missingId;
      }

      id = R.id.topic_content;
      // A view under topic_content that is not a NestedScrollView or one of its subclasses fails
      // this assignment with a ClassCastException.
      NestedScrollView topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      FontsTextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.tv_topic_description;
      FontsTextView tvTopicDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDescription == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      FontsTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.rv_related_product;
      RecyclerView rvRelatedProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedProduct == null) {
        break missingId;
      }

      id = R.id.ll_product_images;
      LinearLayout llProductImages = ViewBindings.findChildViewById(rootView, id);
      if (llProductImages == null) {
        break missingId;
      }

      id = R.id.iv_product_image1;
      ImageView ivProductImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage1 == null) {
        break missingId;
      }

      id = R.id.iv_product_image2;
      ImageView ivProductImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage2 == null) {
        break missingId;
      }

      id = R.id.iv_product_image3;
      ImageView ivProductImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage3 == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.load_status_view;
      LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusView == null) {
        break missingId;
      }

      // Built only when all twenty lookups succeeded; the cast to ConstraintLayout is the last
      // thing that can fail.
      return new AcCreatePostBinding((ConstraintLayout) rootView, tvPost, scrollView, etDescription, titleBar, rvPhoto, clAddProduct, llTopic, llDescription, topicHeader, topicContent, tvTopicName, tvTopicDescription, tvTopic, rvRelatedProduct, llProductImages, ivProductImage1, ivProductImage2, ivProductImage3, clContent, loadStatusView);
    }
    // Example: if only load_status_view is missing, nineteen lookups pass, the twentieth breaks
    // with id equal to R.id.load_status_view, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Through inflate with attachToParent true, the root has already been added to the parent when
    // this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
