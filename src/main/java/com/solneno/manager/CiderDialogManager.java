/*
 * Keeps one shared CiderDialogManager that builds and shows the app's anchored popups, bottom
 * sheets and dialogs for feed, checkout, product, account and order screens. Many show methods
 * store the new dialog in a public field, overwrite it on the next call, and null it from the
 * dialog's dismiss listener. Several of those listeners re-apply ImmersionBar status and
 * navigation bar styling to the host activity, and their show methods style the dialog's own bars
 * right after show(). The popup factories inflate a bubble layout, fill it with text or a caller's
 * view, show a CiderPopupWindow at the anchor and return it for the caller to dismiss. The
 * payment-category, PayPal-account and cancel-reason sheets keep the current choice in shared
 * fields that row listeners write and confirm buttons read; the methods at the end are alternate
 * names that forward to the builders above.
 */
package com.solneno.manager;

import com.solneno.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.base.CouponCardCallback;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.CiderPopupWindow;
import com.solneno.ui.activity.account.MyProfileDatePickerDialog;
import com.solneno.ui.activity.login.phonecode.PhoneCodeSelectedDialog;
import com.solneno.ui.activity.order.BalanceCardSelectDialog;
import com.solneno.ui.activity.order.CheckOutFreeShippingDialog;
import com.solneno.ui.activity.order.CouponSelectDialog;
import com.solneno.ui.activity.order.OutOfStockDialog;
import com.solneno.ui.activity.order.pay.PayMethodInputEmailDialog;
import com.solneno.ui.activity.order.pay.SelectCountryOrStateCityDialog;
import com.solneno.ui.activity.order.pay.WebviewWithNormalJsbridgeDialog;
import com.solneno.ui.activity.pdp.PDPVM;
import com.solneno.ui.activity.pdp.ProductDescriptionDialog;
import com.solneno.ui.activity.pdp.SizeConversionDialogV2;
import com.solneno.ui.activity.pdp.address.SelectShippingAddressDialog;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.CancelReasonBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.PlaceBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.VerificationRuleBean;
import com.solneno.ui.bean.kt.EnjoyFreeShippingNoticeBean;
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2;
import com.solneno.ui.bean.kt.TabSizeBeanV2;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.widget.BottomDialog;
import com.solneno.widget.MaxHeightScrollView;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.DialogBuilder;
import com.solneno.widget.dialog.ForceBlockingDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.FontsTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.NotInterestedCallback;

import restock.NotifyMeListener;

import app.route.RouterHelper;

import router.RouterManager;

import app.util.ImageLoader;
import app.util.LocaleUtils;

import com.solneno.utils.NotificationsUtils;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.ImageUrlUtils;
import app.util2.Logger2;
import app.util2.ScreenSize;
import app.util2.ToastUtils;

import com.solneno.databinding.DialogSizeInternationalSelectBinding;
import com.solneno.ui.bean.TabSizeBean;
import com.solneno.ui.activity.shoppingbag.SizeConversionPresenter;
import java.util.ArrayList;
import java.util.List;

public class CiderDialogManager {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in getInstance also
     * sees the fully constructed object, which double-checked locking needs.
     */
    public static volatile CiderDialogManager instance;
    /**
     * Written by both showCouponDialog and showCouponDialogWithInput, which first dismiss a
     * still-showing previous instance while its activity is alive; both coupon dismiss callbacks
     * set it back to null, so a non-null value means a coupon sheet was shown and has not closed
     * yet.
     */
    public CouponSelectDialog couponDialog;                                            // 优惠券 dialog
    /**
     * Replaced on every showBalanceCardDialog call and cleared by onBalanceCardDismiss when the
     * sheet closes.
     */
    public BalanceCardSelectDialog balanceCardDialog;                                  // 余额 card dialog
    /**
     * Overwritten on each showWebviewDialog call without touching the earlier dialog;
     * onWebviewDismiss resets it to null.
     */
    public WebviewWithNormalJsbridgeDialog webviewDialog;                              // webview dialog
    /**
     * This field and the single-dialog fields below follow one pattern: the matching show method
     * assigns a new instance and the dismiss listener it installs resets the field to null.
     */
    public CheckOutFreeShippingDialog freeShippingDialog;                              // 包邮 dialog
    public PayMethodInputEmailDialog inputEmailDialog;                                 // 输入 email dialog
    public SelectCountryOrStateCityDialog countryStateDialog;                          // 选择国家或地区 dialog
    public SizeConversionDialogV2 sizeConversionDialog;                                // 尺码换算 dialog V2
    public ProductDescriptionDialog productDescriptionDialog;                          // 商品描述 dialog
    public SelectShippingAddressDialog shippingAddressDialog;                          // 选择配送地址 dialog
    public MyProfileDatePickerDialog profileDatePickerDialog;                          // profile生日弹窗
    public OutOfStockDialog outOfStockDialog;                                          // 库存不足 dialog

    /**
     * Shared by showPaymentMethodSheet and showCancelReasonSheet, so it refers to whichever of the
     * two sheets was opened last; each sheet's dismiss listener compares it with its own dialog
     * before clearing it.
     */
    public BottomDialog bottomDialog;                                                  // 底部弹窗
    /**
     * Read from inside the row listeners of the payment sheet to rebind every row after a
     * selection change; the sheet's dismiss listener nulls it only if it still holds that sheet's
     * adapter.
     */
    public BaseQuickAdapter<ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean, QuickViewHolder> paymentCategoryAdapter; // 支付方式类别 adapter

    /**
     * Written by renderPaypalOptions and by the row listeners it installs, and read by the OK
     * button of showPaypalAccountsDialog, which resets it before rendering a new list.
     */
    public PayMethodBean.PaypalRememberBean selectedPaypalRemember;                    // 选择的 paypal 账号

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two managers.
     */
    public static CiderDialogManager getInstance() {
        if (instance == null) {
            synchronized (CiderDialogManager.class) {
                if (instance == null) {
                    instance = new CiderDialogManager();
                }
            }
        }
        return instance;
    }


    //设置 dialog 出现时屏幕透明度，（范围 0~1 0为最透明，1最不透明 0.5 半透明）
    public final void setWindowAlpha(float alpha, Activity mActivety) {
        // Changes the alpha of the activity's whole window, content included; the edited
        // attributes take effect only once passed back to setAttributes. Callers use 0.5 while a
        // popup is up and restoreWindowAlpha puts it back to 1.0.
        WindowManager.LayoutParams lp = mActivety.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivety.getWindow().setAttributes(lp);
    }

    /**
     * 显示提示浮层（单行文本）
     *
     * @param anchorView 锚定依赖的View
     * @param text       显示文字
     */
    public void showTipPopup(View anchorView, String text) {
        // Null or empty text shows nothing and returns before any view is inflated.
        if (TextUtils.isEmpty(text)){
            return;
        }

        //加载Popupwindow的布局文件
        final View contentView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559150, null, true);
        TextView tvTxt = contentView.findViewById(R.id.tv_text);
        tvTxt.setText(text);

        // WRAP_CONTENT in both directions lets the text decide the size; the final true makes the
        // window focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.solneno.R.anim.cider_dialog_manager_popup_anim_0015);
        popupWindow.setTouchable(true);
        // Returning false hands every touch on to the popup's normal handling instead of consuming
        // it here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                return false;
            }
        });

        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 先设置成透明不可见，通过post在showAsDropDown显示完popupWindow之后再通过update来刷新真实的x，y的值，然后显示
        contentView.setVisibility(View.INVISIBLE);

        // The first placement is a plain drop-down under the anchor; the content is still
        // invisible, so the user never sees this position.
        popupWindow.showAsDropDown(anchorView);
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // The height is read inside post because before the first layout pass it is 0.
                // Example: content 60 px tall and 15 dp equal to 45 px gives yOffset -105, so the
                // popup's top sits 105 px above the anchor's bottom edge and its bottom 45 px
                // above it.
                int yOffset = -(contentView.getHeight() + AppUtils.dpToPx(15.0f));
                // Width and height of -1 keep the popup's current size; only the position moves,
                // after which the content is made visible.
                popupWindow.update(anchorView, 0, yOffset, -1, -1);
                contentView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示筛选商品对话框，固定两选项（不感兴趣、看相似商品）
     *
     * @param anchorView                view 锚点绑定
     * @param currentActivity           activity 当前页面
     * @param position                  position 条目位置
     * @param pid                       pid 商品ID
     * @param styleId                   styleId 风格ID
     * @param notInterestedCallback     notInterestedCallback 点击回调
     */
    public void showMoreOptionsPopup(final View anchorView, Activity currentActivity, int position, long pid, long styleId, NotInterestedCallback notInterestedCallback){
        //加载Popupwindow的布局文件
        final View contentView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131558842, null, true);
        
        // Four alternative image-switch areas; the placement branches below make exactly one of
        // them visible according to the anchor's screen half and the layout direction.
        View layoutSwitchImgLeft = contentView.findViewById(R.id.layout_switch_img_left);       //左 图片切换区
        View layoutSwitchImgMiddle = contentView.findViewById(R.id.layout_switch_img_middle);   //中 图片切换区
        View layoutSwitchImgRight = contentView.findViewById(R.id.layout_switch_img_right);     //右 图片切换区
        View layoutSwitchImgNone = contentView.findViewById(R.id.layout_switch_img_none);       //无 图片切换区

        FontsTextView dislikeText = contentView.findViewById(R.id.cideos_tv_filter_dislike);                     //屏蔽按钮文案
        FontsTextView similarItemsText = contentView.findViewById(R.id.cideos_layout_filter_similar_items);       //相似商品

        // Each label is a fixed character prefix followed by the translated text looked up by key,
        // with a string resource ID passed alongside the key.
        String notInterested = "\uD83D\uDC94 " + TranslationManager.getString("feed.content.nointerest", 2131952800);
        String similarItems = "\uD83D\uDC57 " + TranslationManager.getString("feed.content.similar", 2131952164);

        dislikeText.setText(notInterested);
        similarItemsText.setText(similarItems);

        //当前屏幕宽度
        int currentWidth = ScreenSize.getScreenWidth(currentActivity);
        //当前屏幕高度
        int currentHeight = ScreenSize.getScreenHeight(currentActivity);

        //锚点在屏幕上的坐标
        int[] location = new int[2];
        // Fills location with the anchor's on-screen x and y, which every placement test below
        // compares against the screen size.
        anchorView.getLocationOnScreen(location);

        //锚点中心是否在屏幕下半部分
        boolean inLowerHalf = location[1] + anchorView.getHeight() / 2 > currentHeight / 2;

        //锚点在屏幕的右半侧
        if (location[0] >= currentWidth / 2) {
            if (inLowerHalf) {
                //阿语
                boolean arabic = LocaleUtils.isRtlLayout();

                if (arabic) {
                    layoutSwitchImgLeft.setVisibility(View.VISIBLE);
                } else {
                    layoutSwitchImgRight.setVisibility(View.VISIBLE);
                }
            } else {
                //阿语
                boolean arabic = LocaleUtils.isRtlLayout();
                if (arabic) {
                    layoutSwitchImgMiddle.setVisibility(View.VISIBLE);
                } else {
                    layoutSwitchImgNone.setVisibility(View.VISIBLE);
                }
            }
        } else { //锚点在屏幕的左半侧
            if (inLowerHalf) {
                //阿语
                boolean arabic = LocaleUtils.isRtlLayout();
                if (arabic) {
                    layoutSwitchImgRight.setVisibility(View.VISIBLE);
                } else {
                    layoutSwitchImgLeft.setVisibility(View.VISIBLE);
                }
            } else {
                //阿语
                boolean arabic = LocaleUtils.isRtlLayout();
                if (arabic) {
                    layoutSwitchImgNone.setVisibility(View.VISIBLE);
                } else {
                    layoutSwitchImgMiddle.setVisibility(View.VISIBLE);
                }
            }
        }
        // Built after the variant is chosen, so the measure call below sees the final visibility
        // of the four areas.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.solneno.R.anim.cider_dialog_manager_popup_anim_0015);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                return false;
            }
        });

        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 测量popupView的长宽
        contentView.measure(0, 0);
        //弹窗的高度
        int popHeight = contentView.getMeasuredHeight();
        //弹窗的宽度
        int popWidth = contentView.getMeasuredWidth();

        //顶部遮挡高度
        int statueHeight = DeviceUtils.dpToPx(44.0f) + ImmersionBar.getStatusBarHeight(currentActivity);

        // Anchor runs past the bottom of the screen but more than half of it is still visible.
        // Example: screen 2000, top 1700, height 400: bottom 2100 > 2000 and visible 300 > 200, so
        // showY = 1700 - popHeight + 150, placing the popup's bottom at the middle of the visible
        // part.
        if (location[1] + anchorView.getHeight() > currentHeight && (currentHeight - location[1] > anchorView.getHeight()/2)) { //锚点底部超出屏幕，露出超过一半

            // Horizontally centred on the screen in every branch. Example: screen width 1080 and
            // popup width 600 give showX 240.
            int showX = (currentWidth - popWidth) / 2;
            int showY = location[1] - popHeight + ((currentHeight - location[1]) / 2);

            //水平居中显示
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, showX, showY);

            // Dims the page behind the popup; the dismiss listener set at the end brings it back
            // to full opacity.
            setWindowAlpha(0.5f, currentActivity);

        } else if (location[1] < 0 && (((anchorView.getHeight() + location[1] - statueHeight) > anchorView.getHeight() / 2))) { //锚点顶部超出屏幕，露出超过一半

            int showX = (currentWidth - popWidth) / 2;
            int showY = (anchorView.getHeight() + location[1] - statueHeight) / 2 + statueHeight;

            //水平居中显示
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, showX, showY);

            setWindowAlpha(0.5f, currentActivity);

        } else if (location[1] + anchorView.getHeight() < currentHeight && location[1] >= 0) { //锚点全部在屏幕内

            // Anchor center in the lower half puts the popup above that center, otherwise below
            // it. Example: top 1200, height 400, popHeight 300: center 1400 > 1000, so showY = 200
            // + 1200 - 300 = 1100 and the popup ends at the anchor's center.
            if (location[1] + anchorView.getHeight() / 2 > currentHeight / 2) { //显示在上方

                int showX = (currentWidth - popWidth) / 2;
                int showY = anchorView.getHeight() / 2 + location[1] - popHeight;

                //水平居中显示
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, showX, showY);

                setWindowAlpha(0.5f, currentActivity);

            } else { //显示在下方

                int showX = (currentWidth - popWidth) / 2;
                // Example: top 300, height 400 gives showY 500, so the popup starts at the
                // anchor's vertical center.
                int showY = location[1] + anchorView.getHeight() / 2;

                //水平居中显示
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, showX, showY);

                setWindowAlpha(0.5f, currentActivity);
            }
        }

        //点击空白处退出
        contentView.setOnClickListener(view -> dismissWindow(popupWindow, view));
        //不感兴趣
        dislikeText.setOnClickListener(view -> onNotInterestedClick(popupWindow, pid, notInterestedCallback, position, view));
        //看相似商品
        similarItemsText.setOnClickListener(view -> onSimilarClick(popupWindow, pid, styleId, view));

        // Runs however the popup closes, so every shown variant restores the window alpha to 1.0.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha(currentActivity));
    }

    /**
     * Dismissing here also fires the popup's dismiss listener, which restores the window alpha;
     * the view argument only matches the click lambda's parameter.
     */
    public static void dismissWindow(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Closes the popup, records option 1 for the product, then passes the adapter position back
     * through the caller's callback, which must not be null.
     */
    public static void onNotInterestedClick(PopupWindow popupWindow, long pid, NotInterestedCallback notInterestedCallback, int position, View view) {
        popupWindow.dismiss();
        TrackingFacade.getInstance().trackFeedMoreOption(1, pid);
        notInterestedCallback.onNotInterested(position);
    }

    /**
     * Records option 2, then routes to the similar-items page with pid sent as a string extra and
     * styleId as a long.
     */
    public static void onSimilarClick(PopupWindow popupWindow, long pid, long styleId, View view) {
        popupWindow.dismiss();
        TrackingFacade.getInstance().trackFeedMoreOption(2, pid);
        RouterManager.getInstance().build("/cider/similar").withString("pid", "" + pid).withLong("styleId", styleId).navigation();
    }

    /**
     * 显示两行文字的弹窗
     *
     * @param anchorView  锚定依赖的View
     * @param title       标题
     * @param description 说明
     * @param width       弹出窗宽度
     */
    @SuppressLint("SetTextI18n")
    public void showTwoLinePopup(View anchorView, String title, String description, int width) {
        // Shows nothing only when both texts are empty; either one alone is enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return;
        }

        // 加载 PopupWindow 的布局文件
        final View contentView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559269, null, false);
        TextView textView = contentView.findViewById(R.id.tv_text);

        // With a title the text is title, a line break, then the description, which becomes empty
        // when null; without a title only the description is shown.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title + "\n" + (description == null ? "" : description));
        } else {
            textView.setText(description);
        }

        // width is passed straight to the popup window; height follows the text.
        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ciderPopupWindow.showAtAnchor(anchorView, 1, 0);
    }

    /**
     * 移除 PopupWindow 后恢复页面透明度
     */
    public final void restoreWindowAlpha(Activity currentActivity) {
        // Counterpart of the 0.5 dimming in showMoreOptionsPopup.
        setWindowAlpha(1.0f, currentActivity);
    }

    /**
     * balance card 弹窗 消失回调
     */
    public final void onBalanceCardDismiss(Context mContext, DialogInterface dialog) {
        //沉浸式修复
        if (mContext instanceof Activity){
            // Re-applies the page's status and navigation bar colors and dark icons to the host
            // activity after the sheet closes; skipped when the context is not an Activity.
            ImmersionBar.with((Activity) mContext)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(2131101213)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }

        // Clearing the field lets the next showBalanceCardDialog start from a new instance.
        if (null != balanceCardDialog) {
            balanceCardDialog = null;
        }
    }


    /**
     * 显示 balance card 对话框
     */
    public void showBalanceCardDialog(Context mContext, String token, String amount, CouponCardCallback couponCardCallback, String applyCode, boolean isApplySuccess, String errTitle, String errMsg) {
        // A previous sheet is closed only if it is still showing and its activity is neither
        // finishing nor destroyed; a dialog's context is a wrapper, so getBaseContext reaches the
        // context the dialog was created with.
        if (null != balanceCardDialog) {
            if(balanceCardDialog.isShowing()){
                Context context = ((ContextWrapper) balanceCardDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;//从 dialog 的 context 中获取Activity对象
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        balanceCardDialog.dismiss();
                    }
                }
            }
            // The old reference is dropped in every case, including when the dismiss was skipped.
            balanceCardDialog = null;
        }
        balanceCardDialog = new BalanceCardSelectDialog(mContext, 2132017520, amount, token, couponCardCallback, applyCode);
        // The listener captures mContext so the bar styling can be re-applied to that activity on
        // dismiss.
        balanceCardDialog.setOnDismissListener(dialog -> onBalanceCardDismiss(mContext, dialog));
        // The mode is set before show. On failure the error panel appears only when both errTitle
        // and errMsg are non-empty; one of them alone shows nothing extra.
        if (isApplySuccess) {
            balanceCardDialog.switchToAvailable();
        } else {
            balanceCardDialog.switchToNotAvailable();
            if (!TextUtils.isEmpty(errTitle) && !TextUtils.isEmpty(errMsg)) {
                balanceCardDialog.showApplyResult(errTitle, errMsg);
            }
        }
        balanceCardDialog.show();
        // Runs after show and styles the dialog's own window bars, separately from the activity
        // styling done on dismiss.
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, balanceCardDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 创建一个可持有的两行文字 popup，调用方负责 dismiss()
     */
    public CiderPopupWindow createTwoLinePopup(View anchorView, String title, String description, int width) {
        // Returns null when both texts are empty, so callers must check before holding or
        // dismissing the result.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return null;
        }

        final View contentView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559261, null, false);
        TextView tvText = contentView.findViewById(R.id.tv_text);
        View viewTopArrow = contentView.findViewById(R.id.iv_popup_top_arrow);
        View viewBottomArrow = contentView.findViewById(R.id.iv_popup_bottom_arrow);

        if (!TextUtils.isEmpty(title)) {
            // Unlike showTwoLinePopup, the description is appended as given.
            tvText.setText(title + "\n" + description);
        } else {
            tvText.setText(description);
        }

        // 锚点在屏幕下半部分时为 true，显示下箭头
        boolean arrowUpOrDown = false;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Uses the anchor's top edge. Example: screen 2000 and anchor top 1200 is not below 1000,
        // so arrowUpOrDown becomes true and the bottom arrow with mode 1 is used; a top of 400
        // keeps the top arrow with mode 2.
        if (location[1] < ScreenSize.getScreenHeight(contentView.getContext()) / 2) {
            Logger2.logLocation("location 方向朝下");
        } else {
            arrowUpOrDown = true;
            Logger2.logLocation("location 方向朝上");
        }

        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The arrow views must be set before showing because the visible one changes the measured
        // popup height.
        if (arrowUpOrDown) {
            viewTopArrow.setVisibility(View.GONE);
            viewBottomArrow.setVisibility(View.VISIBLE);

            ciderPopupWindow.showAtAnchor(anchorView, 1, 0);
        } else {
            viewTopArrow.setVisibility(View.VISIBLE);
            viewBottomArrow.setVisibility(View.GONE);

            ciderPopupWindow.showAtAnchor(anchorView, 2, 0);
        }

        // The caller owns the popup and must dismiss it.
        return ciderPopupWindow;
    }

    /**
     * 显示自定义 View 的 popup（contentView 作为 popup 的内容直接传入）
     */
    public CiderPopupWindow createCustomViewPopup(View anchorView, View contentView, int width, int style) {
        // Either view missing returns null and shows nothing.
        if (anchorView == null || contentView == null) {
            return null;
        }

        View popupView;
        // style 1 and 2 pick their own bubble layouts; any other value falls back to the default
        // one.
        if (style == 1) {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559258, null, false);
        } else if (style == 2) {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559259, null, false);
        } else {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559257, null, false);
        }

        LinearLayout containerView = popupView.findViewById(R.id.container_view);
        // The caller's view is added as a child, so it must not already have a parent; Android
        // throws an IllegalStateException otherwise.
        containerView.addView(contentView);

        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Always shown with mode 1 whatever style was chosen.
        ciderPopupWindow.showAtAnchor(anchorView, 1, 0);
        return ciderPopupWindow;
    }

    /**
     * 创建文字 popup
     */
    public CiderPopupWindow createTextPopup(View anchorView, String title, String description, int width, int style) {
        // Passes flag false, so the arrow margin is never adjusted on this path.
        return createTextPopupFull(anchorView, title, description, width, style, false);
    }

    /** flag 为 true 且 style 为 2 时，按锚点位置调整箭头的 marginEnd */
    public CiderPopupWindow createTextPopupFull(View anchorView, String title, String description, int width, int style, boolean flag) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return null;
        }
        Application appContext = CiderApplication.getApp();
        View popupView;
        if (style == 1) {
            popupView = LayoutInflater.from(appContext).inflate(2131559262, null, false);
        } else if (style == 2) {
            popupView = LayoutInflater.from(appContext).inflate(2131559263, null, false);
            // The arrow margin is changed only when flag is true and style is 2.
            if (flag) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                int viewX = location[0];
                Logger2.logLocation("viewX = " + viewX);
                // Example: screen width 1080, anchor x 900 and 26 dp equal to 78 px give a
                // marginEnd of 102 px.
                int marginEnd = ScreenSize.getScreenWidth(appContext) - viewX - (int) ScreenSize.dpToPx(appContext, 26.0f);
                View arrowView = popupView.findViewById(R.id.iv_popup_bottom_arrow);
                // Assumes the arrow's layout params are MarginLayoutParams; the cast fails
                // otherwise.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
                layoutParams.setMarginEnd(marginEnd);
                arrowView.setLayoutParams(layoutParams);
            }
        } else {
            popupView = LayoutInflater.from(appContext).inflate(2131559260, null, false);
        }

        TextView tvText = popupView.findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(title)) {
            tvText.setText(title + "\n" + description);
        } else {
            tvText.setText(description);
        }

        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ciderPopupWindow.showAtAnchor(anchorView, 1, 0);
        return ciderPopupWindow;
    }

    /** 创建文字 popup */
    public CiderPopupWindow createTextPopupBelow(View anchorView, String title, String description, int width) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            return null;
        }

        // Same text rule as createTwoLinePopup, but always uses this layout and mode 2.
        final View contentView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559256, null, false);
        TextView tvText = contentView.findViewById(R.id.tv_text);

        if (!TextUtils.isEmpty(title)) {
            tvText.setText(title + "\n" + description);
        } else {
            tvText.setText(description);
        }

        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ciderPopupWindow.showAtAnchor(anchorView, 2, 0);
        return ciderPopupWindow;
    }

    /** 显示支付方式选择底部弹窗 */
    public void showPaymentMethodSheet(Context context, ApplyPaymentBean data, String saleProductId, String payMethodCategoryId,
                                       String paypalRemember, ArrayList<CartItemListBean> cartItems,
                                       ArrayList<OrderFeeListBean> payItems, PaymentCategorySelectListener listener) {
        // A null payload or null applyInformation shows nothing and leaves bottomDialog unchanged.
        if (data == null) {
            return;
        }
        ApplyPaymentBean.ApplyInformationBean applyInfo = data.applyInformation;
        if (applyInfo == null) {
            return;
        }
        final List<ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean> categories = applyInfo.paymentMethodCategories;
        // Overwrites bottomDialog; an earlier sheet stays reachable only through its own
        // listeners.
        bottomDialog = new BottomDialog(context);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(2131558606, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_sheet_title);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_payment_category);
        TextView tvBottomCta = contentView.findViewById(R.id.tv_bottom_cta);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        //实现沉浸式
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int bottomPadding = navigationBars.bottom;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvBottomCta.getLayoutParams();
            if (bottomPadding == 0) {
                marginLayoutParams.bottomMargin = DeviceUtils.dpToPx(12.0f);//设置底部 margin
            } else {
                marginLayoutParams.bottomMargin = bottomPadding + (DeviceUtils.dpToPx(12.0f));//设置底部 margin
            }
            tvBottomCta.setLayoutParams(marginLayoutParams);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });

        // Takes the last selected category if more than one is flagged; with none selected it
        // shows a toast and keeps the sheet open.
        tvBottomCta.setOnClickListener(v -> {
            ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean category = null;
            for (ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean item : categories) {
                if (item.selected) {
                    category = item;
                }
            }
            if (category == null) {
                ToastUtils.showShortToast(context.getResources().getString(2131952976));
                return;
            }
            // The listener is called before the sheet is closed, so it still sees the sheet on
            // screen.
            if (listener != null) {
                listener.onPaymentCategorySelected(category);
            }
            if (bottomDialog != null) {
                bottomDialog.dismiss2();
                bottomDialog = null;
            }
        });
        ivClose.setOnClickListener(v -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss2();
                bottomDialog = null;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each bind sets the check state from the model and then installs a new listener holding
        // that row's category.
        paymentCategoryAdapter = new BaseQuickAdapter<ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean, QuickViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean paymentCategory) {
                if (paymentCategory == null) {
                    return;
                }
                CheckBox checkBox = holder.getView(R.id.cb_user_checked);
                holder.setText(R.id.tv_product_title, paymentCategory.name);
                checkBox.setChecked(paymentCategory.selected);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Acts only when an unselected row is checked: every category with the
                        // same identifier becomes selected, all others are cleared, and all rows
                        // are rebound.
                        if (isChecked && !paymentCategory.selected) {
                            for (ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean item : categories) {
                                if (TextUtils.equals(paymentCategory.identifier, item.identifier)) {
                                    item.selected = isChecked;
                                } else {
                                    item.selected = false;
                                }
                            }
                            paymentCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @NonNull
            @Override
            public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(2131558761, viewGroup);
            }
        };
        // The adapter works on the same list the confirm button scans, so selection flags set by
        // either listener are what the confirm button reads.
        paymentCategoryAdapter.submitList(categories);
        // A row tap follows the same rule as the checkbox: an already-selected row is left alone,
        // otherwise the selection moves to the tapped identifier.
        paymentCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean paymentCategory = (ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean) adapter.getItem(position);
            if (paymentCategory == null) {
                return;
            }
            if (!paymentCategory.selected){
                for (ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean item : categories) {
                    if (TextUtils.equals(paymentCategory.identifier, item.identifier)) {
                        item.selected = true;
                    }else {
                        item.selected = false;
                    }
                }
                paymentCategoryAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(paymentCategoryAdapter);
        // Captured so the dismiss listener can tell whether the shared fields still belong to this
        // sheet; a newer sheet's dialog and adapter are left in place.
        final BottomDialog paymentDialog = bottomDialog;
        final BaseQuickAdapter<ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean, QuickViewHolder> paymentAdapter = paymentCategoryAdapter;
        bottomDialog.setDismissListener(dialog -> {
            if (bottomDialog == paymentDialog) {
                bottomDialog = null;
            }
            if (paymentCategoryAdapter == paymentAdapter) {
                paymentCategoryAdapter = null;
            }
        });
        // The content view must be set before show.
        bottomDialog.setContentView(contentView);
        bottomDialog.show();
    }

    public interface PaymentCategorySelectListener {
        void onPaymentCategorySelected(ApplyPaymentBean.ApplyInformationBean.PaymentMethodCategoriesBean category);
    }

    public void showPaypalAccountsDialog(Context context, List<PayMethodBean.PaypalRememberBean> paypalRememberInfoList, PaypalSelectListener listener) {
        // When AppUtils.isListNotEmpty rejects the list, no dialog is built and
        // selectedPaypalRemember is left as it was.
        if (!AppUtils.isListNotEmpty(paypalRememberInfoList)) {
            return;
        }
        MaxHeightScrollView rootView = (MaxHeightScrollView) LayoutInflater.from(context).inflate(2131558912, null);
        LinearLayout llAccountContainer = rootView.findViewById(R.id.ll_account_container);
        // Reset so a pick from an earlier dialog does not carry over; renderPaypalOptions sets it
        // again from the item flagged selected, and it stays null if none is.
        selectedPaypalRemember = null;
        renderPaypalOptions(context, paypalRememberInfoList, llAccountContainer);
        // Caps the list at 80% of the screen below the status bar. Example: (2400 - 100) * 0.8 =
        // 1840 px.
        rootView.setMaxHeight((int) ((ScreenSize.getScreenHeight(context) - ScreenSize.getStatusBarHeight(context)) * 0.8));
        TransInfoDialog.TransInfoBuilder builder;
        //获取dialog builder
        builder = new TransInfoDialog.TransInfoBuilder(context);
        // The OK handler passes selectedPaypalRemember, which may be null, to the listener and
        // then closes the dialog; cancel and close only dismiss.
        builder.setTitle(TranslationManager.getString("checkout.Popup.mutiAccount", 2131951870))
                .setCustomView(rootView)
                .setNegativeText("")
                .setPositiveText(TranslationManager.getString("static.common.ok", 2131952815))
                .setPositiveTextStyle(1)
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        if (listener != null) {
                            listener.onPaypalSelected(selectedPaypalRemember);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeText(TranslationManager.getString("setting.paymentOption.deleteCancel", 2131951840))
                .setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setCloseClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    public interface PaypalSelectListener {
        void onPaypalSelected(PayMethodBean.PaypalRememberBean payPalRemember);
    }

    /**
     * The first call, with an empty container, inflates one row per account and adds it; later
     * calls reuse the existing children by index, so the list must not grow between calls.
     */
    public final void renderPaypalOptions(Context context, List<PayMethodBean.PaypalRememberBean> paypalRememberInfoList, LinearLayout llAccountContainer) {
        boolean isInit = false;
        if (llAccountContainer.getChildCount() == 0) {
            isInit = true;
        }

        for (int i = 0; i < paypalRememberInfoList.size(); i++) {
            int position = i;
            PayMethodBean.PaypalRememberBean item = paypalRememberInfoList.get(i);
            View child;
            if (isInit) {
                child = LayoutInflater.from(context).inflate(2131558832, null);
            } else {
                child = llAccountContainer.getChildAt(position);
            }
            LinearLayout llImageContainer = child.findViewById(R.id.ll_image_container);
            ImageView ivPaymentMethod = child.findViewById(R.id.iv_payment_method);
            TextView tvName = child.findViewById(R.id.tv_name);
            CheckBox checkbox = child.findViewById(R.id.checkbox);

            // The account icon URL is passed through ImageUrlUtils.buildWidthRangeUrl with 0
            // before loading.
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(item.icon, 0), ivPaymentMethod);
            tvName.setText(item.showAccountNumber);
            // setChecked runs before the new listener is attached, so a change here fires the
            // listener from the previous render, which renders again; each nested pass changes no
            // box that already matches, so the nesting ends once every checkbox agrees with its
            // item.
            checkbox.setChecked(item.selected);
            // The image container's background drawable follows the selected flag.
            llImageContainer.setBackground(context.getResources().getDrawable(item.selected ? 2131231049 : 2131231050));

            // With several items flagged, the last one wins.
            if (item.selected) {
                selectedPaypalRemember = item;
            }

            // Tapping the image selects the account whose rememberKey matches, clears all others,
            // and re-renders so checkboxes and backgrounds follow.
            llImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (PayMethodBean.PaypalRememberBean info : paypalRememberInfoList) {
                        if (TextUtils.equals(item.rememberKey, info.rememberKey)) {
                            info.selected = true;
                            selectedPaypalRemember = info;
                        } else {
                            info.selected = false;
                        }
                    }
                    renderPaypalOptions(context, paypalRememberInfoList, llAccountContainer);
                }
            });

            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking changes no model flag, so the re-render below sets the box back
                    // to checked; a selected account cannot be unselected, only replaced.
                    if (isChecked) {
                        if (!item.selected) {
                            for (PayMethodBean.PaypalRememberBean info : paypalRememberInfoList) {
                                if (TextUtils.equals(item.rememberKey, info.rememberKey)) {
                                    info.selected = isChecked;
                                    selectedPaypalRemember = info;
                                } else {
                                    info.selected = false;
                                }
                            }
                        }
                    }
                    renderPaypalOptions(context, paypalRememberInfoList, llAccountContainer);
                }
            });

            // Rows are added only on the first render; later renders update the rows already
            // present.
            if (isInit) {
                llAccountContainer.addView(child);
            }
        }
    }

    /**
     * 显示 webview 对话框
     */
    public BottomSheetDialog showWebviewDialog(Context mContext, String url) {
        // Returned as a BottomSheetDialog so callers can hold or dismiss it; the field keeps the
        // same object until it is dismissed.
        webviewDialog = new WebviewWithNormalJsbridgeDialog(mContext, url);
        webviewDialog.setOnDismissListener(this::onWebviewDismiss);
        webviewDialog.show();
        return webviewDialog;
    }

    /**
     * webview dialog 消失回调
     */
    public final void onWebviewDismiss(DialogInterface dialog) {
        if (null != webviewDialog) {
            webviewDialog = null;
        }
    }

    /**
     * 显示包邮对话框
     *
     * @param mContext     上下文
     * @param freeShippingData 包邮文案消息体
     */
    public void showFreeShippingDialog(Context mContext, EnjoyFreeShippingNoticeBean freeShippingData, CouponCardCallback couponCardCallback) {
        // A new instance on every call; the dismiss listener restores the activity bars and then
        // clears the field.
        freeShippingDialog = new CheckOutFreeShippingDialog(mContext, 2132017520, freeShippingData, couponCardCallback);
        freeShippingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //沉浸式修复
                if (mContext != null && mContext instanceof Activity) {
                    ImmersionBar.with((Activity) mContext)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101213)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();
                }
                if (null != freeShippingDialog) {
                    freeShippingDialog = null;
                }
            }
        });
        freeShippingDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, freeShippingDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 优惠券页面 dialog 消失回调
     */
    public final void onCouponDismiss(Context mContext, DialogInterface dialog) {
        //沉浸式修复
        if (mContext instanceof Activity) {
            ImmersionBar.with((Activity) mContext)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(2131101213)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }

        if (null != couponDialog) {
            couponDialog = null;
        }
    }

    /**
     * 显示选择 coupon 的对话框
     */
    public void showCouponDialog(Context mContext, String token, String amount, CouponCardCallback couponCardCallback, String applyCode, String applyToken) {
        // Same replace-then-recreate rule as showBalanceCardDialog, applied to the shared coupon
        // field.
        if (couponDialog != null) {
            if(couponDialog.isShowing()){
                Context context = ((ContextWrapper) couponDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;//从 dialog 的 context 中获取Activity对象
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        couponDialog.dismiss();
                    }
                }
            }
            couponDialog = null;
        }
        couponDialog = new CouponSelectDialog(mContext, 2132017520, amount, token, couponCardCallback, applyCode, applyToken);
        couponDialog.setOnDismissListener(dialog -> onCouponDismiss(mContext, dialog));
        // Select mode is set before show; showCouponDialogWithInput uses input mode on the same
        // dialog class.
        couponDialog.switchToSelectMode();
        couponDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, couponDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 优惠券页面 dialog 消失回调（显示带输入框的券码页面时）
     */
    public final void onCouponDismissFull(Context mContext, DialogInterface dialog) {
        //沉浸式修复
        if (mContext instanceof Activity) {
            ImmersionBar.with((Activity) mContext)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .statusBarColor(2131101213)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }

        if (null != couponDialog) {
            couponDialog = null;
        }
    }

    /**
     * 显示带输入框的优惠券页面 dialog
     */
    public void showCouponDialogWithInput(Context mContext, String token, String amount, CouponCardCallback couponCardCallback, String applyCode, String applyToken, String errTitle, String errMsg) {
        if (couponDialog != null) {
            if (couponDialog.isShowing()) {
                Context context = ((ContextWrapper) couponDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;//从 dialog 的 context 中获取Activity对象
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        couponDialog.dismiss();
                    }
                }
            }
            couponDialog = null;
        }
        couponDialog = new CouponSelectDialog(mContext, 2132017520, amount, token, couponCardCallback, applyCode, applyToken);
        couponDialog.setOnDismissListener(dialog -> onCouponDismissFull(mContext, dialog));
        couponDialog.switchToInputMode();
        couponDialog.show();
        // The error is shown after show and only when both strings are non-empty.
        if (!TextUtils.isEmpty(errTitle) && !TextUtils.isEmpty(errMsg)) {
            couponDialog.showApplyError(errTitle, errMsg);
        }
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, couponDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 显示更新弹窗dialog
     */
    public Dialog showAppUpdateDialog(Activity activity) {
        // Reads the update info from the session; with no info, or an updateType other than 1 or
        // 2, nothing is shown and null is returned.
        if (UserSession.getInstance().appUpdateInfo != null){
            HelloWorldBean.AppUpdateInfo appUpdateInfo = UserSession.getInstance().appUpdateInfo;
            int updateType = appUpdateInfo.updateType;
            // Type 1 has two buttons: OK opens the update URL and Cancel only closes.
            if (1 == updateType){
                BaseBottomDialog baseBottomDialog = new ForceBlockingDialog.ForceBlockingBuilder(activity)
                        .setTitle(appUpdateInfo.updateDesc)
                        .setTitleCenter(true)
                        .setPositiveText("OK")
                        .setPositiveTextStyle(1)
                        .setPositiveTextColor(ContextCompat.getColor(activity, 2131099847))
                        .setPositiveBackground(AppCompatResources.getDrawable(activity, 2131230923))
                        .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(Dialog dialog, View view) {
                                // Any exception from parsing the URL or starting the view activity
                                // is swallowed, and the dialog is closed either way.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateInfo.updateUrl));
                                    activity.startActivity(intent);
                                } catch (Exception e) {

                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeText("CANCEL")
                        .setNegativeTextStyle(2)
                        .setNegativeTextColor(ContextCompat.getColor(activity, 2131099796))
                        .setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                baseBottomDialog.show();
                return baseBottomDialog;
            }else if (2 == updateType){
                BaseBottomDialog baseBottomDialog = new ForceBlockingDialog.ForceBlockingBuilder(activity)
                        .setTitle(appUpdateInfo.updateDesc)
                        .setTitleCenter(true)
                        .setNegativeText("OK")
                        .setNegativeTextStyle(1)
                        .setNegativeTextColor(ContextCompat.getColor(activity, 2131099847))
                        .setNegativeBackground(AppCompatResources.getDrawable(activity, 2131230923))
                        .setCancelClickListener(new BaseBottomDialog.ButtonClickListener(){
                            @Override
                            public void onButtonClick(Dialog dialog, View view) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUpdateInfo.updateUrl));
                                    activity.startActivity(intent);
                                } catch (Exception e) {

                                }
                                dialog.dismiss();
                            }
                        })
                        .build();
                baseBottomDialog.show();
                return baseBottomDialog;
            }
        }
        return null;
    }

    /**
     * 选择手机号国家码 dialog
     */
    public void showPhoneCodeDialog(Activity activity, VerificationRuleBean ruleBean, String wishCode) {
        // Not kept in a field, so nothing here can close or track it afterwards.
        PhoneCodeSelectedDialog phoneCodeSelectedDialog = new PhoneCodeSelectedDialog(activity, ruleBean, wishCode);
        phoneCodeSelectedDialog.show();
    }

    /**
     * 显示 profile 生日选择 dialog
     *
     * @param mContext            上下文
     * @param listener            日期选择监听器
     * @param setDateOfBirth      出生日期
     */
    public void showProfileDatePicker(Context mContext, MyProfileDatePickerDialog.DatePickerListener listener, String setDateOfBirth) {
        // Replaced on each call; the listener below runs on every dismissal however the picker
        // closed.
        profileDatePickerDialog = new MyProfileDatePickerDialog(mContext, 2132017520, listener, setDateOfBirth);
        profileDatePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //沉浸式修复
                if (mContext != null && mContext instanceof Activity){
                    ImmersionBar.with((Activity) mContext)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101213)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();
                }

                // onCancel is sent on each dismissal, after the bar styling and before the field
                // is cleared.
                if (listener != null){
                    listener.onCancel();
                }

                if (null != profileDatePickerDialog){
                    profileDatePickerDialog = null;
                }
            }
        });
        profileDatePickerDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, profileDatePickerDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showNotifyMeDialog(Context context, long pid, NotifyMeListener listener) {
        // The builder is filled step by step; its texts depend on the session state checked below.
        DialogBuilder builder;
        builder = new TransInfoDialog.TransInfoBuilder(context);

        // 创建自定义内容视图，使其能正确显示文本样式
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        FontsTextView tvTitle = new FontsTextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvTitle.setTextFont(1);
        tvTitle.setTextColor(ContextCompat.getColor(context, 2131099792));
        tvTitle.setText(TranslationManager.getString("detail.popup.notifymebutton", 2131953190));

        FontsTextView tvMsg = new FontsTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // 20 dp of space between title and message.
        params.topMargin = AppUtils.dpToPx(20.0f);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvMsg.setTextFont(2);
        tvMsg.setTextColor(ContextCompat.getColor(context, 2131099792));
        tvMsg.setLayoutParams(params);
        tvMsg.setLineSpacing(0, 1.4f);

        contentView.addView(tvTitle);
        contentView.addView(tvMsg);
        builder.setCustomView(contentView);

        builder.setPositiveTextStyle(1);
        builder.setPositiveBackground(context.getDrawable(2131230923));
        builder.setPositiveTextColor(ContextCompat.getColor(context, 2131099847));
        builder.setNegativeTextStyle(2);
        builder.setNegativeTextColor(ContextCompat.getColor(context, 2131099792));
        // Three cases: logged in with push enabled and a phone number or email set; logged in
        // otherwise, which shows one button only; and logged out.
        if (UserSession.getInstance().isLoggedIn()) {
            if (MMKVSettingHelper.getInstance().isPushNotifyEnabled() && !(TextUtils.isEmpty(UserSession.getInstance().getUserInfo().phoneNumber) && TextUtils.isEmpty(UserSession.getInstance().getUserInfo().email))) {
                tvMsg.setText(TranslationManager.getString("restock.pushNotiContent.Login", 2131953195));
                builder.setPositiveText(TranslationManager.getString("restock.pushNoti.CTA1", 2131953198));
                builder.setNegativeText(TranslationManager.getString("restock.pushNoti.CTA2", 2131953199));
            } else {
                tvMsg.setText(TranslationManager.getString("restock.pushNotiContent.ThirdPartyLogin", 2131953196));
                builder.setPositiveText(TranslationManager.getString("restock.pushNoti.CTA2", 2131953199));
            }
        } else {
            //未登录
            tvMsg.setText(TranslationManager.getString("restock.pushNotiContent.notLogin", 2131953197));
            builder.setPositiveText(TranslationManager.getString("restock.pushNoti.CTA1", 2131953198));
            builder.setNegativeText(TranslationManager.getString("restock.pushNoti.CTA2", 2131953199));
        }
        // The OK handler re-checks the same conditions at click time: result 1 for the first case;
        // for the second it opens notification settings and reports 3; logged out opens login and
        // reports 0. listener must not be null.
        builder.setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (MMKVSettingHelper.getInstance().isPushNotifyEnabled() && !(TextUtils.isEmpty(UserSession.getInstance().getUserInfo().phoneNumber) && TextUtils.isEmpty(UserSession.getInstance().getUserInfo().email))) {
                        listener.onResult(1);
                    } else {
                        // The context is cast to Activity here, so this path requires an Activity
                        // context.
                        NotificationsUtils.openNotificationSettings((Activity) context);
                        listener.onResult(3);
                    }
                } else {
                    //未登录
                    RouterHelper.openLogin(CiderApplication.getApp());
                    listener.onResult(0);

                    SessionState.getInstance().isDebugMode = true;
                    SessionState.getInstance().isPreloaded = true;
                }
                // Tracked after every OK path, before the dialog closes.
                TrackingFacade.getInstance().trackSearchKeyword("sign_up_notify");
                dialog.dismiss();
            }
        });
        // Cancel: logged in with push enabled opens settings and reports 3; logged in without it
        // only closes; logged out opens settings and reports 2.
        builder.setCancelClickListener(new BaseBottomDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, View view) {
                if (UserSession.getInstance().isLoggedIn()) {
                    if (MMKVSettingHelper.getInstance().isPushNotifyEnabled()) {
                        NotificationsUtils.openNotificationSettings((Activity) context);
                        listener.onResult(3);
                    }
                } else {
                    //未登录
                    NotificationsUtils.openNotificationSettings((Activity) context);
                    listener.onResult(2);
                }
                TrackingFacade.getInstance().trackSearchKeyword("notify");
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 显示库存不足 dialog
     */
    public void showOutOfStockDialog(Context mContext, List<PlaceBean.InsufficientStockProducts> insufficientStockBeanList, String addressId) {
        // Same store, restore-bars-on-dismiss and clear pattern as the other checkout sheets.
        outOfStockDialog = new OutOfStockDialog(mContext, 2132017520, insufficientStockBeanList, addressId);
        outOfStockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //沉浸式修复
                if (mContext != null && mContext instanceof Activity){
                    ImmersionBar.with((Activity) mContext)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101213)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();
                }

                if (null != outOfStockDialog){
                    outOfStockDialog = null;
                }
            }
        });
        outOfStockDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, outOfStockDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 输入 email dialog 消失回调
     */
    public final void onInputEmailDismiss(DialogInterface dialog) {
        if (null != inputEmailDialog) {
            inputEmailDialog = null;
        }
    }

    /**
     * 显示输入 email dialog
     */
    public void showInputEmailDialog(Context mContext, String defaultEmail, PayMethodInputEmailDialog.EmailConfirmListener emailConfirmListener) {
        // Replaced on each call; onInputEmailDismiss clears the field when it closes.
        inputEmailDialog = new PayMethodInputEmailDialog(mContext, defaultEmail, 2132017518, emailConfirmListener);
        inputEmailDialog.setOnDismissListener(this::onInputEmailDismiss);
        inputEmailDialog.show();
    }

    /**
     * 选择国家或地区 dialog 消失回调
     */
    public final void onCountryStateDismiss(DialogInterface dialog) {
        if (null != countryStateDialog) {
            countryStateDialog = null;
        }
    }

    /**
     * 显示选择 配送地址国家 或 国家下地区 的对话框
     */
    public void showCountryStateDialog(Context mContext, int source, String addressId, String currentCity, List<PreOrderCountryListBean.GroupsBean.AddressListBean> addressList, String filterKey, String addressKey, List<PreOrderCountryListBean.GroupsBean.AddressListBean> stateList, boolean showGroupTile, String addressType, boolean isModifyAddress, boolean isNeedSelectState, SelectCountryOrStateCityDialog.CountrySelectionListener countrySelectionListener) {
        // Every argument is passed unchanged to the dialog; the manager only keeps the reference
        // until dismissal.
        countryStateDialog = new SelectCountryOrStateCityDialog(mContext, source, addressId, currentCity, addressList, filterKey, addressKey, stateList, showGroupTile, addressType, isModifyAddress, isNeedSelectState, countrySelectionListener);
        countryStateDialog.setOnDismissListener(dialog -> onCountryStateDismiss(dialog));
        countryStateDialog.show();
    }

    /**
     * 显示商品描述 dialog
     */
    public void showProductDescriptionDialog(Context mContext, List<ProductDescriptionBeanV2> productDescBeans) {
        // Created, shown and bar-styled like the other product sheets; its dismiss listener clears
        // the field.
        productDescriptionDialog = new ProductDescriptionDialog(mContext, 2132017520, productDescBeans);
        productDescriptionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //沉浸式修复
                if (mContext instanceof Activity){
                    ImmersionBar.with((Activity) mContext)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101213)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();
                }

                if (null != productDescriptionDialog) {
                    productDescriptionDialog = null;
                }
            }
        });
        productDescriptionDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, productDescriptionDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 显示选择 配送地址 dialog
     */
    public void showShippingAddressDialog(Context mContext, PDPVM pdpVM, String addressId, List<AddressBean> addressBeans, String operateType) {
        // pdpVM is handed to the dialog together with the address list and the selected address
        // ID.
        shippingAddressDialog = new SelectShippingAddressDialog(mContext, 2132017520, pdpVM, addressId, addressBeans, operateType);
        shippingAddressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //沉浸式修复
                if (mContext != null && mContext instanceof Activity){
                    ImmersionBar.with((Activity) mContext)
                            .keyboardEnable(false)
                            .statusBarDarkFont(true)
                            .statusBarColor(2131101213)
                            .navigationBarColor(2131101259)
                            .navigationBarDarkIcon(true)
                            .init();
                }

                if (null != shippingAddressDialog)
                    shippingAddressDialog = null;
            }
        });
        shippingAddressDialog.show();
        if (mContext instanceof Activity) {
            //沉浸式修复
            ImmersionBar.with((Activity) mContext, shippingAddressDialog)
                    .navigationBarColor(2131101259)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * 显示尺码换算对话框 V2
     *
     * @param mContext 上下文
     * @param notice   顶部通知文案
     * @param data     标签数据列表
     */
    public void showSizeConversionDialog(Context mContext, String notice, List<TabSizeBeanV2> data, String sourcePage) {
        // The data and source page are set before show; onSizeConversionDismiss clears the field.
        sizeConversionDialog = new SizeConversionDialogV2(mContext, 2132017520);
        sizeConversionDialog.updateSizeData(notice, data);
        sizeConversionDialog.setSourcePage(sourcePage);
        sizeConversionDialog.setOnDismissListener(this::onSizeConversionDismiss);
        sizeConversionDialog.show();
    }

    /** The legacy product page's size conversion sheet (TabSizeBean rows, opened at currSelectIndex). */
    public void showSizeConversionDialog(Context mContext, String title, String note, String position, List<TabSizeBean> sizeList, int currSelectIndex, String pageSource) {
        // Not stored; the start index goes to the constructor and the content is built before
        // show.
        com.solneno.ui.activity.productdetail.SizeConversionDialog dialog = new com.solneno.ui.activity.productdetail.SizeConversionDialog(mContext, 2132017520, currSelectIndex);
        dialog.setPageSource(pageSource);
        dialog.initContentView(title, note, position, sizeList);
        dialog.show();
    }

    /** The legacy product page's care instructions (its wash marks). */
    public void showCareInstructionDialog(Context mContext, List washMarks) {
        // washMarks is a raw List passed straight through; the dialog is not stored.
        new com.solneno.ui.activity.productdetail.CareInstructionDialog(mContext, 2132017520, washMarks).show();
    }

    /**
     * The legacy product page's saved-address chooser for shipping info. That dialog now reports
     * "other address" to a PDPVM; the legacy page has none, so it only lists the addresses.
     */
    public void showSelectShippingAddressDialog(Context mContext, Object presenter, String title, List<AddressBean> addressList, String addressId) {
        // null is passed in the dialog's slot after the style, where the other address dialog
        // receives a PDPVM.
        new com.solneno.ui.activity.productdetail.SelectShippingAddressDialog(mContext, 2132017520, null, title, addressList, addressId).show();
    }

    /**
     * 创建一个可持有的 tooltip popup，调用方负责 dismiss()
     */
    public CiderPopupWindow createTooltipPopup(View anchorView, View contentView, int width, int position) {
        // Returns null without showing anything when either view is missing.
        if (anchorView == null || contentView == null) {
            return null;
        }

        View popupView;
        // position 1 and 2 choose their own layouts and any other value the default; all three
        // must contain the arrow and container views used below.
        if (position == 1) {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559276, null, false);
        } else if (position == 2) {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559277, null, false);
        } else {
            popupView = LayoutInflater.from(CiderApplication.getApp()).inflate(2131559275, null, false);
        }

        //设置气泡尖颜色
        ImageView view = popupView.findViewById(R.id.iv_popup_bottom_arrow);
        // The arrow is tinted with a color resource resolved through the content view's context.
        view.setColorFilter(ContextCompat.getColor(contentView.getContext(), 2131099734));

        LinearLayout container = popupView.findViewById(R.id.container_view);
        container.addView(contentView);

        CiderPopupWindow ciderPopupWindow = new CiderPopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Always shown with mode 1, whatever position chose the layout.
        ciderPopupWindow.showAtAnchor(anchorView, 1, 0);
        return ciderPopupWindow;
    }

    /**
     * The size-system sheet of the quick add page: title, note and one row per size system with
     * the current one (selectedIndex) checked. Tapping a row hands it and its index to the
     * presenter and closes the sheet, so the tap is the apply (confirmText names that action).
     */
    public void showChangeSizeConversionDialog(Context context, String title, String content, String confirmText,
                                               List<TabSizeBean> data, SizeConversionPresenter presenter,
                                               int selectedIndex, String sourcePage) {
        // Built fresh on every call and not stored in any field.
        BottomSheetDialog dialog = new BottomSheetDialog(context, 2132017520);
        DialogSizeInternationalSelectBinding binding = DialogSizeInternationalSelectBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        // title goes to subtitleText and content to titleText, which is hidden when content is
        // empty.
        binding.subtitleText.setText(title);
        binding.titleText.setText(content);
        binding.titleText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        binding.closeButton.setOnClickListener(v -> dialog.dismiss());
        BaseQuickAdapter<TabSizeBean, QuickViewHolder> adapter = new BaseQuickAdapter<TabSizeBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable TabSizeBean item) {
                // The checked row is the one at selectedIndex; it is fixed when the sheet opens,
                // since a tap closes the sheet.
                holder.setText(R.id.tvSize, item == null ? "" : item.showContent);
                ((CheckBox) holder.getView(R.id.cbSizeSelect)).setChecked(position == selectedIndex);
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_select_size, parent);
            }
        };
        // A non-null item and its index go to the presenter and are tracked with the page source;
        // the sheet closes even when the item is null.
        adapter.setOnItemClickListener((a, view, position) -> {
            TabSizeBean picked = a.getItem(position);
            if (picked != null) {
                presenter.updateSelectDialogSize(picked, position);
                TrackingFacade.getInstance().trackPromotionRule(picked.content, "popups", sourcePage);
            }
            dialog.dismiss();
        });
        adapter.submitList(data);
        binding.sizeList.setLayoutManager(new LinearLayoutManager(context));
        binding.sizeList.setAdapter(adapter);
        dialog.show();
    }

    /** 尺码换算对话框 V2 消失回调 */
    public final void onSizeConversionDismiss(DialogInterface dialog) {
        if (null != sizeConversionDialog) {
            sizeConversionDialog = null;
        }
    }

    /**
     * Held so the refresh runnables can rebind the rows after a selection change; the sheet's
     * dismiss listener sets it to null.
     */
    public BaseQuickAdapter<CancelReasonBean, QuickViewHolder> cancelReasonAdapter;
    /**
     * The reason currently chosen in the cancel sheet; written by row taps, checkbox changes and
     * the text watcher, read by the confirm button and row binding, and cleared on confirm, close
     * and dismiss.
     */
    public CancelReasonBean selectedCancelReason;
    /**
     * Stored on the manager while the sheet is open; the dismiss listener resets it.
     */
    public CancelReasonSelectListener cancelReasonSelectListener;

    /**
     * 显示取消订单原因选择 BottomSheet
     *
     * @param context          宿主 Activity Context
     * @param title            标题
     * @param confirmText      确认按钮文字
     * @param list             取消原因列表
     * @param cancelListener   取消原因选择监听
     */
    public void showCancelReasonSheet(Context context,
                                      String title,
                                      String confirmText,
                                      List<CancelReasonBean> list,
                                      CancelReasonSelectListener cancelListener) {
        // A null or empty list shows nothing and leaves every shared field unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        cancelReasonSelectListener = cancelListener;

        bottomDialog = new BottomDialog(context);
        // Dismissal clears the selection, adapter and listener, and bottomDialog while it still
        // refers to this sheet.
        final BottomDialog reasonDialog = bottomDialog;
        bottomDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bottomDialog == reasonDialog) {
                    bottomDialog = null;
                }
                cancelReasonAdapter = null;
                selectedCancelReason = null;
                CiderDialogManager.getInstance().cancelReasonSelectListener = null;
            }
        });

        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(context).inflate(2131558606, null);
        TextView tvSheetTitle    = contentView.findViewById(R.id.tv_sheet_title);
        RecyclerView rvReasons   = contentView.findViewById(R.id.rv_payment_category);
        TextView tvBottomCta     = contentView.findViewById(R.id.tv_bottom_cta);
        ImageView ivClose        = contentView.findViewById(R.id.iv_close);

        // Close clears the selection, then closes and forgets the current bottomDialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    selectedCancelReason = null;
                    bottomDialog.dismiss2();
                    bottomDialog = null;
                }
            }
        });

        //实现沉浸式
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int bottomPadding = navigationBars.bottom;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvBottomCta.getLayoutParams();
            if (bottomPadding == 0) {
                lp.bottomMargin = DeviceUtils.dpToPx(12.0f);
            } else {
                lp.bottomMargin = bottomPadding + DeviceUtils.dpToPx(12.0f);
            }
            tvBottomCta.setLayoutParams(lp);
            return insets;
        });

        tvSheetTitle.setText(title);
        tvBottomCta.setText(confirmText);
        // Sets the initial disabled or enabled look from the current selection.
        updateReasonButtonStyle(context, tvBottomCta, selectedCancelReason);
        // Confirm hands the current bottomDialog and selection to the listener without closing the
        // sheet, then clears the selection, disables the button and rebinds the rows.
        tvBottomCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelReasonSelected(bottomDialog, selectedCancelReason);
                }
                selectedCancelReason = null;
                updateReasonButtonStyle(context, tvBottomCta, selectedCancelReason);
                rvReasons.getAdapter().notifyDataSetChanged();
            }
        });

        rvReasons.setLayoutManager(new LinearLayoutManager(context));
        // The adapter and click listener both hold the manager, context, confirm button and list
        // so they can update the shared selection and restyle the button.
        cancelReasonAdapter = new CancelReasonAdapter(this, context, tvBottomCta, rvReasons);
        cancelReasonAdapter.submitList(list);
        cancelReasonAdapter.setOnItemClickListener(new CancelReasonClickListener(this, rvReasons, context, tvBottomCta));

        rvReasons.setAdapter(cancelReasonAdapter);

        // Pan mode keeps the sheet in place when the keyboard opens for the "others" input, and
        // the state flag asks for the keyboard to be visible.
        bottomDialog.getWindow2().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        bottomDialog.setContentView(contentView);
        bottomDialog.show();
    }

    /**
     * Disabled when nothing is selected, the reason text is empty, or reasonEn is "others" in any
     * letter case with no description. Example: Others with "" disables the button; after typing
     * "late" the watcher calls this again and enables it.
     */
    public final void updateReasonButtonStyle(Context context, TextView tvConfirm, CancelReasonBean selectedReason) {
        if (selectedReason == null || TextUtils.isEmpty(selectedReason.reason)
                || (TextUtils.equals("others", selectedReason.reasonEn.toLowerCase()) && TextUtils.isEmpty(selectedReason.othersDesc))) {
            tvConfirm.setEnabled(false);
            tvConfirm.setClickable(false);
            tvConfirm.setBackgroundResource(2131231089);
            tvConfirm.setTextColor(context.getResources().getColor(2131099724));
        } else {
            tvConfirm.setEnabled(true);
            tvConfirm.setClickable(true);
            tvConfirm.setBackgroundResource(2131230923);
            tvConfirm.setTextColor(context.getResources().getColor(2131099847));
        }
    }

    public interface CancelReasonSelectListener {
        void onCancelReasonSelected(BottomDialog bottomDialog, CancelReasonBean selectedReason);
    }

    /** 取消原因列表 Adapter（内部类） */
    private static class CancelReasonAdapter extends BaseQuickAdapter<CancelReasonBean, QuickViewHolder> {
        private final CiderDialogManager manager;
        private final Context context;
        private final TextView textView;
        private final RecyclerView recyclerView;
        /**
         * Keeps the manager, context, confirm button and list so bind-time listeners can reach the
         * shared selection.
         */
        CancelReasonAdapter(CiderDialogManager manager, Context context, TextView textView, RecyclerView recyclerView) {
            this.manager = manager;
            this.context = context;
            this.textView = textView;
            this.recyclerView = recyclerView;
        }

        @Override
        public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable CancelReasonBean model) {
            final CancelReasonBean data = model;
            if (data == null) {
                return;
            }
            FontsTextView tvReason    = holder.getView(R.id.tv_product_title);
            CheckBox      cbSelect    = holder.getView(R.id.cb_user_checked);
            holder.setText(R.id.tv_product_title, data.reason);

            // 重置 checkbox 监听，防止复用错乱
            cbSelect.setOnCheckedChangeListener(null);
            // rv_others_input 默认隐藏
            LinearLayout llOthersInput = holder.getView(R.id.rv_others_input);
            llOthersInput.setVisibility(View.GONE);
            // et_others_input
            EditText etOthersInput = holder.getView(R.id.et_others_input);
            // The hint comes from TranslationManager.getStringByRes with two resource IDs.
            String othersHint = TranslationManager.getStringByRes(2131952354, 2131953448);
            etOthersInput.setHint(othersHint);
            // 更新 数字
            FontsTextView charCount = holder.getView(R.id.tv_char_count);
            // The watcher is kept on the input and reused; a new focus listener is created on every bind.
            OthersDescWatcher othersDescWatcher = (OthersDescWatcher) etOthersInput.getTag(R.id.et_others_input);
            if (othersDescWatcher == null) {
                othersDescWatcher = new OthersDescWatcher(this, charCount);
                etOthersInput.setTag(R.id.et_others_input, othersDescWatcher);
            }
            ReasonFocusListener othersFocusListener = new ReasonFocusListener(this);
            etOthersInput.setOnFocusChangeListener(othersFocusListener);
            CancelReasonBean selectedReason = manager.selectedCancelReason;
            // Rows are matched to the selection by reasonEn, not by object identity, so rows
            // sharing a reasonEn show selected together.
            boolean isSelect = selectedReason != null && TextUtils.equals(data.reasonEn, selectedReason.reasonEn);
            if (isSelect) {
                tvReason.setTextFont(1);
                // Only a selected row whose reasonEn is "others", in any letter case, shows the
                // input; the watcher is removed before being added so it is attached once.
                if (!TextUtils.isEmpty(data.reasonEn) && TextUtils.equals(data.reasonEn.toLowerCase(), "others")) {
                    // others 展开输入区域
                    llOthersInput.setVisibility(View.VISIBLE);
                    etOthersInput.removeTextChangedListener(othersDescWatcher);
                    etOthersInput.addTextChangedListener(othersDescWatcher);
                    etOthersInput.setOnFocusChangeListener(othersFocusListener);
                } else {
                    // A selected non-others row hides the input and detaches the watcher and focus
                    // listener.
                    llOthersInput.setVisibility(View.GONE);
                    etOthersInput.removeTextChangedListener(othersDescWatcher);
                    etOthersInput.setOnFocusChangeListener(null);
                }
            } else {
                // Selected rows use font style 1, all others style 2.
                tvReason.setTextFont(2);
            }
            // Runs while the checkbox has no listener, so binding never triggers a selection
            // change.
            cbSelect.setChecked(isSelect);
            // 重新设置 checkbox 监听
            cbSelect.setOnCheckedChangeListener(new ReasonCheckedListener(this, llOthersInput, data));
        }

        @NonNull
        @Override
        public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int viewType) {
            return new QuickViewHolder(2131558761, viewGroup);
        }
    }
    /** 取消原因列表 - 输入框 文字变更监听（内部类） */
    private static class OthersDescWatcher implements TextWatcher {
        private final CancelReasonAdapter adapter;
        private final FontsTextView charCount;
        OthersDescWatcher(CancelReasonAdapter adapter, FontsTextView charCount) {
            this.adapter = adapter;
            this.charCount = charCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: 12 characters give "12/250" with the counter unselected; at 250 or more the
            // counter enters its selected state.
            if (s == null) return;
            int length = s.length();
            charCount.setSelected(length >= 250);
            charCount.setText(TextUtils.concat("" + length, "/", "250"));
            // The text is copied into the selected reason's othersDesc before the button is
            // restyled, so the style check sees the latest text.
            if (adapter.manager.selectedCancelReason != null) {
                adapter.manager.selectedCancelReason.othersDesc = s.toString();
            }
            adapter.manager.updateReasonButtonStyle(adapter.context, adapter.textView, adapter.manager.selectedCancelReason);
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
    /** 取消原因列表 获得焦点监听器（内部类） */
    private static class ReasonFocusListener implements View.OnFocusChangeListener {
        private final CancelReasonAdapter adapter;
        ReasonFocusListener(CancelReasonAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Both branches hide the keyboard when the input method is active: on gaining focus
            // with flag 0, and on losing focus only if it was shown implicitly.
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) {
                if (imm.isActive()) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }
    }
    /** 取消原因列表 文字原因监听（内部类） */
    private static class ReasonCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final CancelReasonAdapter adapter;
        private final LinearLayout llOthersInput;
        private final CancelReasonBean data;
        ReasonCheckedListener(CancelReasonAdapter adapter, LinearLayout llOthersInput, CancelReasonBean data) {
            this.adapter = adapter;
            this.llOthersInput = llOthersInput;
            this.data = data;
        }

        /**
         * The others input is hidden first; the posted refresh rebinds the rows and shows it again
         * for a selected "others" row.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 隐藏 others 输入区域
            llOthersInput.setVisibility(View.GONE);
            // Checking selects this row's reason and resets its description to ""; unchecking
            // clears the selection, which a row tap never does.
            if (isChecked) {
                adapter.manager.selectedCancelReason = data;
                adapter.manager.selectedCancelReason.othersDesc = "";
            } else {
                adapter.manager.selectedCancelReason = null;
            }
            // Posted, so the rebind and restyle run after this callback returns rather than inside
            // it.
            adapter.recyclerView.post(new ReasonRefreshRunnable(this));
        }
    }
    /** 取消原因列表 刷新（内部类） */
    private static class ReasonRefreshRunnable implements Runnable {
        private final ReasonCheckedListener listener;
        ReasonRefreshRunnable(ReasonCheckedListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Goes through the manager's current adapter field, then restyles the confirm button
            // from the updated selection.
            listener.adapter.manager.cancelReasonAdapter.notifyDataSetChanged();
            listener.adapter.manager.updateReasonButtonStyle(listener.adapter.context, listener.adapter.textView, listener.adapter.manager.selectedCancelReason);
        }
    }
    /** 取消原因列表 文字点击监听（内部类） */
    private static class CancelReasonClickListener implements BaseQuickAdapter.OnItemClickListener<CancelReasonBean> {
        private final CiderDialogManager manager;
        private final RecyclerView recyclerView;
        private final Context context;
        private final TextView textView;
        CancelReasonClickListener(CiderDialogManager manager, RecyclerView recyclerView, Context context, TextView textView) {
            this.manager = manager;
            this.recyclerView = recyclerView;
            this.context = context;
            this.textView = textView;
        }

        @Override
        public void onClick(@NonNull BaseQuickAdapter<CancelReasonBean, ?> adapter, @NonNull View view, int position) {
            CancelReasonBean data = adapter.getItem(position);
            if (data == null) {
                return;
            }
            CancelReasonBean selectedReason = manager.selectedCancelReason;
            if (selectedReason != null && TextUtils.equals(data.reasonEn, selectedReason.reasonEn)) {
                return;
            } else {
                // Selecting a different reason resets its description to "", so the confirm button
                // is disabled again if the new reason is "others".
                manager.selectedCancelReason = data;
                manager.selectedCancelReason.othersDesc = "";
            }
            // Posted like the checkbox path, so the rebind and restyle happen after the click is
            // handled.
            recyclerView.post(new CancelReasonRefreshRunnable(this));
        }
    }
    /** 取消原因列表 刷新（内部类） */
    private static class CancelReasonRefreshRunnable implements Runnable {
        private final CancelReasonClickListener listener;
        CancelReasonRefreshRunnable(CancelReasonClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Uses the manager's adapter field, which the sheet's dismiss listener sets to null.
            listener.manager.cancelReasonAdapter.notifyDataSetChanged();
            listener.manager.updateReasonButtonStyle(listener.context, listener.textView, listener.manager.selectedCancelReason);
        }
    }

    // ---- The same popups and dialogs under the names pages use ----

    /** Dark tip popup with a title line and text at the anchor. */
    public CiderPopupWindow showBlackPopWindowFromView(View anchorView, String title, String description, int width, int style) {
        // Text form; same null-on-empty rule and style choice as createTextPopup.
        return createTextPopup(anchorView, title, description, width, style);
    }

    /** Dark tip popup showing a page-built view at the anchor. */
    public CiderPopupWindow showBlackPopWindowFromView(View anchorView, View contentView, int width, int style) {
        // View form; returns null when either view is missing.
        return createCustomViewPopup(anchorView, contentView, width, style);
    }

    /**
     * Forwards unchanged to createTextPopup.
     */
    public CiderPopupWindow showTooltip(View anchorView, String title, String description, int width, int style) {
        return createTextPopup(anchorView, title, description, width, style);
    }

    /**
     * Forwards unchanged to createTextPopup.
     */
    public CiderPopupWindow showTextPopup(View anchorView, String title, String description, int width, int style) {
        return createTextPopup(anchorView, title, description, width, style);
    }

    /**
     * Forwards unchanged to createTextPopup.
     */
    public CiderPopupWindow showPopupTip(View anchorView, String title, String description, int width, int style) {
        return createTextPopup(anchorView, title, description, width, style);
    }

    public CiderPopupWindow initPopWindowFromView(View anchorView, String title, String description, int width) {
        // Forwards to createTwoLinePopup, which picks the arrow and placement from the anchor's
        // screen half.
        return createTwoLinePopup(anchorView, title, description, width);
    }

    public BottomSheetDialog showBottomWebDialog(Context context, String url) {
        // Returns the same dialog that showWebviewDialog stores in webviewDialog.
        return showWebviewDialog(context, url);
    }

    public void showCouponInputDialog(Context context, String token, String amount, CouponCardCallback couponCardCallback,
                                      String applyCode, String applyToken, String errTitle, String errMsg) {
        // Forwards to the input-mode coupon sheet with the arguments in the same order.
        showCouponDialogWithInput(context, token, amount, couponCardCallback, applyCode, applyToken, errTitle, errMsg);
    }

    /**
     * The home page's pop-up dialog, made once when the Home tab first resumes; the tab dismisses it
     * when the newcomer pop-up takes its place.
     */
    public Dialog createHomeDialog(Activity activity) {
        // Returns null for a missing or finishing activity; otherwise an empty, unshown Dialog
        // bound to that activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new Dialog(activity);
    }
}
