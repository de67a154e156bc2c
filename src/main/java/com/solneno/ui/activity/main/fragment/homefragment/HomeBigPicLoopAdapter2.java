/*
 * Feeds a looping carousel of CollectionItemsBean images for one home block, or for an activity
 * page when built without a fragment. Each bind sizes the image to the width and height passed in,
 * loads the URL with that width, and then reports an exposure the first time a given bean object
 * is shown. The exposure is sent twice, once to TrackingFacade and once to
 * CompanyReportPointManager, with page and section keys that depend on activityMode. updateData
 * swaps the size and block and then submits a new list.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.base.BaseFragment;
import com.solneno.base.BaseLoopAdapter;
import com.solneno.base.SessionState;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;

/**
 * 首页 「轮播图」
 */
public class HomeBigPicLoopAdapter2 extends BaseLoopAdapter<CollectionItemsBean, QuickViewHolder> {
    public int itemWidth;
    public int itemHeight;
    public BaseFragment fragment;
    /**
     * block supplies title, sort, blockId, businessType and collectionItems for the exposure keys,
     * so it must be non-null before any item is bound.
     */
    public ItemListBean block;
    public boolean activityMode = false;
    /**
     * Home mode: images load through the fragment, and the stag events come from it.
     */
    public HomeBigPicLoopAdapter2(BaseFragment fragment, int width, int height, ItemListBean block) {
        this.fragment = fragment;
        itemWidth = width;
        itemHeight = height;
        this.block = block;
    }

    /**
     * Activity mode: fragment stays null, so images load through the adapter's context, and the
     * stag event map falls back to an empty one.
     */
    public HomeBigPicLoopAdapter2(int width, int height, ItemListBean block) {
        itemWidth = width;
        itemHeight = height;
        this.block = block;
        activityMode = true;
    }

    @Override
    public void onRealBindViewHolder(@NonNull QuickViewHolder holder, int pos, @Nullable CollectionItemsBean bean) {
        ImageView ivTop = holder.getView(2131363038);
        ViewGroup.LayoutParams params = ivTop.getLayoutParams();
        if (params != null) {
            params.width = itemWidth;
            params.height = itemHeight;
        }
        ivTop.setLayoutParams(params);
        String imgUrl = bean.showUrl;
        // An empty or null showUrl hides the image rather than loading anything.
        if (!TextUtils.isEmpty(imgUrl)) {
            ivTop.setVisibility(View.VISIBLE);
            if (fragment != null) ImageLoader.loadFragment(fragment, ImageUrlUtils.appendWidthRangeUrl(imgUrl, itemWidth), ivTop);
            else ImageLoader.loadWithDefaultSize(getContext(), ImageUrlUtils.appendWidthRangeUrl(imgUrl, itemWidth), ivTop);
        } else {
            ivTop.setVisibility(View.GONE);
        }

        // The flag lives on the bean itself, so submitting the same objects again reports nothing
        // new, but fresh bean objects are reported again.
        if (!bean.hasExposured) {
            bean.hasExposured = true;
            String page;
            String section;
            if (!activityMode) {
                page = "homepage";
                section = "homepage_" + block.title;
            } else {
                page = "activity_page_" + SessionState.getInstance().lastCategoryId;
                section = "activity_page_" + block.title;
            }

            // The position string joins the block's sort and the item's sort, for example block 3,
            // item 2 gives "3-2". mainTitle replaces showUrl when there is no image URL.
            TrackingFacade.getInstance().trackOperationCard(bean.linkUrl,  page, block.sort + "-" + bean.sort,
                    section, block.businessType,
                    TextUtils.isEmpty(bean.showUrl) ? bean.mainTitle : bean.showUrl, "" + SessionState.getInstance().lastUpdateTime);


            String hpsmScmid = activityMode ? "eEmZzM" : "1001419";
            // The index is 1-based, so the third item gives "3". A bean missing from
            // collectionItems gives indexOf -1 and so "0".
            String itemKey = CompanyReportPointManager.getInstance().buildCacheKey(hpsmScmid, block.blockId, "" + (block.collectionItems.indexOf(bean) + 1));
            // The suffix is added after itemKey is built, so only the container key carries the
            // category.
            if (activityMode) {
                hpsmScmid += ",A-" + SessionState.getInstance().lastCategoryId;
            }
            String hpsmScmidVer2 = CompanyReportPointManager.getInstance().buildContainerKey(hpsmScmid, bean.scmId);
            LinkedHashMap<String, String> stagEventMap = new LinkedHashMap<>();
            // A missing fragment or stag event map leaves an empty map, so an empty strategy
            // string is reported.
            if (null != fragment && null != fragment.getStagEventMap()) stagEventMap = fragment.getStagEventMap();

            Map<String, Object> contentMap = new HashMap<>();
            contentMap.put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(stagEventMap));
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(itemKey, hpsmScmidVer2, contentMap);
        }
    }

    /**
     * The new width and height are used for rows bound after this call.
     */
    public void updateData(List<CollectionItemsBean> list, int width, int height, ItemListBean block) {
        itemWidth = width;
        itemHeight = height;
        this.block = block;
        submitList(list);
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        return new QuickViewHolder(2131559024, viewGroup);
    }
}
