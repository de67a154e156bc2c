/*
 * Shows a checkout bottom sheet built from a free-shipping notice: a title, text, an image and one
 * action button. The constructor runs initView, which inflates and wires the views and then calls
 * bindData to fill them, so all setup happens once, at construction. The close button only
 * dismisses. The action button first calls clearSelection on the CouponCardCallback and then
 * dismisses. The sheet is stretched to full width and, once laid out, made non-hideable.
 */
package com.solneno.ui.activity.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solneno.R;
import com.solneno.base.CouponCardCallback;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.bean.kt.EnjoyFreeShippingNoticeBean;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.ImageLoader;
import app.util2.DeviceUtils;
import app.util2.ImageUrlUtils;
import app.util2.ScreenSize;

/**
 * Free shipping prompt at checkout
 */
public class CheckOutFreeShippingDialog extends BottomSheetDialog {
    public Context context;
    public View rootView;


    public ImageView closeButton;
    public TextView titleView;
    public ImageView noticeImage;
    public TextView contentView;
    public FontsTextView actionButton;

    public EnjoyFreeShippingNoticeBean notice;
    public CouponCardCallback listener;

    /**
     * notice may be null, and then the inflated views keep their layout defaults; listener is
     * dereferenced when the action button is tapped, so it must not be null if that button can be
     * pressed.
     */
    public CheckOutFreeShippingDialog(@NonNull Context context, int theme,
                                      EnjoyFreeShippingNoticeBean notice, CouponCardCallback listener) {
        super(context, theme);
        this.context = context;
        this.notice = notice;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // Inflated without a parent; the layout params changed further down are read only after
        // setContentView has placed the view in the sheet.
        rootView = LayoutInflater.from(context).inflate(2131558619, null);
        setContentView(rootView);
        // 初始化控件
        closeButton = rootView.findViewById(2131362769);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        titleView = rootView.findViewById(2131364797);
        noticeImage = rootView.findViewById(2131362813);
        contentView = rootView.findViewById(2131364336);
        actionButton = rootView.findViewById(2131364202);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clearSelection();
                dismiss();
            }
        });
        // Marks the status bar translucent only when the dialog has a window.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Looks up the material library's sheet container by its library id to recolor the
        // container's background.
        View bottomSheetInternal = getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetInternal != null) {
            bottomSheetInternal.setBackgroundColor(getContext().getResources().getColor(2131101213));
        }

        // The window is given full width and wrapped height, and the root view gets the same
        // params so the content spans the width.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams vgParams = rootView.getLayoutParams();
        vgParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        vgParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(vgParams);

        // Posted so that it runs after layout, when the sheet view exists; with hideable off,
        // dragging down does not hide the sheet.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet)).setHideable(false);
            }
        });
        bindData();
    }

    private void bindData() {
        // With a null notice no text or image is bound.
        if (notice != null) {
            actionButton.setText(TranslationManager.getTranslationOrResource("checkout.freeshipping.btn", 2131951901));
            // The label is set from the translation, or from the resource fallback, before it is
            // upper-cased.
            actionButton.toUpperCaseText();
            titleView.setText(notice.getNoticeTitle());
            contentView.setText(notice.getNoticeContent());
            // Screen width less 40dp; e.g. on a 1080px-wide screen where 40dp is 120px, 960px is
            // passed to the image URL builder.
            int imageWidth = ScreenSize.getScreenWidth(context) - DeviceUtils.dpToPx(40.0F);
            String imageUrl = ImageUrlUtils.buildWidthRangeUrl(notice.getNoticeImageUrl(), imageWidth);
            ImageLoader.loadNormalPriority(context, imageUrl, noticeImage);
        }
    }
}
