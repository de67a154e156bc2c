/*
 * Lists what the Me screen must implement: the callback interfaces the presenter forwards to, plus
 * three outcomes of the recommendation feed.
 */
package com.solneno.ui.activity.main.fragment.me

import com.solneno.appinterface.ShoppingBagNum
import com.solneno.base.BaseView
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PageInfoBean

interface MeView : BaseView,MeInteractor.OrderStatus,ShoppingBagNum,MeInteractor.IUserLevelPoints,MeInteractor.IPushSubscribeAction,
    MeInteractor.LiveChatMsg, MeInteractor.OrderQuickInfo, MeInteractor.MainMenuArea,
    MeInteractor.SiteMessageNumberListener {
    fun loadRecommendListSuccess(pageInfo: PageInfoBean)
    fun loadRecommendListFailed(re: ResultException?)
    fun loadRecommendListEmpty()
}
