/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * their own lookups. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind resolves twenty-six required child views by literal id in a fixed order and
 * constructs the binding. It then hands the binding to bindExtras, which fills six more fields
 * using named R.id constants. A missing view at either stage stops binding with a
 * NullPointerException naming that view's resource, so a binding returned from bind or inflate has
 * every field set. The root must be a ConstraintLayout, because bind casts it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.ui.DropDownMenuV2;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.solneno.widget.tab.CiderTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.widget.ProgressBar;
import com.solneno.R;

public final class LayoutCartAddMoreItemBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and every lookup in
     * bind and bindExtras searches under this same view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ConstraintLayout firstContainer;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ConstraintLayout secondContainer;

    @NonNull
    public final ConstraintLayout thirdContainer;

    @NonNull
    public final ConstraintLayout fourthContainer;

    @NonNull
    public final DropDownMenuV2 dropDownMenu;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final CiderTabLayout tabLayout;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final LoadStatusView loadStatusView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FontsTextView firstText;

    @NonNull
    public final FontsTextView secondText;

    @NonNull
    public final FontsTextView thirdText;

    @NonNull
    public final FontsTextView fourthText;

    @NonNull
    public final FontsTextView fifthText;

    @NonNull
    public final FontsTextView sixthText;

    /**
     * Typed as plain View, so its lookup in bind accepts any widget class at that id, while the
     * narrower fields reject a view of the wrong class.
     */
    @NonNull
    public final View divider;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public CiderTabLayout tabContainer;
  @NonNull
  public ImageView ivGuide;
  @NonNull
  public FontsTextView totalPriceText;
  @NonNull
  public ProgressBar progressView;
  @NonNull
  public LoadStatusView statusView;
  @NonNull
  public ImageView cartListLayout;

    public LayoutCartAddMoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull ConstraintLayout firstContainer, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull ConstraintLayout secondContainer, @NonNull ConstraintLayout thirdContainer,
            @NonNull ConstraintLayout fourthContainer, @NonNull DropDownMenuV2 dropDownMenu,
            @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
            @NonNull ImageView fifthImage, @NonNull CiderTabLayout tabLayout,
            @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
            @NonNull LoadStatusView loadStatusView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull FontsTextView firstText, @NonNull FontsTextView secondText,
            @NonNull FontsTextView thirdText, @NonNull FontsTextView fourthText,
            @NonNull FontsTextView fifthText, @NonNull FontsTextView sixthText, @NonNull View divider) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstContainer = firstContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.dropDownMenu = dropDownMenu;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.tabLayout = tabLayout;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.loadStatusView = loadStatusView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.collapsingToolbar = collapsingToolbar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.divider = divider;
    }

    /**
     * Returns the ConstraintLayout that bind cast; every child field refers to a view inside this
     * tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
     * at inflation time, and nothing is attached.
     */
    @NonNull
    public static LayoutCartAddMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    @NonNull
    public static LayoutCartAddMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without attaching it, so the returned view is the layout's own root rather
        // than parent.
        View root = inflater.inflate(2131558902, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Resolves the children in a fixed order and stops at the first one not found, so the order
     * decides which id the error names. For example, if both firstImage and divider are absent,
     * the break happens at firstImage, and that resource name is reported.
     */
    @NonNull
    public static LayoutCartAddMoreItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it still holds the id being looked up when a break
        // leaves the block.
        int id;
        // Labeled block used as a forward jump: any break skips the return and falls through to
        // the error path below.
        missingId:
        {
            id = 2131361923;
            // findChildViewById returns null when no view with this id is found under rootView.
            // The generic result is cast to the declared type on assignment, so a view of another
            // class at this id raises ClassCastException rather than taking the break.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131361960;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131361965;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131362123;
            ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = 2131362127;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = 2131362219;
            ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = 2131362252;
            ConstraintLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = 2131362264;
            ConstraintLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
            if (fourthContainer == null) {
                break missingId;
            }

            id = 2131362398;
            DropDownMenuV2 dropDownMenu = ViewBindings.findChildViewById(rootView, id);
            if (dropDownMenu == null) {
                break missingId;
            }

            id = 2131362691;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = 2131362735;
            ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            id = 2131362816;
            ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
            if (fifthImage == null) {
                break missingId;
            }

            id = 2131363083;
            CiderTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131363164;
            LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131363379;
            LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131363404;
            LoadStatusView loadStatusView = ViewBindings.findChildViewById(rootView, id);
            if (loadStatusView == null) {
                break missingId;
            }

            id = 2131363679;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363739;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364075;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131364113;
            FontsTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131364182;
            FontsTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131364590;
            FontsTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131364723;
            FontsTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131364751;
            FontsTextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            id = 2131364818;
            FontsTextView sixthText = ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all twenty-six lookups
            // found a view.
            id = 2131365006;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown. The new binding then goes through bindExtras before it
            // is returned, so callers never see it with the extra fields unset.
            return bindExtras(new LayoutCartAddMoreItemBinding((ConstraintLayout) rootView, appBarLayout,
                    firstImage, secondImage, firstContainer, coordinatorLayout, secondContainer,
                    thirdContainer, fourthContainer, dropDownMenu, thirdImage, fourthImage,
                    fifthImage, tabLayout, firstLinearLayout, secondLinearLayout, loadStatusView,
                    refreshLayout, recyclerView, collapsingToolbar, firstText, secondText,
                    thirdText, fourthText, fifthText, sixthText, divider), rootView);
        }
        // Turns the id that failed into its resource name for the message. getResourceName itself
        // throws Resources.NotFoundException if the id has no name, and that exception then
        // surfaces instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as an exception rather than as a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Second lookup pass, called only from bind on a binding whose constructor fields are already
   * set. It writes straight into the public fields and returns the same object.
   */
  @NonNull
  private static LayoutCartAddMoreItemBinding bindExtras(@NonNull LayoutCartAddMoreItemBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // Named R.id constants are used here instead of literal ids. Each result is stored in its
      // field before the null test, so on a break the earlier fields are already filled on a
      // binding that is not returned.
      id = R.id.tab_container;
      binding.tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabContainer == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      binding.ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivGuide == null) {
        break missingId;
      }

      id = R.id.total_price_text;
      binding.totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (binding.totalPriceText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      binding.progressView = ViewBindings.findChildViewById(rootView, id);
      if (binding.progressView == null) {
        break missingId;
      }

      id = R.id.status_view;
      binding.statusView = ViewBindings.findChildViewById(rootView, id);
      if (binding.statusView == null) {
        break missingId;
      }

      id = R.id.cart_list_layout;
      binding.cartListLayout = ViewBindings.findChildViewById(rootView, id);
      if (binding.cartListLayout == null) {
        break missingId;
      }

      // Reached only when all six extra lookups found a view.
      return binding;
    }
    // Reports the same way as bind, because id still holds the constant whose lookup failed. For
    // example, a missing progress_view is named even though tab_container, iv_guide and
    // total_price_text were already assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
