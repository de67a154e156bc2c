/*
 * Builds a bottom-sheet dialog whose views come from one layout: an optional close button, a
 * content area that callers or subclasses fill, and an ok/cancel button row. Callers set the
 * public fields through the setters first, then call inflate2, which inflates the layout, binds
 * the buttons from those fields and configures the window; show then displays it. Button and
 * window settings are read when inflate2 runs, so later setter calls do not reach views already
 * bound. Each button handler records which control was used in dismissSource, and the dismiss
 * handler passes that value to the DismissListener.
 */
package com.solneno.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.AppUtils;

/**
 * Dialog attached to bottom of screen. Divided into several parts:
 * -close button (optional)
 * -content area for added views
 * -Ok button, Cancel button
 */
public class BaseBottomDialog extends BottomSheetDialog {

    /**
     * Inflated layout root; this and the other view fields below stay null until inflate2 runs.
     */
    public View rootView;

    public LinearLayout bottomPanel;

    /**
     * Area that addToContent fills; subclasses put their own layout here.
     */
    public LinearLayout contentLayout;

    public String okText;
    public Drawable okBackground;
    public FontsTextView okButton;
    public ButtonClickListener okClickListener;
    /**
     * 0 means "leave the layout's colour", so bindButtons applies the colour only when it is
     * non-zero; a fully transparent black cannot be requested this way.
     */
    public int okTextColor;
    /**
     * Applied only when greater than zero; 0 or a negative value keeps the button's default font.
     */
    public int okFont = 0;
    public Drawable okIcon;
    public Drawable cancelIcon;

    public String cancelText;
    public Drawable cancelBackground;
    public FontsTextView cancelButton;
    public ButtonClickListener cancelClickListener;
    public int cancelTextColor;
    public int cancelFont = 0;
    /**
     * Margin below the cancel button, held in pixels; the default is 20 dp converted, and
     * setBottomMargin also converts its argument from dp.
     */
    public int bottomMargin = AppUtils.dpToPx (20.0f);

    public View closeButton;
    public ButtonClickListener closeClickListener;

    /**
     * Applied to the window in setupWindow, in the 0 to 1 range that Window.setDimAmount takes.
     */
    public float dimAmount = 0.5f;
    /**
     * Passed to setCancelable in setupWindow; when false, back press and outside touches do not
     * cancel the sheet.
     */
    public boolean cancelable = true;

    public DismissListener dismissListener;
    public boolean hideCloseButton = false;
    /**
     * If either this flag or hideCloseButton is true, the close button is hidden.
     */
    public boolean suppressClose = false;
    public boolean hideButtons = false;
    public int bottomPadding = 0;
    /**
     * Last control that ended the dialog: the buttons overwrite it, cancel resets it to
     * AREA_OTHER, and the dismiss handler reports it.
     */
    public DismissSource dismissSource = DismissSource.AREA_OTHER;

    /**
     * Kept so the show and dismiss paths can check for an Activity before styling its system bars.
     */
    public Context context;

    public BaseBottomDialog(Context context) {
        // bottom dialog theme
        super (context, 2132017520);
        this.context = context;
    }

    /**
     * Callback for the ok, cancel and close buttons; it receives this dialog and the pressed
     * button view.
     */
    public interface ButtonClickListener {
        void onButtonClick(Dialog dialog, View button);
    }

    /**
     * Button listener in the form the builder's setOKBtnListener/setCancelBtnListener callers use.
     */
    public interface ActionListener {
        /**
         * Same parameters as ButtonClickListener, so DialogBuilder adapts it with a method
         * reference.
         */
        void onClick(Dialog dialog, View view);
    }

    /**
     * Called after the dialog is dismissed, together with the control that caused it.
     */
    public interface DismissListener {
        void onDismissed(Dialog dialog, DismissSource source);
    }

    /**
     * Values reported to DismissListener; AREA_OTHER is the initial value and is also the value
     * cancel sets.
     */
    public enum DismissSource {
        BTN_OK,
        BTN_CANCEL,
        BTN_CLOSE,
        AREA_OTHER
    }

    /**
     * Applies the window and sheet settings; it must run after setContentView, because the
     * bottom-sheet container is looked up through the dialog's delegate.
     */
    private void setupWindow() {
        if (getWindow () != null) {
            // The translucent status flag lets the dialog window draw under the status bar.
            getWindow ().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow ().setDimAmount (dimAmount);
        }
        final View view = getDelegate().findViewById (com.google.android.material.R.id.design_bottom_sheet);

        if (view != null) {
            // Fills the sheet container with a colour resource in place of the library's default
            // sheet background.
            view.setBackgroundColor (getContext ().getResources ().getColor (2131101213));
        }

        setCancelable (cancelable);

        // Posted so that the behavior is fetched only after the sheet view is attached and laid
        // out.
        view.post (new Runnable() {

            @Override
            public void run() {
                //change the SlideBehavior
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(findViewById(com.google.android.material.R.id.design_bottom_sheet));
                // With hiding turned off, dragging the sheet down cannot slide it off screen.
                mBehavior.setHideable(false);
            }
        });

        // The system calls this after each dismissal, whether it came from a button, from cancel
        // or from dismiss().
        setOnDismissListener(new OnDismissListener () {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Both the bar restoration and the DismissListener call sit inside this check, so
                // neither runs when context is not an Activity.
                if(context != null && context instanceof Activity) {
                    // restore the activity's status and navigation bar styling
                    ImmersionBar.with((Activity) context)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101259)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();

                    if (dismissListener != null) {
                        dismissListener.onDismissed(BaseBottomDialog.this, dismissSource);
                    }
                }
            }
        });
    }

    /**
     * Shows, hides and wires each button from the stored fields; a button whose text is null or
     * empty is set to GONE and gets no click handler.
     */
    private void bindButtons() {
        // Example: hideCloseButton false with suppressClose true still takes the else branch and
        // hides the button.
        if (!hideCloseButton && !suppressClose) {
            closeButton.setVisibility (View.VISIBLE);
            closeButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button dismisses the dialog itself; the ok and cancel handlers
                    // below only record the source and leave closing to their listeners.
                    BaseBottomDialog.this.dismiss ();
                    if (closeClickListener != null) {
                        closeClickListener.onButtonClick (BaseBottomDialog.this, closeButton);
                    }
                    dismissSource = DismissSource.BTN_CLOSE;
                }
            });
        } else {
            closeButton.setVisibility (View.GONE);
        }

        if (!TextUtils.isEmpty (okText)) {
            okButton.setVisibility (View.VISIBLE);
            okButton.setText (okText);
            okButton.toUpperCaseText();
            if (okBackground != null) {
                okButton.setBackground (okBackground);
            }
            if (okTextColor != 0) {
                okButton.setTextColor (okTextColor);
            }
            if (okFont > 0) {
                okButton.setTextFont(okFont);
            }
            if (okIcon != null) {
                okButton.setCompoundDrawablesRelativeWithIntrinsicBounds(okIcon, null, null, null);
            }

            okButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (okClickListener != null) {
                        okClickListener.onButtonClick (BaseBottomDialog.this, okButton);
                    }
                    // The source is recorded but the dialog is not dismissed here; the ok listener
                    // decides whether it closes.
                    dismissSource = DismissSource.BTN_OK;
                }
            });
        } else {
            okButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty (cancelText)) {
            cancelButton.setVisibility (View.VISIBLE);
            cancelButton.setText (cancelText);
            cancelButton.toUpperCaseText();
            if (cancelTextColor != 0) {
                cancelButton.setTextColor (cancelTextColor);
            }
            if (cancelBackground != null) {
                cancelButton.setBackground (cancelBackground);
            }
            if (cancelFont > 0) {
                cancelButton.setTextFont(cancelFont);
            }
            if (cancelIcon != null) {
                cancelButton.setCompoundDrawablesRelativeWithIntrinsicBounds(cancelIcon, null, null, null);
            }

            // The layout params are changed in place; this runs inside inflate2, before show, so
            // the first layout pass picks the margin up.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;

            cancelButton.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelClickListener != null) {
                        cancelClickListener.onButtonClick (BaseBottomDialog.this, cancelButton);
                    }
                    dismissSource = DismissSource.BTN_CANCEL;
                }
            });
        } else {
            cancelButton.setVisibility (View.GONE);
        }

        // Zero, the default, keeps the panel padding from the layout; only the bottom edge is
        // replaced.
        if (bottomPadding > 0) {
            bottomPanel.setPadding (
                    bottomPanel.getPaddingLeft (),
                    bottomPanel.getPaddingTop (),
                    bottomPanel.getPaddingRight (),
                    bottomPadding);
        }
        // Button row layout as the order screens number it: 2 side by side, any other set value
        // stacked; -1 keeps the layout's own orientation.
        if (buttonLayout >= 0) {
            bottomPanel.setOrientation(buttonLayout == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
    }

    /**
     * This setter and the ones below only store values; they take effect when inflate2 calls
     * bindButtons and setupWindow.
     */
    public void setCancelClickListener(ButtonClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setCancelBackground(Drawable cancelBackground) {
        this.cancelBackground = cancelBackground;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelFont(int cancelFont) {
        this.cancelFont = cancelFont;
    }

    public void setCloseClickListener(ButtonClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setSuppressClose(boolean suppressClose) {
        this.suppressClose = suppressClose;
    }

    /**
     * Stored as cancelable; setupWindow later passes this value to Dialog.setCancelable.
     */
    public void setAllowCancel(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Stores the dim level for setupWindow and does not touch the window directly.
     */
    public void setDimAmount2(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setHideCloseButton(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
    }

    public void setOkClickListener(ButtonClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setOkBackground(Drawable okBackground) {
        this.okBackground = okBackground;
    }

    public void setOkIcon(Drawable okIcon) {
        this.okIcon = okIcon;
    }

    public void setCancelIcon(Drawable cancelIcon) {
        this.cancelIcon = cancelIcon;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOkTextColor(int okTextColor) {
        this.okTextColor = okTextColor;
    }

    public void setOkFont(int okFont) {
        this.okFont = okFont;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Back press and outside touch reach this method when the dialog is cancelable; the source is
     * reset after the superclass has started the dismissal.
     */
    @Override
    public void cancel() {
        super.cancel();
        dismissSource = DismissSource.AREA_OTHER;
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottom dialog window animation style
        getWindow().setWindowAnimations(2132017519);
    }

    @Override
    public void show() {
        // Runs after the window exists, so the navigation bar styling is applied to this dialog's
        // window on top of the host Activity.
        super.show();
        if(context != null && context instanceof Activity) {
            ImmersionBar.with((Activity) context, this)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * Call this after the setters and before show: it inflates the layout, finds the views, sets
     * the content view, then binds the buttons and configures the window, in that order.
     */
    public void inflate2() {
        rootView = LayoutInflater.from (context).inflate (2131558650, null);
        closeButton = rootView.findViewById (R.id.close_button);
        bottomPanel = rootView.findViewById (R.id.bottom_panel);
        contentLayout = rootView.findViewById (R.id.content_layout);
        okButton = rootView.findViewById(R.id.sp_ok_button);
        cancelButton = rootView.findViewById (R.id.sp_cancel_button);

        if(hideButtons) {
            okButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        // The content view is set first so that setupWindow can find the sheet container.
        setContentView (rootView);
        bindButtons();
        setupWindow();
    }

    public boolean isHideCloseButton() {
        return hideCloseButton;
    }

    /**
     * Requires inflate2 to have run, since contentLayout is null before that; a null view is
     * ignored.
     */
    public void addToContent(View view) {
        if (view != null) {
            contentLayout.addView (view);
        }
    }

    /**
     * The argument is in dp and is stored in pixels, for example 16 becomes AppUtils.dpToPx(16).
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = AppUtils.dpToPx (bottomMargin);
    }

    public void setHideButtons(boolean hideButtons) {
        this.hideButtons = hideButtons;
    }

    public int buttonLayout = -1;

    public void setButtonLayout(int buttonLayout) {
        this.buttonLayout = buttonLayout;
    }
}
