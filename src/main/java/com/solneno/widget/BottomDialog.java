/*
 * Builds a bottom-anchored Dialog around an inflated root layout and offers chainable methods to
 * swap its content, attach a dismiss listener, show it and dismiss it. The constructor inflates
 * rootView and then calls setupDialog. setupDialog creates the dialog, configures its window, sets
 * rootView as the content and looks up contentLayout and dismissArea inside it. Every other method
 * relies on those fields being filled first.
 */
package com.solneno.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solneno.R;

public class BottomDialog {
    public Context context;
    public Dialog dialog;
    public ViewGroup rootView;
    public LinearLayout contentLayout;
    public View dismissArea;

    public BottomDialog(Context context) {
        this.context = context;
        rootView = (ViewGroup) View.inflate(context, 2131558999, null);
        // Passing true, true makes the dialog cancelable by back press, outside touch and the
        // dismiss area, and leaves contentLayout at the height the layout gives it.
        setupDialog(true, true);
    }

    public final void setupDialog(boolean cancelable, boolean useWrapContent) {
        dialog = new Dialog(context, 2132018521);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(2132018523);
        //translucent status bar, keep the dialog focusable for input
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);

        //resize with the keyboard, keyboard hidden at first
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(rootView);

        contentLayout = rootView.findViewById(R.id.content_layout);
        //when false, the content area wraps its children's height
        if (!useWrapContent) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(params);
        }

        //tapping the dismiss area closes a cancelable dialog
        dismissArea = rootView.findViewById(R.id.dismiss_area);
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelable is the setupDialog argument, so a non-cancelable dialog ignores taps
                // here; the isShowing check makes a repeated tap harmless.
                if (cancelable && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces whatever contentLayout held, so calling it twice leaves only the second view;
     * returns this for chaining, e.g. new BottomDialog(ctx).setContentView(v).show().
     */
    public BottomDialog setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        return this;
    }

    public BottomDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }


    public BottomDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Dismisses only while showing, so it can be called any number of times.
     */
    public BottomDialog dismiss2() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return this;
    }

    /**
     * Returns null only when dialog is unset; after construction setupDialog has always assigned
     * it.
     */
    public Window getWindow2() {
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }
}
