/*
 * Holds typed references to the views of one inflated screen layout whose root is a LinearLayout.
 * inflate turns the layout into a view tree and passes its root to bind. bind looks up nineteen
 * child views by id, builds the object from them and hands it to bindExtras, which fills fifteen
 * more fields by id on the same instance. Any lookup that returns null stops the chain and throws
 * a NullPointerException naming that id, so a binding that is returned has every field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solneno.widget.fonts.FontsTextView;
import com.solneno.R;

public final class AcMainBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; bind throws ClassCastException if the root is
   * any other type, but only after all nineteen lookups succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fifthFrame;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout fourthFrame;

  @NonNull
  public final FontsTextView text1;

  @NonNull
  public final FontsTextView text2;

  @NonNull
  public final FontsTextView text3;

  @NonNull
  public final FontsTextView text4;

  @NonNull
  public final FontsTextView text5;

  @NonNull
  public final FontsTextView text6;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout sixthFrame;

  @NonNull
  public final FrameLayout secondFrame;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public LinearLayout tabUgc;
  @NonNull
  public LinearLayout tabBlackFriday;
  @NonNull
  public FontsTextView tvBlackFriday;
  @NonNull
  public LinearLayout tabHome;
  @NonNull
  public LinearLayout tabBar;
  @NonNull
  public FontsTextView tvHome;
  @NonNull
  public FontsTextView tvCategory;
  @NonNull
  public FontsTextView tvWishlist;
  @NonNull
  public FontsTextView tvMe;
  @NonNull
  public FontsTextView tvCommunity;
  @NonNull
  public View navigationBarSpace;
  @NonNull
  public LinearLayout tabMe;
  @NonNull
  public LinearLayout tabWishlist;
  @NonNull
  public LinearLayout tabCategory;
  @NonNull
  public View meTabDot;

  /**
   * Only stores its arguments, with no null checks; the non-null guarantee comes from bind.
   * Parameters follow bind's lookup order, not the field declaration order, and the fifteen
   * non-final view fields stay null here until bindExtras assigns them.
   */
  public AcMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame,
      @NonNull FrameLayout fourthFrame, @NonNull FrameLayout fifthFrame,
      @NonNull FrameLayout sixthFrame, @NonNull ImageView image,
      @NonNull LinearLayout linearContainer,
      @NonNull FontsTextView text1, @NonNull FontsTextView text2, @NonNull FontsTextView text3,
      @NonNull FontsTextView text4, @NonNull FontsTextView text5, @NonNull FontsTextView text6,
      @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fifthFrame = fifthFrame;
    this.firstFrame = firstFrame;
    this.image = image;
    this.linearContainer = linearContainer;
    this.fourthFrame = fourthFrame;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.thirdFrame = thirdFrame;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.viewPager = viewPager;
    this.sixthFrame = sixthFrame;
    this.secondFrame = secondFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, the view under which every bound child was found.
    return rootView;
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout attributes have no container to be
    // resolved against, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given. The parent still supplies
    // layout params, but inflate with attachment would return the parent instead of the inflated
    // root, so attaching by hand below keeps bind working on the layout's own root.
    View root = inflater.inflate(2131558475, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child view is absent the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static AcMainBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // Each failed check breaks out of this labeled block, which skips the return and falls through
    // to the throw below; the block only ends by return or break.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that failed.
      // For example, if firstFrame and secondFrame are found but thirdFrame is not, the break
      // happens with id set to thirdFrame's id and the later lookups never run.
      id = 2131362521;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = 2131362522;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = 2131362523;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = 2131362524;
      FrameLayout fourthFrame = ViewBindings.findChildViewById(rootView, id);
      if (fourthFrame == null) {
        break missingId;
      }

      id = 2131362525;
      FrameLayout fifthFrame = ViewBindings.findChildViewById(rootView, id);
      if (fifthFrame == null) {
        break missingId;
      }

      id = 2131362526;
      FrameLayout sixthFrame = ViewBindings.findChildViewById(rootView, id);
      if (sixthFrame == null) {
        break missingId;
      }

      id = 2131362983;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363253;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131364424;
      FontsTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364425;
      FontsTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364426;
      FontsTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364427;
      FontsTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364428;
      FontsTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131364429;
      FontsTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131364970;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131365033;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131365034;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = 2131365036;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = 2131365064;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeeded; the new binding is passed to bindExtras
      // rather than returned directly, and bindExtras may still throw if one of the extra views is
      // absent.
      return bindExtras(new AcMainBinding((LinearLayout) rootView, firstFrame, secondFrame, thirdFrame,
          fourthFrame, fifthFrame, sixthFrame, image, linearContainer, text1, text2, text3, text4,
          text5, text6, view1, view2, view3, view4, viewPager), rootView);
    }
    // Turns the last tried id into its full resource name, in the package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to declare
    // or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private static AcMainBinding bindExtras(@NonNull AcMainBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      // These lookups name ids through R.id constants; the order below decides which absent view
      // is reported when several are absent.
      id = R.id.tab_ugc;
      binding.tabUgc = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabUgc == null) {
        break missingId;
      }

      id = R.id.tab_black_friday;
      binding.tabBlackFriday = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabBlackFriday == null) {
        break missingId;
      }

      id = R.id.tv_black_friday;
      binding.tvBlackFriday = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvBlackFriday == null) {
        break missingId;
      }

      id = R.id.tab_home;
      binding.tabHome = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabHome == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      binding.tabBar = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabBar == null) {
        break missingId;
      }

      id = R.id.tv_home;
      binding.tvHome = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvHome == null) {
        break missingId;
      }

      id = R.id.tv_category;
      binding.tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_wishlist;
      binding.tvWishlist = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvWishlist == null) {
        break missingId;
      }

      id = R.id.tv_me;
      binding.tvMe = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvMe == null) {
        break missingId;
      }

      id = R.id.tv_community;
      binding.tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvCommunity == null) {
        break missingId;
      }

      id = R.id.navigation_bar_space;
      binding.navigationBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (binding.navigationBarSpace == null) {
        break missingId;
      }

      id = R.id.tab_me;
      binding.tabMe = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabMe == null) {
        break missingId;
      }

      id = R.id.tab_wishlist;
      binding.tabWishlist = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabWishlist == null) {
        break missingId;
      }

      id = R.id.tab_category;
      binding.tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (binding.tabCategory == null) {
        break missingId;
      }

      id = R.id.me_tab_dot;
      binding.meTabDot = ViewBindings.findChildViewById(rootView, id);
      if (binding.meTabDot == null) {
        break missingId;
      }

      // Same instance as the argument, now with all fifteen extra fields non-null.
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
