/*
 * Binds the product-container layout of a product page: a LinearLayout root with nested layouts,
 * an image card, six RecyclerViews, many text views, a divider and two nested bindings. bind works
 * on a root view the caller has already inflated. It looks up thirty children in a fixed order and
 * builds LayoutFitSizeBinding and LayoutPdpRecommendSizeBinding from the views found under
 * sizeBinding and recommendSizeLayout. It then returns one binding with every field set. The first
 * lookup that returns null stops it with a NullPointerException naming that id.
 */
package com.solneno.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class LayoutPdpProductContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView imageView;

  /**
   * Nested binding built from the child with id sizeBinding; the child view itself is not kept as
   * a field.
   */
  @NonNull
  public final LayoutFitSizeBinding sizeBinding;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Comes from id productContentLayout. footerLayout, actionLayout, titleText and dividerView
   * likewise come from ids prefixed with product, and those prefixed names are what the exception
   * reports.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final RecyclerView listView1;

  @NonNull
  public final RecyclerView listView2;

  @NonNull
  public final RecyclerView listView3;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView priceText;

  @NonNull
  public final FontsTextView originalPriceText;

  @NonNull
  public final FontsTextView discountText;

  @NonNull
  public final FontsTextView ratingText;

  @NonNull
  public final FontsTextView reviewText;

  @NonNull
  public final FontsTextView badgeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final FontsTextView fifthImage;

  /**
   * Filled from id llHotCountrySize. LayoutPdpSetContainerBinding also reads a view under the same
   * id.
   */
  @NonNull
  public final LinearLayout llHotCountrySize;

  @NonNull
  public final FontsTextView moreSizes;

  @NonNull
  public final LinearLayout recommendRow;

  /**
   * rvSize and sizeList are two separate RecyclerView children, and each one is required.
   */
  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final FontsTextView sizeChart;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final FontsTextView sizeText;

  @NonNull
  public final FontsTextView subtitleText;

  /**
   * Nested binding built from the child with id recommendSizeLayout. It is the last constructor
   * argument and the last lookup in bind.
   */
  @NonNull
  public final LayoutPdpRecommendSizeBinding recommendSizeLayout;

  public LayoutPdpProductContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productLayout, @NonNull CardView imageCard,
      @NonNull ImageView imageView, @NonNull LayoutFitSizeBinding sizeBinding,
      @NonNull LinearLayout infoLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout actionLayout,
      @NonNull RecyclerView listView1, @NonNull RecyclerView listView2,
      @NonNull RecyclerView listView3, @NonNull FontsTextView titleText,
      @NonNull FontsTextView priceText, @NonNull FontsTextView originalPriceText,
      @NonNull FontsTextView discountText, @NonNull FontsTextView ratingText,
      @NonNull FontsTextView reviewText, @NonNull FontsTextView badgeText,
      @NonNull View dividerView, @NonNull RecyclerView colorList, @NonNull FontsTextView fifthImage, @NonNull LinearLayout llHotCountrySize, @NonNull FontsTextView moreSizes, @NonNull LinearLayout recommendRow, @NonNull RecyclerView rvSize, @NonNull FontsTextView sizeChart, @NonNull RecyclerView sizeList, @NonNull FontsTextView sizeText, @NonNull FontsTextView subtitleText, @NonNull LayoutPdpRecommendSizeBinding recommendSizeLayout) {
    // Assignment order does not matter here, because the constructor only stores its arguments and
    // reads none of the fields.
    this.recommendSizeLayout = recommendSizeLayout;
    this.subtitleText = subtitleText;
    this.sizeText = sizeText;
    this.sizeList = sizeList;
    this.sizeChart = sizeChart;
    this.rvSize = rvSize;
    this.recommendRow = recommendRow;
    this.moreSizes = moreSizes;
    this.llHotCountrySize = llHotCountrySize;
    this.fifthImage = fifthImage;
    this.colorList = colorList;
    this.rootView = rootView;
    this.productLayout = productLayout;
    this.imageCard = imageCard;
    this.imageView = imageView;
    this.sizeBinding = sizeBinding;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.listView1 = listView1;
    this.listView2 = listView2;
    this.listView3 = listView3;
    this.titleText = titleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.discountText = discountText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.badgeText = badgeText;
    this.dividerView = dividerView;
  }

  /**
   * Returns the LinearLayout stored as rootView, which is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order they are checked below, so when several children are absent only the
   * earliest one in this order is reported.
   */
  @NonNull
  public static LayoutPdpProductContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.productLayout;
      // Each typed lookup relies on the generic return of findChildViewById. A view of the wrong
      // type under an id throws ClassCastException at the assignment, not in the null branch.
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sizeBinding;
      // Fetched as a plain View and handed to LayoutFitSizeBinding.bind. Any exception from that
      // call leaves this method directly instead of going through missingId.
      View sizeBinding = ViewBindings.findChildViewById(rootView, id);
      if (sizeBinding == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so its own checks run even when
      // a later child of this layout is missing.
      LayoutFitSizeBinding bindingSizeBinding = LayoutFitSizeBinding.bind(sizeBinding);

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.productContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.productFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.productActionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.listView1;
      // Each of the three list views is a separate required child.
      RecyclerView listView1 = ViewBindings.findChildViewById(rootView, id);
      if (listView1 == null) {
        break missingId;
      }

      id = R.id.listView2;
      RecyclerView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      id = R.id.listView3;
      RecyclerView listView3 = ViewBindings.findChildViewById(rootView, id);
      if (listView3 == null) {
        break missingId;
      }

      id = R.id.productTitleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.originalPriceText;
      FontsTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.discountText;
      FontsTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      FontsTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.reviewText;
      FontsTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.badgeText;
      FontsTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.productDividerView;
      // The divider is fetched as a plain View, so any view type under productDividerView passes.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      FontsTextView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.llHotCountrySize;
      LinearLayout llHotCountrySize = ViewBindings.findChildViewById(rootView, id);
      if (llHotCountrySize == null) {
        break missingId;
      }

      id = R.id.moreSizes;
      FontsTextView moreSizes = ViewBindings.findChildViewById(rootView, id);
      if (moreSizes == null) {
        break missingId;
      }

      id = R.id.recommendRow;
      LinearLayout recommendRow = ViewBindings.findChildViewById(rootView, id);
      if (recommendRow == null) {
        break missingId;
      }

      id = R.id.rvSize;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      id = R.id.sizeChart;
      FontsTextView sizeChart = ViewBindings.findChildViewById(rootView, id);
      if (sizeChart == null) {
        break missingId;
      }

      id = R.id.sizeList;
      RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      id = R.id.sizeText;
      FontsTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // subtitleText is looked up under its own name here, unlike titleText, which comes from
      // productTitleText.
      id = R.id.subtitleText;
      FontsTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.recommendSizeLayout;
      View recommendSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendSizeLayout == null) {
        break missingId;
      }
      // Like sizeBinding, the recommend-size child is bound through its own binding class, and
      // only that binding reaches the constructor.
      LayoutPdpRecommendSizeBinding binding_recommendSizeLayout = LayoutPdpRecommendSizeBinding.bind(recommendSizeLayout);

      // The root is cast to LinearLayout, so any other root type throws ClassCastException after
      // all thirty lookups have passed.
      return new LayoutPdpProductContainerBinding((LinearLayout) rootView, productLayout, imageCard,
          imageView, bindingSizeBinding, infoLayout, contentLayout, footerLayout, actionLayout,
          listView1, listView2, listView3, titleText, priceText, originalPriceText, discountText,
          ratingText, reviewText, badgeText, dividerView, colorList, fifthImage, llHotCountrySize, moreSizes, recommendRow, rvSize, sizeChart, sizeList, sizeText, subtitleText, binding_recommendSizeLayout);
    }
    // This is reached only through a break, with id set to the failing lookup. For example, if
    // ratingText is absent, the fifteen earlier checks passed and the message names ratingText's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
