/*
 * Wraps one inflated drop-down filter layout and hands out its child views as fields. Callers
 * either inflate the layout through one of the two inflate overloads or pass an existing root to
 * bind. Both paths end in bind, which finds the first group of views, builds the object through
 * the constructor, then passes it to bindExtras to fill the second group of fields. Any lookup
 * that comes back empty stops the process with a NullPointerException naming the missing resource,
 * so a binding that is returned has every field set.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class ViewCategoryFilterDropListBinding implements ViewBinding {
  /**
   * Holds the root that bind received, cast to LinearLayout there; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final FontsTextView textView1;

  @NonNull
  public final FontsTextView textView2;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public FontsTextView tvFilterSearch;
  @NonNull
  public FontsTextView tvFilterReset;
  @NonNull
  public RecyclerView rvLevelOne;
  @NonNull
  public RecyclerView rvLevelTwo;
  @NonNull
  public HorizontalScrollView hsvCategory;
  @NonNull
  public View viewLevelThree;
  @NonNull
  public RecyclerView rvLevelThree;
  @NonNull
  public View viewLevelFour;
  @NonNull
  public RecyclerView rvLevelFour;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure none of them is
   * null.
   */
  public ViewCategoryFilterDropListBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
      @NonNull RecyclerView recyclerView4, @NonNull FontsTextView textView1,
      @NonNull FontsTextView textView2, @NonNull View separator1, @NonNull View separator2,
      @NonNull View separator3) {
    this.rootLayout = rootView;
    this.scrollView = scrollView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewCategoryFilterDropListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add the
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategoryFilterDropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind works on the right view. Passing parent still lets the inflater build
    // layout params for it.
    View root = inflater.inflate(R.layout.view_category_filter_drop_list, parent, false);
    if (attachToParent) {
      // Attaching happens here only on request, and parent must be non-null when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategoryFilterDropListBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break out of this block leaves id holding the
    // view that was not found, and the later steps are skipped. For example, if the recyclerView2
    // lookup returns null, the exception below names that resource, and the lookups from
    // recyclerView3 onward never run.
    missingId: {
      id = 2131362616;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363770;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131363771;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131363772;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = 2131363773;
      RecyclerView recyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = 2131364319;
      FontsTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364321;
      FontsTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364985;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = 2131364997;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = 2131364998;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout, and bindExtras then fills the second group of fields on the same
      // object before it is returned.
      return bindExtras(new ViewCategoryFilterDropListBinding((LinearLayout) rootView, scrollView,
          recyclerView1, recyclerView2, recyclerView3, recyclerView4, textView1, textView2,
          separator1, separator2, separator3), rootView);
    }
    // Turns the id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Second pass that assigns the non-final fields directly on binding, in the same order-dependent
   * way as bind: id is set before each search, so a break reports the view that was missing. It
   * either returns the object it was given or throws, so bind never hands back a binding with only
   * some of these fields found.
   */
  @NonNull
  private static ViewCategoryFilterDropListBinding bindExtras(@NonNull ViewCategoryFilterDropListBinding binding, @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFilterSearch;
      binding.tvFilterSearch = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFilterSearch == null) {
        break missingId;
      }

      id = R.id.tvFilterReset;
      binding.tvFilterReset = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvFilterReset == null) {
        break missingId;
      }

      id = R.id.rv_level_one;
      binding.rvLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvLevelOne == null) {
        break missingId;
      }

      id = R.id.rv_level_two;
      binding.rvLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvLevelTwo == null) {
        break missingId;
      }

      id = R.id.hsv_category;
      binding.hsvCategory = ViewBindings.findChildViewById(rootView, id);
      if (binding.hsvCategory == null) {
        break missingId;
      }

      id = R.id.view_level_three;
      binding.viewLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.viewLevelThree == null) {
        break missingId;
      }

      id = R.id.rv_level_three;
      binding.rvLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvLevelThree == null) {
        break missingId;
      }

      id = R.id.view_level_four;
      binding.viewLevelFour = ViewBindings.findChildViewById(rootView, id);
      if (binding.viewLevelFour == null) {
        break missingId;
      }

      id = R.id.rv_level_four;
      binding.rvLevelFour = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvLevelFour == null) {
        break missingId;
      }

      // Reached only after all nine extra lookups found a view.
      return binding;
    }
    // Same error path as bind, here naming the first of the nine extra views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
