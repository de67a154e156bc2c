/*
 * Builds the lists of MeMenuBean entries shown on the personal center screen. The two order-row
 * builders fill a fixed list of four status entries. Each entry gets its title from
 * TranslationManager through createMenuItem, which then passes to createMenuBean.
 * buildMainMenuList instead turns server-supplied PersonCenterTab sections into entries. While
 * doing so it reads a per-user stored timestamp to decide the refer-earn dot, and the latest live
 * chat message to decide the customer service badge. It also stores the refer-earn entry in
 * SessionState for use elsewhere.
 */
package com.solneno.ui.activity.main.fragment.me

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.support.DateComparer
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.LivechatMsgBean
import com.solneno.ui.bean.kt.MeMenuBean
import com.solneno.ui.bean.kt.MeMenuItemBean
import com.solneno.ui.bean.kt.PersonCenterTab
import com.solneno.ui.mmkv.MMKVSettingHelper

class MeMenuBuilder {
    companion object {
        /**
         * 我的订单
         */
        fun addOrderProgressItems(orderList: ArrayList<MeMenuBean>) {
            // Clearing first makes repeated calls rebuild the list instead of appending
            // duplicates; the result is always processing, shipped, review, returning in that
            // order.
            orderList.clear()
            orderList.add(
                createMenuItem(
                    "static.common.processing", R.string.text_processing, R.drawable.ic_me_processing
                )
            )
            orderList.add(
                createMenuItem(
                    "static.commo.shipped", R.string.text_shipped, R.drawable.ic_me_shipped
                )
            )
            orderList.add(
                createMenuItem(
                    "static.commo.review", R.string.text_review, R.drawable.ic_me_review
                )
            )
            orderList.add(
                createMenuItem(
                    "static.commo.returning", R.string.text_return, R.drawable.ic_person_return
                )
            )
        }

        /**
         * 我的订单（含待付款）
         */
        fun addOrderItemsWithUnpaid(orderList: ArrayList<MeMenuBean>) {
            // Same rebuild as addOrderProgressItems, but with unpaid first and no review entry, so
            // the list still holds four items.
            orderList.clear()
            orderList.add(
                createMenuItem(
                    "static.common.unpaid", R.string.text_unpaid, R.drawable.ic_order_unpaid
                )
            )
            orderList.add(
                createMenuItem(
                    "static.common.processing", R.string.text_processing, R.drawable.ic_me_processing
                )
            )
            orderList.add(
                createMenuItem(
                    "static.commo.shipped", R.string.text_shipped, R.drawable.ic_me_shipped
                )
            )
            orderList.add(
                createMenuItem(
                    "static.commo.returning", R.string.text_return, R.drawable.ic_person_return
                )
            )
        }

        /**
         * 统一创建 MeMenuBean
         */
        fun createMenuBean(
            type: String?,
            title: String?,
            @DrawableRes iconRes: Int? = -1,
            iconUrl: String? = "",
            badgeCount: Int? = 0,
            hasBadge: Boolean? = false,
            rightTag: String? = "",
            showDot: Boolean? = false,
            jumpUrl: String? = "",
            needLogin: Boolean = false
        ): MeMenuBean {
            // Only type and title are turned from null into empty strings; every other argument,
            // including a null icon, badge or URL, reaches MeMenuBean as given. When no drawable
            // is passed, iconRes stays -1.
            return MeMenuBean(type.orEmpty(), title.orEmpty(), iconRes, iconUrl, badgeCount, hasBadge, rightTag, showDot, jumpUrl, needLogin)
        }

        /**
         * 工厂函数：使用翻译文本创建菜单项
         *
         * @param type 翻译key
         * @param titleRes 资源文本
         * @param iconRes 图标资源ID
         * @param hasBadge 是否显示未读标记
         * @return MeMenuBean 菜单项
         */
        fun createMenuItem(
            type: String, @StringRes titleRes: Int, @DrawableRes iconRes: Int = -1, hasBadge: Boolean = false
        ): MeMenuBean {
            // The same string serves as the translation key and as the bean's type, so code that
            // matches on type sees the key, e.g. "static.common.unpaid".
            val title = TranslationManager.getTranslationByKey(type, titleRes)
            return createMenuBean(type, title, iconRes, hasBadge = hasBadge)
        }

        /**
         * 构建iconItem
         */
        fun buildMainMenuList(mainMenuList: ArrayList<MeMenuBean>, meMenuItemBean: MeMenuItemBean?, tempLastMessageBean: LivechatMsgBean?) {
            val personCenterTabList = meMenuItemBean?.personCenterTabList
            // A null MeMenuItemBean, a null tab list or an empty one returns before anything is
            // touched, so mainMenuList keeps its previous contents.
            if (personCenterTabList.isNullOrEmpty()) return
            for (section in personCenterTabList) {
                // Sections with any other title are skipped. Sections are handled in list order,
                // which matters because only the icons section clears the list.
                when (section.title) {
                    "K_USER_CENTER_ICONS_DATA" -> {
                        // Anything added by earlier sections, including about entries, is dropped
                        // here; entries from sections later in the list are appended after the
                        // icons.
                        mainMenuList.clear()
                        section.itemList?.forEach { item ->
                            when (item.type) {
                                "referEarn" -> {
                                    // The key is the uid with a fixed suffix, so each user has a
                                    // separate timestamp; -1 means nothing has been stored yet.
                                    val lastShowTime = MMKVSettingHelper.instance.getLongOr(UserSession.instance.getUid() + "refer_earn_v2", -1)
                                    val currentTime = System.currentTimeMillis()
                                    // A dot needs a logged-in user, a stored time not in the
                                    // future, and a different day per DateComparer. Example:
                                    // stored yesterday 09:00, now today 08:00 gives a dot. A
                                    // stored time later than now, such as after a clock change,
                                    // gives none.
                                    val showDot = if (UserSession.instance.isLoggedIn() && currentTime >= lastShowTime && !DateComparer.isSameDayMillis(currentTime, lastShowTime)) true else false
                                    val menuItem = createMenuBean(
                                        type = item.type,
                                        title = item.title,
                                        iconUrl = item.icon,
                                        rightTag = item.rightTag,
                                        showDot = showDot,
                                        jumpUrl = item.jumpUrl,
                                        needLogin = item.needLogin
                                    )
                                    mainMenuList.add(menuItem)
                                    // The same instance is also kept in SessionState, replacing
                                    // any earlier one, so if a section holds several referEarn
                                    // items only the last is stored there.
                                    SessionState.instance.meMenu = menuItem
                                }

                                "customerService" -> {
                                    // A missing message or a null count counts as 0, so the badge
                                    // shows only for one or more unread messages.
                                    val showBadge = if ((tempLastMessageBean?.unreadMsgNum ?: 0L) > 0) true else false
                                    mainMenuList.add(
                                        createMenuBean(
                                            type = item.type,
                                            title = item.title,
                                            iconUrl = item.icon,
                                            rightTag = item.rightTag,
                                            hasBadge = showBadge,
                                            jumpUrl = item.jumpUrl,
                                            needLogin = item.needLogin
                                        )
                                    )
                                }

                                else -> {
                                    mainMenuList.add(
                                        createMenuBean(
                                            type = item.type,
                                            title = item.title,
                                            iconUrl = item.icon,
                                            rightTag = item.rightTag,
                                            jumpUrl = item.jumpUrl,
                                            needLogin = item.needLogin
                                        )
                                    )
                                }
                            }
                        }
                    }

                    "K_USER_CENTER_ABOUT_DATA" -> {
                        section.itemList?.forEach { item ->
                            if (item.type == "aboutCider") {
                                // The config URL is used only when jumpUrl is null; an empty
                                // jumpUrl is kept as is.
                                val url = item.jumpUrl ?: AppConfigPresenter.getConfig("K_URL_ABOUT_CIDER")
                                mainMenuList.add(
                                    createMenuBean(
                                        type = item.type,
                                        title = item.title,
                                        iconUrl = item.icon,
                                        rightTag = item.rightTag,
                                        jumpUrl = url,
                                        needLogin = item.needLogin
                                    )
                                )
                            }
                            // This is a separate check rather than an else, so any about item
                            // whose type matches neither value is silently skipped.
                            if (item.type == "sustainability") {
                                val url = item.jumpUrl ?: AppConfigPresenter.getConfig("K_URL_SUSTAINABILITY")
                                mainMenuList.add(
                                    createMenuBean(
                                        type = item.type,
                                        title = item.title,
                                        iconUrl = item.icon,
                                        rightTag = item.rightTag,
                                        jumpUrl = url,
                                        needLogin = item.needLogin
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
