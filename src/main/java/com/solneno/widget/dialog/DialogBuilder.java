/*
 * Wraps one BaseViewBottomDialog and sets its fields through chained calls, each of which returns
 * this builder. build runs the dialog's inflate2, which reads those fields, so configuration
 * belongs before build, create or show. The second half repeats the same options under other names
 * and adapts ActionListener callbacks to the dialog's ButtonClickListener. Subclasses supply a
 * specific dialog type through the constructor.
 */
package com.solneno.widget.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.text.SpannableStringBuilder;

public class DialogBuilder {
    /**
     * The single dialog that every call configures; build, create and show return this same
     * instance.
     */
    public BaseViewBottomDialog dialog;

    /**
     * Constructor for child dialogs
     */
    public DialogBuilder(BaseViewBottomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Inflates the dialog from the values set so far and returns it without showing it.
     */
    public BaseViewBottomDialog build() {
        dialog.inflate2();
        return dialog;
    }

    /**
     * Read during build, when the dialog's bindButtons sets the button row orientation.
     */
    public DialogBuilder setButtonLayout(int buttonLayout) {
        dialog.setButtonLayout(buttonLayout);
        return this;
    }

    /**
     * Dismisses the wrapped dialog and still returns the builder, so the call can be chained.
     */
    public DialogBuilder dismiss() {
        dialog.dismiss();
        return this;
    }

    /**
     * Takes dp; the dialog converts the value to pixels.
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

    /**
     * 0 leaves the layout's text colour unchanged.
     */
    public DialogBuilder setCancelTextColor(int cancelTextColor) {
        dialog.setCancelTextColor (cancelTextColor);
        return this;
    }

    /**
     * Values of 0 or below keep the button's default font.
     */
    public DialogBuilder setCancelFont(int cancelFont) {
        dialog.setCancelFont (cancelFont);
        return this;
    }

    public DialogBuilder setCloseClickListener(BaseBottomDialog.ButtonClickListener closeClickListener) {
        dialog.setCloseClickListener(closeClickListener);
        return this;
    }

    /**
     * The boxed parameter is unboxed when passed on, so a null value throws a
     * NullPointerException.
     */
    public DialogBuilder setSuppressClose(Boolean suppressClose) {
        dialog.setSuppressClose (suppressClose);
        return this;
    }

    public DialogBuilder setHideCloseButton(boolean hideCloseButton) {
        dialog.setHideCloseButton (hideCloseButton);
        return this;
    }

    /**
     * At build time this view replaces anything already in the dialog's custom container.
     */
    public DialogBuilder setCustomView(View customView) {
        dialog.setCustomView (customView);
        return this;
    }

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

    public DialogBuilder setOkTextColor(int okTextColor) {
        dialog.setOkTextColor (okTextColor);
        return this;
    }

    public DialogBuilder setOkFont(int okFont) {
        dialog.setOkFont (okFont);
        return this;
    }

    /**
     * 0 keeps the panel's padding from the layout.
     */
    public DialogBuilder setBottomPadding(int bottomPadding) {
        dialog.setBottomPadding (bottomPadding);
        return this;
    }

    public DialogBuilder setTitleText(String titleText) {
        dialog.setTitleText (titleText);
        return this;
    }

    // The same options under the names the dialog callers use.

    public BaseViewBottomDialog create() {
        return build();
    }

    /**
     * Builds and shows in one step; the returned dialog can be kept so it can be dismissed later.
     */
    public BaseViewBottomDialog show() {
        BaseViewBottomDialog built = build();
        built.show();
        return built;
    }

    public DialogBuilder setTitle(CharSequence title) {
        // null stays null; other values are converted with toString, so any spans in a
        // CharSequence title are dropped.
        return setTitleText(title == null ? null : title.toString());
    }

    public DialogBuilder setContentText(CharSequence text) {
        return setMessageText(text);
    }

    public DialogBuilder setContent(CharSequence text) {
        return setMessageText(text);
    }

    /**
     * Written straight to the dialog field; it is shown only if no plain message text is set.
     */
    public DialogBuilder setContentSpannableString(SpannableStringBuilder text) {
        dialog.spannedMessage = text;
        return this;
    }

    public DialogBuilder setContentCustomView(View view) {
        return setCustomView(view);
    }

    /**
     * Same as setCustomView: unlike Dialog.setContentView, it fills the custom container and
     * leaves the dialog's root layout in place.
     */
    public DialogBuilder setContentView(View view) {
        return setCustomView(view);
    }

    /**
     * Another name for setOkText; null or empty text hides the ok button at build time.
     */
    public DialogBuilder setOKBtnText(String text) {
        return setOkText(text);
    }

    public DialogBuilder setConfirmText(String text) {
        return setOkText(text);
    }

    public DialogBuilder setPositiveText(String text) {
        return setOkText(text);
    }

    public DialogBuilder setOKBtnTextColor(int color) {
        return setOkTextColor(color);
    }

    public DialogBuilder setConfirmTextColor(int color) {
        return setOkTextColor(color);
    }

    public DialogBuilder setPositiveTextColor(int color) {
        return setOkTextColor(color);
    }

    public DialogBuilder setOKBtnBackground(Drawable background) {
        return setOkBackground(background);
    }

    public DialogBuilder setConfirmBackground(Drawable background) {
        return setOkBackground(background);
    }

    public DialogBuilder setPositiveBackground(Drawable background) {
        return setOkBackground(background);
    }

    public DialogBuilder setOkTextFont(int font) {
        return setOkFont(font);
    }

    public DialogBuilder setConfirmTextStyle(int font) {
        return setOkFont(font);
    }

    public DialogBuilder setConfirmFontStyle(int font) {
        return setOkFont(font);
    }

    public DialogBuilder setPositiveTextStyle(int font) {
        return setOkFont(font);
    }

    public DialogBuilder setOKBtnListener(BaseBottomDialog.ActionListener listener) {
        // Adapts the two-argument ActionListener into a ButtonClickListener with a method
        // reference; null passes through as null, so the ok handler skips the callback.
        return setOkClickListener(listener == null ? null : listener::onClick);
    }

    /** Icon shown before the primary (ok) button's text. */
    public DialogBuilder setPrimaryIcon(Drawable icon) {
        dialog.setOkIcon(icon);
        return this;
    }

    /** Icon shown before the secondary (cancel) button's text. */
    public DialogBuilder setSecondaryIcon(Drawable icon) {
        dialog.setCancelIcon(icon);
        return this;
    }

    public DialogBuilder setPositiveClickListener(BaseBottomDialog.ActionListener listener) {
        return setOKBtnListener(listener);
    }

    /**
     * Another name for setCancelText; null or empty text hides the cancel button at build time.
     */
    public DialogBuilder setCancelBtnText(String text) {
        return setCancelText(text);
    }

    public DialogBuilder setNegativeText(String text) {
        return setCancelText(text);
    }

    public DialogBuilder setCancelBtnTextColor(int color) {
        return setCancelTextColor(color);
    }

    public DialogBuilder setNegativeTextColor(int color) {
        return setCancelTextColor(color);
    }

    public DialogBuilder setCancelBtnBackground(Drawable background) {
        return setCancelBackground(background);
    }

    public DialogBuilder setNegativeBackground(Drawable background) {
        return setCancelBackground(background);
    }

    public DialogBuilder setCancelTextFont(int font) {
        return setCancelFont(font);
    }

    public DialogBuilder setCancelTextStyle(int font) {
        return setCancelFont(font);
    }

    public DialogBuilder setCancelFontStyle(int font) {
        return setCancelFont(font);
    }

    public DialogBuilder setNegativeTextStyle(int font) {
        return setCancelFont(font);
    }

    public DialogBuilder setCancelBtnListener(BaseBottomDialog.ActionListener listener) {
        // Same adaptation as for ok; the cancel handler only records its source, so the listener
        // decides whether to dismiss.
        return setCancelClickListener(listener == null ? null : listener::onClick);
    }

    public DialogBuilder setNegativeClickListener(BaseBottomDialog.ActionListener listener) {
        return setCancelBtnListener(listener);
    }

    public DialogBuilder setCloseBtnListener(BaseBottomDialog.ActionListener listener) {
        // The close button dismisses the dialog before it calls this listener.
        return setCloseClickListener(listener == null ? null : listener::onClick);
    }

    public DialogBuilder setCloseXGone(boolean gone) {
        return setHideCloseButton(gone);
    }

    public DialogBuilder setShowClose(boolean show) {
        // Inverted: true shows the close button and false hides it.
        return setHideCloseButton(!show);
    }

    public DialogBuilder setButtonGone(boolean gone) {
        return setHideButtons(gone);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        // Stored on the dialog and applied through Dialog.setCancelable during build.
        dialog.setAllowCancel(cancelable);
        return this;
    }

    public DialogBuilder setContentGravity(int gravity) {
        // -1 keeps the layout's gravity.
        dialog.setMessageGravity(gravity);
        return this;
    }

    public DialogBuilder setIcon(Drawable icon) {
        dialog.setIcon(icon);
        return this;
    }

    public DialogBuilder setTitleCenter(boolean center) {
        dialog.setTitleCenter(center);
        return this;
    }

    public DialogBuilder setDialogDismissListener(BaseBottomDialog.DismissListener listener) {
        return setDismissListener(listener);
    }
}
