/*
 * Wraps an inflated view tree whose root is a NestedScrollView and exposes the views inside it as
 * typed fields, so callers read views directly instead of searching by id. Control runs inflate,
 * then bind, then bindExtras. inflate builds the tree from a layout resource and may attach it to
 * a parent. bind resolves a first list of ids into the final fields through the constructor, and
 * bindExtras resolves a second list into the non-final fields of the instance bind just made. Each
 * lookup method walks its ids in a fixed order and stops at the first one that finds no view,
 * throwing a NullPointerException that carries that id's resource name, so a caller only ever
 * receives a binding whose lookups have all succeeded.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cider.lib.views.ratingbar.BaseRatingBar;

import com.solneno.widget.LoopBanner;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.indicator.CirclePageIndicator;
import com.google.android.material.imageview.ShapeableImageView;
import com.solneno.R;
import com.solneno.ui.DropDownMenuV2;

/**
 * Holds references only: it creates no views of its own and changes none, and its state is the set
 * of fields filled by bind and bindExtras. The class is final. Apart from the public constructor,
 * instances come from bind, which always runs bindExtras before returning.
 */
public final class AcPdpHeaderBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, cast to NestedScrollView. Every other view field was found
   * by searching beneath it, so all of them belong to this one tree. getRoot returns this same
   * object.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Resolved by the very first lookup in bind. If it is absent, bind throws before trying any
   * other id, and the exception message names this field's id.
   */
  @NonNull
  public final ConstraintLayout constraintContainerC;

  @NonNull
  public final ConstraintLayout constraintContainerD;

  @NonNull
  public final ConstraintLayout constraintContainerE;

  @NonNull
  public final ConstraintLayout constraintContainerF;

  @NonNull
  public final ConstraintLayout constraintContainerG;

  @NonNull
  public final ConstraintLayout constraintContainerH;

  @NonNull
  public final ConstraintLayout constraintContainerI;

  @NonNull
  public final ConstraintLayout constraintContainerJ;

  @NonNull
  public final ConstraintLayout constraintContainerK;

  @NonNull
  public final ConstraintLayout constraintContainerL;

  @NonNull
  public final ConstraintLayout constraintContainerM;

  @NonNull
  public final FrameLayout frameContainerN;

  @NonNull
  public final FrameLayout frameContainerO;

  @NonNull
  public final ImageView imageViewP;

  @NonNull
  public final ImageView imageViewQ;

  /**
   * The lookup result is cast to CirclePageIndicator by the assignment's target type. A view of
   * another class under the same id raises ClassCastException in bind instead of the absent-view
   * NullPointerException.
   */
  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ImageView imageViewS;

  @NonNull
  public final ImageView imageViewT;

  @NonNull
  public final ImageView imageViewU;

  /**
   * Declared as ShapeableImageView rather than ImageView, so the view under its id must be that
   * class or a subclass for the cast in bind to succeed. A plain ImageView at that id would fail
   * the cast.
   */
  @NonNull
  public final ShapeableImageView shapeableImageView;

  @NonNull
  public final ImageView imageViewW;

  @NonNull
  public final ImageView imageViewX;

  @NonNull
  public final ImageView imageViewY;

  @NonNull
  public final ImageView imageViewZ;

  @NonNull
  public final ImageView imageViewA;

  @NonNull
  public final ImageView imageViewB;

  @NonNull
  public final ImageView imageViewC;

  @NonNull
  public final ImageView imageViewD;

  @NonNull
  public final ImageView imageViewE;

  @NonNull
  public final ImageView imageViewF;

  @NonNull
  public final ImageView imageViewG;

  @NonNull
  public final ImageView imageViewH;

  @NonNull
  public final ImageView imageViewI;

  @NonNull
  public final ImageView imageViewJ;

  @NonNull
  public final ImageView imageViewK;

  @NonNull
  public final ImageView imageViewL;

  @NonNull
  public final ImageView imageViewM;

  @NonNull
  public final ImageView imageViewN;

  @NonNull
  public final ImageView imageViewO;

  @NonNull
  public final ImageView imageViewPP;

  @NonNull
  public final ImageView imageViewQQ;

  @NonNull
  public final ImageView imageViewR;

  /**
   * LinearLayout and ConstraintLayout fields alternate in this stretch. Each slot's declared type
   * must match the class the layout uses for that id, or the cast in bind fails even though a view
   * was found.
   */
  @NonNull
  public final LinearLayout linearContainerS;

  @NonNull
  public final ConstraintLayout constraintContainerT;

  @NonNull
  public final LinearLayout linearContainerU;

  @NonNull
  public final ConstraintLayout constraintContainerV;

  @NonNull
  public final LinearLayout linearContainerW;

  @NonNull
  public final LinearLayout linearContainerX;

  @NonNull
  public final LinearLayout linearContainerY;

  @NonNull
  public final LinearLayout linearContainerZ;

  @NonNull
  public final LinearLayout linearContainerA0;

  /**
   * Unlike its neighbours, this field holds a nested binding, not a view. bind finds the view at
   * its id, passes it to LayoutProductdetailShippinginfoBinding.bind and stores the object that
   * call returns, so the views inside that subtree are reached through this field.
   */
  @NonNull
  public final LayoutProductdetailShippinginfoBinding shippingInfo;

  @NonNull
  public final LinearLayout linearContainerC0;

  @NonNull
  public final LinearLayout linearContainerD0;

  @NonNull
  public final LinearLayout linearContainerE0;

  @NonNull
  public final LinearLayout linearContainerF0;

  /**
   * Typed with the BaseRatingBar class imported at the top. This class only finds it and sets no
   * rating value, so whatever the bar shows comes from the layout or from a caller.
   */
  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final BaseRatingBar ratingBar1;

  @NonNull
  public final ConstraintLayout constraintContainerI0;

  @NonNull
  public final ConstraintLayout constraintContainerJ0;

  /**
   * RecyclerView fields are found and stored only. Nothing in this class attaches an adapter or
   * layout manager, so callers must supply whatever the layout does not before a list shows items.
   */
  @NonNull
  public final RecyclerView recyclerViewK0;

  @NonNull
  public final RecyclerView recyclerViewL0;

  @NonNull
  public final RecyclerView recyclerViewM0;

  @NonNull
  public final RecyclerView recyclerViewN0;

  @NonNull
  public final RecyclerView recyclerViewO0;

  @NonNull
  public final RecyclerView recyclerViewP0;

  /**
   * The only TextSwitcher field. bind finds it and configures nothing on it, so any view factory
   * or animation it needs must come from the layout or the caller.
   */
  @NonNull
  public final TextSwitcher textSwitcher;

  /**
   * FontsTextView fields are found and stored only. This class sets no text, so each shows what
   * the layout supplies until a caller changes it.
   */
  @NonNull
  public final FontsTextView textViewR0;

  @NonNull
  public final FontsTextView textViewS0;

  @NonNull
  public final FontsTextView textViewT0;

  @NonNull
  public final FontsTextView textViewU0;

  @NonNull
  public final FontsTextView textViewV0;

  @NonNull
  public final FontsTextView textViewW0;

  @NonNull
  public final FontsTextView textViewX0;

  @NonNull
  public final FontsTextView textViewY0;

  @NonNull
  public final FontsTextView textViewZ0;

  @NonNull
  public final FontsTextView textViewA0;

  @NonNull
  public final FontsTextView textViewB0;

  @NonNull
  public final FontsTextView textViewC0;

  @NonNull
  public final FontsTextView textViewD0;

  @NonNull
  public final FontsTextView textViewE0;

  @NonNull
  public final FontsTextView textViewF0;

  @NonNull
  public final FontsTextView textViewG0;

  @NonNull
  public final FontsTextView textViewH0;

  @NonNull
  public final FontsTextView textViewI0;

  @NonNull
  public final FontsTextView textViewJ0;

  @NonNull
  public final FontsTextView textViewK0;

  @NonNull
  public final FontsTextView textViewL0;

  @NonNull
  public final FontsTextView textViewM0;

  @NonNull
  public final FontsTextView textViewN0;

  @NonNull
  public final FontsTextView textViewO0;

  @NonNull
  public final FontsTextView textViewP0;

  @NonNull
  public final FontsTextView textViewQ0;

  @NonNull
  public final FontsTextView textViewR00;

  @NonNull
  public final FontsTextView textViewS00;

  @NonNull
  public final FontsTextView textViewT00;

  @NonNull
  public final FontsTextView textViewU00;

  @NonNull
  public final FontsTextView textViewV00;

  @NonNull
  public final FontsTextView textViewW00;

  @NonNull
  public final FontsTextView textViewX00;

  @NonNull
  public final FontsTextView textViewY00;

  @NonNull
  public final FontsTextView textViewZ00;

  @NonNull
  public final FontsTextView textViewA1;

  @NonNull
  public final FontsTextView textViewB1;

  /**
   * Typed as plain View, like the other divider fields, so any view class under the id passes the
   * cast. Only a null lookup result can stop bind at these slots.
   */
  @NonNull
  public final View dividerC1;

  @NonNull
  public final View dividerD1;

  @NonNull
  public final View dividerE1;

  @NonNull
  public final View dividerF1;

  @NonNull
  public final View dividerG1;

  /**
   * viewPager and loopBanner are the last two ids bind tries. Either one is checked only after
   * every earlier id has resolved.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Filled by the final lookup in bind. Once it succeeds, the constructor runs and the second list
   * in bindExtras begins.
   */
  @NonNull
  public final LoopBanner loopBanner;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public ImageView descriptionToggle;
  /**
   * Declared near the top of its group but resolved near the end of bindExtras. Lookup order, not
   * declaration order, decides which absent id is reported first when several are absent.
   */
  @NonNull
  public FontsTextView tvHeaderProductNameV2;
  @NonNull
  public FontsTextView tvRecommendTag;
  @NonNull
  public FontsTextView tvStyleNameFallback;
  @NonNull
  public LinearLayout recommendContainer;
  @NonNull
  public LinearLayout policyContainer;
  @NonNull
  public ImageView ivSizeTip;
  /**
   * layoutDrop is the first id bindExtras tries. If the second list fails at its start, the
   * exception names this id.
   */
  @NonNull
  public ConstraintLayout layoutDrop;
  @NonNull
  public ImageView ivDropIcon;
  @NonNull
  public ConstraintLayout layoutDropImage;
  @NonNull
  public ConstraintLayout layoutDropText;
  @NonNull
  public FontsTextView tvDropTitle;
  @NonNull
  public FontsTextView tvDropSubTitle;
  @NonNull
  public FontsTextView tvDropItemCount;
  @NonNull
  public ImageView ivDropImage;
  @NonNull
  public ImageView ivBannerPic;
  @NonNull
  public FontsTextView tvDropImageTitle;
  @NonNull
  public FontsTextView tvDropImageSubTitle;
  @NonNull
  public FontsTextView tvDropImageItemCount;
  @NonNull
  public ConstraintLayout headerBlock;
  @NonNull
  public ConstraintLayout layoutBnpl;
  @NonNull
  public FontsTextView tvBnplInfo;
  @NonNull
  public ConstraintLayout layoutReviewEntry;
  @NonNull
  public FontsTextView tvReviewCount;
  /**
   * ratingBarReview and ratingBarSummary are separate BaseRatingBar fields with separate ids. Both
   * are distinct from ratingBar and ratingBar1, which the constructor sets, and all four must
   * resolve before a binding is returned.
   */
  @NonNull
  public BaseRatingBar ratingBarReview;
  @NonNull
  public ConstraintLayout layoutReviewSummary;
  @NonNull
  public BaseRatingBar ratingBarSummary;
  @NonNull
  public FontsTextView tvReviewScore;
  @NonNull
  public FontsTextView tvFitSummary;
  /**
   * rvComments and rvComment are different fields looked up with different ids, each checked on
   * its own. bindExtras requires both to resolve.
   */
  @NonNull
  public RecyclerView rvComments;
  @NonNull
  public LinearLayout llShipTag;
  @NonNull
  public LinearLayout llFlashShip;
  @NonNull
  public FontsTextView tvFlashShip;
  @NonNull
  public ImageView ivFlashShipHelp;
  @NonNull
  public FontsTextView tvPrice;
  @NonNull
  public LinearLayout llLeftTag;
  @NonNull
  public FontsTextView tvLeftTag;
  @NonNull
  public ImageView ivLeftTag;
  @NonNull
  public FontsTextView tvOriginalPrice;
  @NonNull
  public FontsTextView tvPriceTip;
  @NonNull
  public FontsTextView tvCommentTitle;
  @NonNull
  public FontsTextView tvCommentHint;
  @NonNull
  public ConstraintLayout clCommentContainer;
  @NonNull
  public View commentDivider;
  @NonNull
  public RecyclerView rvComment;
  @NonNull
  public FontsTextView tvCommentCount;
  @NonNull
  public ConstraintLayout clCombination;
  @NonNull
  public ConstraintLayout clBundle;
  @NonNull
  public View mediaTag;
  @NonNull
  public FontsTextView recommendTitle;
  @NonNull
  public FontsTextView reviewsTitle;
  @NonNull
  public FontsTextView seeAllText;
  @NonNull
  public FontsTextView sizeInfoText;
  @NonNull
  public FontsTextView sizeSelectText;
  @NonNull
  public FontsTextView notifyMeText;
  @NonNull
  public View bundleEntry;
  @NonNull
  public RecyclerView bundleImageList;
  @NonNull
  public ImageView ivHeaderLikeProduct;
  @NonNull
  public FontsTextView tvCountdownHours;
  @NonNull
  public FontsTextView tvCountdownMinutes;
  @NonNull
  public FontsTextView tvCountdownSeconds;
  @NonNull
  public LinearLayout countdownContainer;
  /**
   * The lookup result is cast to FontsTextView, so the view under this id must be that class or a
   * subclass for bindExtras to succeed.
   */
  @NonNull
  public FontsTextView pointsContainer;
  @NonNull
  public FontsTextView tvPointsDesc;
  @NonNull
  public ImageView ivPointsArrow;
  @NonNull
  public RecyclerView blockRecyclerView;
  /**
   * Non-final and filled by bindExtras. It is separate from the lettered linearContainer fields
   * that the constructor sets from bind's list.
   */
  @NonNull
  public LinearLayout linearContainer;
  @NonNull
  public LinearLayout scoreContainer;
  @NonNull
  public ConstraintLayout clNotifyMe;
  @NonNull
  public FontsTextView tvRecommendTitle;
  @NonNull
  public ImageView ivFavor;
  /**
   * Typed DropDownMenuV2, so the generic lookup casts to that class. A view of another class under
   * this id stops bindExtras with ClassCastException rather than with the absent-view exception.
   */
  @NonNull
  public DropDownMenuV2 dropContainer;
  /**
   * flTopBanner, mediaTag, bundleEntry, commentDivider and flSizeShipping are typed View, so for
   * them only absence, never the view's class, can fail the lookup.
   */
  @NonNull
  public View flTopBanner;
  /**
   * A LoopBanner like the constructor's loopBanner field, but resolved separately from its own id
   * in bindExtras.
   */
  @NonNull
  public LoopBanner vpLoop;
  @NonNull
  public View flSizeShipping;
  @NonNull
  public ConstraintLayout clFastShip;
  @NonNull
  public ConstraintLayout clSizeInfo;
  @NonNull
  public FontsTextView tvFastShip;
  @NonNull
  public ImageView ivFastShip;
  @NonNull
  public ImageView ivSizeInfoIcon;
  @NonNull
  public ImageView ivSizeInfoArrow;
  @NonNull
  public FontsTextView tvSizeInfo;
  @NonNull
  public ConstraintLayout clMood;
  @NonNull
  public FontsTextView tvMood;
  @NonNull
  public FontsTextView tvMoodItemCount;
  @NonNull
  public ImageView ivMoodArrow;
  @NonNull
  public ImageView ivMoodImage;
  @NonNull
  public RecyclerView rvMoodProducts;
  @NonNull
  public RecyclerView rvTags;
  @NonNull
  public RecyclerView rvColorStyle;
  @NonNull
  public FontsTextView tvProductName;
  @NonNull
  public ImageView ivMore;
  @NonNull
  public ImageView ivHelp;
  @NonNull
  public LinearLayout flashSaleLayout;
  @NonNull
  public FontsTextView tvFlashSale;
  @NonNull
  public FontsTextView tvEndsIn;
  @NonNull
  public FontsTextView tvTimeHour;
  @NonNull
  public FontsTextView tvTimeMinute;
  @NonNull
  public FontsTextView tvTimeSecond;
  @NonNull
  public LinearLayout priceLayout;
  @NonNull
  public FontsTextView tvSalePrice;
  @NonNull
  public LinearLayout combinationContainer;
  @NonNull
  public FontsTextView tvWearItWith;
  @NonNull
  public ImageView ivCombinationFirst;
  @NonNull
  public RecyclerView rvCombination;
  @NonNull
  public LinearLayout bnplContainer;
  @NonNull
  public FontsTextView tvSize;
  @NonNull
  public RecyclerView tagRecyclerView;
  @NonNull
  public RecyclerView sizeSection;
  @NonNull
  public LinearLayout oneSizeLayout;
  @NonNull
  public RecyclerView sizeSelector;
  @NonNull
  public LinearLayout findSimilarLayout;
  /**
   * Last field declared. Its lookup is followed by the lookups for the group declared first, which
   * bindExtras tries last.
   */
  @NonNull
  public FontsTextView findSimilarText;

  /**
   * Stores each argument in the matching final field and performs no lookups or null checks
   * itself. The null checks happen in bind before this call. The non-final fields are not
   * parameters, so an instance built here directly leaves them null, and only bind, through the
   * private bindExtras, fills them.
   */
  public AcPdpHeaderBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintContainerC, @NonNull ConstraintLayout constraintContainerD,
      @NonNull ConstraintLayout constraintContainerE, @NonNull ConstraintLayout constraintContainerF,
      @NonNull ConstraintLayout constraintContainerG, @NonNull ConstraintLayout constraintContainerH,
      @NonNull ConstraintLayout constraintContainerI, @NonNull ConstraintLayout constraintContainerJ,
      @NonNull ConstraintLayout constraintContainerK, @NonNull ConstraintLayout constraintContainerL,
      @NonNull ConstraintLayout constraintContainerM, @NonNull FrameLayout frameContainerN,
      @NonNull FrameLayout frameContainerO, @NonNull ImageView imageViewP,
      @NonNull ImageView imageViewQ, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ImageView imageViewS, @NonNull ImageView imageViewT, @NonNull ImageView imageViewU,
      @NonNull ShapeableImageView shapeableImageView, @NonNull ImageView imageViewW,
      @NonNull ImageView imageViewX, @NonNull ImageView imageViewY, @NonNull ImageView imageViewZ,
      @NonNull ImageView imageViewA, @NonNull ImageView imageViewB, @NonNull ImageView imageViewC,
      @NonNull ImageView imageViewD, @NonNull ImageView imageViewE, @NonNull ImageView imageViewF,
      @NonNull ImageView imageViewG, @NonNull ImageView imageViewH, @NonNull ImageView imageViewI,
      @NonNull ImageView imageViewJ, @NonNull ImageView imageViewK, @NonNull ImageView imageViewL,
      @NonNull ImageView imageViewM, @NonNull ImageView imageViewN, @NonNull ImageView imageViewO,
      @NonNull ImageView imageViewPP, @NonNull ImageView imageViewQQ, @NonNull ImageView imageViewR,
      @NonNull LinearLayout linearContainerS, @NonNull ConstraintLayout constraintContainerT,
      @NonNull LinearLayout linearContainerU, @NonNull ConstraintLayout constraintContainerV,
      @NonNull LinearLayout linearContainerW, @NonNull LinearLayout linearContainerX,
      @NonNull LinearLayout linearContainerY, @NonNull LinearLayout linearContainerZ,
      @NonNull LinearLayout linearContainerA0, @NonNull LayoutProductdetailShippinginfoBinding shippingInfo,
      @NonNull LinearLayout linearContainerC0, @NonNull LinearLayout linearContainerD0,
      @NonNull LinearLayout linearContainerE0, @NonNull LinearLayout linearContainerF0,
      @NonNull BaseRatingBar ratingBar, @NonNull BaseRatingBar ratingBar1,
      @NonNull ConstraintLayout constraintContainerI0, @NonNull ConstraintLayout constraintContainerJ0,
      @NonNull RecyclerView recyclerViewK0, @NonNull RecyclerView recyclerViewL0,
      @NonNull RecyclerView recyclerViewM0, @NonNull RecyclerView recyclerViewN0,
      @NonNull RecyclerView recyclerViewO0, @NonNull RecyclerView recyclerViewP0,
      @NonNull TextSwitcher textSwitcher, @NonNull FontsTextView textViewR0,
      @NonNull FontsTextView textViewS0, @NonNull FontsTextView textViewT0,
      @NonNull FontsTextView textViewU0, @NonNull FontsTextView textViewV0,
      @NonNull FontsTextView textViewW0, @NonNull FontsTextView textViewX0,
      @NonNull FontsTextView textViewY0, @NonNull FontsTextView textViewZ0,
      @NonNull FontsTextView textViewA0, @NonNull FontsTextView textViewB0,
      @NonNull FontsTextView textViewC0, @NonNull FontsTextView textViewD0,
      @NonNull FontsTextView textViewE0, @NonNull FontsTextView textViewF0,
      @NonNull FontsTextView textViewG0, @NonNull FontsTextView textViewH0,
      @NonNull FontsTextView textViewI0, @NonNull FontsTextView textViewJ0,
      @NonNull FontsTextView textViewK0, @NonNull FontsTextView textViewL0,
      @NonNull FontsTextView textViewM0, @NonNull FontsTextView textViewN0,
      @NonNull FontsTextView textViewO0, @NonNull FontsTextView textViewP0,
      @NonNull FontsTextView textViewQ0, @NonNull FontsTextView textViewR00,
      @NonNull FontsTextView textViewS00, @NonNull FontsTextView textViewT00,
      @NonNull FontsTextView textViewU00, @NonNull FontsTextView textViewV00,
      @NonNull FontsTextView textViewW00, @NonNull FontsTextView textViewX00,
      @NonNull FontsTextView textViewY00, @NonNull FontsTextView textViewZ00,
      @NonNull FontsTextView textViewA1, @NonNull FontsTextView textViewB1, @NonNull View dividerC1,
      @NonNull View dividerD1, @NonNull View dividerE1, @NonNull View dividerF1,
      @NonNull View dividerG1, @NonNull ViewPager2 viewPager, @NonNull LoopBanner loopBanner) {
    // Arguments are taken by position, and many neighbouring parameters share a type. Swapping two
    // same-typed arguments in bind's call would still compile but store each view in the other's
    // field, so the parameter list and that call must stay in the same order.
    this.rootView = rootView;
    this.constraintContainerC = constraintContainerC;
    this.constraintContainerD = constraintContainerD;
    this.constraintContainerE = constraintContainerE;
    this.constraintContainerF = constraintContainerF;
    this.constraintContainerG = constraintContainerG;
    this.constraintContainerH = constraintContainerH;
    this.constraintContainerI = constraintContainerI;
    this.constraintContainerJ = constraintContainerJ;
    this.constraintContainerK = constraintContainerK;
    this.constraintContainerL = constraintContainerL;
    this.constraintContainerM = constraintContainerM;
    this.frameContainerN = frameContainerN;
    this.frameContainerO = frameContainerO;
    this.imageViewP = imageViewP;
    this.imageViewQ = imageViewQ;
    this.pageIndicator = pageIndicator;
    this.imageViewS = imageViewS;
    this.imageViewT = imageViewT;
    this.imageViewU = imageViewU;
    this.shapeableImageView = shapeableImageView;
    this.imageViewW = imageViewW;
    this.imageViewX = imageViewX;
    this.imageViewY = imageViewY;
    this.imageViewZ = imageViewZ;
    this.imageViewA = imageViewA;
    this.imageViewB = imageViewB;
    this.imageViewC = imageViewC;
    this.imageViewD = imageViewD;
    this.imageViewE = imageViewE;
    this.imageViewF = imageViewF;
    this.imageViewG = imageViewG;
    this.imageViewH = imageViewH;
    this.imageViewI = imageViewI;
    this.imageViewJ = imageViewJ;
    this.imageViewK = imageViewK;
    this.imageViewL = imageViewL;
    this.imageViewM = imageViewM;
    this.imageViewN = imageViewN;
    this.imageViewO = imageViewO;
    this.imageViewPP = imageViewPP;
    this.imageViewQQ = imageViewQQ;
    this.imageViewR = imageViewR;
    this.linearContainerS = linearContainerS;
    this.constraintContainerT = constraintContainerT;
    this.linearContainerU = linearContainerU;
    this.constraintContainerV = constraintContainerV;
    this.linearContainerW = linearContainerW;
    this.linearContainerX = linearContainerX;
    this.linearContainerY = linearContainerY;
    this.linearContainerZ = linearContainerZ;
    this.linearContainerA0 = linearContainerA0;
    // Stores the nested binding that bind built from the view at this slot, not the view itself.
    this.shippingInfo = shippingInfo;
    this.linearContainerC0 = linearContainerC0;
    this.linearContainerD0 = linearContainerD0;
    this.linearContainerE0 = linearContainerE0;
    this.linearContainerF0 = linearContainerF0;
    this.ratingBar = ratingBar;
    this.ratingBar1 = ratingBar1;
    this.constraintContainerI0 = constraintContainerI0;
    this.constraintContainerJ0 = constraintContainerJ0;
    this.recyclerViewK0 = recyclerViewK0;
    this.recyclerViewL0 = recyclerViewL0;
    this.recyclerViewM0 = recyclerViewM0;
    this.recyclerViewN0 = recyclerViewN0;
    this.recyclerViewO0 = recyclerViewO0;
    this.recyclerViewP0 = recyclerViewP0;
    this.textSwitcher = textSwitcher;
    this.textViewR0 = textViewR0;
    this.textViewS0 = textViewS0;
    this.textViewT0 = textViewT0;
    this.textViewU0 = textViewU0;
    this.textViewV0 = textViewV0;
    this.textViewW0 = textViewW0;
    this.textViewX0 = textViewX0;
    this.textViewY0 = textViewY0;
    this.textViewZ0 = textViewZ0;
    this.textViewA0 = textViewA0;
    this.textViewB0 = textViewB0;
    this.textViewC0 = textViewC0;
    this.textViewD0 = textViewD0;
    this.textViewE0 = textViewE0;
    this.textViewF0 = textViewF0;
    this.textViewG0 = textViewG0;
    this.textViewH0 = textViewH0;
    this.textViewI0 = textViewI0;
    this.textViewJ0 = textViewJ0;
    this.textViewK0 = textViewK0;
    this.textViewL0 = textViewL0;
    this.textViewM0 = textViewM0;
    this.textViewN0 = textViewN0;
    this.textViewO0 = textViewO0;
    this.textViewP0 = textViewP0;
    this.textViewQ0 = textViewQ0;
    this.textViewR00 = textViewR00;
    this.textViewS00 = textViewS00;
    this.textViewT00 = textViewT00;
    this.textViewU00 = textViewU00;
    this.textViewV00 = textViewV00;
    this.textViewW00 = textViewW00;
    this.textViewX00 = textViewX00;
    this.textViewY00 = textViewY00;
    this.textViewZ00 = textViewZ00;
    this.textViewA1 = textViewA1;
    this.textViewB1 = textViewB1;
    this.dividerC1 = dividerC1;
    this.dividerD1 = dividerD1;
    this.dividerE1 = dividerE1;
    this.dividerF1 = dividerF1;
    this.dividerG1 = dividerG1;
    this.viewPager = viewPager;
    // Last assignment. Nothing else happens here, and the non-final fields remain unset until
    // bindExtras runs.
    this.loopBanner = loopBanner;
  }

  /**
   * Returns the stored root typed as NestedScrollView. This narrows ViewBinding's View return
   * type, so callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   * The caller must add getRoot to a container itself.
   */
  @NonNull
  public static AcPdpHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which skips the addView branch in the three-argument
    // form.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the fixed layout resource, optionally attaches the result, then binds it. A parent,
   * when given, shapes the root's layout params even when attachToParent is false.
   */
  @NonNull
  public static AcPdpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root itself rather than the parent. A
    // non-null parent is then used only to build layout params from the layout's root attributes.
    View root = inflater.inflate(2131558496, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the inflated view. A true
    // attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. Its search starts at root's children, so being inside the
    // parent changes nothing about which views it finds.
    return bind(root);
  }

  /**
   * Resolves the first id list into the constructor's parameters, then hands the new instance to
   * bindExtras for the second list. rootView must be the root of this layout and a
   * NestedScrollView. Lookups search only beneath it, and the cast at construction fails with
   * ClassCastException for any other root class, after every lookup has already succeeded.
   */
  @NonNull
  public static AcPdpHeaderBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported in the exception.
    int id;
    // The labeled block is a jump target. Any break missingId leaves the whole block and falls
    // through to the lines after it, which build the error from whatever id was assigned last. A
    // successful run never gets there, because the block ends in a return.
    missingId: {
      // id is set before each lookup so that, on a break, it still names the lookup that failed.
      // For example, if the first two lookups find views and the third returns null, id holds the
      // third value when control reaches getResourceName.
      id = 2131362125;
      // findChildViewById goes through rootView's direct children and runs findViewById within
      // each, returning the first match. It never returns rootView itself and yields null when
      // nothing beneath rootView carries the id. The result is cast to the variable's declared
      // type.
      ConstraintLayout constraintContainerC = ViewBindings.findChildViewById(rootView, id);
      // Absence is the only condition checked here. A view found under the id is accepted whatever
      // its visibility or state.
      if (constraintContainerC == null) {
        break missingId;
      }

      // Every later step repeats the same three moves: set id, look up, break on null. Adding a
      // view to this list means adding all three, plus a constructor parameter, field and argument
      // in matching positions.
      id = 2131362146;
      ConstraintLayout constraintContainerD = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerD == null) {
        break missingId;
      }

      id = 2131362164;
      ConstraintLayout constraintContainerE = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerE == null) {
        break missingId;
      }

      id = 2131362167;
      ConstraintLayout constraintContainerF = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerF == null) {
        break missingId;
      }

      id = 2131362185;
      ConstraintLayout constraintContainerG = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerG == null) {
        break missingId;
      }

      id = 2131362186;
      ConstraintLayout constraintContainerH = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerH == null) {
        break missingId;
      }

      id = 2131362192;
      ConstraintLayout constraintContainerI = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerI == null) {
        break missingId;
      }

      id = 2131362193;
      ConstraintLayout constraintContainerJ = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerJ == null) {
        break missingId;
      }

      id = 2131362225;
      ConstraintLayout constraintContainerK = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerK == null) {
        break missingId;
      }

      id = 2131362237;
      ConstraintLayout constraintContainerL = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerL == null) {
        break missingId;
      }

      id = 2131362498;
      ConstraintLayout constraintContainerM = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerM == null) {
        break missingId;
      }

      // From here the declared types change from ConstraintLayout to FrameLayout. The cast in each
      // lookup must match the class the layout uses for that id.
      id = 2131362508;
      FrameLayout frameContainerN = ViewBindings.findChildViewById(rootView, id);
      if (frameContainerN == null) {
        break missingId;
      }

      id = 2131362512;
      FrameLayout frameContainerO = ViewBindings.findChildViewById(rootView, id);
      if (frameContainerO == null) {
        break missingId;
      }

      id = 2131362620;
      ImageView imageViewP = ViewBindings.findChildViewById(rootView, id);
      if (imageViewP == null) {
        break missingId;
      }

      id = 2131362622;
      ImageView imageViewQ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQ == null) {
        break missingId;
      }

      id = 2131362659;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131362679;
      ImageView imageViewS = ViewBindings.findChildViewById(rootView, id);
      if (imageViewS == null) {
        break missingId;
      }

      id = 2131362700;
      ImageView imageViewT = ViewBindings.findChildViewById(rootView, id);
      if (imageViewT == null) {
        break missingId;
      }

      id = 2131362704;
      ImageView imageViewU = ViewBindings.findChildViewById(rootView, id);
      if (imageViewU == null) {
        break missingId;
      }

      id = 2131362745;
      ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (shapeableImageView == null) {
        break missingId;
      }

      id = 2131362747;
      ImageView imageViewW = ViewBindings.findChildViewById(rootView, id);
      if (imageViewW == null) {
        break missingId;
      }

      id = 2131362755;
      ImageView imageViewX = ViewBindings.findChildViewById(rootView, id);
      if (imageViewX == null) {
        break missingId;
      }

      id = 2131362776;
      ImageView imageViewY = ViewBindings.findChildViewById(rootView, id);
      if (imageViewY == null) {
        break missingId;
      }

      id = 2131362777;
      ImageView imageViewZ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewZ == null) {
        break missingId;
      }

      id = 2131362778;
      ImageView imageViewA = ViewBindings.findChildViewById(rootView, id);
      if (imageViewA == null) {
        break missingId;
      }

      id = 2131362779;
      ImageView imageViewB = ViewBindings.findChildViewById(rootView, id);
      if (imageViewB == null) {
        break missingId;
      }

      id = 2131362780;
      ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewC == null) {
        break missingId;
      }

      id = 2131362781;
      ImageView imageViewD = ViewBindings.findChildViewById(rootView, id);
      if (imageViewD == null) {
        break missingId;
      }

      id = 2131362793;
      ImageView imageViewE = ViewBindings.findChildViewById(rootView, id);
      if (imageViewE == null) {
        break missingId;
      }

      id = 2131362794;
      ImageView imageViewF = ViewBindings.findChildViewById(rootView, id);
      if (imageViewF == null) {
        break missingId;
      }

      id = 2131362795;
      ImageView imageViewG = ViewBindings.findChildViewById(rootView, id);
      if (imageViewG == null) {
        break missingId;
      }

      id = 2131362801;
      ImageView imageViewH = ViewBindings.findChildViewById(rootView, id);
      if (imageViewH == null) {
        break missingId;
      }

      id = 2131362802;
      ImageView imageViewI = ViewBindings.findChildViewById(rootView, id);
      if (imageViewI == null) {
        break missingId;
      }

      id = 2131362818;
      ImageView imageViewJ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewJ == null) {
        break missingId;
      }

      id = 2131362851;
      ImageView imageViewK = ViewBindings.findChildViewById(rootView, id);
      if (imageViewK == null) {
        break missingId;
      }

      id = 2131362870;
      ImageView imageViewL = ViewBindings.findChildViewById(rootView, id);
      if (imageViewL == null) {
        break missingId;
      }

      id = 2131362882;
      ImageView imageViewM = ViewBindings.findChildViewById(rootView, id);
      if (imageViewM == null) {
        break missingId;
      }

      id = 2131362883;
      ImageView imageViewN = ViewBindings.findChildViewById(rootView, id);
      if (imageViewN == null) {
        break missingId;
      }

      id = 2131362900;
      ImageView imageViewO = ViewBindings.findChildViewById(rootView, id);
      if (imageViewO == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView imageViewPP = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPP == null) {
        break missingId;
      }

      id = 2131362904;
      ImageView imageViewQQ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQQ == null) {
        break missingId;
      }

      id = 2131362920;
      ImageView imageViewR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewR == null) {
        break missingId;
      }

      id = 2131363129;
      LinearLayout linearContainerS = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerS == null) {
        break missingId;
      }

      id = 2131363138;
      ConstraintLayout constraintContainerT = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerT == null) {
        break missingId;
      }

      id = 2131363157;
      LinearLayout linearContainerU = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerU == null) {
        break missingId;
      }

      id = 2131363158;
      ConstraintLayout constraintContainerV = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerV == null) {
        break missingId;
      }

      id = 2131363192;
      LinearLayout linearContainerW = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerW == null) {
        break missingId;
      }

      id = 2131363295;
      LinearLayout linearContainerX = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerX == null) {
        break missingId;
      }

      id = 2131363307;
      LinearLayout linearContainerY = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerY == null) {
        break missingId;
      }

      id = 2131363308;
      LinearLayout linearContainerZ = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerZ == null) {
        break missingId;
      }

      id = 2131363313;
      LinearLayout linearContainerA0 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerA0 == null) {
        break missingId;
      }

      // Fetched as a plain View first, because it is only needed as input to the nested binding
      // built two steps on.
      id = 2131363353;
      View shippingInfo = ViewBindings.findChildViewById(rootView, id);
      // The null check must come before the nested bind, which takes a non-null view. An absent
      // view ends bind here, with this slot's id in the message.
      if (shippingInfo == null) {
        break missingId;
      }
      // Built right away so that the constructor receives a binding object for this slot rather
      // than the raw view. Whatever this call throws propagates out of bind before the next id is
      // assigned.
      LayoutProductdetailShippinginfoBinding shippingInfoBinding = LayoutProductdetailShippinginfoBinding.bind(shippingInfo);

      id = 2131363361;
      LinearLayout linearContainerC0 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerC0 == null) {
        break missingId;
      }

      id = 2131363362;
      LinearLayout linearContainerD0 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerD0 == null) {
        break missingId;
      }

      id = 2131363384;
      LinearLayout linearContainerE0 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerE0 == null) {
        break missingId;
      }

      id = 2131363388;
      LinearLayout linearContainerF0 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainerF0 == null) {
        break missingId;
      }

      // The two rating bars are resolved back to back. If both are absent, the exception names the
      // first one's id, because the break happens before the second lookup.
      id = 2131363669;
      BaseRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = 2131363670;
      BaseRatingBar ratingBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar1 == null) {
        break missingId;
      }

      id = 2131363706;
      ConstraintLayout constraintContainerI0 = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerI0 == null) {
        break missingId;
      }

      id = 2131363711;
      ConstraintLayout constraintContainerJ0 = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainerJ0 == null) {
        break missingId;
      }

      id = 2131363736;
      RecyclerView recyclerViewK0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewK0 == null) {
        break missingId;
      }

      id = 2131363746;
      RecyclerView recyclerViewL0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewL0 == null) {
        break missingId;
      }

      id = 2131363780;
      RecyclerView recyclerViewM0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewM0 == null) {
        break missingId;
      }

      id = 2131363803;
      RecyclerView recyclerViewN0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewN0 == null) {
        break missingId;
      }

      id = 2131363814;
      RecyclerView recyclerViewO0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewO0 == null) {
        break missingId;
      }

      id = 2131363828;
      RecyclerView recyclerViewP0 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewP0 == null) {
        break missingId;
      }

      id = 2131364102;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = 2131364146;
      FontsTextView textViewR0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewR0 == null) {
        break missingId;
      }

      id = 2131364199;
      FontsTextView textViewS0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewS0 == null) {
        break missingId;
      }

      id = 2131364201;
      FontsTextView textViewT0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewT0 == null) {
        break missingId;
      }

      id = 2131364270;
      FontsTextView textViewU0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewU0 == null) {
        break missingId;
      }

      id = 2131364271;
      FontsTextView textViewV0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewV0 == null) {
        break missingId;
      }

      id = 2131364272;
      FontsTextView textViewW0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewW0 == null) {
        break missingId;
      }

      id = 2131364273;
      FontsTextView textViewX0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewX0 == null) {
        break missingId;
      }

      id = 2131364295;
      FontsTextView textViewY0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewY0 == null) {
        break missingId;
      }

      id = 2131364326;
      FontsTextView textViewZ0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewZ0 == null) {
        break missingId;
      }

      id = 2131364330;
      FontsTextView textViewA0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewA0 == null) {
        break missingId;
      }

      id = 2131364331;
      FontsTextView textViewB0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewB0 == null) {
        break missingId;
      }

      id = 2131364348;
      FontsTextView textViewC0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewC0 == null) {
        break missingId;
      }

      id = 2131364350;
      FontsTextView textViewD0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewD0 == null) {
        break missingId;
      }

      id = 2131364352;
      FontsTextView textViewE0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewE0 == null) {
        break missingId;
      }

      id = 2131364386;
      FontsTextView textViewF0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewF0 == null) {
        break missingId;
      }

      id = 2131364387;
      FontsTextView textViewG0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewG0 == null) {
        break missingId;
      }

      id = 2131364388;
      FontsTextView textViewH0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewH0 == null) {
        break missingId;
      }

      id = 2131364405;
      FontsTextView textViewI0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewI0 == null) {
        break missingId;
      }

      id = 2131364423;
      FontsTextView textViewJ0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewJ0 == null) {
        break missingId;
      }

      id = 2131364442;
      FontsTextView textViewK0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewK0 == null) {
        break missingId;
      }

      id = 2131364479;
      FontsTextView textViewL0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewL0 == null) {
        break missingId;
      }

      id = 2131364548;
      FontsTextView textViewM0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewM0 == null) {
        break missingId;
      }

      id = 2131364562;
      FontsTextView textViewN0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewN0 == null) {
        break missingId;
      }

      id = 2131364564;
      FontsTextView textViewO0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewO0 == null) {
        break missingId;
      }

      id = 2131364575;
      FontsTextView textViewP0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewP0 == null) {
        break missingId;
      }

      id = 2131364585;
      FontsTextView textViewQ0 = ViewBindings.findChildViewById(rootView, id);
      if (textViewQ0 == null) {
        break missingId;
      }

      id = 2131364595;
      FontsTextView textViewR00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewR00 == null) {
        break missingId;
      }

      id = 2131364596;
      FontsTextView textViewS00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewS00 == null) {
        break missingId;
      }

      id = 2131364617;
      FontsTextView textViewT00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewT00 == null) {
        break missingId;
      }

      id = 2131364625;
      FontsTextView textViewU00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewU00 == null) {
        break missingId;
      }

      id = 2131364641;
      FontsTextView textViewV00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewV00 == null) {
        break missingId;
      }

      id = 2131364649;
      FontsTextView textViewW00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewW00 == null) {
        break missingId;
      }

      id = 2131364678;
      FontsTextView textViewX00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewX00 == null) {
        break missingId;
      }

      id = 2131364698;
      FontsTextView textViewY00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewY00 == null) {
        break missingId;
      }

      id = 2131364708;
      FontsTextView textViewZ00 = ViewBindings.findChildViewById(rootView, id);
      if (textViewZ00 == null) {
        break missingId;
      }

      id = 2131364777;
      FontsTextView textViewA1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewA1 == null) {
        break missingId;
      }

      id = 2131364790;
      FontsTextView textViewB1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewB1 == null) {
        break missingId;
      }

      id = 2131364938;
      View dividerC1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerC1 == null) {
        break missingId;
      }

      id = 2131365005;
      View dividerD1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerD1 == null) {
        break missingId;
      }

      id = 2131365010;
      View dividerE1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerE1 == null) {
        break missingId;
      }

      id = 2131365022;
      View dividerF1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerF1 == null) {
        break missingId;
      }

      id = 2131365035;
      View dividerG1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerG1 == null) {
        break missingId;
      }

      id = 2131365062;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // After this last check every local is non-null, which is what lets the constructor call
      // below pass them all as NonNull arguments.
      id = 2131365063;
      LoopBanner loopBanner = ViewBindings.findChildViewById(rootView, id);
      if (loopBanner == null) {
        break missingId;
      }

      // Builds the instance and passes it straight to bindExtras with the same root, so the caller
      // receives nothing until the second list also resolves. The cast to NestedScrollView happens
      // here, after all lookups, and bindExtras' result is returned unchanged.
      return bindExtras(new AcPdpHeaderBinding((NestedScrollView) rootView, constraintContainerC,
          constraintContainerD, constraintContainerE, constraintContainerF, constraintContainerG,
          constraintContainerH, constraintContainerI, constraintContainerJ, constraintContainerK,
          constraintContainerL, constraintContainerM, frameContainerN, frameContainerO, imageViewP,
          imageViewQ, pageIndicator, imageViewS, imageViewT, imageViewU, shapeableImageView,
          imageViewW, imageViewX, imageViewY, imageViewZ, imageViewA, imageViewB, imageViewC,
          imageViewD, imageViewE, imageViewF, imageViewG, imageViewH, imageViewI, imageViewJ,
          imageViewK, imageViewL, imageViewM, imageViewN, imageViewO, imageViewPP, imageViewQQ,
          imageViewR, linearContainerS, constraintContainerT, linearContainerU, constraintContainerV,
          linearContainerW, linearContainerX, linearContainerY, linearContainerZ, linearContainerA0,
          shippingInfoBinding, linearContainerC0, linearContainerD0, linearContainerE0,
          linearContainerF0, ratingBar, ratingBar1, constraintContainerI0, constraintContainerJ0,
          recyclerViewK0, recyclerViewL0, recyclerViewM0, recyclerViewN0, recyclerViewO0,
          recyclerViewP0, textSwitcher, textViewR0, textViewS0, textViewT0, textViewU0, textViewV0,
          textViewW0, textViewX0, textViewY0, textViewZ0, textViewA0, textViewB0, textViewC0,
          textViewD0, textViewE0, textViewF0, textViewG0, textViewH0, textViewI0, textViewJ0,
          textViewK0, textViewL0, textViewM0, textViewN0, textViewO0, textViewP0, textViewQ0,
          textViewR00, textViewS00, textViewT00, textViewU00, textViewV00, textViewW00, textViewX00,
          textViewY00, textViewZ00, textViewA1, textViewB1, dividerC1, dividerD1, dividerE1,
          dividerF1, dividerG1, viewPager, loopBanner), rootView);
    }
    // Reached only by a break. getResourceName turns the failing id into its package-qualified
    // name in package:type/entry form for the message. For an id with no resource behind it,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required view is absent from the tree. No binding object
    // escapes, so callers either get a fully resolved binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Second lookup pass, run on an instance bind has just constructed, writing each result straight
   * into the binding's non-final fields. It applies the same stop-at-first-absent rule and the
   * same exception text as bind. Because assignments happen as it goes, fields before the failing
   * one are set on an instance that is then dropped when the method throws.
   */
  @NonNull
  private static AcPdpHeaderBinding bindExtras(@NonNull AcPdpHeaderBinding binding, @NonNull View rootView) {
    // Holds the id of the lookup in progress, for the message built after the block.
    int id;
    // Same jump pattern as bind: a break skips the remaining lookups and the return, landing on
    // the exception lines.
    missingId: {
      // First id of the second list. Lookups proceed in this textual order, which differs from the
      // order in which the fields are declared.
      id = R.id.layout_drop;
      // The field is assigned before the null check, so a failure here leaves the field null on an
      // instance the caller never receives.
      binding.layoutDrop = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutDrop == null) {
        break missingId;
      }

      id = R.id.iv_drop_icon;
      binding.ivDropIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivDropIcon == null) {
        break missingId;
      }

      id = R.id.layout_drop_image;
      binding.layoutDropImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutDropImage == null) {
        break missingId;
      }

      id = R.id.layout_drop_text;
      binding.layoutDropText = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutDropText == null) {
        break missingId;
      }

      id = R.id.tv_drop_title;
      binding.tvDropTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropTitle == null) {
        break missingId;
      }

      id = R.id.tv_drop_sub_title;
      binding.tvDropSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_drop_item_count;
      binding.tvDropItemCount = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropItemCount == null) {
        break missingId;
      }

      id = R.id.iv_drop_image;
      binding.ivDropImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivDropImage == null) {
        break missingId;
      }

      id = R.id.iv_banner_pic;
      binding.ivBannerPic = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivBannerPic == null) {
        break missingId;
      }

      id = R.id.tv_drop_image_title;
      binding.tvDropImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropImageTitle == null) {
        break missingId;
      }

      id = R.id.tv_drop_image_sub_title;
      binding.tvDropImageSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropImageSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_drop_image_item_count;
      binding.tvDropImageItemCount = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDropImageItemCount == null) {
        break missingId;
      }

      id = R.id.header_block;
      binding.headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (binding.headerBlock == null) {
        break missingId;
      }

      id = R.id.layout_bnpl;
      binding.layoutBnpl = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutBnpl == null) {
        break missingId;
      }

      id = R.id.tv_bnpl_info;
      binding.tvBnplInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvBnplInfo == null) {
        break missingId;
      }

      id = R.id.layout_review_entry;
      binding.layoutReviewEntry = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutReviewEntry == null) {
        break missingId;
      }

      id = R.id.tv_review_count;
      binding.tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvReviewCount == null) {
        break missingId;
      }

      id = R.id.rating_bar_review;
      binding.ratingBarReview = ViewBindings.findChildViewById(rootView, id);
      if (binding.ratingBarReview == null) {
        break missingId;
      }

      id = R.id.layout_review_summary;
      binding.layoutReviewSummary = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutReviewSummary == null) {
        break missingId;
      }

      id = R.id.rating_bar_summary;
      binding.ratingBarSummary = ViewBindings.findChildViewById(rootView, id);
      if (binding.ratingBarSummary == null) {
        break missingId;
      }

      id = R.id.tv_review_score;
      binding.tvReviewScore = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvReviewScore == null) {
        break missingId;
      }

      id = R.id.tv_fit_summary;
      binding.tvFitSummary = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFitSummary == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      binding.rvComments = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvComments == null) {
        break missingId;
      }

      id = R.id.ll_ship_tag;
      binding.llShipTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.llShipTag == null) {
        break missingId;
      }

      id = R.id.ll_flash_ship;
      binding.llFlashShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.llFlashShip == null) {
        break missingId;
      }

      id = R.id.tv_flash_ship;
      binding.tvFlashShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFlashShip == null) {
        break missingId;
      }

      id = R.id.iv_flash_ship_help;
      binding.ivFlashShipHelp = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFlashShipHelp == null) {
        break missingId;
      }

      id = R.id.tv_price;
      binding.tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvPrice == null) {
        break missingId;
      }

      id = R.id.ll_left_tag;
      binding.llLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.llLeftTag == null) {
        break missingId;
      }

      id = R.id.tv_left_tag;
      binding.tvLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLeftTag == null) {
        break missingId;
      }

      id = R.id.iv_left_tag;
      binding.ivLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivLeftTag == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      binding.tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_tip;
      binding.tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvPriceTip == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      binding.tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_hint;
      binding.tvCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCommentHint == null) {
        break missingId;
      }

      id = R.id.cl_comment_container;
      binding.clCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.clCommentContainer == null) {
        break missingId;
      }

      id = R.id.comment_divider;
      binding.commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (binding.commentDivider == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      binding.rvComment = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      binding.tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCommentCount == null) {
        break missingId;
      }

      id = R.id.cl_combination;
      binding.clCombination = ViewBindings.findChildViewById(rootView, id);
      if (binding.clCombination == null) {
        break missingId;
      }

      id = R.id.cl_bundle;
      binding.clBundle = ViewBindings.findChildViewById(rootView, id);
      if (binding.clBundle == null) {
        break missingId;
      }

      // mediaTag is typed View, so only absence can fail this step, whatever class the layout
      // uses.
      id = R.id.media_tag;
      binding.mediaTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.mediaTag == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      binding.recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.recommendTitle == null) {
        break missingId;
      }

      id = R.id.reviews_title;
      binding.reviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.reviewsTitle == null) {
        break missingId;
      }

      id = R.id.see_all_text;
      binding.seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (binding.seeAllText == null) {
        break missingId;
      }

      id = R.id.size_info_text;
      binding.sizeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (binding.sizeInfoText == null) {
        break missingId;
      }

      id = R.id.size_select_text;
      binding.sizeSelectText = ViewBindings.findChildViewById(rootView, id);
      if (binding.sizeSelectText == null) {
        break missingId;
      }

      id = R.id.notify_me_text;
      binding.notifyMeText = ViewBindings.findChildViewById(rootView, id);
      if (binding.notifyMeText == null) {
        break missingId;
      }

      id = R.id.bundle_entry;
      binding.bundleEntry = ViewBindings.findChildViewById(rootView, id);
      if (binding.bundleEntry == null) {
        break missingId;
      }

      id = R.id.bundle_image_list;
      binding.bundleImageList = ViewBindings.findChildViewById(rootView, id);
      if (binding.bundleImageList == null) {
        break missingId;
      }

      id = R.id.iv_header_like_product;
      binding.ivHeaderLikeProduct = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivHeaderLikeProduct == null) {
        break missingId;
      }

      // Hours, minutes and seconds are resolved in that order. For example, an absent minutes view
      // is reported only if hours resolved, and an absent hours view hides any later absence.
      id = R.id.tv_countdown_hours;
      binding.tvCountdownHours = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCountdownHours == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minutes;
      binding.tvCountdownMinutes = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCountdownMinutes == null) {
        break missingId;
      }

      id = R.id.tv_countdown_seconds;
      binding.tvCountdownSeconds = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCountdownSeconds == null) {
        break missingId;
      }

      id = R.id.countdown_container;
      binding.countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.countdownContainer == null) {
        break missingId;
      }

      id = R.id.points_container;
      binding.pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.pointsContainer == null) {
        break missingId;
      }

      id = R.id.tv_points_desc;
      binding.tvPointsDesc = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvPointsDesc == null) {
        break missingId;
      }

      id = R.id.iv_points_arrow;
      binding.ivPointsArrow = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivPointsArrow == null) {
        break missingId;
      }

      id = R.id.block_recycler_view;
      binding.blockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binding.blockRecyclerView == null) {
        break missingId;
      }

      id = R.id.linear_container;
      binding.linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.linearContainer == null) {
        break missingId;
      }

      id = R.id.score_container;
      binding.scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.scoreContainer == null) {
        break missingId;
      }

      id = R.id.cl_notify_me;
      binding.clNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (binding.clNotifyMe == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      binding.tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.iv_favor;
      binding.ivFavor = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFavor == null) {
        break missingId;
      }

      id = R.id.drop_container;
      binding.dropContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.dropContainer == null) {
        break missingId;
      }

      id = R.id.fl_top_banner;
      binding.flTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (binding.flTopBanner == null) {
        break missingId;
      }

      id = R.id.vp_loop;
      binding.vpLoop = ViewBindings.findChildViewById(rootView, id);
      if (binding.vpLoop == null) {
        break missingId;
      }

      id = R.id.fl_size_shipping;
      binding.flSizeShipping = ViewBindings.findChildViewById(rootView, id);
      if (binding.flSizeShipping == null) {
        break missingId;
      }

      id = R.id.cl_fast_ship;
      binding.clFastShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.clFastShip == null) {
        break missingId;
      }

      id = R.id.cl_size_info;
      binding.clSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.clSizeInfo == null) {
        break missingId;
      }

      id = R.id.tv_fast_ship;
      binding.tvFastShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFastShip == null) {
        break missingId;
      }

      id = R.id.iv_fast_ship;
      binding.ivFastShip = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivFastShip == null) {
        break missingId;
      }

      id = R.id.iv_size_info_icon;
      binding.ivSizeInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivSizeInfoIcon == null) {
        break missingId;
      }

      id = R.id.iv_size_info_arrow;
      binding.ivSizeInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivSizeInfoArrow == null) {
        break missingId;
      }

      id = R.id.tv_size_info;
      binding.tvSizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSizeInfo == null) {
        break missingId;
      }

      id = R.id.cl_mood;
      binding.clMood = ViewBindings.findChildViewById(rootView, id);
      if (binding.clMood == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      binding.tvMood = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvMood == null) {
        break missingId;
      }

      id = R.id.tv_mood_item_count;
      binding.tvMoodItemCount = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvMoodItemCount == null) {
        break missingId;
      }

      id = R.id.iv_mood_arrow;
      binding.ivMoodArrow = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivMoodArrow == null) {
        break missingId;
      }

      id = R.id.iv_mood_image;
      binding.ivMoodImage = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivMoodImage == null) {
        break missingId;
      }

      id = R.id.rv_mood_products;
      binding.rvMoodProducts = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvMoodProducts == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      binding.rvTags = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvTags == null) {
        break missingId;
      }

      id = R.id.rv_color_style;
      binding.rvColorStyle = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvColorStyle == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      binding.tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvProductName == null) {
        break missingId;
      }

      id = R.id.iv_more;
      binding.ivMore = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivMore == null) {
        break missingId;
      }

      id = R.id.iv_help;
      binding.ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivHelp == null) {
        break missingId;
      }

      id = R.id.flash_sale_layout;
      binding.flashSaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.flashSaleLayout == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale;
      binding.tvFlashSale = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFlashSale == null) {
        break missingId;
      }

      id = R.id.tv_ends_in;
      binding.tvEndsIn = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvEndsIn == null) {
        break missingId;
      }

      // A second hour, minute and second trio, separate from the countdown trio, each with its own
      // id and each required.
      id = R.id.tv_time_hour;
      binding.tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_minute;
      binding.tvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      binding.tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.price_layout;
      binding.priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      binding.tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSalePrice == null) {
        break missingId;
      }

      id = R.id.combination_container;
      binding.combinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.combinationContainer == null) {
        break missingId;
      }

      id = R.id.tv_wear_it_with;
      binding.tvWearItWith = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWearItWith == null) {
        break missingId;
      }

      id = R.id.iv_combination_first;
      binding.ivCombinationFirst = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivCombinationFirst == null) {
        break missingId;
      }

      id = R.id.rv_combination;
      binding.rvCombination = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvCombination == null) {
        break missingId;
      }

      id = R.id.bnpl_container;
      binding.bnplContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.bnplContainer == null) {
        break missingId;
      }

      id = R.id.tv_size;
      binding.tvSize = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSize == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      binding.tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (binding.tagRecyclerView == null) {
        break missingId;
      }

      // sizeSection and sizeSelector are both RecyclerView fields with separate ids, with
      // oneSizeLayout looked up between them. All three must resolve.
      id = R.id.size_section;
      binding.sizeSection = ViewBindings.findChildViewById(rootView, id);
      if (binding.sizeSection == null) {
        break missingId;
      }

      id = R.id.one_size_layout;
      binding.oneSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.oneSizeLayout == null) {
        break missingId;
      }

      id = R.id.size_selector;
      binding.sizeSelector = ViewBindings.findChildViewById(rootView, id);
      if (binding.sizeSelector == null) {
        break missingId;
      }

      id = R.id.find_similar_layout;
      binding.findSimilarLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.findSimilarLayout == null) {
        break missingId;
      }

      id = R.id.find_similar_text;
      binding.findSimilarText = ViewBindings.findChildViewById(rootView, id);
      if (binding.findSimilarText == null) {
        break missingId;
      }

      // descriptionToggle and the six lookups after it fill fields declared first in their group
      // but looked up last here. An absent view among them is reported only after every earlier id
      // in this method has resolved.
      id = R.id.description_toggle;
      binding.descriptionToggle = ViewBindings.findChildViewById(rootView, id);
      if (binding.descriptionToggle == null) {
        break missingId;
      }

      id = R.id.tv_header_product_name_v2;
      binding.tvHeaderProductNameV2 = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvHeaderProductNameV2 == null) {
        break missingId;
      }

      id = R.id.tv_recommend_tag;
      binding.tvRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvRecommendTag == null) {
        break missingId;
      }

      id = R.id.tv_style_name_fallback;
      binding.tvStyleNameFallback = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvStyleNameFallback == null) {
        break missingId;
      }

      id = R.id.recommend_container;
      binding.recommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.recommendContainer == null) {
        break missingId;
      }

      id = R.id.policy_container;
      binding.policyContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.policyContainer == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every non-final view field holds a view.
      id = R.id.iv_size_tip;
      binding.ivSizeTip = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivSizeTip == null) {
        break missingId;
      }

      // Returns the same instance it was given, now fully populated. bind returns this directly to
      // its caller.
      return binding;
    }
    // Reached only by a break, with id holding the failing lookup's id. The local String shares
    // its name with the label, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Same exception type and text as in bind, so the message tells a caller which id was absent
    // but not which pass failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
