/*
 * Runs an endless home-page carousel over one list of NotificationBean.ListBean items, where each
 * item is drawn either as an image or text banner, or as a bar of up to two policy entries. The
 * constructor registers both layouts and a view-type rule that reads isPolicyBar on the item found
 * by wrapping the position over the list size, then submits the list. Binding sizes the banner
 * image from the imageWidth and imageHeight fields and sends one exposure event per item using the
 * tracking fields. setImageSize and setTrackingParams are expected to run before rows bind,
 * because binding reads those fields and never refreshes rows already shown.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.app.Activity;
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
import com.solneno.base.BaseLoopMultiAdapter;
import com.solneno.base.SessionState;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

import app.util.ColorParser;
import app.util.ImageLoader;
import app.route.RouterHelper;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import app.util2.ImageUrlUtils;

public class TopBannerLoopAdapter extends BaseLoopMultiAdapter<NotificationBean.ListBean> {

    /**
     * Used as the context for every image load in banners and policy bars.
     */
    public Activity activity;
    /**
     * Width and height in pixels written into each banner image's layout params on every bind;
     * they start at the constructor values and change only through setImageSize.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * pageName, sectionId and listTitle are passed to the banner exposure event; all stay null
     * until setTrackingParams is called.
     */
    public String pageName;
    public String sectionId;
    public String listTitle;
    public String moduleTitle;
    public String listType;
    public String extraInfo = "";

    /**
     * Both item types are registered and the view-type rule installed before submitList, so the
     * first layout pass can already resolve every position to a layout.
     */
    public TopBannerLoopAdapter(Activity activity, List<NotificationBean.ListBean> list, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        // Type 1001 is the image or text banner, inflated from adapter_item_home_top_banner.
        addItemType(1001, new BaseMultiItemAdapter.OnMultiItem<NotificationBean.ListBean, QuickViewHolder>() {
            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, @Nullable NotificationBean.ListBean item) {
                bindBanner(holder, position, item);
            }

            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.adapter_item_home_top_banner, parent);
            }
        });

        // Type 1002 is the policy bar row, inflated from item_home_policy_bar.
        addItemType(1002, new BaseMultiItemAdapter.OnMultiItem<NotificationBean.ListBean, QuickViewHolder>() {
            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, @Nullable NotificationBean.ListBean item) {
                bindPolicyBars(holder, item);
            }

            @NonNull
            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_home_policy_bar, parent);
            }
        });

        onItemViewType((position, items) -> {
            // The position is wrapped by the list size so that positions past the end of the loop
            // still resolve to a real item; with 3 items, position 7 reads index 1.
            NotificationBean.ListBean listBean = items.get(position % items.size());
            if (listBean.isPolicyBar) {
                return 1002;
            } else {
                return 1001;
            }
        });

        submitList(list);
    }

    /**
     * Shows either the image or the text view, never both, and sends the exposure event at most
     * once per item object.
     */
    private void bindBanner(QuickViewHolder holder, int position, NotificationBean.ListBean listBean) {
        ImageView imageView = holder.getView(R.id.iv_top_banner_img);
        TextView textView = holder.getView(R.id.tv_home_fragment_banner);

        // The fixed size is written into the existing params object, so every banner page gets the
        // same box whatever the image's own size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        imageView.setLayoutParams(layoutParams);

        String imgurl = listBean.backgroundUrl;
        String jumpUrl = listBean.linkUrl;
        String content = listBean.content;
        String contentColor = listBean.contentColor;
        String backgroundColor = listBean.backgroundColor;

        // An image URL wins over text; with no URL, the text, its color and the background color
        // come from the item, and both colors are run through ColorParser.
        if (!TextUtils.isEmpty(imgurl)) {
            imageView.setVisibility(View.VISIBLE);
            // The request URL asks for an image sized to the real screen width, not to imageWidth.
            ImageLoader.loadNormalPriority(activity, ImageUrlUtils.buildWidthRangeUrl(imgurl, DeviceUtils.getRealScreenWidth()), imageView);
            textView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
            textView.setTextColor(ColorParser.parseColor(contentColor));
            textView.setBackgroundColor(ColorParser.parseColor(backgroundColor));
        }
        // hasExposured is stored on the item itself, so rebinding the same item as the loop comes
        // round again sends no second event; a newly submitted list with new objects will report
        // again.
        if (!listBean.hasExposured) {
            listBean.hasExposured = true;
            TrackingFacade.getInstance().trackOperationCard(jumpUrl, pageName, String.valueOf(position), sectionId, listTitle,
                    TextUtils.isEmpty(listBean.backgroundUrl) ? listBean.content : listBean.backgroundUrl, String.valueOf(SessionState.getInstance().lastUpdateTime));
        }
    }

    /**
     * Chooses which of the two bar halves to show from the size of policyBarList and from each
     * entry's type; the split view appears only when both halves are shown.
     */
    private void bindPolicyBars(QuickViewHolder holder, NotificationBean.ListBean item) {
        final LinearLayout ll_item_home_policy_bar_first = holder.getView(R.id.ll_item_home_policy_bar_first);
        final ImageView iv_item_home_policy_bar_first_prefix = holder.getView(R.id.iv_item_home_policy_bar_first_prefix);
        final FontsTextView mtv_item_home_policy_bar_first_content = holder.getView(R.id.mtv_item_home_policy_bar_first_content);
        final View f_item_home_policy_bar_split = holder.getView(R.id.f_item_home_policy_bar_split);

        final LinearLayout ll_item_home_policy_bar_second = holder.getView(R.id.ll_item_home_policy_bar_second);
        final ImageView iv_item_home_policy_bar_second_prefix = holder.getView(R.id.iv_item_home_policy_bar_second_prefix);
        final FontsTextView mtv_item_home_policy_bar_second_content = holder.getView(R.id.mtv_item_home_policy_bar_second_content);

        List<PolicyBarBean> policyBarList = item.policyBarList;

        // A null list, an empty list or one with more than two entries changes nothing, so the row
        // keeps whatever an earlier bind left visible.
        if (policyBarList != null) {

            // With a single entry, type 1 fills the first half and type 2 fills the second, and
            // the other half is hidden; any other type leaves the row as it was.
            if (policyBarList.size() == 1) {
                final PolicyBarBean policyBarBean = policyBarList.get(0);
                // The type helpers may hide their half again when the entry has no content, after
                // which the setVisibility below makes it visible anyway.
                if (policyBarBean.type == 1) {
                    bindPolicyBarType1(policyBarBean, iv_item_home_policy_bar_first_prefix, mtv_item_home_policy_bar_first_content, ll_item_home_policy_bar_first);
                    ll_item_home_policy_bar_first.setVisibility(View.VISIBLE);
                    ll_item_home_policy_bar_second.setVisibility(View.GONE);
                } else if (policyBarBean.type == 2) {
                    bindPolicyBarType2(policyBarBean, iv_item_home_policy_bar_second_prefix, mtv_item_home_policy_bar_second_content, ll_item_home_policy_bar_second);
                    ll_item_home_policy_bar_first.setVisibility(View.GONE);
                    ll_item_home_policy_bar_second.setVisibility(View.VISIBLE);
                    f_item_home_policy_bar_split.setVisibility(View.GONE);
                }
            } else if (policyBarList.size() == 2) {

                // Both halves and the split are made visible first; each helper then binds its
                // half and hides it if its entry has no content.
                ll_item_home_policy_bar_first.setVisibility(View.VISIBLE);
                ll_item_home_policy_bar_second.setVisibility(View.VISIBLE);
                f_item_home_policy_bar_split.setVisibility(View.VISIBLE);

                PolicyBarBean policyBarBean1 = policyBarList.get(0);
                PolicyBarBean policyBarBean2 = policyBarList.get(1);

                // Each position must hold the matching type: entry 0 must be type 1 and entry 1
                // must be type 2, or that half keeps its earlier content.
                if (policyBarBean1 != null && policyBarBean1.type == 1) {
                    bindPolicyBarType1(policyBarBean1, iv_item_home_policy_bar_first_prefix, mtv_item_home_policy_bar_first_content, ll_item_home_policy_bar_first);
                }

                if (policyBarBean2 != null && policyBarBean2.type == 2) {
                    bindPolicyBarType2(policyBarBean2, iv_item_home_policy_bar_second_prefix, mtv_item_home_policy_bar_second_content, ll_item_home_policy_bar_second);
                }


            }

        }
    }

    /**
     * Binds the second half of the bar; empty content hides it and skips image, text, exposure and
     * click setup.
     */
    private void bindPolicyBarType2(final PolicyBarBean policyBarBean, ImageView iv_item_home_policy_bar_second_prefix, FontsTextView mtv_item_home_policy_bar_second_content, LinearLayout ll_item_home_policy_bar_second) {
        if (TextUtils.isEmpty(policyBarBean.content)) {
            ll_item_home_policy_bar_second.setVisibility(View.GONE);
        } else {
            ll_item_home_policy_bar_second.setVisibility(View.VISIBLE);
            // The prefix icon is requested at a width of 16dp converted to pixels.
            ImageLoader.loadWithDefaultSize(activity, ImageUrlUtils.buildWidthRangeUrl(policyBarBean.prefixImg,
                    AppUtils.dpToPx(16f)), iv_item_home_policy_bar_second_prefix);

            mtv_item_home_policy_bar_second_content.setText(policyBarBean.content);
            // refreshText is called after setText so the FontsTextView redraws with its font.
            mtv_item_home_policy_bar_second_content.refreshText();


            // hasExposure lives on the PolicyBarBean, so setSafeMode(false) is called only the
            // first time this entry is bound.
            if (!policyBarBean.hasExposure) {
                TrackingFacade.getInstance().setSafeMode(false);
                policyBarBean.hasExposure = true;
            }

            // The listener is reset on every bind so a recycled row opens the link of the entry it
            // now shows.
            ll_item_home_policy_bar_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackingFacade.getInstance().setPersonalization(false);
                    RouterHelper.openWebUrlDefault(policyBarBean.linkUrl);
                }
            });
        }
    }

    /**
     * Binds the first half of the bar the same way as bindPolicyBarType2, but passes true to
     * setSafeMode and setPersonalization where that method passes false.
     */
    private void bindPolicyBarType1(final PolicyBarBean policyBarBean, ImageView iv_item_home_policy_bar_first_prefix, FontsTextView mtv_item_home_policy_bar_first_content, LinearLayout ll_item_home_policy_bar_first) {
        if (TextUtils.isEmpty(policyBarBean.content)) {
            ll_item_home_policy_bar_first.setVisibility(View.GONE);
        } else {
            ll_item_home_policy_bar_first.setVisibility(View.VISIBLE);
            ImageLoader.loadWithDefaultSize(activity, ImageUrlUtils.buildWidthRangeUrl(policyBarBean.prefixImg,
                    AppUtils.dpToPx(16f)), iv_item_home_policy_bar_first_prefix);

            mtv_item_home_policy_bar_first_content.setText(policyBarBean.content);
            mtv_item_home_policy_bar_first_content.refreshText();

            if (!policyBarBean.hasExposure) {
                TrackingFacade.getInstance().setSafeMode(true);
                policyBarBean.hasExposure = true;
            }

            ll_item_home_policy_bar_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackingFacade.getInstance().setPersonalization(true);
                    RouterHelper.openWebUrlDefault(policyBarBean.linkUrl);
                }
            });
        }
    }

    /**
     * Only rows bound after this call get the new size; nothing here asks the adapter to rebind
     * rows already on screen.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Stores the values read by bindBanner's exposure event; rows already exposed are not reported
     * again with the new values.
     */
    public void setTrackingParams(String pageName, String sectionId, String listTitle, String moduleTitle, String listType) {
        this.pageName = pageName;
        this.sectionId = sectionId;
        this.listTitle = listTitle;
        this.moduleTitle = moduleTitle;
        this.listType = listType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
