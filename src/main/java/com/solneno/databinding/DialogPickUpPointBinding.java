/*
 * Binds the dialog_pick_up_point layout, whose root is a FrameLayout, in two stages that share one
 * root view. bind resolves eleven children by id and passes them to the constructor, which fills
 * the final fields. It then hands the new binding to bindExtras, which resolves eight more
 * children, writes them into the non-final fields and returns the same object. The inflate
 * overloads go through bind, so any instance they return has all nineteen references set. Either
 * stage throws a NullPointerException naming the first id it cannot find.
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

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

public final class DialogPickUpPointBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final RecyclerView pointList;

  @NonNull
  public final FontsTextView titleText;

  @NonNull
  public final FontsTextView addressText;

  @NonNull
  public final FontsTextView phoneText;

  @NonNull
  public final FontsTextView hoursText;

  @NonNull
  public final FontsTextView statusText;

  // Views the callers also use under these names; bindExtras looks them up after bind.
  @NonNull
  public RecyclerView rvOpeningTime;
  @NonNull
  public ImageView ivCloseDialog;
  @NonNull
  public FontsTextView tvSelect;
  @NonNull
  public FontsTextView tvTitle;
  @NonNull
  public FontsTextView tvLocation;
  @NonNull
  public ConstraintLayout clLocation;
  @NonNull
  public FontsTextView tvDistance;
  @NonNull
  public FontsTextView tvOpeningTimeTitle;

  /**
   * Sets only the eleven final fields; the eight extra fields stay null on an instance built
   * directly with this constructor.
   */
  public DialogPickUpPointBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull RecyclerView pointList, @NonNull FontsTextView titleText,
      @NonNull FontsTextView addressText, @NonNull FontsTextView phoneText,
      @NonNull FontsTextView hoursText, @NonNull FontsTextView statusText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.pointList = pointList;
    this.titleText = titleText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.hoursText = hoursText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickUpPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickUpPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the layout root, not the parent, comes back; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_pick_up_point, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickUpPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with its id kept; later lookups, and bindExtras, are then
    // skipped entirely.
    missingId: {
      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.pointList;
      RecyclerView pointList = ViewBindings.findChildViewById(rootView, id);
      if (pointList == null) {
        break missingId;
      }

      id = R.id.titleText;
      FontsTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.addressText;
      FontsTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      FontsTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.hoursText;
      FontsTextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      // statusText is taken from the view whose id is secondary_text.
      id = R.id.secondary_text;
      FontsTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws. bindExtras then searches the same
      // root, and bind returns what it returns: this same binding, with the extras filled in.
      return bindExtras(new DialogPickUpPointBinding((FrameLayout) rootView, headerLayout, bodyLayout,
          firstIcon, secondIcon, thirdIcon, pointList, titleText, addressText, phoneText,
          hoursText, statusText), rootView);
    }
    // Only first-stage failures reach here; a miss in bindExtras throws from bindExtras with the
    // same message form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Writes each found view straight into the binding, so when a lookup fails the binding is left
   * partly filled, but it is never returned because the method throws.
   */
  @NonNull
  private static DialogPickUpPointBinding bindExtras(@NonNull DialogPickUpPointBinding binding, @NonNull View rootView) {
    int id;
    // Same labeled-block scheme as bind: id tracks the current lookup so the throw below can name
    // it. Lookups stop at the first miss; for example, a missing tv_select leaves tvTitle through
    // tvOpeningTimeTitle unset.
    missingId: {
      id = R.id.rv_opening_time;
      binding.rvOpeningTime = ViewBindings.findChildViewById(rootView, id);
      if (binding.rvOpeningTime == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      binding.ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (binding.ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tv_select;
      binding.tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      binding.tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      binding.tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvLocation == null) {
        break missingId;
      }

      id = R.id.cl_location;
      binding.clLocation = ViewBindings.findChildViewById(rootView, id);
      if (binding.clLocation == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      binding.tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_opening_time_title;
      binding.tvOpeningTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (binding.tvOpeningTimeTitle == null) {
        break missingId;
      }

      // Reached only when all eight extra views were found, so every field of the returned binding
      // is non-null.
      return binding;
    }
    // getResourceName resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
