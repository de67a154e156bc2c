/*
 * Holds typed references to the views of one inflated screen layout, so callers need no lookups of
 * their own. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * fourteen required children in a fixed order, wraps two included sub-layouts in their own
 * bindings and builds the object. It then passes that object to bindExtras, which fills eight more
 * public fields from the same root. Each pass stops at the first absent child and throws a
 * NullPointerException naming that view's resource.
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

import com.solneno.widget.CircleImageView;
import com.solneno.widget.LoadMoreRecycleView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;

/**
 * An instance is only complete after bindExtras has run; the eight non-final fields below are left
 * null on an object made directly through the public constructor.
 */
public final class AcPdpBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontsTextView titleText;

    @NonNull
    public final FontsTextView priceText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final LinearLayout actionLayout;

    /**
     * Holds the included sub-layout's binding, made by passing the found child view to
     * ViewNewcomer2Binding.bind, not the child view itself; shareImageBinding is built the same
     * way.
     */
    @NonNull
    public final ViewNewcomer2Binding newcomerBinding;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LoadMoreRecycleView recyclerView;

    @NonNull
    public final LayoutShareImageBinding shareImageBinding;

    @NonNull
    public final FontsTextView descText;

    @NonNull
    public final FontsTextView footerText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView btnSubmit;
  @NonNull
  public FontsTextView btnFindSimilar;
  @NonNull
  public View maskView;
  @NonNull
  public ConstraintLayout layoutNewCustomer;
  @NonNull
  public PartLoadingBinding pdpLoading;
  @NonNull
  public FontsTextView tvFreeShippingInfo;
  @NonNull
  public RecyclerView rvList;
  @NonNull
  public View liveChatEntry;

    /**
     * Stores each argument as given, with no null checks, so the non-null annotations hold only
     * for objects made through bind.
     */
    public AcPdpBinding(@NonNull ConstraintLayout rootView, @NonNull FontsTextView titleText,
            @NonNull FontsTextView priceText, @NonNull ImageView image,
            @NonNull CircleImageView avatar, @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout priceLayout, @NonNull LinearLayout tagLayout,
            @NonNull LinearLayout actionLayout, @NonNull ViewNewcomer2Binding newcomerBinding,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadMoreRecycleView recyclerView,
            @NonNull LayoutShareImageBinding shareImageBinding, @NonNull FontsTextView descText,
            @NonNull FontsTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.image = image;
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.priceLayout = priceLayout;
        this.tagLayout = tagLayout;
        this.actionLayout = actionLayout;
        this.newcomerBinding = newcomerBinding;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.shareImageBinding = shareImageBinding;
        this.descText = descText;
        this.footerText = footerText;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcPdpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcPdpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach; passing parent with false still lets it build
        // layout params that fit that parent, and attaching is done by hand below. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(2131558494, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcPdpBinding bind(@NonNull View rootView) {
        // Jumps to the error below on the first missing child view.
        int id;
        // Each step sets id before its lookup, so when a break leaves this block id still holds
        // the view that was absent. For example, if the title view is found but the price view is
        // not, id holds the price view's id at the break, the error below names that resource, and
        // the twelve lookups after it never run.
        missingId: {
            id = 2131362007;
            FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362013;
            FontsTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = 2131362703;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362914;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131363107;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = 2131363131;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = 2131363325;
            LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = 2131363396;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = 2131363524;
            View newcomer = ViewBindings.findChildViewById(rootView, id);
            if (newcomer == null) {
                break missingId;
            }
            // The nested binding is made as soon as its root is found; if that bind call throws,
            // the lookups after it never run.
            ViewNewcomer2Binding newcomerBinding = ViewNewcomer2Binding.bind(newcomer);

            id = 2131363679;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363774;
            LoadMoreRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363887;
            View shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }
            LayoutShareImageBinding shareImageBinding = LayoutShareImageBinding.bind(shareImage);

            id = 2131364337;
            FontsTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = 2131364842;
            FontsTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. bindExtras
            // returns the same object once its extra fields are filled, or throws, in which case
            // no binding reaches the caller.
            return bindExtras(new AcPdpBinding((ConstraintLayout) rootView, titleText, priceText, image, avatar,
                    infoLayout, priceLayout, tagLayout, actionLayout, newcomerBinding,
                    refreshLayout, recyclerView, shareImageBinding, descText, footerText), rootView);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException instead if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Second lookup pass over the same root, using named id constants, that writes each found view
   * straight into the binding's field. A field is set before its null check, so on failure the
   * fields already filled stay on the binding, but the method then throws and returns nothing.
   */
  @NonNull
  private static AcPdpBinding bindExtras(@NonNull AcPdpBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_new_customer;
      binding.layoutNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (binding.layoutNewCustomer == null) {
        break missingId;
      }

      // This view is first kept in a local so the nested binding is only built once the view is
      // known to exist; the field then gets that binding, not the view.
      id = R.id.pdp_loading;
      View pdpLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdpLoading == null) {
        break missingId;
      }
      binding.pdpLoading = PartLoadingBinding.bind(pdpLoading);

      id = R.id.tv_free_shipping_info;
      binding.tvFreeShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFreeShippingInfo == null) {
        break missingId;
      }

      id = R.id.rv_list;
      binding.rvList = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvList == null) {
        break missingId;
      }

      id = R.id.live_chat_entry;
      binding.liveChatEntry = ViewBindings.findChildViewById(rootView, id);
      if (binding.liveChatEntry == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      binding.btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_find_similar;
      binding.btnFindSimilar = ViewBindings.findChildViewById(rootView, id);
      if (binding.btnFindSimilar == null) {
        break missingId;
      }

      id = R.id.mask_view;
      binding.maskView = ViewBindings.findChildViewById(rootView, id);
      if (binding.maskView == null) {
        break missingId;
      }

      // Returns the instance it was given, which bind passes on to its caller.
      return binding;
    }
    // Same error path as in bind: id holds the first extra view that was missing, e.g. the mask
    // view when the seven before it were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
