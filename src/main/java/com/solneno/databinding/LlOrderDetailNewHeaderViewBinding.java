/*
 * Binds the order-detail header layout, exposing each required descendant as a public final field
 * typed FontsTextView, LinearLayout, ImageView, RecyclerView, ConstraintLayout, EditText or plain
 * View. Both inflate overloads build the tree and pass its root to bind, and callers that already
 * hold a tree call bind directly. bind walks a fixed list of ids inside a labeled block, breaks
 * out at the first one not found and throws a NullPointerException naming it. Only when every id
 * resolves does it cast the root to LinearLayout and hand all views to the single private
 * constructor, so a returned binding never has a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

/**
 * Holds the views of R.layout.ll_order_detail_new_header_view that the callers use.
 */
public final class LlOrderDetailNewHeaderViewBinding implements ViewBinding {
  /**
   * The object bind received, cast once to LinearLayout and returned as is by getRoot. The binding
   * keeps strong references to it and to every field view, so holding a binding keeps the whole
   * header tree reachable.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, fixed at construction to a view inside the tree under rootView. After
   * the layout is inflated again these references still point at the old views, so the new tree
   * needs a fresh bind.
   */
  @NonNull
  public final FontsTextView tvOrderNumber;

  @NonNull
  public final FontsTextView tvOrderDate;

  @NonNull
  public final FontsTextView tvShippedTotal;

  @NonNull
  public final FontsTextView tvMoreProducts;

  @NonNull
  public final FontsTextView tvShow;

  @NonNull
  public final FontsTextView tvHide;

  @NonNull
  public final LinearLayout llGiftContainer;

  @NonNull
  public final ImageView ivMoreProducts;

  /**
   * Declared RecyclerView, so the view under ctl_products must be a RecyclerView or a subclass.
   * Another class there makes the assignment in bind throw ClassCastException instead of reaching
   * the missing-id message.
   */
  @NonNull
  public final RecyclerView ctlProducts;

  /**
   * First of four ConstraintLayout fields, with clOrderStatusContainer, clPointEarnContainer and
   * headerStatusView. Their typed references let callers use ConstraintLayout methods without
   * casting, and bind rejects any other class under their ids.
   */
  @NonNull
  public final ConstraintLayout clShippedTotal;

  @NonNull
  public final FontsTextView tvPrice;

  @NonNull
  public final FontsTextView tvGiftDes;

  @NonNull
  public final LinearLayout llGiveAway;

  @NonNull
  public final LinearLayout llDeliveryType;

  @NonNull
  public final FontsTextView tvFree;

  @NonNull
  public final FontsTextView tvFee;

  @NonNull
  public final FontsTextView tvDeliveryType;

  @NonNull
  public final FontsTextView tvOrderState;

  @NonNull
  public final FontsTextView tvFreeTax;

  @NonNull
  public final LinearLayout llOrderDeliveryAddress;

  @NonNull
  public final FontsTextView tvDeliveryNumber;

  @NonNull
  public final FontsTextView tvDeliveryAddress;

  @NonNull
  public final LinearLayout llDeliveryContactEmail;

  @NonNull
  public final LinearLayout llDeliveryContactPhone;

  @NonNull
  public final FontsTextView tvDeliveryContactEmail;

  @NonNull
  public final FontsTextView tvDeliveryContactPhone;

  @NonNull
  public final LinearLayout llBillingAddress;

  @NonNull
  public final FontsTextView tvBillingName;

  @NonNull
  public final FontsTextView tvBillingDecription;

  @NonNull
  public final LinearLayout llProducts;

  @NonNull
  public final LinearLayout llCancelReasonContainer;

  @NonNull
  public final FontsTextView tvCancelReason;

  @NonNull
  public final LinearLayout llPackageListContainer;

  @NonNull
  public final FontsTextView tvBillingTitle;

  @NonNull
  public final FontsTextView tvDeliveryAddressTitle;

  @NonNull
  public final FontsTextView tvShippingTitle;

  @NonNull
  public final FontsTextView tvOrderNumberTitle;

  @NonNull
  public final FontsTextView tvFreeShippingTitle;

  @NonNull
  public final FontsTextView tvTaxInformation;

  @NonNull
  public final FontsTextView tvGiveGiftsTitle;

  @NonNull
  public final FontsTextView tvTotal;

  @NonNull
  public final FontsTextView tvDeliveryTypeTitle;

  @NonNull
  public final FontsTextView tvBillingTitleSub;

  @NonNull
  public final FontsTextView tvDeliveryTitleSub;

  @NonNull
  public final FontsTextView tvDeliveryTitleRight;

  @NonNull
  public final LinearLayout llGiveGiftsContainer;

  /**
   * First of six fields typed as plain View, with vPointEarnDividerLine, guideReviewDismiss,
   * detailPanel, delayTipAnchor and pointsDivider. bind accepts any view class under these ids, so
   * only absence fails them. Callers that need more than the View API must cast.
   */
  @NonNull
  public final View view4;

  @NonNull
  public final FontsTextView tvGiveAway;

  @NonNull
  public final ConstraintLayout clOrderStatusContainer;

  @NonNull
  public final LinearLayout llExpandOrderInfo;

  @NonNull
  public final FontsTextView tvOrderStatusName;

  @NonNull
  public final FontsTextView tvOrderId;

  @NonNull
  public final ImageView ivExpandOrderId;

  @NonNull
  public final FontsTextView tvOrderIdCopy;

  @NonNull
  public final LinearLayout llExpandOrderId;

  @NonNull
  public final FontsTextView tvExpandOrderId;

  @NonNull
  public final LinearLayout llOrderDate;

  @NonNull
  public final FontsTextView tvTotalItems;

  @NonNull
  public final LinearLayout llShippingMethod;

  @NonNull
  public final FontsTextView tvShippingMethod;

  @NonNull
  public final LinearLayout llPaymentMethod;

  @NonNull
  public final FontsTextView tvPaymentMethod;

  @NonNull
  public final LinearLayout llShippingDate;

  @NonNull
  public final FontsTextView tvShippingDate;

  @NonNull
  public final ImageView ivTipsAlert;

  @NonNull
  public final LinearLayout llShippingAddress;

  @NonNull
  public final FontsTextView tvAddressInfo;

  @NonNull
  public final FontsTextView tvEditAddress;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final ImageView ivTipsIcon;

  @NonNull
  public final FontsTextView tvTipsText;

  @NonNull
  public final LinearLayout llOrderSummaryContainer;

  /**
   * Typed LinearLayout, and bind requires the view under rl_get_coupon_container to be one. Code
   * working with this container must follow the declared type, whatever prefix the name carries.
   */
  @NonNull
  public final LinearLayout rlGetCouponContainer;

  @NonNull
  public final FontsTextView tvCouponTip;

  @NonNull
  public final ImageView ivCouponClose;

  @NonNull
  public final LinearLayout llPackupAddress;

  @NonNull
  public final FontsTextView tvPickupAddressInfo;

  @NonNull
  public final LinearLayout llHaveNoTaxInfoContainer;

  @NonNull
  public final LinearLayout llHaveTaxInfoContainer;

  @NonNull
  public final LinearLayout llTitleContentContainer;

  /**
   * First of two EditText fields, with taxEditText further down. The two sit under different ids,
   * and the binding links neither their text nor their listeners, so input entered in one is not
   * seen in the other through this class.
   */
  @NonNull
  public final EditText tvTaxInfoEdit;

  @NonNull
  public final FontsTextView tvTitleTaxInfo;

  @NonNull
  public final FontsTextView tvFillMyTaxInfoTips;

  @NonNull
  public final FontsTextView tvFillMyTaxInfo;

  @NonNull
  public final View vPointEarnDividerLine;

  @NonNull
  public final ConstraintLayout clPointEarnContainer;

  @NonNull
  public final LinearLayout llPointEarnContentContainer;

  @NonNull
  public final FontsTextView tvPointEarnContent;

  @NonNull
  public final ImageView ivPointEarnContent;

  @NonNull
  public final FontsTextView tvPointEarnTips;

  /**
   * Begins a run of fields whose ids carry no type prefix. They are as required as all the others,
   * so a tree missing copy_id_text or any later id cannot be bound at all.
   */
  @NonNull
  public final FontsTextView copyIdText;

  @NonNull
  public final FontsTextView orderIdLabel;

  @NonNull
  public final FontsTextView orderDateLabel;

  @NonNull
  public final FontsTextView totalItemsLabel;

  @NonNull
  public final FontsTextView shippingMethodLabel;

  @NonNull
  public final FontsTextView estimateLabel;

  @NonNull
  public final FontsTextView shippingAddressLabel;

  @NonNull
  public final FontsTextView paymentTitleText;

  @NonNull
  public final FontsTextView taxTitleText;

  @NonNull
  public final FontsTextView orderProductTitle;

  @NonNull
  public final FontsTextView sectionTitleText;

  @NonNull
  public final FontsTextView summaryTitleText;

  /**
   * Typed ImageView, so an ImageButton in the layout also satisfies bind, because ImageButton
   * extends ImageView. Callers then see only the ImageView type.
   */
  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final ConstraintLayout headerStatusView;

  @NonNull
  public final FontsTextView statusText;

  @NonNull
  public final LinearLayout guideReviewLayout;

  @NonNull
  public final FontsTextView guideReviewText;

  /**
   * A plain View; click listeners and visibility work on any View, so responding to taps on it
   * needs no cast.
   */
  @NonNull
  public final View guideReviewDismiss;

  @NonNull
  public final LinearLayout feeContainer;

  @NonNull
  public final View detailPanel;

  /**
   * tvOrderNumber, tvOrderId, tvOrderIdCopy, tvExpandOrderId, orderIdText and orderIdValue are six
   * FontsTextView fields under six ids. The binding copies nothing between them, so code that
   * shows the same value in several of them must set each one.
   */
  @NonNull
  public final FontsTextView orderIdText;

  /**
   * The second RecyclerView field. bind only finds it and sets neither adapter nor layout manager,
   * so whatever it shows comes from code or layout attributes outside this class.
   */
  @NonNull
  public final RecyclerView copyOrderIdView;

  @NonNull
  public final LinearLayout orderIdRow;

  @NonNull
  public final FontsTextView orderIdValue;

  @NonNull
  public final LinearLayout addTimeRow;

  @NonNull
  public final FontsTextView addTimeValue;

  @NonNull
  public final FontsTextView orderItemsText;

  @NonNull
  public final LinearLayout shippingRow;

  @NonNull
  public final FontsTextView shippingNameValue;

  @NonNull
  public final LinearLayout paymentRow;

  @NonNull
  public final FontsTextView paymentValue;

  @NonNull
  public final LinearLayout estimateRow;

  @NonNull
  public final FontsTextView estimateValue;

  @NonNull
  public final View delayTipAnchor;

  @NonNull
  public final LinearLayout cancelReasonLayout;

  @NonNull
  public final FontsTextView cancelReasonText;

  @NonNull
  public final LinearLayout packageContainer;

  @NonNull
  public final LinearLayout promiseRow;

  @NonNull
  public final ImageView promiseIcon;

  @NonNull
  public final LinearLayout promiseContainer;

  @NonNull
  public final FontsTextView promiseText;

  @NonNull
  public final LinearLayout pickupAddressLayout;

  @NonNull
  public final FontsTextView pickupAddressText;

  @NonNull
  public final FontsTextView shippingAddressText;

  @NonNull
  public final FontsTextView editAddressView;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  /**
   * Both taxRow and taxInfoRow are typed FontsTextView, so their ids must point at text views and
   * not at row containers. A LinearLayout under either id fails bind with ClassCastException.
   */
  @NonNull
  public final FontsTextView taxRow;

  @NonNull
  public final FontsTextView taxInfoRow;

  @NonNull
  public final LinearLayout taxContainer;

  /**
   * The second EditText. bind reads nothing from it, so its content at bind time is whatever the
   * layout set.
   */
  @NonNull
  public final EditText taxEditText;

  @NonNull
  public final FontsTextView taxDescriptionText;

  @NonNull
  public final FontsTextView taxFillView;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final FontsTextView tipText;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final View pointsDivider;

  @NonNull
  public final LinearLayout earnPointsRow;

  @NonNull
  public final FontsTextView earnPointsText;

  /**
   * The third RecyclerView, with ctlProducts and copyOrderIdView; bind gives none of the three an
   * adapter.
   */
  @NonNull
  public final RecyclerView pointsInfoView;

  @NonNull
  public final FontsTextView redeemText;

  @NonNull
  public final FontsTextView tvExpandTitleOrderId;

  @NonNull
  public final FontsTextView tvTitleOrderDate;

  @NonNull
  public final FontsTextView tvTitleTotalItems;

  @NonNull
  public final FontsTextView tvTitleShippingMethod;

  @NonNull
  public final FontsTextView tvTitleShippingDate;

  @NonNull
  public final FontsTextView tvTitleShippingAddress;

  @NonNull
  public final FontsTextView tvTitlePickupAddress;

  @NonNull
  public final FontsTextView tvOrderProduct;

  @NonNull
  public final FontsTextView tvOrderSummary;

  @NonNull
  public final FontsTextView tvPointEarn;

  @NonNull
  public final ImageView ivArrowCopy;

  @NonNull
  public final LinearLayout llOrderIdCopyContainer;

  @NonNull
  public final LinearLayout llOrderIdContainer;

  @NonNull
  public final LinearLayout llDeliveryPromiseArea;

  @NonNull
  public final ImageView ivDeliveryPromise;

  @NonNull
  public final LinearLayout llDeliveryPromiseContainer;

  /**
   * The last field matches the last constructor parameter and the last lookup in bind. A view
   * added to this binding needs a field, a parameter, an assignment and a lookup, with the
   * parameter and its argument in the same position.
   */
  @NonNull
  public final FontsTextView tvDeliveryPromiseTitle;

  /**
   * Parameters follow the field declaration order one for one. Many share a type, for instance the
   * long FontsTextView runs, so a swapped pair of arguments still compiles and silently binds two
   * views to each other's fields. Any change to the view list must keep this list, the assignments
   * and the call in bind aligned.
   */
  private LlOrderDetailNewHeaderViewBinding(@NonNull LinearLayout rootView, @NonNull FontsTextView tvOrderNumber, @NonNull FontsTextView tvOrderDate, @NonNull FontsTextView tvShippedTotal, @NonNull FontsTextView tvMoreProducts, @NonNull FontsTextView tvShow, @NonNull FontsTextView tvHide, @NonNull LinearLayout llGiftContainer, @NonNull ImageView ivMoreProducts, @NonNull RecyclerView ctlProducts, @NonNull ConstraintLayout clShippedTotal, @NonNull FontsTextView tvPrice, @NonNull FontsTextView tvGiftDes, @NonNull LinearLayout llGiveAway, @NonNull LinearLayout llDeliveryType, @NonNull FontsTextView tvFree, @NonNull FontsTextView tvFee, @NonNull FontsTextView tvDeliveryType, @NonNull FontsTextView tvOrderState, @NonNull FontsTextView tvFreeTax, @NonNull LinearLayout llOrderDeliveryAddress, @NonNull FontsTextView tvDeliveryNumber, @NonNull FontsTextView tvDeliveryAddress, @NonNull LinearLayout llDeliveryContactEmail, @NonNull LinearLayout llDeliveryContactPhone, @NonNull FontsTextView tvDeliveryContactEmail, @NonNull FontsTextView tvDeliveryContactPhone, @NonNull LinearLayout llBillingAddress, @NonNull FontsTextView tvBillingName, @NonNull FontsTextView tvBillingDecription, @NonNull LinearLayout llProducts, @NonNull LinearLayout llCancelReasonContainer, @NonNull FontsTextView tvCancelReason, @NonNull LinearLayout llPackageListContainer, @NonNull FontsTextView tvBillingTitle, @NonNull FontsTextView tvDeliveryAddressTitle, @NonNull FontsTextView tvShippingTitle, @NonNull FontsTextView tvOrderNumberTitle, @NonNull FontsTextView tvFreeShippingTitle, @NonNull FontsTextView tvTaxInformation, @NonNull FontsTextView tvGiveGiftsTitle, @NonNull FontsTextView tvTotal, @NonNull FontsTextView tvDeliveryTypeTitle, @NonNull FontsTextView tvBillingTitleSub, @NonNull FontsTextView tvDeliveryTitleSub, @NonNull FontsTextView tvDeliveryTitleRight, @NonNull LinearLayout llGiveGiftsContainer, @NonNull View view4, @NonNull FontsTextView tvGiveAway, @NonNull ConstraintLayout clOrderStatusContainer, @NonNull LinearLayout llExpandOrderInfo, @NonNull FontsTextView tvOrderStatusName, @NonNull FontsTextView tvOrderId, @NonNull ImageView ivExpandOrderId, @NonNull FontsTextView tvOrderIdCopy, @NonNull LinearLayout llExpandOrderId, @NonNull FontsTextView tvExpandOrderId, @NonNull LinearLayout llOrderDate, @NonNull FontsTextView tvTotalItems, @NonNull LinearLayout llShippingMethod, @NonNull FontsTextView tvShippingMethod, @NonNull LinearLayout llPaymentMethod, @NonNull FontsTextView tvPaymentMethod, @NonNull LinearLayout llShippingDate, @NonNull FontsTextView tvShippingDate, @NonNull ImageView ivTipsAlert, @NonNull LinearLayout llShippingAddress, @NonNull FontsTextView tvAddressInfo, @NonNull FontsTextView tvEditAddress, @NonNull LinearLayout llTips, @NonNull ImageView ivTipsIcon, @NonNull FontsTextView tvTipsText, @NonNull LinearLayout llOrderSummaryContainer, @NonNull LinearLayout rlGetCouponContainer, @NonNull FontsTextView tvCouponTip, @NonNull ImageView ivCouponClose, @NonNull LinearLayout llPackupAddress, @NonNull FontsTextView tvPickupAddressInfo, @NonNull LinearLayout llHaveNoTaxInfoContainer, @NonNull LinearLayout llHaveTaxInfoContainer, @NonNull LinearLayout llTitleContentContainer, @NonNull EditText tvTaxInfoEdit, @NonNull FontsTextView tvTitleTaxInfo, @NonNull FontsTextView tvFillMyTaxInfoTips, @NonNull FontsTextView tvFillMyTaxInfo, @NonNull View vPointEarnDividerLine, @NonNull ConstraintLayout clPointEarnContainer, @NonNull LinearLayout llPointEarnContentContainer, @NonNull FontsTextView tvPointEarnContent, @NonNull ImageView ivPointEarnContent, @NonNull FontsTextView tvPointEarnTips, @NonNull FontsTextView copyIdText, @NonNull FontsTextView orderIdLabel, @NonNull FontsTextView orderDateLabel, @NonNull FontsTextView totalItemsLabel, @NonNull FontsTextView shippingMethodLabel, @NonNull FontsTextView estimateLabel, @NonNull FontsTextView shippingAddressLabel, @NonNull FontsTextView paymentTitleText, @NonNull FontsTextView taxTitleText, @NonNull FontsTextView orderProductTitle, @NonNull FontsTextView sectionTitleText, @NonNull FontsTextView summaryTitleText, @NonNull ImageView collapseButton, @NonNull ConstraintLayout headerStatusView, @NonNull FontsTextView statusText, @NonNull LinearLayout guideReviewLayout, @NonNull FontsTextView guideReviewText, @NonNull View guideReviewDismiss, @NonNull LinearLayout feeContainer, @NonNull View detailPanel, @NonNull FontsTextView orderIdText, @NonNull RecyclerView copyOrderIdView, @NonNull LinearLayout orderIdRow, @NonNull FontsTextView orderIdValue, @NonNull LinearLayout addTimeRow, @NonNull FontsTextView addTimeValue, @NonNull FontsTextView orderItemsText, @NonNull LinearLayout shippingRow, @NonNull FontsTextView shippingNameValue, @NonNull LinearLayout paymentRow, @NonNull FontsTextView paymentValue, @NonNull LinearLayout estimateRow, @NonNull FontsTextView estimateValue, @NonNull View delayTipAnchor, @NonNull LinearLayout cancelReasonLayout, @NonNull FontsTextView cancelReasonText, @NonNull LinearLayout packageContainer, @NonNull LinearLayout promiseRow, @NonNull ImageView promiseIcon, @NonNull LinearLayout promiseContainer, @NonNull FontsTextView promiseText, @NonNull LinearLayout pickupAddressLayout, @NonNull FontsTextView pickupAddressText, @NonNull FontsTextView shippingAddressText, @NonNull FontsTextView editAddressView, @NonNull LinearLayout shippingAddressLayout, @NonNull FontsTextView taxRow, @NonNull FontsTextView taxInfoRow, @NonNull LinearLayout taxContainer, @NonNull EditText taxEditText, @NonNull FontsTextView taxDescriptionText, @NonNull FontsTextView taxFillView, @NonNull LinearLayout tipLayout, @NonNull ImageView tipIcon, @NonNull FontsTextView tipText, @NonNull LinearLayout pointsLayout, @NonNull View pointsDivider, @NonNull LinearLayout earnPointsRow, @NonNull FontsTextView earnPointsText, @NonNull RecyclerView pointsInfoView, @NonNull FontsTextView redeemText, @NonNull FontsTextView tvExpandTitleOrderId, @NonNull FontsTextView tvTitleOrderDate, @NonNull FontsTextView tvTitleTotalItems, @NonNull FontsTextView tvTitleShippingMethod, @NonNull FontsTextView tvTitleShippingDate, @NonNull FontsTextView tvTitleShippingAddress, @NonNull FontsTextView tvTitlePickupAddress, @NonNull FontsTextView tvOrderProduct, @NonNull FontsTextView tvOrderSummary, @NonNull FontsTextView tvPointEarn, @NonNull ImageView ivArrowCopy, @NonNull LinearLayout llOrderIdCopyContainer, @NonNull LinearLayout llOrderIdContainer, @NonNull LinearLayout llDeliveryPromiseArea, @NonNull ImageView ivDeliveryPromise, @NonNull LinearLayout llDeliveryPromiseContainer, @NonNull FontsTextView tvDeliveryPromiseTitle) {
    this.rootView = rootView;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderDate = tvOrderDate;
    this.tvShippedTotal = tvShippedTotal;
    this.tvMoreProducts = tvMoreProducts;
    this.tvShow = tvShow;
    this.tvHide = tvHide;
    this.llGiftContainer = llGiftContainer;
    this.ivMoreProducts = ivMoreProducts;
    this.ctlProducts = ctlProducts;
    this.clShippedTotal = clShippedTotal;
    this.tvPrice = tvPrice;
    this.tvGiftDes = tvGiftDes;
    this.llGiveAway = llGiveAway;
    this.llDeliveryType = llDeliveryType;
    this.tvFree = tvFree;
    this.tvFee = tvFee;
    this.tvDeliveryType = tvDeliveryType;
    this.tvOrderState = tvOrderState;
    this.tvFreeTax = tvFreeTax;
    this.llOrderDeliveryAddress = llOrderDeliveryAddress;
    this.tvDeliveryNumber = tvDeliveryNumber;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.llDeliveryContactEmail = llDeliveryContactEmail;
    this.llDeliveryContactPhone = llDeliveryContactPhone;
    this.tvDeliveryContactEmail = tvDeliveryContactEmail;
    this.tvDeliveryContactPhone = tvDeliveryContactPhone;
    this.llBillingAddress = llBillingAddress;
    this.tvBillingName = tvBillingName;
    this.tvBillingDecription = tvBillingDecription;
    this.llProducts = llProducts;
    this.llCancelReasonContainer = llCancelReasonContainer;
    this.tvCancelReason = tvCancelReason;
    this.llPackageListContainer = llPackageListContainer;
    this.tvBillingTitle = tvBillingTitle;
    this.tvDeliveryAddressTitle = tvDeliveryAddressTitle;
    this.tvShippingTitle = tvShippingTitle;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvFreeShippingTitle = tvFreeShippingTitle;
    this.tvTaxInformation = tvTaxInformation;
    this.tvGiveGiftsTitle = tvGiveGiftsTitle;
    this.tvTotal = tvTotal;
    this.tvDeliveryTypeTitle = tvDeliveryTypeTitle;
    this.tvBillingTitleSub = tvBillingTitleSub;
    this.tvDeliveryTitleSub = tvDeliveryTitleSub;
    this.tvDeliveryTitleRight = tvDeliveryTitleRight;
    this.llGiveGiftsContainer = llGiveGiftsContainer;
    this.view4 = view4;
    this.tvGiveAway = tvGiveAway;
    this.clOrderStatusContainer = clOrderStatusContainer;
    this.llExpandOrderInfo = llExpandOrderInfo;
    this.tvOrderStatusName = tvOrderStatusName;
    this.tvOrderId = tvOrderId;
    this.ivExpandOrderId = ivExpandOrderId;
    this.tvOrderIdCopy = tvOrderIdCopy;
    this.llExpandOrderId = llExpandOrderId;
    this.tvExpandOrderId = tvExpandOrderId;
    this.llOrderDate = llOrderDate;
    this.tvTotalItems = tvTotalItems;
    this.llShippingMethod = llShippingMethod;
    this.tvShippingMethod = tvShippingMethod;
    this.llPaymentMethod = llPaymentMethod;
    this.tvPaymentMethod = tvPaymentMethod;
    this.llShippingDate = llShippingDate;
    this.tvShippingDate = tvShippingDate;
    this.ivTipsAlert = ivTipsAlert;
    this.llShippingAddress = llShippingAddress;
    this.tvAddressInfo = tvAddressInfo;
    this.tvEditAddress = tvEditAddress;
    this.llTips = llTips;
    this.ivTipsIcon = ivTipsIcon;
    this.tvTipsText = tvTipsText;
    this.llOrderSummaryContainer = llOrderSummaryContainer;
    this.rlGetCouponContainer = rlGetCouponContainer;
    this.tvCouponTip = tvCouponTip;
    this.ivCouponClose = ivCouponClose;
    this.llPackupAddress = llPackupAddress;
    this.tvPickupAddressInfo = tvPickupAddressInfo;
    this.llHaveNoTaxInfoContainer = llHaveNoTaxInfoContainer;
    this.llHaveTaxInfoContainer = llHaveTaxInfoContainer;
    this.llTitleContentContainer = llTitleContentContainer;
    this.tvTaxInfoEdit = tvTaxInfoEdit;
    this.tvTitleTaxInfo = tvTitleTaxInfo;
    this.tvFillMyTaxInfoTips = tvFillMyTaxInfoTips;
    this.tvFillMyTaxInfo = tvFillMyTaxInfo;
    this.vPointEarnDividerLine = vPointEarnDividerLine;
    this.clPointEarnContainer = clPointEarnContainer;
    this.llPointEarnContentContainer = llPointEarnContentContainer;
    this.tvPointEarnContent = tvPointEarnContent;
    this.ivPointEarnContent = ivPointEarnContent;
    this.tvPointEarnTips = tvPointEarnTips;
    this.copyIdText = copyIdText;
    this.orderIdLabel = orderIdLabel;
    this.orderDateLabel = orderDateLabel;
    this.totalItemsLabel = totalItemsLabel;
    this.shippingMethodLabel = shippingMethodLabel;
    this.estimateLabel = estimateLabel;
    this.shippingAddressLabel = shippingAddressLabel;
    this.paymentTitleText = paymentTitleText;
    this.taxTitleText = taxTitleText;
    this.orderProductTitle = orderProductTitle;
    this.sectionTitleText = sectionTitleText;
    this.summaryTitleText = summaryTitleText;
    this.collapseButton = collapseButton;
    this.headerStatusView = headerStatusView;
    this.statusText = statusText;
    this.guideReviewLayout = guideReviewLayout;
    this.guideReviewText = guideReviewText;
    this.guideReviewDismiss = guideReviewDismiss;
    this.feeContainer = feeContainer;
    this.detailPanel = detailPanel;
    this.orderIdText = orderIdText;
    this.copyOrderIdView = copyOrderIdView;
    this.orderIdRow = orderIdRow;
    this.orderIdValue = orderIdValue;
    this.addTimeRow = addTimeRow;
    this.addTimeValue = addTimeValue;
    this.orderItemsText = orderItemsText;
    this.shippingRow = shippingRow;
    this.shippingNameValue = shippingNameValue;
    this.paymentRow = paymentRow;
    this.paymentValue = paymentValue;
    this.estimateRow = estimateRow;
    this.estimateValue = estimateValue;
    this.delayTipAnchor = delayTipAnchor;
    this.cancelReasonLayout = cancelReasonLayout;
    this.cancelReasonText = cancelReasonText;
    this.packageContainer = packageContainer;
    this.promiseRow = promiseRow;
    this.promiseIcon = promiseIcon;
    this.promiseContainer = promiseContainer;
    this.promiseText = promiseText;
    this.pickupAddressLayout = pickupAddressLayout;
    this.pickupAddressText = pickupAddressText;
    this.shippingAddressText = shippingAddressText;
    this.editAddressView = editAddressView;
    this.shippingAddressLayout = shippingAddressLayout;
    this.taxRow = taxRow;
    this.taxInfoRow = taxInfoRow;
    this.taxContainer = taxContainer;
    this.taxEditText = taxEditText;
    this.taxDescriptionText = taxDescriptionText;
    this.taxFillView = taxFillView;
    this.tipLayout = tipLayout;
    this.tipIcon = tipIcon;
    this.tipText = tipText;
    this.pointsLayout = pointsLayout;
    this.pointsDivider = pointsDivider;
    this.earnPointsRow = earnPointsRow;
    this.earnPointsText = earnPointsText;
    this.pointsInfoView = pointsInfoView;
    this.redeemText = redeemText;
    this.tvExpandTitleOrderId = tvExpandTitleOrderId;
    this.tvTitleOrderDate = tvTitleOrderDate;
    this.tvTitleTotalItems = tvTitleTotalItems;
    this.tvTitleShippingMethod = tvTitleShippingMethod;
    this.tvTitleShippingDate = tvTitleShippingDate;
    this.tvTitleShippingAddress = tvTitleShippingAddress;
    this.tvTitlePickupAddress = tvTitlePickupAddress;
    this.tvOrderProduct = tvOrderProduct;
    this.tvOrderSummary = tvOrderSummary;
    this.tvPointEarn = tvPointEarn;
    this.ivArrowCopy = ivArrowCopy;
    this.llOrderIdCopyContainer = llOrderIdCopyContainer;
    this.llOrderIdContainer = llOrderIdContainer;
    this.llDeliveryPromiseArea = llDeliveryPromiseArea;
    this.ivDeliveryPromise = ivDeliveryPromise;
    this.llDeliveryPromiseContainer = llDeliveryPromiseContainer;
    this.tvDeliveryPromiseTitle = tvDeliveryPromiseTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower LinearLayout return type, so callers can use
   * LinearLayout methods such as setOrientation on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlOrderDetailNewHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no parent-derived layout params for the root. If the
    // caller later adds it to a container with addView(View), that container supplies default
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlOrderDetailNewHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params that fit
    // parent while leaving the root detached. The attachment below then happens only when asked
    // for and still keeps those params.
    View root = inflater.inflate(R.layout.ll_order_detail_new_header_view, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflate and direct callers share the same bind path, so a layout lacking any required id
    // fails the same way whichever entry point is used.
    return bind(root);
  }

  @NonNull
  public static LlOrderDetailNewHeaderViewBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup and read only after a break, so on the failure path it always
    // holds the id whose lookup returned null.
    int id;
    // The labeled block replaces a long chain of nested checks. A null lookup breaks out past the
    // return, and the code after the block runs only through such a break, because the successful
    // path returns from inside.
    missingId: {
      // findChildViewById searches the subtrees of rootView's children, never rootView itself, and
      // returns null for a root that is not a ViewGroup. Such a root therefore fails on this first
      // id, and the message names tv_order_number.
      id = R.id.tv_order_number;
      FontsTextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      // Every lookup searches the whole tree again from rootView, and none depends on another, so
      // the order matters only for which id a failure reports. For example, with tv_order_date and
      // tv_total both missing, the message names tv_order_date, because it is checked first and
      // the block exits before tv_total is searched.
      id = R.id.tv_order_date;
      FontsTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_shipped_total;
      FontsTextView tvShippedTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvShippedTotal == null) {
        break missingId;
      }

      id = R.id.tv_more_products;
      FontsTextView tvMoreProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreProducts == null) {
        break missingId;
      }

      id = R.id.tv_show;
      FontsTextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_hide;
      FontsTextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      // The found view is cast to the local's declared type on assignment. A view under
      // ll_gift_container that is not a LinearLayout throws ClassCastException here and never
      // reaches the missing-id message.
      id = R.id.ll_gift_container;
      LinearLayout llGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGiftContainer == null) {
        break missingId;
      }

      // bind runs every one of these lookups on each call, so code that calls bind repeatedly for
      // the same tree, for example on each refresh, repeats all the tree searches. Keeping the
      // binding instance avoids that.
      id = R.id.iv_more_products;
      ImageView ivMoreProducts = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreProducts == null) {
        break missingId;
      }

      // RecyclerView lookup: the match must be a RecyclerView or a subclass, and bind sets no
      // adapter on it.
      id = R.id.ctl_products;
      RecyclerView ctlProducts = ViewBindings.findChildViewById(rootView, id);
      if (ctlProducts == null) {
        break missingId;
      }

      // ConstraintLayout lookup; a view of another layout class under cl_shipped_total fails on
      // the cast, not on the null check.
      id = R.id.cl_shipped_total;
      ConstraintLayout clShippedTotal = ViewBindings.findChildViewById(rootView, id);
      if (clShippedTotal == null) {
        break missingId;
      }

      id = R.id.tv_price;
      FontsTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_des;
      FontsTextView tvGiftDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftDes == null) {
        break missingId;
      }

      id = R.id.ll_give_away;
      LinearLayout llGiveAway = ViewBindings.findChildViewById(rootView, id);
      if (llGiveAway == null) {
        break missingId;
      }

      id = R.id.ll_delivery_type;
      LinearLayout llDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_free;
      FontsTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      FontsTextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_delivery_type;
      FontsTextView tvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      FontsTextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_free_tax;
      FontsTextView tvFreeTax = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTax == null) {
        break missingId;
      }

      // If the tree holds two views with this id, the search returns the first one found in child
      // order, depth first within each child. Only that one is bound, and the other is unreachable
      // through the binding.
      id = R.id.ll_order_delivery_address;
      LinearLayout llOrderDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (llOrderDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tv_delivery_number;
      FontsTextView tvDeliveryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryNumber == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address;
      FontsTextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.ll_delivery_contact_email;
      LinearLayout llDeliveryContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryContactEmail == null) {
        break missingId;
      }

      id = R.id.ll_delivery_contact_phone;
      LinearLayout llDeliveryContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_delivery_contact_email;
      FontsTextView tvDeliveryContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryContactEmail == null) {
        break missingId;
      }

      id = R.id.tv_delivery_contact_phone;
      FontsTextView tvDeliveryContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryContactPhone == null) {
        break missingId;
      }

      id = R.id.ll_billing_address;
      LinearLayout llBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llBillingAddress == null) {
        break missingId;
      }

      id = R.id.tv_billing_name;
      FontsTextView tvBillingName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingName == null) {
        break missingId;
      }

      // R.id.tv_billing_decription is used exactly as spelled in the layout. Renaming the id there
      // removes this constant, and this line stops compiling until it is updated to match.
      id = R.id.tv_billing_decription;
      FontsTextView tvBillingDecription = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingDecription == null) {
        break missingId;
      }

      id = R.id.ll_products;
      LinearLayout llProducts = ViewBindings.findChildViewById(rootView, id);
      if (llProducts == null) {
        break missingId;
      }

      id = R.id.ll_cancel_reason_container;
      LinearLayout llCancelReasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCancelReasonContainer == null) {
        break missingId;
      }

      id = R.id.tv_cancel_reason;
      FontsTextView tvCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReason == null) {
        break missingId;
      }

      // Container lookups such as this one return the LinearLayout itself. Its children are not
      // bound unless each has its own lookup in this block.
      id = R.id.ll_package_list_container;
      LinearLayout llPackageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPackageListContainer == null) {
        break missingId;
      }

      id = R.id.tv_billing_title;
      FontsTextView tvBillingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTitle == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address_title;
      FontsTextView tvDeliveryAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_shipping_title;
      FontsTextView tvShippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_number_title;
      FontsTextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_free_shipping_title;
      FontsTextView tvFreeShippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeShippingTitle == null) {
        break missingId;
      }

      id = R.id.tv_tax_information;
      FontsTextView tvTaxInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxInformation == null) {
        break missingId;
      }

      // A failure anywhere in this block discards the views already found. bind has no partial
      // result, so callers see either a full binding or the exception.
      id = R.id.tv_give_gifts_title;
      FontsTextView tvGiveGiftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveGiftsTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      FontsTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_delivery_type_title;
      FontsTextView tvDeliveryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_billing_title_sub;
      FontsTextView tvBillingTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingTitleSub == null) {
        break missingId;
      }

      id = R.id.tv_delivery_title_sub;
      FontsTextView tvDeliveryTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTitleSub == null) {
        break missingId;
      }

      id = R.id.tv_delivery_title_right;
      FontsTextView tvDeliveryTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTitleRight == null) {
        break missingId;
      }

      id = R.id.ll_give_gifts_container;
      LinearLayout llGiveGiftsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGiveGiftsContainer == null) {
        break missingId;
      }

      // Asks for a plain View, so any class under view4 satisfies it and only its absence can
      // fail.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.tv_give_away;
      FontsTextView tvGiveAway = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveAway == null) {
        break missingId;
      }

      // The second ConstraintLayout lookup. As with cl_shipped_total, the cast on assignment
      // checks the view's class, and only a missing view takes the break.
      id = R.id.cl_order_status_container;
      ConstraintLayout clOrderStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOrderStatusContainer == null) {
        break missingId;
      }

      id = R.id.ll_expand_order_info;
      LinearLayout llExpandOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llExpandOrderInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_status_name;
      FontsTextView tvOrderStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusName == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      FontsTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.iv_expand_order_id;
      ImageView ivExpandOrderId = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandOrderId == null) {
        break missingId;
      }

      // tv_order_id_copy and the nearby order-id ids are each bound to their own field, so
      // updating one of these views changes nothing in the others.
      id = R.id.tv_order_id_copy;
      FontsTextView tvOrderIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIdCopy == null) {
        break missingId;
      }

      id = R.id.ll_expand_order_id;
      LinearLayout llExpandOrderId = ViewBindings.findChildViewById(rootView, id);
      if (llExpandOrderId == null) {
        break missingId;
      }

      id = R.id.tv_expand_order_id;
      FontsTextView tvExpandOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandOrderId == null) {
        break missingId;
      }

      id = R.id.ll_order_date;
      LinearLayout llOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (llOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_total_items;
      FontsTextView tvTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalItems == null) {
        break missingId;
      }

      id = R.id.ll_shipping_method;
      LinearLayout llShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (llShippingMethod == null) {
        break missingId;
      }

      id = R.id.tv_shipping_method;
      FontsTextView tvShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingMethod == null) {
        break missingId;
      }

      // The lookup returns whatever view has this id, visible or not, so a view hidden with GONE
      // in the layout is still found and bound.
      id = R.id.ll_payment_method;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      FontsTextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.ll_shipping_date;
      LinearLayout llShippingDate = ViewBindings.findChildViewById(rootView, id);
      if (llShippingDate == null) {
        break missingId;
      }

      id = R.id.tv_shipping_date;
      FontsTextView tvShippingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShippingDate == null) {
        break missingId;
      }

      id = R.id.iv_tips_alert;
      ImageView ivTipsAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsAlert == null) {
        break missingId;
      }

      id = R.id.ll_shipping_address;
      LinearLayout llShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llShippingAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_info;
      FontsTextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.tv_edit_address;
      FontsTextView tvEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAddress == null) {
        break missingId;
      }

      // Lookups find views anywhere below rootView, not only among direct children. A text view
      // nested inside a container that is also bound is simply found by its own search from the
      // root.
      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.iv_tips_icon;
      ImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips_text;
      FontsTextView tvTipsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsText == null) {
        break missingId;
      }

      id = R.id.ll_order_summary_container;
      LinearLayout llOrderSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOrderSummaryContainer == null) {
        break missingId;
      }

      // Cast to LinearLayout on assignment, matching the field; another layout class here throws
      // ClassCastException.
      id = R.id.rl_get_coupon_container;
      LinearLayout rlGetCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGetCouponContainer == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tip;
      FontsTextView tvCouponTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTip == null) {
        break missingId;
      }

      id = R.id.iv_coupon_close;
      ImageView ivCouponClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponClose == null) {
        break missingId;
      }

      id = R.id.ll_packup_address;
      LinearLayout llPackupAddress = ViewBindings.findChildViewById(rootView, id);
      if (llPackupAddress == null) {
        break missingId;
      }

      id = R.id.tv_pickup_address_info;
      FontsTextView tvPickupAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddressInfo == null) {
        break missingId;
      }

      // ll_have_no_tax_info_container and ll_have_tax_info_container are looked up separately and
      // both are required, so the tree must contain both. bind changes neither one's visibility.
      id = R.id.ll_have_no_tax_info_container;
      LinearLayout llHaveNoTaxInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHaveNoTaxInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_have_tax_info_container;
      LinearLayout llHaveTaxInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHaveTaxInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_content_container;
      LinearLayout llTitleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContentContainer == null) {
        break missingId;
      }

      // Needs an EditText or a subclass under tv_tax_info_edit; a plain TextView there throws
      // ClassCastException on assignment.
      id = R.id.tv_tax_info_edit;
      EditText tvTaxInfoEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxInfoEdit == null) {
        break missingId;
      }

      id = R.id.tv_title_tax_info;
      FontsTextView tvTitleTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTaxInfo == null) {
        break missingId;
      }

      id = R.id.tv_fill_my_tax_info_tips;
      FontsTextView tvFillMyTaxInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFillMyTaxInfoTips == null) {
        break missingId;
      }

      id = R.id.tv_fill_my_tax_info;
      FontsTextView tvFillMyTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFillMyTaxInfo == null) {
        break missingId;
      }

      // Plain View lookup: any class matches, and only absence fails.
      id = R.id.v_point_earn_divider_line;
      View vPointEarnDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (vPointEarnDividerLine == null) {
        break missingId;
      }

      id = R.id.cl_point_earn_container;
      ConstraintLayout clPointEarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPointEarnContainer == null) {
        break missingId;
      }

      // The found LinearLayout is bound as is. bind sets no listener, text or visibility on any
      // view, so all state comes from the layout until callers change it.
      id = R.id.ll_point_earn_content_container;
      LinearLayout llPointEarnContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPointEarnContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_point_earn_content;
      FontsTextView tvPointEarnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPointEarnContent == null) {
        break missingId;
      }

      id = R.id.iv_point_earn_content;
      ImageView ivPointEarnContent = ViewBindings.findChildViewById(rootView, id);
      if (ivPointEarnContent == null) {
        break missingId;
      }

      id = R.id.tv_point_earn_tips;
      FontsTextView tvPointEarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPointEarnTips == null) {
        break missingId;
      }

      // copy_id_text opens the run of prefix-free ids. They are checked exactly like the rest, one
      // after another, and the first absent one ends the block.
      id = R.id.copy_id_text;
      FontsTextView copyIdText = ViewBindings.findChildViewById(rootView, id);
      if (copyIdText == null) {
        break missingId;
      }

      id = R.id.order_id_label;
      FontsTextView orderIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.order_date_label;
      FontsTextView orderDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderDateLabel == null) {
        break missingId;
      }

      id = R.id.total_items_label;
      FontsTextView totalItemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemsLabel == null) {
        break missingId;
      }

      id = R.id.shipping_method_label;
      FontsTextView shippingMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodLabel == null) {
        break missingId;
      }

      id = R.id.estimate_label;
      FontsTextView estimateLabel = ViewBindings.findChildViewById(rootView, id);
      if (estimateLabel == null) {
        break missingId;
      }

      id = R.id.shipping_address_label;
      FontsTextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLabel == null) {
        break missingId;
      }

      // Lookups here still start from rootView, and the preceding finds do not narrow the search,
      // so the order of views in the layout tree need not match the order in this block.
      id = R.id.payment_title_text;
      FontsTextView paymentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleText == null) {
        break missingId;
      }

      id = R.id.tax_title_text;
      FontsTextView taxTitleText = ViewBindings.findChildViewById(rootView, id);
      if (taxTitleText == null) {
        break missingId;
      }

      id = R.id.order_product_title;
      FontsTextView orderProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderProductTitle == null) {
        break missingId;
      }

      id = R.id.section_title_text;
      FontsTextView sectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.summary_title_text;
      FontsTextView summaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleText == null) {
        break missingId;
      }

      // ImageView lookup; an ImageButton or any other ImageView subclass under collapse_button
      // also passes.
      id = R.id.collapse_button;
      ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      // The fourth ConstraintLayout lookup, after cl_shipped_total, cl_order_status_container and
      // cl_point_earn_container.
      id = R.id.header_status_view;
      ConstraintLayout headerStatusView = ViewBindings.findChildViewById(rootView, id);
      if (headerStatusView == null) {
        break missingId;
      }

      id = R.id.status_text;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.guide_review_layout;
      LinearLayout guideReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideReviewLayout == null) {
        break missingId;
      }

      id = R.id.guide_review_text;
      FontsTextView guideReviewText = ViewBindings.findChildViewById(rootView, id);
      if (guideReviewText == null) {
        break missingId;
      }

      // Plain View lookup for guide_review_dismiss; any view class passes.
      id = R.id.guide_review_dismiss;
      View guideReviewDismiss = ViewBindings.findChildViewById(rootView, id);
      if (guideReviewDismiss == null) {
        break missingId;
      }

      id = R.id.fee_container;
      LinearLayout feeContainer = ViewBindings.findChildViewById(rootView, id);
      if (feeContainer == null) {
        break missingId;
      }

      // detail_panel is also requested as a plain View, so the layout may change its class without
      // breaking bind.
      id = R.id.detail_panel;
      View detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      FontsTextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      // Second RecyclerView lookup; its match must be a RecyclerView or a subclass.
      id = R.id.copy_order_id_view;
      RecyclerView copyOrderIdView = ViewBindings.findChildViewById(rootView, id);
      if (copyOrderIdView == null) {
        break missingId;
      }

      id = R.id.order_id_row;
      LinearLayout orderIdRow = ViewBindings.findChildViewById(rootView, id);
      if (orderIdRow == null) {
        break missingId;
      }

      id = R.id.order_id_value;
      FontsTextView orderIdValue = ViewBindings.findChildViewById(rootView, id);
      if (orderIdValue == null) {
        break missingId;
      }

      // Each row container and the value text below it are bound separately, and the binding
      // records no relation between add_time_row and add_time_value.
      id = R.id.add_time_row;
      LinearLayout addTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (addTimeRow == null) {
        break missingId;
      }

      id = R.id.add_time_value;
      FontsTextView addTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (addTimeValue == null) {
        break missingId;
      }

      id = R.id.order_items_text;
      FontsTextView orderItemsText = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsText == null) {
        break missingId;
      }

      id = R.id.shipping_row;
      LinearLayout shippingRow = ViewBindings.findChildViewById(rootView, id);
      if (shippingRow == null) {
        break missingId;
      }

      id = R.id.shipping_name_value;
      FontsTextView shippingNameValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingNameValue == null) {
        break missingId;
      }

      id = R.id.payment_row;
      LinearLayout paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.payment_value;
      FontsTextView paymentValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentValue == null) {
        break missingId;
      }

      id = R.id.estimate_row;
      LinearLayout estimateRow = ViewBindings.findChildViewById(rootView, id);
      if (estimateRow == null) {
        break missingId;
      }

      id = R.id.estimate_value;
      FontsTextView estimateValue = ViewBindings.findChildViewById(rootView, id);
      if (estimateValue == null) {
        break missingId;
      }

      // delay_tip_anchor is requested as a plain View, so only its presence matters to bind.
      id = R.id.delay_tip_anchor;
      View delayTipAnchor = ViewBindings.findChildViewById(rootView, id);
      if (delayTipAnchor == null) {
        break missingId;
      }

      id = R.id.cancel_reason_layout;
      LinearLayout cancelReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_reason_text;
      FontsTextView cancelReasonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonText == null) {
        break missingId;
      }

      // package_container is bound as a LinearLayout and given no children by bind, so callers
      // that add views to it manage them themselves.
      id = R.id.package_container;
      LinearLayout packageContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageContainer == null) {
        break missingId;
      }

      id = R.id.promise_row;
      LinearLayout promiseRow = ViewBindings.findChildViewById(rootView, id);
      if (promiseRow == null) {
        break missingId;
      }

      id = R.id.promise_icon;
      ImageView promiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (promiseIcon == null) {
        break missingId;
      }

      id = R.id.promise_container;
      LinearLayout promiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (promiseContainer == null) {
        break missingId;
      }

      id = R.id.promise_text;
      FontsTextView promiseText = ViewBindings.findChildViewById(rootView, id);
      if (promiseText == null) {
        break missingId;
      }

      id = R.id.pickup_address_layout;
      LinearLayout pickupAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressLayout == null) {
        break missingId;
      }

      id = R.id.pickup_address_text;
      FontsTextView pickupAddressText = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressText == null) {
        break missingId;
      }

      id = R.id.shipping_address_text;
      FontsTextView shippingAddressText = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressText == null) {
        break missingId;
      }

      id = R.id.edit_address_view;
      FontsTextView editAddressView = ViewBindings.findChildViewById(rootView, id);
      if (editAddressView == null) {
        break missingId;
      }

      id = R.id.shipping_address_layout;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      // tax_row must be a FontsTextView, or the assignment throws ClassCastException.
      id = R.id.tax_row;
      FontsTextView taxRow = ViewBindings.findChildViewById(rootView, id);
      if (taxRow == null) {
        break missingId;
      }

      id = R.id.tax_info_row;
      FontsTextView taxInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (taxInfoRow == null) {
        break missingId;
      }

      id = R.id.tax_container;
      LinearLayout taxContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxContainer == null) {
        break missingId;
      }

      // Second EditText lookup; as with tv_tax_info_edit, a plain TextView here fails the cast.
      id = R.id.tax_edit_text;
      EditText taxEditText = ViewBindings.findChildViewById(rootView, id);
      if (taxEditText == null) {
        break missingId;
      }

      id = R.id.tax_description_text;
      FontsTextView taxDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (taxDescriptionText == null) {
        break missingId;
      }

      id = R.id.tax_fill_view;
      FontsTextView taxFillView = ViewBindings.findChildViewById(rootView, id);
      if (taxFillView == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      FontsTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.points_layout;
      LinearLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      // points_divider, like the other plain View lookups, never fails on class, only on absence.
      id = R.id.points_divider;
      View pointsDivider = ViewBindings.findChildViewById(rootView, id);
      if (pointsDivider == null) {
        break missingId;
      }

      id = R.id.earn_points_row;
      LinearLayout earnPointsRow = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsRow == null) {
        break missingId;
      }

      id = R.id.earn_points_text;
      FontsTextView earnPointsText = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsText == null) {
        break missingId;
      }

      // The third RecyclerView lookup; bind leaves it without an adapter, like the other two.
      id = R.id.points_info_view;
      RecyclerView pointsInfoView = ViewBindings.findChildViewById(rootView, id);
      if (pointsInfoView == null) {
        break missingId;
      }

      id = R.id.redeem_text;
      FontsTextView redeemText = ViewBindings.findChildViewById(rootView, id);
      if (redeemText == null) {
        break missingId;
      }

      // From here to the end the lookups cover another run of title and container ids. bind has no
      // optional lookups, so each of them must still exist in the tree.
      id = R.id.tv_expand_title_order_id;
      FontsTextView tvExpandTitleOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandTitleOrderId == null) {
        break missingId;
      }

      id = R.id.tv_title_order_date;
      FontsTextView tvTitleOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_title_total_items;
      FontsTextView tvTitleTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTotalItems == null) {
        break missingId;
      }

      id = R.id.tv_title_shipping_method;
      FontsTextView tvTitleShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShippingMethod == null) {
        break missingId;
      }

      id = R.id.tv_title_shipping_date;
      FontsTextView tvTitleShippingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShippingDate == null) {
        break missingId;
      }

      id = R.id.tv_title_shipping_address;
      FontsTextView tvTitleShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShippingAddress == null) {
        break missingId;
      }

      // If only tv_title_pickup_address is missing, all earlier views are found and then dropped
      // when the block exits, and the message names this id.
      id = R.id.tv_title_pickup_address;
      FontsTextView tvTitlePickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePickupAddress == null) {
        break missingId;
      }

      id = R.id.tv_order_product;
      FontsTextView tvOrderProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderProduct == null) {
        break missingId;
      }

      id = R.id.tv_order_summary;
      FontsTextView tvOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSummary == null) {
        break missingId;
      }

      id = R.id.tv_point_earn;
      FontsTextView tvPointEarn = ViewBindings.findChildViewById(rootView, id);
      if (tvPointEarn == null) {
        break missingId;
      }

      // ImageView lookup; any ImageView subclass under iv_arrow_copy passes.
      id = R.id.iv_arrow_copy;
      ImageView ivArrowCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowCopy == null) {
        break missingId;
      }

      id = R.id.ll_order_id_copy_container;
      LinearLayout llOrderIdCopyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOrderIdCopyContainer == null) {
        break missingId;
      }

      id = R.id.ll_order_id_container;
      LinearLayout llOrderIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOrderIdContainer == null) {
        break missingId;
      }

      // As everywhere in this block, the id is reassigned before the search, so a break here
      // reports ll_delivery_promise_area.
      id = R.id.ll_delivery_promise_area;
      LinearLayout llDeliveryPromiseArea = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryPromiseArea == null) {
        break missingId;
      }

      id = R.id.iv_delivery_promise;
      ImageView ivDeliveryPromise = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryPromise == null) {
        break missingId;
      }

      id = R.id.ll_delivery_promise_container;
      LinearLayout llDeliveryPromiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryPromiseContainer == null) {
        break missingId;
      }

      // The final lookup. When it succeeds, control falls through to the return, so the code after
      // the block is reached only by a break.
      id = R.id.tv_delivery_promise_title;
      FontsTextView tvDeliveryPromiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryPromiseTitle == null) {
        break missingId;
      }

      // Reached only with every local non-null. The LinearLayout cast runs last, so a tree that
      // has every id but a root of another class throws ClassCastException here rather than the
      // missing-id NullPointerException. Argument order must match the constructor's parameter
      // order exactly, since many neighbours share a type and a swap would still compile.
      return new LlOrderDetailNewHeaderViewBinding((LinearLayout) rootView, tvOrderNumber, tvOrderDate, tvShippedTotal, tvMoreProducts, tvShow, tvHide, llGiftContainer, ivMoreProducts, ctlProducts, clShippedTotal, tvPrice, tvGiftDes, llGiveAway, llDeliveryType, tvFree, tvFee, tvDeliveryType, tvOrderState, tvFreeTax, llOrderDeliveryAddress, tvDeliveryNumber, tvDeliveryAddress, llDeliveryContactEmail, llDeliveryContactPhone, tvDeliveryContactEmail, tvDeliveryContactPhone, llBillingAddress, tvBillingName, tvBillingDecription, llProducts, llCancelReasonContainer, tvCancelReason, llPackageListContainer, tvBillingTitle, tvDeliveryAddressTitle, tvShippingTitle, tvOrderNumberTitle, tvFreeShippingTitle, tvTaxInformation, tvGiveGiftsTitle, tvTotal, tvDeliveryTypeTitle, tvBillingTitleSub, tvDeliveryTitleSub, tvDeliveryTitleRight, llGiveGiftsContainer, view4, tvGiveAway, clOrderStatusContainer, llExpandOrderInfo, tvOrderStatusName, tvOrderId, ivExpandOrderId, tvOrderIdCopy, llExpandOrderId, tvExpandOrderId, llOrderDate, tvTotalItems, llShippingMethod, tvShippingMethod, llPaymentMethod, tvPaymentMethod, llShippingDate, tvShippingDate, ivTipsAlert, llShippingAddress, tvAddressInfo, tvEditAddress, llTips, ivTipsIcon, tvTipsText, llOrderSummaryContainer, rlGetCouponContainer, tvCouponTip, ivCouponClose, llPackupAddress, tvPickupAddressInfo, llHaveNoTaxInfoContainer, llHaveTaxInfoContainer, llTitleContentContainer, tvTaxInfoEdit, tvTitleTaxInfo, tvFillMyTaxInfoTips, tvFillMyTaxInfo, vPointEarnDividerLine, clPointEarnContainer, llPointEarnContentContainer, tvPointEarnContent, ivPointEarnContent, tvPointEarnTips, copyIdText, orderIdLabel, orderDateLabel, totalItemsLabel, shippingMethodLabel, estimateLabel, shippingAddressLabel, paymentTitleText, taxTitleText, orderProductTitle, sectionTitleText, summaryTitleText, collapseButton, headerStatusView, statusText, guideReviewLayout, guideReviewText, guideReviewDismiss, feeContainer, detailPanel, orderIdText, copyOrderIdView, orderIdRow, orderIdValue, addTimeRow, addTimeValue, orderItemsText, shippingRow, shippingNameValue, paymentRow, paymentValue, estimateRow, estimateValue, delayTipAnchor, cancelReasonLayout, cancelReasonText, packageContainer, promiseRow, promiseIcon, promiseContainer, promiseText, pickupAddressLayout, pickupAddressText, shippingAddressText, editAddressView, shippingAddressLayout, taxRow, taxInfoRow, taxContainer, taxEditText, taxDescriptionText, taxFillView, tipLayout, tipIcon, tipText, pointsLayout, pointsDivider, earnPointsRow, earnPointsText, pointsInfoView, redeemText, tvExpandTitleOrderId, tvTitleOrderDate, tvTitleTotalItems, tvTitleShippingMethod, tvTitleShippingDate, tvTitleShippingAddress, tvTitlePickupAddress, tvOrderProduct, tvOrderSummary, tvPointEarn, ivArrowCopy, llOrderIdCopyContainer, llOrderIdContainer, llDeliveryPromiseArea, ivDeliveryPromise, llDeliveryPromiseContainer, tvDeliveryPromiseTitle);
    }
    // getResourceName returns the package:type/entry form of the failing id, so the message ends
    // in id/ followed by the entry, for example id/tv_order_number when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing a NullPointerException rather than returning null means callers never receive a
    // partly bound header. Code that wants to handle a missing view must catch the exception
    // around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
