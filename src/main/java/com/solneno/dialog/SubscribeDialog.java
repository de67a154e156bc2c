/*
 * Shows a subscription dialog with a title, HTML content, an optional email input, a
 * push-notification opt-in checkbox, and OK and cancel buttons. Setters store values, and show
 * triggers onCreate on first use. refreshView then copies the values into the views and rechecks
 * whether notifications are enabled. Pressing OK does not dismiss. Instead it hands the dialog,
 * the email flag, the entered text and the push choice to the SubscribeListener, which decides
 * when to close. The close icon and the default cancel action dismiss.
 */
package com.solneno.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solneno.R;
import com.solneno.utils.NotificationsUtils;
import com.solneno.widget.CiderEditTextView;

public class SubscribeDialog extends Dialog {
    private TextView mTitleView;
    private ImageView ivCloseDialog;
    private TextView mContentView;
    private TextView mCancelView;
    private TextView mOkView;
    private CheckBox cbNotifyByPush;
    private LinearLayout llNotifyByPush;
    private CiderEditTextView ciderEditTextView;

    private View mLine;

    /**
     * When true, OK gets the green text color and cancel black; when false, the reverse.
     */
    private boolean isDefaultRightHighlight;
    private String mStrButtonDesc;
    private String mStrButtonUrl;
    private String mStrButtonCancel;

    private String mStrTitle;
    private String mStrContent;

    private boolean mNeedEmail;
    /**
     * Snapshot taken on each refreshView; both the push row's visibility and the isNotify value
     * sent on OK depend on it.
     */
    private boolean isOpenNotification;

    /**
     * Set through setOkClickListener; while it is null, pressing OK does nothing.
     */
    SubscribeListener subscribeListener;

    public SubscribeDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, since findViewById resolves against it.
        setContentView(R.layout.dialog_subscribe_com);

        setCanceledOnTouchOutside(false);

        // initView must run before initEvent and refreshView, because both dereference the view
        // fields it fills.
        initView();

        initEvent();

        refreshView();
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        ivCloseDialog = findViewById(R.id.ivCloseDialog);
        mContentView = findViewById(R.id.content);
        ciderEditTextView = findViewById(R.id.cetEmail);
        llNotifyByPush = findViewById(R.id.llNotifyByPush);
        cbNotifyByPush = findViewById(R.id.cbNotifyByPush);
        mCancelView = findViewById(R.id.cancel);
        mOkView = findViewById(R.id.ok);
        mLine = findViewById(R.id.line);

        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initEvent() {
        // The close icon always dismisses directly and skips the cancel listener, so a custom
        // cancel action does not run here.
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a replacement set after creation
                // still takes effect.
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
            }
        });

        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeListener != null) {
                    // isNotify is true only when notifications were off at the last refresh and
                    // the box is checked. When they were on, the hidden checkbox is ignored and
                    // false is sent. The email text is read even when the field is hidden, so
                    // isCheckEmail tells the receiver whether it was asked for.
                    subscribeListener.subscribe(SubscribeDialog.this, mNeedEmail, ciderEditTextView.getText(), !(isOpenNotification) && cbNotifyByPush.isChecked());
                }
            }
        });
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // On first use, super.show runs onCreate, and refreshView then reapplies the fields
            // and rereads the notification state. An exception from either call is printed and
            // swallowed. If super.show throws, refreshView is skipped.
            try {
                super.show();
                refreshView();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Calls while not showing are ignored, and an exception from the framework dismiss is
        // printed and swallowed.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default cancel action. setCancelClickListener replaces it, and a replacement must dismiss
     * the dialog itself if it should close.
     */
    private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public SubscribeDialog setOkClickListener(SubscribeListener subscribeListener) {
        // A null argument is ignored, keeping any listener already set.
        if (subscribeListener != null) {
            this.subscribeListener = subscribeListener;
        }

        return this;
    }

    public SubscribeDialog setCancelClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnCancelClickListener = onClickListener;
        }
        return this;
    }

    public SubscribeDialog setTitleText(String title) {
        mStrTitle = title;
        return this;
    }

    public SubscribeDialog setContentText(String content) {
        mStrContent = content;
        return this;
    }

    public SubscribeDialog setNeedEmail(boolean needEmail) {
        // Decides whether refreshView shows the email field, and is passed to the listener as
        // isCheckEmail.
        mNeedEmail = needEmail;
        return this;
    }

    public SubscribeDialog setButtonText(String text) {
        mStrButtonDesc = text;
        return this;
    }

    public SubscribeDialog setButtonUrl(String url) {
        mStrButtonUrl = url;
        return this;
    }

    public SubscribeDialog setCancelBtn(String text) {
        mStrButtonCancel = text;
        return this;
    }

    public SubscribeDialog setRightHighlight(boolean isRight) {
        isDefaultRightHighlight = isRight;
        return this;
    }


    private void refreshView() {
        //title
        if (TextUtils.isEmpty(mStrTitle)) {
            mTitleView.setVisibility(View.GONE);
            mContentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mStrTitle);
            mContentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        mContentView.setText(Html.fromHtml(mStrContent));

        if (mNeedEmail) {
            ciderEditTextView.setVisibility(View.VISIBLE);
            // The visible email field gets a black hint color and a black-bordered rectangle
            // background from resources.
            ciderEditTextView.getEtInputView().setHintTextColor(getContext().getResources().getColor(R.color.colorBlack));
            ciderEditTextView.setBackground(getContext().getResources().getDrawable(R.drawable.edittext_rect_shape_black_border_2dp));
        } else {
            ciderEditTextView.setVisibility(View.GONE);
        }
        // Re-read on every refresh, so enabling notifications in system settings between shows
        // hides the opt-in row the next time.
        isOpenNotification = NotificationsUtils.isNotificationEnabled(getContext());
        if (!(isOpenNotification)) {
            llNotifyByPush.setVisibility(View.VISIBLE);
            // The box is checked again on every refresh, so an earlier uncheck does not carry over
            // to the next show.
            cbNotifyByPush.setChecked(true);
        } else {
            llNotifyByPush.setVisibility(View.GONE);
        }

        //cancel btn
        if (!TextUtils.isEmpty(mStrButtonCancel)) {
            // The divider line is shown and hidden together with the cancel button.
            mLine.setVisibility(View.VISIBLE);
            mCancelView.setVisibility(View.VISIBLE);
            mCancelView.setText(mStrButtonCancel);
        } else {
            mLine.setVisibility(View.GONE);
            mCancelView.setVisibility(View.GONE);
        }

        //ok btn
        if (!TextUtils.isEmpty(mStrButtonDesc)) {
            mOkView.setText(mStrButtonDesc);
        } else {
            // An empty or null button text falls back to the ok string resource.
            mOkView.setText(R.string.ok);
        }

        // Example: after setRightHighlight(true), OK is drawn green and cancel black; by default
        // OK is black and cancel green.
        if (!isDefaultRightHighlight) {
            if (mOkView != null) {
                mOkView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            }
            if (mCancelView != null) {
                mCancelView.setTextColor(getContext().getResources().getColor(R.color.text_color_green_219638));
            }
        } else {
            if (mOkView != null) {
                mOkView.setTextColor(getContext().getResources().getColor(R.color.text_color_green_219638));
            }
            if (mCancelView != null) {
                mCancelView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            }
        }
    }

    /**
     * Callback for OK. The dialog stays open until the implementation dismisses the
     * subscribeDialog it is given.
     */
    public interface SubscribeListener {
        void subscribe(SubscribeDialog subscribeDialog, boolean isCheckEmail, String email, boolean isNotify);
    }
}
