/*
 * Shows a bottom sheet where the user types or edits the email address a payment method needs,
 * then confirms it. The constructor stores the prefilled email and the listener, and initViews
 * inflates the layout, fills the field and wires the close and confirm buttons. On confirm,
 * validateEmail checks the trimmed text and marks the field red with a message when it fails. Only
 * text that passes reaches EmailConfirmListener.onConfirm. Confirming does not dismiss the dialog.
 */
package com.solneno.ui.activity.order.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.widget.CiderEditTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util2.InputValidator;

/**
 * Bottom sheet for entering the email address used by a payment method.
 */
public class PayMethodInputEmailDialog extends BottomSheetDialog {

    public View contentView;

    public CiderEditTextView emailInput;

    public String email;

    /**
     * May be null. Confirming then still validates the input but notifies no one.
     */
    public EmailConfirmListener callback;

    public Context context;

    public PayMethodInputEmailDialog(Context context, String email, int theme, EmailConfirmListener callback) {
        super(context, theme);
        this.context = context;
        this.email = email;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_method_email, null);
        ImageView closeButton = contentView.findViewById(R.id.close_button);
        TextView confirmButton =
                contentView.findViewById(R.id.turn_to_pay);
        emailInput = contentView.findViewById(R.id.edit_pay_email);

        emailInput.setSubtitle(context.getResources().getString(R.string.enter_payment_notice_idr));
        // A null prefill and an empty prefill both show an empty field.
        emailInput.setText(TextUtils.isEmpty(email) ? "" : email);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is checked and again before it is passed on, so
                // the listener gets the same string that passed validation.
                if(!validateEmail(emailInput.getText().trim())) return;
                if(callback != null) {
                    callback.onConfirm(emailInput.getText().trim());
                }
            }
        });

        // The sheet container looked up below is set up by setContentView, so this call must come
        // first for the white background to take effect.
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View bottomSheet =
                getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(
                    getContext().getResources().getColor((R.color.color_FFFFFF)));
        }
    }

    public final boolean validateEmail(String inputText) {
        boolean isPassValidate = false;
        // any result code other than the listed errors counts as valid
        switch (InputValidator.validateEmail(inputText)) {
            // Codes 5, 2 and 3 each put their own message on the field and leave the result false.
            case 5:
                emailInput.setErrorAndContentRed(TranslationManager.getTranslationOrResource("login.sign.enterEmailNote", R.string.enter_your_email_address));
                break;
            case 2:
                emailInput.setErrorAndContentRed(TranslationManager.getTranslationOrResource("login.email.spaceError", R.string.no_space_email_error));
                break;
            case 3:
                emailInput.setErrorAndContentRed(TranslationManager.getTranslationOrResource("checkout.address.patternEmail", R.string.incorrect_email_format));
                break;
            default:
                isPassValidate = true;
                break;
        }
        return isPassValidate;
    }

    /**
     * Gets the trimmed, validated email. The dialog stays open, so repeated confirm taps can call
     * it more than once.
     */
    public interface EmailConfirmListener {
        void onConfirm(String email);
    }
}
