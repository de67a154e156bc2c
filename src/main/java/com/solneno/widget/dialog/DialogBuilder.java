package com.solneno.widget.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Forwards each option to the dialog and returns itself for chaining. All options must be set
 * before build(), since the views read them only there.
 */
public class DialogBuilder {
    public BaseViewBottomDialog dialog;

    /**
     * Constructor for child dialogs
     */
    public DialogBuilder(BaseViewBottomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Inflates and binds the views from the stored options. Call it once. The returned dialog
     * still needs show().
     */
    public BaseViewBottomDialog build() {
        dialog.inflate2();
        return dialog;
    }

    public DialogBuilder dismiss() {
        dialog.dismiss();
        return this;
    }

    /**
     * The argument is in dp and is converted to pixels by the dialog.
     */
    public DialogBuilder setBottomMargin(int bottomMargin) {
        dialog.setBottomMargin(bottomMargin);
        return this;
    }

    public DialogBuilder setHideButtons(boolean b) {
        dialog.setHideButtons(b);
        return this;
    }

    public DialogBuilder setCancelBackground(Drawable background) {
        dialog.setCancelBackground(background);
        return this;
    }

    public DialogBuilder setCancelClickListener(BaseBottomDialog.ButtonClickListener cancelClickListener) {
        dialog.setCancelClickListener (cancelClickListener);
        return this;
    }

    public DialogBuilder setCancelText(String cancelText) {
        dialog.setCancelText (cancelText);
        return this;
    }

    public DialogBuilder setCancelTextColor(int cancelTextColor) {
        dialog.setCancelTextColor (cancelTextColor);
        return this;
    }

    public DialogBuilder setCancelFont(int cancelFont) {
        dialog.setCancelFont (cancelFont);
        return this;
    }

    public DialogBuilder setCloseClickListener(BaseBottomDialog.ButtonClickListener closeClickListener) {
        dialog.setCloseClickListener(closeClickListener);
        return this;
    }

    /**
     * A null argument throws when unboxed.
     */
    public DialogBuilder setSuppressClose(Boolean suppressClose) {
        dialog.setSuppressClose (suppressClose);
        return this;
    }

    /**
     * ForceBlockingDialog replaces this value with its own default during build().
     */
    public DialogBuilder setHideCloseButton(boolean hideCloseButton) {
        dialog.setHideCloseButton (hideCloseButton);
        return this;
    }

    public DialogBuilder setCustomView(View customView) {
        dialog.setCustomView (customView);
        return this;
    }

    /**
     * Text set here takes priority over any spanned message.
     */
    public DialogBuilder setMessageText(CharSequence messageText) {
        dialog.setMessageText (messageText);
        return this;
    }

    public DialogBuilder setDismissListener(BaseBottomDialog.DismissListener dismissListener) {
        dialog.setDismissListener (dismissListener);
        return this;
    }

    public DialogBuilder setCustomMarginEnabled(boolean customMarginEnabled) {
        dialog.setCustomMarginEnabled (customMarginEnabled);
        return this;
    }

    public DialogBuilder setTitleVisible(boolean titleVisible) {
        dialog.setTitleVisible (titleVisible);
        return this;
    }

    public DialogBuilder setOkBackground(Drawable okBackground) {
        dialog.setOkBackground (okBackground);
        return this;
    }

    public DialogBuilder setOkClickListener(BaseBottomDialog.ButtonClickListener okClickListener) {
        dialog.setOkClickListener (okClickListener);
        return this;
    }

    public DialogBuilder setOkText(String okText) {
        dialog.setOkText (okText);
        return this;
    }

    /**
     * 0 keeps the layout's text color.
     */
    public DialogBuilder setOkTextColor(int okTextColor) {
        dialog.setOkTextColor (okTextColor);
        return this;
    }

    /**
     * Only values above zero take effect.
     */
    public DialogBuilder setOkFont(int okFont) {
        dialog.setOkFont (okFont);
        return this;
    }

    /**
     * In pixels. Zero or less keeps the layout's padding.
     */
    public DialogBuilder setBottomPadding(int bottomPadding) {
        dialog.setBottomPadding (bottomPadding);
        return this;
    }

    public DialogBuilder setTitleText(String titleText) {
        dialog.setTitleText (titleText);
        return this;
    }
}
