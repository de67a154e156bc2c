/*
 * Builds a holder for the fm_promos layout. inflate creates the tree against the optional parent
 * without attaching it, attaches it only on request, and passes the root to bind. bind resolves,
 * in this order, a constraint Group, a load-status view, a refresh layout, a RecyclerView and a
 * message text. It uses a labeled block, so the first missing id skips construction and falls
 * through to the exception. The messageText field is looked up under the text_message id.
 */
package com.solneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solneno.R;
import com.solneno.widget.LoadStatusView;
import com.solneno.widget.fonts.FontsTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FmPromosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontsTextView messageText;

  public FmPromosBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull LoadStatusView loadStatus, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull FontsTextView messageText) {
    this.rootView = rootView;
    this.group = group;
    this.loadStatus = loadStatus;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with false gives the root layout params from the parent, and
    // leaves the addView below as the only attach.
    View root = inflater.inflate(R.layout.fm_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmPromosBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. For example, when group and load_status are found but
    // refreshLayout is not, id equals R.id.refreshLayout and getResourceName turns it into the
    // reported name.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatusView loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_message;
      FontsTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new FmPromosBinding((ConstraintLayout) rootView, group, loadStatus, refreshLayout,
          recyclerView, messageText);
    }
    // getResourceName gives the id in the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
