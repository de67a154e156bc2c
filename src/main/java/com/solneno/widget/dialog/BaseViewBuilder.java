package com.solneno.widget.dialog;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

/**
 * Fluent wrapper over one BaseViewBottomDialog. Every setter forwards its value to the dialog and
 * returns this builder, so calls can be chained in any order before create().
 */
public class BaseViewBuilder {
    private BaseViewBottomDialog dialog;

    public BaseViewBuilder(BaseViewBottomDialog dialog) {
        this.dialog = dialog;
    }

    public BaseViewBuilder setCloseIconGone(Boolean isGone) {
        dialog.setCloseIconGone(isGone);
        return this;
    }

    public BaseViewBuilder setTitle(String title) {
        dialog.setTopTitle(title);
        return this;
    }

    public BaseViewBuilder setNeedLRMargin(boolean needLRMargin) {
        dialog.setNeedLRMargin(needLRMargin);
        return this;
    }

    public BaseViewBuilder setNeedTitle(boolean needTitle) {
        dialog.setNeedTitle(needTitle);
        return this;
    }

    public BaseViewBuilder setContentText(CharSequence text) {
        dialog.setContentText(text);
        return this;
    }

    public BaseViewBuilder setContentSpannableString(SpannableStringBuilder ssb) {
        dialog.setContentSpannableString(ssb);
        return this;
    }

    public BaseViewBuilder setContentCustomView(View customView) {
        dialog.setContentCustomView(customView);
        return this;
    }

    public BaseViewBuilder setButtonGone(boolean isGone) {
        dialog.setButtonGone(isGone);
        return this;
    }

    public BaseViewBuilder setOKBtnText(String okText) {
        dialog.setOkBtnText(okText);
        return this;
    }

    public BaseViewBuilder setOKBtnBackground(Drawable okBtnBackground) {
        dialog.setOkBtnBackground(okBtnBackground);
        return this;
    }

    public BaseViewBuilder setOKBtnTextColor(int textColor) {
        dialog.setOkBtnTxtColor(textColor);
        return this;
    }

    public BaseViewBuilder setCancelBtnTextColor(int textColor) {
        dialog.setCancelBtnTxtColor(textColor);
        return this;
    }

    public BaseViewBuilder setOkTextFont(int fontType) {
        dialog.setOkTextFont(fontType);
        return this;
    }

    public BaseViewBuilder setCancelBtnText(String cancelText) {
        dialog.setCancelBtnText(cancelText);
        return this;
    }

    public BaseViewBuilder setCancelTextFont(int fontType) {
        dialog.setCancelTextFont(fontType);
        return this;
    }

    public BaseViewBuilder setCancelBtnBackground(Drawable cancelBtnBackground) {
        dialog.setCancelBtnBackground(cancelBtnBackground);
        return this;
    }

    public BaseViewBuilder setOKBtnListener(BaseBottomDialog.ActionListener listener) {
        dialog.setOkActionListener(listener);
        return this;
    }

    public BaseViewBuilder setCancelBtnListener(BaseBottomDialog.ActionListener listener) {
        dialog.setCancelActionListener(listener);
        return this;
    }

    public BaseViewBuilder setCloseBtnListener(BaseBottomDialog.ActionListener listener) {
        dialog.setCloseActionListener(listener);
        return this;
    }

    public BaseViewBuilder setDialogDismissListener(BaseBottomDialog.DialogDismissListener listener) {
        dialog.setDialogDismissListener(listener);
        return this;
    }

    /**
     * The flag goes to setForceBlockProcess, not to setCloseIconGone, so this setter does not
     * touch the close icon set by setCloseIconGone.
     */
    public BaseViewBuilder setCloseXGone(boolean forceNotProcess) {
        dialog.setForceBlockProcess(forceNotProcess);
        return this;
    }

    /**
     * Runs init() on the same dialog instance each time and returns it. The builder never makes a
     * new dialog, so calling create() twice initialises one dialog twice.
     */
    public BaseViewBottomDialog create() {
        dialog.init();
        return dialog;
    }

    /**
     * Returns the builder rather than the dialog, so the chain can continue after dismissing.
     */
    public BaseViewBuilder dismiss() {
        dialog.dismiss();
        return this;
    }

    public BaseViewBuilder setBottomMargin(int bottomMargin) {
        dialog.setBottomMargin(bottomMargin);
        return this;
    }

    public BaseViewBuilder setPaddingBottom(int paddingBottom) {
        dialog.setPaddingBottom(paddingBottom);
        return this;
    }

}
