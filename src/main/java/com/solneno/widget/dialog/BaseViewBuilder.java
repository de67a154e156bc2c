/*
 * Fluent configuration for a BaseViewBottomDialog. Each setter forwards its argument to the dialog
 * it wraps and returns the same builder, so calls can be chained. The builder keeps no state of
 * its own, so every value lands on the dialog at once. create() then runs the dialog's inflate2
 * step and hands the configured dialog back. Listener setters adapt a
 * BaseBottomDialog.ActionListener to the click callback type the dialog expects.
 */
package com.solneno.widget.dialog;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

public class BaseViewBuilder {
    /**
     * The single dialog that every setter mutates; create() returns this same instance rather than
     * a new one.
     */
    private BaseViewBottomDialog dialog;

    public BaseViewBuilder(BaseViewBottomDialog dialog) {
        this.dialog = dialog;
    }

    public BaseViewBuilder setCloseIconGone(Boolean isGone) {
        dialog.setHideCloseButton(isGone);
        return this;
    }

    public BaseViewBuilder setTitle(String title) {
        dialog.setTitleText(title);
        return this;
    }

    public BaseViewBuilder setNeedLRMargin(boolean needLRMargin) {
        dialog.setCustomMarginEnabled(needLRMargin);
        return this;
    }

    public BaseViewBuilder setNeedTitle(boolean needTitle) {
        dialog.setTitleVisible(needTitle);
        return this;
    }

    public BaseViewBuilder setContentText(CharSequence text) {
        dialog.setMessageText(text);
        return this;
    }

    public BaseViewBuilder setContentSpannableString(SpannableStringBuilder ssb) {
        // Written straight into the dialog's spannedMessage field instead of going through a
        // setter, so no dialog-side logic runs at assignment time.
        dialog.spannedMessage = ssb;
        return this;
    }

    public BaseViewBuilder setContentCustomView(View customView) {
        dialog.setCustomView(customView);
        return this;
    }

    public BaseViewBuilder setButtonGone(boolean isGone) {
        dialog.setHideButtons(isGone);
        return this;
    }

    public BaseViewBuilder setOKBtnText(String okText) {
        dialog.setOkText(okText);
        return this;
    }

    public BaseViewBuilder setOKBtnBackground(Drawable okBtnBackground) {
        dialog.setOkBackground(okBtnBackground);
        return this;
    }

    public BaseViewBuilder setOKBtnTextColor(int textColor) {
        dialog.setOkTextColor(textColor);
        return this;
    }

    public BaseViewBuilder setCancelBtnTextColor(int textColor) {
        dialog.setCancelTextColor(textColor);
        return this;
    }

    public BaseViewBuilder setOkTextFont(int fontType) {
        dialog.setOkFont(fontType);
        return this;
    }

    public BaseViewBuilder setCancelBtnText(String cancelText) {
        dialog.setCancelText(cancelText);
        return this;
    }

    public BaseViewBuilder setCancelTextFont(int fontType) {
        dialog.setCancelFont(fontType);
        return this;
    }

    public BaseViewBuilder setCancelBtnBackground(Drawable cancelBtnBackground) {
        dialog.setCancelBackground(cancelBtnBackground);
        return this;
    }

    public BaseViewBuilder setOKBtnListener(BaseBottomDialog.ActionListener listener) {
        // A null listener is passed on as null instead of being wrapped; otherwise the method
        // reference forwards each click to listener.onClick.
        dialog.setOkClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public BaseViewBuilder setCancelBtnListener(BaseBottomDialog.ActionListener listener) {
        dialog.setCancelClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public BaseViewBuilder setCloseBtnListener(BaseBottomDialog.ActionListener listener) {
        dialog.setCloseClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public BaseViewBuilder setDialogDismissListener(BaseBottomDialog.DismissListener listener) {
        dialog.setDismissListener(listener);
        return this;
    }

    public BaseViewBuilder setCloseXGone(boolean forceNotProcess) {
        // The flag is handed to setSuppressClose unchanged, whatever the method name suggests.
        dialog.setSuppressClose(forceNotProcess);
        return this;
    }

    public BaseViewBottomDialog create() {
        // Setters called before this have already changed the dialog, so inflate2 sees every value
        // chained so far.
        dialog.inflate2();
        return dialog;
    }

    public BaseViewBuilder dismiss() {
        // Returns the builder rather than the dialog, so further chained calls still reach the
        // same wrapped instance.
        dialog.dismiss();
        return this;
    }

    public BaseViewBuilder setBottomMargin(int bottomMargin) {
        dialog.setBottomMargin(bottomMargin);
        return this;
    }

    public BaseViewBuilder setPaddingBottom(int paddingBottom) {
        dialog.setBottomPadding(paddingBottom);
        return this;
    }

}
