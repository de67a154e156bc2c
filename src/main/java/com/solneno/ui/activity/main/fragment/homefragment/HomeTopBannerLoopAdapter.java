/*
 * Drives a looping top banner whose entries are either promotional notices or a policy bar, chosen
 * per entry by isPolicyBar. Notices show a live countdown or a static image or text; each
 * countdown bind unregisters the callback tagged on the view, registers a new CountDownManager
 * callback and tags it, and expiry posts a loop refresh. Policy bars fill a left and a right
 * section from up to two entries, each opening a web link on tap. setFragmentAndHeight must run
 * before binding, as image loading and layout read its values.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.base.BaseLoopMultiAdapter;
import com.solneno.base.SessionState;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.widget.fonts.FontsTextView;

import org.greenrobot.eventbus.EventBus;
import app.support.CountDownManager;
import app.comments.LoopRefreshEvent;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.DrawableUtils;
import app.util2.ImageUrlUtils;
import app.util2.TimeUtils;
import app.route.RouterHelper;
import app.util.ColorParser;
import app.util.ImageLoader;

import java.util.List;

public class HomeTopBannerLoopAdapter extends BaseLoopMultiAdapter<NotificationBean.ListBean> {

    public BaseFragment fragment;
    public int bannerHeight;
    /**
     * Callback from the latest countdown bind; the public updateCountdown overload removes this
     * one on expiry, while each row's tick passes its own.
     */
    public CountDownManager.Callback countdownCallback;


    public HomeTopBannerLoopAdapter() {
        // View types: 1001 for notices, 1002 for the policy bar.
        int type_normal = 1001;
        int type_policyBar = 1002;
        addItemType(type_normal,
                new BaseMultiItemAdapter.OnMultiItemAdapterListener<NotificationBean.ListBean, QuickViewHolder>() {
                    @Override
                    public void onBind(@NonNull QuickViewHolder holder, int position, @Nullable NotificationBean.ListBean bean) {
                        bindBanner(holder, position, bean);
                    }

                    @NonNull
                    @Override
                    public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                        return new QuickViewHolder(R.layout.home_top_banner_item_layout, parent);
                    }
                });
        addItemType(type_policyBar,
                new BaseMultiItemAdapter.OnMultiItemAdapterListener<NotificationBean.ListBean, QuickViewHolder>() {
                    @Override
                    public void onBind(@NonNull QuickViewHolder holder, int position, @Nullable NotificationBean.ListBean bean) {
                        bindPolicyBar(holder, bean);
                    }

                    @NonNull
                    @Override
                    public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                        return new QuickViewHolder(R.layout.home_notification_policy_bar_layout, parent);
                    }
                });

        // Loop positions run past the list length, so the entry is found modulo the size, e.g.
        // position 7 over 3 entries reads index 1; the list must not be empty here.
        onItemViewType((position, list) -> {
            NotificationBean.ListBean listBean = list.get(position % list.size());
            if (listBean.isPolicyBar) {
                return type_policyBar;
            } else {
                return type_normal;
            }
        });
    }


    /**
     * Must be called before the first bind: images load through this fragment and the banner image
     * height comes from bannerHeight.
     */
    public void setFragmentAndHeight(BaseFragment fragment, int bannerHeight) {
        this.fragment = fragment;
        this.bannerHeight = bannerHeight;
    }

    /**
     * Affects only rows bound afterwards.
     */
    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }


    public final void bindBanner(QuickViewHolder holder, int position, NotificationBean.ListBean bean) {
        ImageView ivBg = holder.getView(R.id.ivBg);
        FontsTextView tvContent = holder.getView(R.id.tv_content);
        LinearLayout llCountDown = holder.getView(R.id.ll);
        FontsTextView tvCountDownLabel = holder.getView(R.id.tvCountDownLabel);
        FontsTextView countdownHour = holder.getView(R.id.countdown_hour);
        FontsTextView tvMin = holder.getView(R.id.countdown_minute);
        FontsTextView tvSec = holder.getView(R.id.countdown_second);
        TextView tvMiao = holder.getView(R.id.countdown_miao);
        TextView countdownMin = holder.getView(R.id.countdown_minute_mi);
        View view = holder.getView(R.id.splitView);
        TextView tvLabel = holder.getView(R.id.iv_left_label);
        // Only the height is forced; the width stays as the layout defines it.
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = bannerHeight;
        }
        ivBg.setLayoutParams(layoutParams);
        // The previous callback on this view is removed before either branch, so a recycled view
        // stops ticking for its old entry even when the new entry is static.
        Object previousCallback = llCountDown.getTag(R.id.ll);
        if (previousCallback instanceof CountDownManager.Callback) {
            CountDownManager.getInstance().removeCallback((CountDownManager.Callback) previousCallback);
        }

        // Here countDownDate is a duration counted from bean.getDataDate, so remaining time is
        // countDownDate minus the time elapsed since then; e.g. countDownDate 60000 ms with 20000
        // ms elapsed leaves 40000 ms and the countdown shows.
        if ("countDown".equals(bean.operationType) && bean.countDownDate - (System.currentTimeMillis() - bean.getDataDate) > 0) {
            ivBg.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            llCountDown.setVisibility(View.VISIBLE);
            llCountDown.setBackgroundColor(ColorParser.parseColor(bean.backgroundColor));
            tvCountDownLabel.setText(bean.content);
            tvCountDownLabel.setTextColor(ColorParser.parseColor(bean.contentColor));
            tvCountDownLabel.toUpperCaseText();
            tvLabel.setTextColor(ColorParser.parseColor(bean.contentColor));
            tvMiao.setTextColor(ColorParser.parseColor(bean.contentColor));
            countdownMin.setTextColor(ColorParser.parseColor(bean.contentColor));
            view.setBackgroundColor(ColorParser.parseColor(bean.contentColor));
            countdownHour.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            tvMin.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            tvSec.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            countdownHour.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            tvMin.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            tvSec.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            updateCountdown(bean, countdownHour, tvMin, tvSec);
            // The tick passes the callback itself, so on expiry each row removes its own
            // registration rather than whatever the field holds.
            countdownCallback = new CountDownManager.Callback() {
                @Override
                public void onTick() {
                    updateCountdown(bean, countdownHour, tvMin, tvSec, this);
                }
            };
            CountDownManager.getInstance().addCallback(countdownCallback);
            // The tag lets the next bind of this view find and unregister this callback.
            llCountDown.setTag(R.id.ll, countdownCallback);
        } else {
            llCountDown.setVisibility(View.GONE);
            String backgroundUrl = bean.backgroundUrl;
            String content = bean.content;
            String contentColor = bean.contentColor;
            String backgroundColor = bean.backgroundColor;
            // Static notice: a background image wins over text; text colours are applied only when
            // non-empty, so empty values keep the view's previous colours.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                ivBg.setVisibility(View.VISIBLE);
                ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(backgroundUrl, DeviceUtils.getRealScreenWidth()), ivBg);
                tvContent.setVisibility(View.GONE);
            } else {
                ivBg.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
                if (!TextUtils.isEmpty(contentColor)) {
                    tvContent.setTextColor(ColorParser.parseColor(contentColor));
                }
                if (!TextUtils.isEmpty(backgroundColor)) {
                    tvContent.setBackgroundColor(ColorParser.parseColor(backgroundColor));
                }
            }
        }

        // The exposure flag is on the bean, so each entry reports once; the position sent is the
        // list index, e.g. loop position 7 over 3 items reports "1".
        if (!bean.hasExposured){
            bean.hasExposured = true;
            // 创建 OperationInfo 对象，并填充相应的信息
            OperationInfo info = new OperationInfo(
                    "homepage_homepage_tips",
                    "",
                    "homepage",
                    position % getItems().size() + "",
                    "top_tips",
                    "",
                    bean.content,
                    bean.backgroundUrl
            );

            // 调用埋点跟踪类
            TrackingFacade.getInstance().trackOperationCard(
                    bean.linkUrl,
                    info.operationPageTitle,
                    info.operationPosition,
                    info.operationType,
                    info.operationTag,
                    info.operationContent,
                    String.valueOf(SessionState.getInstance().lastUpdateTime)
            );

        }
    }

    /**
     * Handles only one- or two-entry lists; a null list or any other size leaves the sections as
     * the recycled view had them.
     */
    public final void bindPolicyBar(QuickViewHolder holder, NotificationBean.ListBean bean) {
        LinearLayout llLeftPolicy = holder.getView(R.id.llLeftPolicy);
        ImageView ivLeftIcon = holder.getView(R.id.iv_left_icon);
        FontsTextView tvLeftText = holder.getView(R.id.tv_left_text);
        View view = holder.getView(R.id.vLine);
        LinearLayout llRightPolicy = holder.getView(R.id.llRightPolicy);
        ImageView ivRightIcon = holder.getView(R.id.iv_right_icon);
        FontsTextView tvRightText = holder.getView(R.id.tv_right_text);
        List<PolicyBarBean> policyBarList = bean.policyBarList;
        if (policyBarList != null) {
            // With one entry, type 1 shows only the left section and type 2 only the right one
            // with the divider hidden; any other type changes nothing.
            if (policyBarList.size() == 1) {
                PolicyBarBean policyBarBean = policyBarList.get(0);
                int type = policyBarBean.type;
                if (type == 1) {
                    bindLeftPolicyBar(policyBarBean, ivLeftIcon, tvLeftText, llLeftPolicy);
                    llLeftPolicy.setVisibility(View.VISIBLE);
                    llRightPolicy.setVisibility(View.GONE);
                } else if (type == 2) {
                    bindRightPolicyBar(policyBarBean, ivRightIcon, tvRightText, llRightPolicy);
                    llLeftPolicy.setVisibility(View.GONE);
                    llRightPolicy.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
            } else if (policyBarList.size() == 2) {
                llLeftPolicy.setVisibility(View.VISIBLE);
                llRightPolicy.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                PolicyBarBean leftBean = policyBarList.get(0);
                PolicyBarBean rightBean = policyBarList.get(1);
                if (leftBean != null) {
                    if (leftBean.type == 1) {
                        bindLeftPolicyBar(leftBean, ivLeftIcon, tvLeftText, llLeftPolicy);
                    }
                }
                if (rightBean != null) {
                    if (rightBean.type == 2) {
                        bindRightPolicyBar(rightBean, ivRightIcon, tvRightText, llRightPolicy);
                    }
                }
            }
        }
    }

    /**
     * Empty content hides the section; otherwise it loads the icon at 16 dp width, sets the text,
     * switches TrackingFacade safe mode on at the first exposure, and on tap turns personalization
     * on before opening the link.
     */
    public final void bindLeftPolicyBar(PolicyBarBean bean, ImageView ivLeftIcon, FontsTextView tvLeftText, LinearLayout llLeftPolicy) {
        if (TextUtils.isEmpty(bean.content)) {
            llLeftPolicy.setVisibility(View.GONE);
        } else {
            llLeftPolicy.setVisibility(View.VISIBLE);
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(bean.prefixImg, AppUtils.dpToPx(16)), ivLeftIcon);
            tvLeftText.setText(bean.content);
            tvLeftText.toUpperCaseText();
            if (!bean.hasExposure) {
                TrackingFacade.getInstance().setSafeMode(true);
                bean.hasExposure = true;
            }
            llLeftPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackingFacade.getInstance().setPersonalization(true);
                    RouterHelper.openWebUrlDefault(bean.linkUrl);
                }
            });
        }
    }

    /**
     * Same as bindLeftPolicyBar for the right section, but with a 14 dp icon, and the first
     * exposure and a tap switch safe mode and personalization off instead of on.
     */
    public final void bindRightPolicyBar(PolicyBarBean bean, ImageView ivRightIcon, FontsTextView tvRightText, LinearLayout llRightPolicy) {
        if (TextUtils.isEmpty(bean.content)) {
            llRightPolicy.setVisibility(View.GONE);
        } else {
            llRightPolicy.setVisibility(View.VISIBLE);
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(bean.prefixImg, AppUtils.dpToPx(14)), ivRightIcon);
            tvRightText.setText(bean.content);
            tvRightText.toUpperCaseText();
            if (!bean.hasExposure) {
                TrackingFacade.getInstance().setSafeMode(false);
                bean.hasExposure = true;
            }
            llRightPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackingFacade.getInstance().setPersonalization(false);
                    RouterHelper.openWebUrlDefault(bean.linkUrl);
                }
            });
        }
    }

    // 更新倒计时逻辑
    public final void updateCountdown(NotificationBean.ListBean bean, TextView countdownHout, TextView tvMin, TextView tvSec) {
        updateCountdown(bean, countdownHout, tvMin, tvSec, countdownCallback);
    }

    private void updateCountdown(NotificationBean.ListBean bean, TextView countdownHout, TextView tvMin, TextView tvSec, CountDownManager.Callback callback) {

        // Same formula as the bind check; e.g. 3725000 ms left gives 3725 seconds, whose three
        // strings from TimeUtils.splitHms fill hour, minute and second in that order, the leftover
        // milliseconds dropped.
        long remainingMillis = bean.countDownDate - (System.currentTimeMillis() - bean.getDataDate);
        if (remainingMillis > 0) {
            // 还未到倒计时结束时间
            long totalSeconds = remainingMillis / 1000;
            String[] hms = TimeUtils.splitHms(totalSeconds);
            countdownHout.setText(hms[0]);
            tvMin.setText(hms[1]);
            tvSec.setText(hms[2]);
        } else {
            // Expiry asks for a loop refresh and removes the given callback, which for the public
            // overload is the one held in the field from the latest countdown bind.
            EventBus.getDefault().post(new LoopRefreshEvent(false));
            CountDownManager.getInstance().removeCallback(callback);
        }
    }

}
