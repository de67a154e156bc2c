/*
 * Adds a title, a message, an optional icon and an optional custom view on top of the bottom
 * dialog shell. inflate2 first lets the parent build the shell and bind its buttons, then inflates
 * a second layout into the parent's content area and fills it from this class's fields. The
 * message and the custom view are each shown only when set; otherwise their views are hidden.
 */
package com.solneno.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solneno.R;

import app.util2.AppUtils;

public class BaseViewBottomDialog extends BaseBottomDialog {

    public View rootView2;
    public TextView titleView;
    public TextView messageView;
    /**
     * Used only when messageText is empty; it is shown with link click handling.
     */
    public SpannableStringBuilder spannedMessage = null;

    public LinearLayout customContainer;
    public View customView;
    public String titleText;
    public CharSequence messageText;
    /**
     * When true, the custom view gets 20 dp side margins; when false, those margins are removed.
     */
    public boolean customMarginEnabled = true;
    public boolean titleVisible = true;
    public boolean titleCenter = false;
    public Drawable icon;
    /**
     * -1 keeps the layout's gravity; any other value, for example Gravity.CENTER, goes to
     * setGravity.
     */
    public int messageGravity = -1;

    public BaseViewBottomDialog(Context context) {
        super (context);
    }

    /**
     * Private, so it does not override the parent's bindButtons; both run, the parent's from
     * super.inflate2 and this one at the end of inflate2.
     */
    private void bindButtons() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams ();
        // Without a close button above it, the title gets a 12 dp top gap; with one, it sits
        // flush.
        if (isHideCloseButton ()) {
            layoutParams.setMargins (0, AppUtils.dpToPx (12.0f), 0, 0);
        } else {
            layoutParams.setMargins (0, 0, 0, 0);
        }

        if (icon != null) {
            // The icon sits centred above the title.
            ImageView iconView = new ImageView (context);
            iconView.setImageDrawable (icon);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconLp.gravity = Gravity.CENTER_HORIZONTAL;
            ((ViewGroup) rootView2).addView (iconView, 0, iconLp);
        }
        titleView.setText (titleText);
        if (titleCenter) {
            titleView.setGravity (Gravity.CENTER);
        }
        titleView.setVisibility (titleVisible ? View.VISIBLE : View.GONE);
        if (messageGravity != -1) {
            messageView.setGravity (messageGravity);
        }
        // Plain text is checked before the spanned message. Example: messageText null with
        // spannedMessage set reaches the third branch, and when both are set only messageText is
        // shown.
        if (TextUtils.isEmpty (messageText) && spannedMessage == null) {
            messageView.setVisibility (View.GONE);
        } else if (!TextUtils.isEmpty (messageText)) {
            messageView.setVisibility (View.VISIBLE);
            messageView.setText (messageText);
        } else if (spannedMessage != null) {
            messageView.setVisibility (View.VISIBLE);
            // LinkMovementMethod lets ClickableSpans in the text respond to taps.
            messageView.setMovementMethod (LinkMovementMethod.getInstance ());
            messageView.setText (spannedMessage);
        }

        if (customView != null) {
            customContainer.setVisibility (View.VISIBLE);
            LinearLayout.LayoutParams customContainerLp = (LinearLayout.LayoutParams) customContainer.getLayoutParams ();
            if (customMarginEnabled) {
                customContainerLp.setMargins (AppUtils.dpToPx (20.0f), 0, AppUtils.dpToPx (20.0f), 0);
            } else {
                customContainerLp.setMargins (0, 0, 0, 0);
            }
            // The container is cleared first so that it holds just the current custom view.
            customContainer.removeAllViews ();
            customContainer.addView(customView);
        } else {
            customContainer.setVisibility (View.GONE);
        }
    }

    @Override
    public void setSuppressClose(boolean suppressClose) {
        super.setSuppressClose (suppressClose);
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setMessageText(CharSequence messageText) {
        this.messageText = messageText;
    }

    public void setCustomMarginEnabled(boolean customMarginEnabled) {
        this.customMarginEnabled = customMarginEnabled;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void inflate2() {
        // The parent must run first, because it creates contentLayout, which addToContent below
        // needs.
        super.inflate2 ();
        rootView2 = LayoutInflater.from (context).inflate (2131558651, null);

        titleView = rootView2.findViewById (R.id.first_item_city_tv);
        messageView = rootView2.findViewById (R.id.message_text);
        customContainer = rootView2.findViewById (R.id.container);

        addToContent(rootView2);

        // Runs last, after the views of rootView2 have been found.
        bindButtons();
    }

}
