/*
 * Builds a multi-type RecyclerView adapter for ItemListBean rows: the constructor registers one
 * listener per supported item type, then maps each row's itemType to a view type. Twenty-nine
 * listeners are registered, and sixteen of them receive the event map and container string through
 * setStagEventInfo, setReportParams or withStatParams. The remaining thirteen are built without
 * them, and the background color reaches only the big countdown listener.
 */
package com.solneno.ui.activity.activities.adapter

import android.graphics.Color
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.activity.activities.listeners.Type10GroupThreePicListener
import com.solneno.ui.activity.activities.listeners.Type11CapsuleListener
import com.solneno.ui.activity.activities.listeners.Type12BigPicListListener
import com.solneno.ui.activity.activities.listeners.Type14BigPicLoopListener
import com.solneno.ui.activity.activities.listeners.Type15SingleProductListListener
import com.solneno.ui.activity.activities.listeners.Type19CountdownListener
import com.solneno.ui.activity.activities.listeners.Type1BannerListener
import com.solneno.ui.activity.activities.listeners.Type21ImageTextListener
import com.solneno.ui.activity.activities.listeners.Type23TiledVideoListener
import com.solneno.ui.activity.activities.listeners.Type30BigCountdownListener
import com.solneno.ui.activity.activities.listeners.Type31CalendarListener
import com.solneno.ui.activity.activities.listeners.Type32SlideContentListener
import com.solneno.ui.activity.activities.listeners.Type33LoginListener
import com.solneno.ui.activity.activities.listeners.Type34FloorTabListener
import com.solneno.ui.activity.activities.listeners.Type35AnchorListener
import com.solneno.ui.activity.activities.listeners.Type36PersonalizedChannelListener
import com.solneno.ui.activity.activities.listeners.Type37PersonalizedCategoryListener
import com.solneno.ui.activity.activities.listeners.Type38PersonalizedRankListener
import com.solneno.ui.activity.activities.listeners.Type39PersonalizedEntryListener
import com.solneno.ui.activity.activities.listeners.Type40CouponReceiveListener
import com.solneno.ui.activity.activities.listeners.Type41SubscriptionListener
import com.solneno.ui.activity.activities.listeners.Type42HeroVideoListener
import com.solneno.ui.activity.activities.listeners.Type43OpenDoorListener
import com.solneno.ui.activity.activities.listeners.Type5ProductListListener
import com.solneno.ui.activity.activities.listeners.Type6SplitMultiListener
import com.solneno.ui.activity.activities.listeners.Type7LoopCircleListener
import com.solneno.ui.activity.activities.listeners.Type8TitleListener
import com.solneno.ui.activity.activities.listeners.Type9DividerListener
import com.solneno.ui.activity.activities.listeners.TypeUnrealizeListener
import com.solneno.ui.bean.ItemListBean

/**
 * mStagEventMap may be null and is passed on as is; containerStr has no default, so every caller
 * must supply it even though backgroundColor defaults to white and the map to null.
 */
class NativeActivitiesAdapter(
    backgroundColor: Int = Color.WHITE,
    mStagEventMap: LinkedHashMap<String, String>? = null,
    containerStr: String
) : BaseMultiItemAdapter<ItemListBean>() {
    /**
     * Every view type that onItemViewType below can return must be registered here first,
     * otherwise BaseMultiItemAdapter has no listener to create and bind that row.
     */
    init {
        // Fallback listener for rows whose itemType is outside the mapped set.
        addItemType(type_Unrealize, TypeUnrealizeListener())
        addItemType(type_1_Banner, Type1BannerListener().setStagEventInfo(mStagEventMap, containerStr))
        // Product lists take the map through setReportParams instead of setStagEventInfo; type 32
        // does the same.
        addItemType(type_5_ProductList, Type5ProductListListener().setReportParams(mStagEventMap, containerStr))
        addItemType(type_6_SplitMulti, Type6SplitMultiListener().setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_7_LoopCircle, Type7LoopCircleListener().setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_8_Title, Type8TitleListener().setStagEventInfo(mStagEventMap, containerStr))
        // Dividers, like types 19, 21, 23, 31, 33 to 35 and 40 to 43, are built without the event
        // map or container string.
        addItemType(type_9_Divider, Type9DividerListener())
        addItemType(type_10_GroupThreePic, Type10GroupThreePicListener().setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_11_Capsule, Type11CapsuleListener().setStagEventInfo(mStagEventMap, containerStr))
        // The big picture type uses withStatParams but receives the same map and container string
        // as its neighbours.
        addItemType(type_12_BigPic, Type12BigPicListListener().withStatParams(mStagEventMap, containerStr))
        addItemType(type_14_BigPicLoop, Type14BigPicLoopListener().setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_15_SingleProductList, Type15SingleProductListListener().setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_19_Countdown, Type19CountdownListener())
        addItemType(type_21_ImageText, Type21ImageTextListener())
        addItemType(type_23_TiledVideo, Type23TiledVideoListener())
        // Only this listener receives the adapter's backgroundColor, which is Color.WHITE unless
        // the caller passes another.
        addItemType(
            type_30_BigCountdown,
            Type30BigCountdownListener(backgroundColor).setStagEventInfo(mStagEventMap, containerStr))
        addItemType(type_31_Calendar, Type31CalendarListener())
        addItemType(
            type_32_SlideContent,
            Type32SlideContentListener().setReportParams(mStagEventMap, containerStr)
        )
        addItemType(
            type_33_login,
            Type33LoginListener()
        )
        addItemType(
            type_34_FloorTab,
            Type34FloorTabListener()
        )
        addItemType(
            type_35_AnchorPoint,
            Type35AnchorListener()
        )
        addItemType(
            type_36_PersonalizedChannel,
            Type36PersonalizedChannelListener().setStagEventInfo(mStagEventMap, containerStr)
        )
        addItemType(
            type_37_PersonalizedCategory,
            Type37PersonalizedCategoryListener().setStagEventInfo(mStagEventMap, containerStr)
        )
        addItemType(
            type_38_PersonalizedRank,
            Type38PersonalizedRankListener().setStagEventInfo(mStagEventMap, containerStr)
        )
        addItemType(
            type_39_PersonalizedEntry,
            Type39PersonalizedEntryListener().setStagEventInfo(mStagEventMap, containerStr)
        )
        addItemType(type_40_CouponReceive, Type40CouponReceiveListener())
        addItemType(type_41_Subscription, Type41SubscriptionListener())
        addItemType(type_42_Hero, Type42HeroVideoListener())
        addItemType(type_43_open_door, Type43OpenDoorListener())

        // Known item types map to themselves; anything else falls back to the unrealized type.
        onItemViewType { position, list ->
            when (list[position].itemType) {
                // list[position] is read directly, so position must be a valid index into the
                // current item list.
                1 -> type_1_Banner
                5 -> type_5_ProductList
                6 -> type_6_SplitMulti
                7 -> type_7_LoopCircle
                8 -> type_8_Title
                9 -> type_9_Divider
                10 -> type_10_GroupThreePic
                11 -> type_11_Capsule
                12 -> type_12_BigPic
                14 -> type_14_BigPicLoop
                15 -> type_15_SingleProductList
                19 -> type_19_Countdown
                21 -> type_21_ImageText
                23 -> type_23_TiledVideo
                30 -> type_30_BigCountdown
                31 -> type_31_Calendar
                32 -> type_32_SlideContent
                33 -> type_33_login
                34 -> type_34_FloorTab
                35 -> type_35_AnchorPoint
                36 -> type_36_PersonalizedChannel
                37 -> type_37_PersonalizedCategory
                38 -> type_38_PersonalizedRank
                39 -> type_39_PersonalizedEntry
                40 -> type_40_CouponReceive
                41 -> type_41_Subscription
                42 -> type_42_Hero
                // Adding a new item type needs a const in NativeActivitiesAdapterKt, an
                // addItemType call above and a case here; without the case the row silently
                // renders with the fallback listener.
                43 -> type_43_open_door
                else -> {
                    // Numbers in the gaps such as 2, 13 or 20, any negative value, and the
                    // constants -10000 and -10001 all resolve to -10086, the unrealized type.
                    type_Unrealize
                }
            }
        }
    }
}
