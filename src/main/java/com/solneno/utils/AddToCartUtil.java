/*
 * Shows a top-anchored Snackbar that points the user to the cart, and logs view and click events
 * for it. All state is static and shared across callers: setPageSource supplies the page for the
 * next report, and setCartTip stores a pending tip that the one-argument showAddToCartTip uses
 * once. reportView consumes the page source and copies it, with the content, into temp fields that
 * click reporting reads until the bar is dismissed. todayCanShowTip and getHistoryTipTypes keep a
 * per-day list of shown tip types in MMKVSettingHelper, capping it at three a day. setPageSource
 * must come before todayCanShowTip and before a tip is shown; otherwise the check fails and no
 * view or click is reported.
 */
package com.solneno.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.databinding.LayoutCartTipTopBinding;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import app.util2.TimeUtils;

public class AddToCartUtil {

    /**
     * The bar currently on screen, or null once it has been dismissed or clicked; cancelBottomTip
     * acts on it.
     */
    private static Snackbar mSnackBar;

    private static String mPageSource;

    private static String mShowType;
    private static String mShowContent;

    /**
     * Copies of the page source and content taken at view time, so that a click is reported with
     * the same values even though mPageSource has already been cleared.
     */
    private static String mTempPageSource;
    private static String mTempContent;

    private AddToCartUtil() {
    }

    public static void showAddToCartTip(LifecycleOwner owner) {
        showAddToCartTip(owner, mShowType, mShowContent);
    }

    public static void showAddToCartTip(LifecycleOwner owner, String type, String content) {
        // A tip needs both a type and content; if either is missing, nothing is shown and any
        // pending tip is kept.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content)) return;

        showTopTip(owner, content);

        // roll back
        mShowType = "";
        mShowContent = "";
    }

    private static void showTopTip(LifecycleOwner owner, String content) {
        FragmentActivity activity;
        if (owner instanceof FragmentActivity) {
            activity = (FragmentActivity) owner;
        } else {
            // Any owner that is not a FragmentActivity is cast to Fragment, so only those two
            // owner kinds are accepted.
            activity = ((Fragment) owner).requireActivity();
        }

        // The text is empty because the visible content is the custom layout added below, and the
        // bar is attached to the activity's content view.
        mSnackBar = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        mSnackBar.getView().setPadding(0, 0, 0, 0);
        mSnackBar.getView().setBackgroundColor(Color.TRANSPARENT); //设置颜色
        mSnackBar.addCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                clearTempData();
                // The field is cleared only if it still holds this bar, because a newer tip may
                // already have replaced it.
                if (mSnackBar == snackbar) {
                    mSnackBar = null;
                }
            }

        });

        //获取SnackBar的View的布局参数
        Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) mSnackBar.getView();
        ViewGroup.LayoutParams params1 = snackbarView.getLayoutParams();
        //改变默认的显示位置  悬浮底部 改为悬浮到顶部
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(params1.width, params1.height);
        params.gravity = Gravity.END | Gravity.TOP;
        snackbarView.setLayoutParams(params);
        //加载自定义的布局

        LayoutCartTipTopBinding layout = LayoutCartTipTopBinding.inflate(activity.getLayoutInflater());

        snackbarView.addView(layout.getRoot());//向SnackbarView中添加我们自定义的布局文件

        layout.tvContent.setText(content);
        layout.getRoot().setOnClickListener(v -> {
            // Uses the temp copies set by reportView during showTopTip, because mPageSource is
            // empty by the time the user clicks.
            ReportPointManager.getInstance().reportCartLeadPopupClick(mTempPageSource, mTempContent);
            ARouter.getInstance().build("/cider/cart").navigation();
            if (mSnackBar != null) {
                mSnackBar.dismiss();
            }

            // Cleared here as well as in onDismissed, so a click leaves no stale reference even
            // before the dismiss callback runs.
            mSnackBar = null;
        });

        //获取箭头View的布局参数
        ViewGroup.MarginLayoutParams menuParam = (ViewGroup.MarginLayoutParams) layout.ivArrow.getLayoutParams();
        //获取状态栏高度
        int statusBarHeight1 = ImmersionBar.getStatusBarHeight(activity);
        //上边距=状态栏的高度+自定义边距
        menuParam.topMargin = statusBarHeight1 + BlankJUtils.dp2px(30);
        layout.ivArrow.setLayoutParams(menuParam);

        mSnackBar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
        mSnackBar.show();

        // The view is reported after show(), and this call also fills the temp fields that the
        // click handler reads.
        reportView(true, content);
    }

    /**
     * Only a bar that is still on screen is dismissed; its onDismissed callback then clears the
     * temp data and the field.
     */
    public static void cancelBottomTip() {
        if (mSnackBar != null && mSnackBar.isShown()) {
            mSnackBar.dismiss();
        }
    }

    public static void reportView(boolean isPopup, String content) {
        // With no page source nothing is reported and the temp fields keep their old values;
        // clearing the source afterwards limits each setPageSource to one view report.
        if (TextUtils.isEmpty(mPageSource)) return;

        setTempData(mPageSource, content);

        if (isPopup) {
            ReportPointManager.getInstance().reportCartLeadPopupView(mPageSource, content);
        } else {
            ReportPointManager.getInstance().reportStripCartLeadView(mPageSource, content);
        }
        clearPageSource();
    }

    public static void performReportPopupClick() {
        // Reports only between a view report and the bar's dismissal, while both temp values are
        // set.
        if (TextUtils.isEmpty(mTempPageSource)) return;
        if (TextUtils.isEmpty(mTempContent)) return;

        ReportPointManager.getInstance().reportCartLeadPopupClick(mTempPageSource, mTempContent);
    }

    /**
     * This check also records the tip type in storage when it returns true, so it should be called
     * only when the tip will really be shown.
     */
    public static boolean todayCanShowTip(AddCartResult result) {
        MMKVSettingHelper instance = MMKVSettingHelper.getInstance();
        if (instance.getOpenedCart()) return false; // 打开过了购物车，就不再显示提示

        if (result.getTipInfo() == null) return false;
        if (TextUtils.isEmpty(mPageSource)) return false;

        String showType = result.getTipInfo().getType();
        String showContent = result.getTipInfo().getContent();
        if (TextUtils.isEmpty(showType) || TextUtils.isEmpty(showContent)) return false;

        // Days are compared as strings from TimeUtils; the stored last date is written only by
        // getHistoryTipTypes.
        String today = TimeUtils.getDateByTime(System.currentTimeMillis());
        if (TextUtils.equals(today, instance.getLastDate())) {
            String historyTipTypes = instance.getHistoryTipTypes();
            String[] split = historyTipTypes.split(",");
            // "".split(",") has length 1, so the count goes "" → "a" → "a,b" → "a,b,c"; on the
            // next call the length is 3 and the method returns false.
            if (split.length == 3) return false; // 每天最多展示3次
            if (TextUtils.isEmpty(historyTipTypes)) {
                instance.updateHistoryTipTypes(showType);
            } else {
                instance.updateHistoryTipTypes(historyTipTypes + "," + showType);
            }
            return true;
        } else {
            // On a different day the history starts over with this type alone.
            instance.updateHistoryTipTypes(showType); // 第一次展示提示
            return true;
        }
    }

    public static String getHistoryTipTypes() {
        MMKVSettingHelper instance = MMKVSettingHelper.getInstance();
        String today = TimeUtils.getDateByTime(System.currentTimeMillis());
        // A new day stores today's date and empties the history, which gives todayCanShowTip a
        // fresh count of three.
        if (!TextUtils.equals(today, instance.getLastDate())) {
            instance.putLastDate(today);
            instance.updateHistoryTipTypes("");  // 清空历史记录
            return "";
        } else {
            return MMKVSettingHelper.getInstance().getHistoryTipTypes(); // 获取历史记录
        }
    }

    public static void setPageSource(String pageSource) {
        mPageSource = pageSource;
    }

    public static void clearPageSource() {
        mPageSource = "";
    }

    /**
     * Stores the tip that the one-argument showAddToCartTip shows; it stays until that call shows
     * it.
     */
    public static void setCartTip(String type, String content) {
        mShowType = type;
        mShowContent = content;
    }

    private static void setTempData(String pageSource, String content) {
        mTempPageSource = pageSource;
        mTempContent = content;
    }

    private static void clearTempData() {
        mTempPageSource = "";
        mTempContent = "";
    }
}
