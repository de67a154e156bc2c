/*
 * Shows a modal text dialog with an optional title, scrollable HTML content, an optional cancel
 * button and an OK button. Callers chain the setters, which only store values in fields, and then
 * call show. onCreate finds the views and wires their clicks, and refreshView copies the stored
 * values into the views after each show. Both buttons dismiss the dialog unless the caller
 * replaces their listeners.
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
import android.widget.TextView;

import com.solneno.R;

public class ComTextDialog extends Dialog {
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mCancelView;
    private TextView mOkView;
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

    public ComTextDialog(Context context) {
        // The window is themed by the dialog style resource.
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, since findViewById resolves against it.
        setContentView(R.layout.dialog_text_com);

        // Only touches outside are blocked from closing the dialog; back-key cancel is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        // initView must run before initEvent and refreshView, because both dereference the view
        // fields it fills.
        initView();

        initEvent();

        refreshView();
    }

    private void initView() {
        mTitleView = findViewById(R.id.title);
        mContentView = findViewById(R.id.content);
        mCancelView = findViewById(R.id.cancel);
        mOkView = findViewById(R.id.ok);
        mLine = findViewById(R.id.line);

        // Lets content taller than the view be scrolled by touch.
        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initEvent() {
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the dialog was
                // created still takes effect.
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
            }
        });

        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, which already calls refreshView. The second
        // call here applies values set since then. Setters called while the dialog is already
        // showing appear only on the next show.
        if (!isShowing()) {
            super.show();
            refreshView();
        }
    }

    @Override
    public void dismiss() {
        // Calls while not showing are ignored, and an exception from the framework dismiss is
        // printed and swallowed instead of propagating.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * By default OK dismisses. A replacement from setOkClickListener does not dismiss unless it
     * calls dismiss itself.
     */
    private View.OnClickListener mOnOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ComTextDialog setOkClickListener(View.OnClickListener onClickListener) {
        // A null argument is ignored and the current listener is kept.
        if (onClickListener != null) {
            mOnOkClickListener = onClickListener;
        }

        return this;
    }

    public ComTextDialog setCancelClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnCancelClickListener = onClickListener;
        }
        return this;
    }

    public ComTextDialog setTitleText(String title) {
        mStrTitle = title;
        return this;
    }

    public ComTextDialog setContentText(String content) {
        mStrContent = content;
        return this;
    }

    public ComTextDialog setButtonText(String text) {
        mStrButtonDesc = text;
        return this;
    }

    public ComTextDialog setButtonUrl(String url) {
        mStrButtonUrl = url;
        return this;
    }

    public ComTextDialog setCancelBtn(String text) {
        mStrButtonCancel = text;
        return this;
    }

    public ComTextDialog setRightHighlight(boolean isRight) {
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

        // Content is parsed as HTML; null is shown as empty text.
        mContentView.setText(Html.fromHtml(mStrContent == null ? "" : mStrContent));

        //cancel btn
        if (!TextUtils.isEmpty(mStrButtonCancel)) {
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
            if(mOkView != null) {
                mOkView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            }
            if(mCancelView != null) {
                mCancelView.setTextColor(getContext().getResources().getColor(R.color.text_color_green_219638));
            }
        } else {
            if(mOkView != null) {
                mOkView.setTextColor(getContext().getResources().getColor(R.color.text_color_green_219638));
            }
            if(mCancelView != null) {
                mCancelView.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            }
        }
    }
}
