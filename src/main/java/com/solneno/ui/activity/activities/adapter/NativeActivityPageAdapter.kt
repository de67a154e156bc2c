/*
 * Builds the multi-type adapter for an activity page. The constructor registers one sub-adapter or
 * listener for each supported itemType, and passes most of them the source-page position map and
 * container string. It then maps each ItemListBean's itemType to a view type. Each recognised
 * itemType maps to the same number as its view type. Anything else, such as 13 or 44, falls back
 * to -10086, which UnrealizedAdapter serves. The itemType passed to the constructor is used only
 * by the type 30 countdown adapter.
 */
package com.solneno.ui.activity.activities.adapter

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.activity.activities.listeners.Type12BigPicListListener
import com.solneno.ui.activity.activities.listeners.Type32SlideContentListener
import com.solneno.ui.activity.activities.listeners.Type5ProductListListener
import com.solneno.ui.bean.ItemListBean
import app.home.adapter.ActivityCoverAdapter
import app.home.adapter.ActivityGridAdapter
import app.home.adapter.ActivityItemAdapter
import app.home.adapter.BannerGalleryAdapter
import app.home.adapter.BigPicBannerAdapter
import app.home.adapter.CalendarAdapter
import app.home.adapter.CapsuleAdapter
import app.home.adapter.ChannelEntranceAdapter
import app.home.adapter.CollectionAdapter
import app.home.adapter.CountdownAdapter
import app.home.adapter.CountdownBannerAdapter
import app.home.adapter.CouponReceiveAdapter
import app.home.adapter.CoverHeightAdapter
import app.home.adapter.ImageTextAdapter2
import app.home.adapter.LoginAdapter
import app.home.adapter.LoopCircleContainerAdapter
import app.home.adapter.OpenDoorAdapter2
import app.home.adapter.PersonRankEntranceAdapter
import app.home.adapter.PointRedeemCouponAdapter2
import app.home.adapter.ProductGridAdapter
import app.home.adapter.ProductPairAdapter
import app.home.adapter.SubscriptionAdapter
import app.home.adapter.TiledVideoAdapter
import app.home.adapter.TiledVideoAdapter2
import com.solneno.ui.activity.activities.listeners.Type34FloorTabListener
import com.solneno.ui.activity.activities.listeners.Type35AnchorListener
import app.home.adapter.UnrealizedAdapter

/**
 * 专题页 适配器
 */
class NativeActivityPageAdapter(
    itemType: Int,
    sourcePagePositionInfoMap: LinkedHashMap<String, String>?,
    containerStr: String,
) :
    BaseMultiItemAdapter<ItemListBean>() {


    /**
     * Each value the mapping below can return has a matching addItemType here, the fallback -10086
     * included. This keeps every bound row paired with an adapter that can create its holder.
     */
    init {
        addItemType(-10086, UnrealizedAdapter())
        addItemType(1, ActivityCoverAdapter().setSourceInfo(sourcePagePositionInfoMap, containerStr))
        // The type 5, 12 and 32 listeners receive the same map and container string, each through
        // its own setter name.
        addItemType(5, Type5ProductListListener().setReportParams(sourcePagePositionInfoMap, containerStr))
        addItemType(6, ActivityGridAdapter().setSourceInfo(sourcePagePositionInfoMap, containerStr))
        addItemType(7, LoopCircleContainerAdapter().withTracking(sourcePagePositionInfoMap, containerStr))
        addItemType(8, CollectionAdapter().setTrackingInfo(sourcePagePositionInfoMap, containerStr))
        // Types 9, 19, 21, 23, 31, 33, 34, 35, 40, 41, 43 and 46 are registered without the
        // tracking map or container string.
        addItemType(9, CoverHeightAdapter())
        addItemType(10, ActivityItemAdapter().withTracking(sourcePagePositionInfoMap, containerStr))
        addItemType(11, CapsuleAdapter().configure(sourcePagePositionInfoMap, containerStr))
        addItemType(12, Type12BigPicListListener().withStatParams(sourcePagePositionInfoMap, containerStr))
        addItemType(14, BigPicBannerAdapter().withEventInfo(sourcePagePositionInfoMap, containerStr))
        addItemType(15, BannerGalleryAdapter().withTracking(sourcePagePositionInfoMap, containerStr))
        addItemType(19, CountdownBannerAdapter())
        addItemType(21, ImageTextAdapter2())
        addItemType(23, TiledVideoAdapter2())
        addItemType(30, CountdownAdapter(itemType).setTrackingInfo(sourcePagePositionInfoMap, containerStr))
        addItemType(31, CalendarAdapter())
        addItemType(32, Type32SlideContentListener().setReportParams(sourcePagePositionInfoMap, containerStr))
        addItemType(33, LoginAdapter())
        addItemType(34, Type34FloorTabListener())
        addItemType(35, Type35AnchorListener())
        addItemType(36, ChannelEntranceAdapter().setTracking(sourcePagePositionInfoMap, containerStr))
        addItemType(37, ProductGridAdapter().configure(sourcePagePositionInfoMap, containerStr))
        addItemType(38, PersonRankEntranceAdapter().withEventInfo(sourcePagePositionInfoMap, containerStr))
        addItemType(39, ProductPairAdapter().withTracking(sourcePagePositionInfoMap, containerStr))
        addItemType(40, CouponReceiveAdapter())
        addItemType(41, SubscriptionAdapter())
        addItemType(42, TiledVideoAdapter().withExtraInfo(sourcePagePositionInfoMap, containerStr))
        addItemType(43, OpenDoorAdapter2())
        addItemType(46, PointRedeemCouponAdapter2())
        // Each list item's own itemType picks the view type. For example, itemType 37 binds
        // through ProductGridAdapter, while itemType 2 matches no branch and uses
        // UnrealizedAdapter. A new type needs both an addItemType call and a branch here;
        // otherwise its items still fall back.
        onItemViewType { position: Int, list: List<ItemListBean> ->
            when (list[position].itemType) {
                1 -> 1
                19 -> 19
                21 -> 21
                23 -> 23
                46 -> 46
                14 -> 14
                15 -> 15
                5 -> 5
                6 -> 6
                7 -> 7
                8 -> 8
                9 -> 9
                10 -> 10
                11 -> 11
                12 -> 12
                30 -> 30
                31 -> 31
                32 -> 32
                33 -> 33
                34 -> 34
                35 -> 35
                36 -> 36
                37 -> 37
                38 -> 38
                39 -> 39
                40 -> 40
                41 -> 41
                42 -> 42
                43 -> 43
                else -> -10086
            }
        }
    }

}
