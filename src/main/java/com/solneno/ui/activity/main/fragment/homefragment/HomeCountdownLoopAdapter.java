/*
 * Binds notification entries into a looping row where each entry shows either a live
 * hour-minute-second countdown or a static image or text banner, and reports each entry's first
 * exposure once. A countdown bind creates a CountDownManager callback that reruns updateCountdown
 * on every tick and stores it in the hour view's tag, so a later bind of that view can unregister
 * it first. When a countdown reaches zero, updateCountdown unregisters the callback and posts
 * either a removal event for pendingPosition or a block refresh event. Whether fragment is set
 * decides the image loader and which CountDownManager registry callbacks go to, so adding and
 * removing stay paired.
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

import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.base.BaseLoopAdapter;
import com.solneno.base.SessionState;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.widget.fonts.FontsTextView;

import org.greenrobot.eventbus.EventBus;
import app.support.CountDownManager;
import app.comments.RefreshBlockEvent;
import com.solneno.ui.event.RemoveActivityItemEvent;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.DrawableUtils;
import app.util2.ImageUrlUtils;
import app.util2.TimeUtils;
import app.util.ColorParser;
import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCountdownLoopAdapter extends BaseLoopAdapter<NotificationBean.ListBean, QuickViewHolder> {
    public BaseFragment fragment;
    /**
     * Callback from the most recent countdown bind in any row; updateCountdown falls back to it on
     * expiry only when the hour view carries no callback tag.
     */
    public CountDownManager.Callback countdownCallback;
    public ItemListBean itemList;
    public List<NotificationBean.ListBean> notificationList;
    public ItemListBean.ExtraDataBean extraData;
    public int sortIndex;
    /**
     * Index of the item to remove when a countdown expires; -1 means none, and updateCountdown
     * resets it to -1 after posting so only one removal event goes out.
     */
    public int pendingPosition = -1;
    /**
     * True only when built with the Context constructor; it switches exposure reporting to the
     * activity-page path.
     */
    public boolean isActivityPage = false;
    public Context context;


    /**
     * Fragment host: context stays null and isActivityPage false, so callbacks go to the regular
     * CountDownManager registry and images load through the fragment. itemList must be non-null
     * because its extraData is read here.
     */
    public HomeCountdownLoopAdapter(BaseFragment fragment, ItemListBean itemList, List<NotificationBean.ListBean> notificationList, int sortIndex) {
        this.fragment = fragment;
        this.itemList = itemList;
        this.extraData = itemList.extraData;
        this.notificationList = notificationList;
        this.sortIndex = sortIndex;
        submitList(notificationList);
    }



    /**
     * Activity-page host: fragment stays null, so callbacks use the activity registry and images
     * load through context; pendingPosition names the item to remove on expiry.
     */
    public HomeCountdownLoopAdapter(Context context, ItemListBean itemList, List<NotificationBean.ListBean> notificationList, int sortIndex, int pendingPosition) {
        this.context = context;
        this.itemList = itemList;
        this.extraData = itemList.extraData;
        this.notificationList = notificationList;
        this.sortIndex = sortIndex;
        this.pendingPosition = pendingPosition;
        this.isActivityPage = true;
        submitList(notificationList);
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Replaces the row's data and resubmits the list; extraData and pendingPosition keep their
     * earlier values.
     */
    public void updateData(ItemListBean itemList, List<NotificationBean.ListBean> notificationList, int sortIndex) {
        this.itemList = itemList;
        this.notificationList = notificationList;
        this.sortIndex = sortIndex;
        submitList(notificationList);
    }

    public void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.countdown_notification_item_layout, parent);
    }

    @Override
    public void onRealBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable NotificationBean.ListBean bean) {
        ImageView ivBg = holder.getView(R.id.ivBg);
        TextView tvContent = holder.getView(R.id.tv_content);
        LinearLayout llCountDown = holder.getView(R.id.ll);
        LinearLayout llGoActivitiesChose = holder.getView(R.id.llGoActivitiesChose);
        FontsTextView tvCountDownLabel = holder.getView(R.id.tvCountDownLabel);
        FontsTextView countdownHout = holder.getView(R.id.countdown_hour);
        FontsTextView tvMin = holder.getView(R.id.countdown_minute);
        FontsTextView tvSec = holder.getView(R.id.countdown_second);
        TextView tvMiao = holder.getView(R.id.countdown_miao);
        TextView countdownMin = holder.getView(R.id.countdown_minute_mi);
        View view = holder.getView(R.id.splitView);
        TextView ivLabel = holder.getView(R.id.iv_left_label);
        // A missing extraData is replaced with 12 dp padding on both sides and written back to the
        // field, so later binds reuse the same defaults.
        if (extraData == null) {
            extraData = new ItemListBean.ExtraDataBean();
            extraData.paddingRight = 12;
            extraData.paddingLeft = 12;
        }
        // The padding is converted from dp to pixels and applied in both branches: right padding
        // on the button container, left padding on the countdown label.
        llGoActivitiesChose.setPaddingRelative(0, 0, AppUtils.dpToPx(extraData.paddingRight), 0);
        tvCountDownLabel.setPaddingRelative(AppUtils.dpToPx(extraData.paddingLeft), 0, 0, 0);
        // Type 2 gets the go-now label; type 1 and every other type get the view-detail label.
        if (1 == bean.type) {
            ivLabel.setText(TranslationManager.getResourceString(R.string.PHI_AnnouncementBar_button_viewDetail));
        } else if (2 == bean.type) {
            ivLabel.setText(TranslationManager.getResourceString(R.string.ADVrove_button_GoNow));
        } else {
            ivLabel.setText(TranslationManager.getResourceString(R.string.PHI_AnnouncementBar_button_viewDetail));
        }
        // The countdown layout is used only while the end time is still ahead of the device clock,
        // e.g. countDownDate 90000 ms after now gives 90000 > 0; an entry already past its end
        // falls through to the static branch.
        if ("countDown".equals(bean.operationType) && bean.countDownDate - System.currentTimeMillis() > 0) {
            ivBg.setVisibility(View.GONE);
            llCountDown.setVisibility(View.VISIBLE);
            llCountDown.setBackgroundColor(ColorParser.parseColor(bean.backgroundColor));
            tvCountDownLabel.setText(bean.content);

            tvCountDownLabel.setTextColor(ColorParser.parseColor(bean.contentColor));
            ivLabel.setTextColor(ColorParser.parseColor(bean.contentColor));
            tvMiao.setTextColor(ColorParser.parseColor(bean.contentColor));
            countdownMin.setTextColor(ColorParser.parseColor(bean.contentColor));
            view.setBackgroundColor(ColorParser.parseColor(bean.contentColor));
            countdownHout.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            tvMin.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            tvSec.setBackground(DrawableUtils.createRoundedDrawable(AppUtils.dpToPx(4), ColorParser.parseColor(bean.countDownBackgroundColor), true, 0));
            countdownHout.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            tvMin.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            tvSec.setTextColor(ColorParser.parseColor(bean.countDownContentColor));
            updateCountdown(bean, countdownHout, tvMin, tvSec);
            // The tick callback captures this bean and these views. The field keeps only the
            // callback from the latest countdown bind; the hour view keeps this row's callback.
            Object previousCallback = countdownHout.getTag(R.id.countdown_hour);
            // Unregistering the old callback before creating a new one stops a recycled view from
            // being driven by two callbacks, one still tied to an earlier bean.
            if (previousCallback instanceof CountDownManager.Callback) {
                removeCountdownCallback((CountDownManager.Callback) previousCallback);
            }
            countdownCallback = new CountDownManager.Callback() {
                @Override
                public void onTick() {
                    updateCountdown(bean, countdownHout, tvMin, tvSec);
                }
            };
            // Storing the callback on the hour view lets both the next bind and updateCountdown
            // find this row's own callback instead of the shared field.
            countdownHout.setTag(R.id.countdown_hour, countdownCallback);
            // The registry chosen here must match removeCountdownCallback, which makes the same
            // fragment check.
            if (fragment != null) {
                CountDownManager.getInstance().addCallback(countdownCallback);
            } else {
                CountDownManager.getInstance().addActivityCallback(countdownCallback);
            }
        } else {
            llCountDown.setVisibility(View.GONE);
            String backgroundUrl = bean.backgroundUrl;
            String content = bean.content;
            String contentColor = bean.contentColor;
            String backgroundColor = bean.backgroundColor;
            // A background image hides the text; otherwise the text shows and colours are applied
            // only when non-empty, so empty values keep the view's current colours.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                ivBg.setVisibility(View.VISIBLE);
                if (fragment != null) {
                    // The image URL is built for the real screen width before loading.
                    ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(backgroundUrl, DeviceUtils.getRealScreenWidth()), ivBg);
                } else {
                    ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(backgroundUrl, DeviceUtils.getRealScreenWidth()), ivBg);
                }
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

        // hasExposured lives on the bean, so each bean reports once even when the loop binds it
        // again.
        if (!bean.hasExposured) {
            bean.hasExposured = true;
            // Home page and activity page build different OperationInfo values and call different
            // tracking methods; the activity page also passes the last category id.
            if (!isActivityPage) {
                OperationInfo info = new OperationInfo(
                        "homepage_homepage_" + itemList.title,
                        "",
                        "homepage",
                        String.valueOf(position),
                        "homepage_" + itemList.title,
                        "",
                        bean.content,
                        bean.backgroundUrl
                );
                // The exposure time sent is the session's last update time turned into a string.
                TrackingFacade.getInstance().trackOperationCard(
                        bean.linkUrl,
                        info.operationPageTitle,
                        info.operationPosition,
                        info.operationType,
                        info.operationTag,
                        info.operationContent,
                        String.valueOf(SessionState.getInstance().lastUpdateTime)
                );
            } else {
                OperationInfo info = new OperationInfo(
                        "",
                        "",
                        "activity_page_" + SessionState.getInstance().lastCategoryId,
                        String.valueOf(position),
                        "activity_page_" + itemList.title,
                        "",
                        bean.content,
                        bean.backgroundUrl
                );
                TrackingFacade.getInstance().trackOperationMap(
                        bean.linkUrl,
                        info.operationPageTitle,
                        info.operationPosition,
                        info.operationType,
                        info.operationTag,
                        info.operationContent,
                        SessionState.getInstance().lastCategoryId
                );
            }

            // Both report keys depend on the page kind; on the activity page the container key's
            // prefix gets ",A-" plus the last category id, e.g. category 5 gives the activity code
            // followed by ",A-5".
            String industryCode = this.isActivityPage ? "eEmZzM" : "1001419";
            String logicPageId = CompanyReportPointManager.getInstance().buildCacheKey(industryCode, itemList.blockId, itemList.sort + "");
            String industryExpand = this.isActivityPage ? industryCode + ",A-" + SessionState.getInstance().lastCategoryId : industryCode;
            String pageContainer = CompanyReportPointManager.getInstance().buildContainerKey(industryExpand, bean.scmId);
            Map<String, Object> trackMap = new HashMap<>();
            //加上埋点策略
            trackMap.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(null));
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(logicPageId, pageContainer, trackMap);
        }
    }

    // 更新倒计时逻辑
    private void updateCountdown(NotificationBean.ListBean bean, TextView countdownHout, TextView tvMin, TextView tvSec) {

        // Remaining time is the absolute end time minus the device clock; e.g. 3725000 ms left
        // gives 3725 seconds, whose three strings from TimeUtils.splitHms fill hour, minute and
        // second in that order, the leftover milliseconds dropped.
        long remainingMillis = bean.countDownDate - System.currentTimeMillis();
        if (remainingMillis > 0) {
            // 还未到倒计时结束时间
            long totalSeconds = remainingMillis / 1000;
            String[] hms = TimeUtils.splitHms(totalSeconds);
            countdownHout.setText(hms[0]);
            tvMin.setText(hms[1]);
            tvSec.setText(hms[2]);
        } else {
            // The row's own callback from the hour view tag is preferred; the field, which may
            // belong to another row, is used only when no tag is present.
            Object rowCallback = countdownHout.getTag(R.id.countdown_hour);
            removeCountdownCallback(rowCallback instanceof CountDownManager.Callback
                    ? (CountDownManager.Callback) rowCallback : countdownCallback);
            // With a pending position the item is removed and pendingPosition cleared, so a later
            // expiry posts a block refresh instead; without one the whole block is refreshed.
            if (pendingPosition > -1) {
                EventBus.getDefault().post(new RemoveActivityItemEvent(pendingPosition));
                pendingPosition = -1;
            } else {
                EventBus.getDefault().post(new RefreshBlockEvent(itemList));
            }
        }
    }

    /**
     * Removes from the registry the bind added to: the regular one when a fragment is set, the
     * activity one otherwise.
     */
    private void removeCountdownCallback(CountDownManager.Callback callback) {
        if (fragment != null) {
            CountDownManager.getInstance().removeCallback(callback);
        } else {
            CountDownManager.getInstance().removeActivityCallback(callback);
        }
    }
}
