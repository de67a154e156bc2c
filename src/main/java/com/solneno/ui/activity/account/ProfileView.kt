/*
 * Callbacks the profile screen implements to show request results from ProfilePresenter and the
 * picked birthday. Most parameters are nullable, but updateHeadImgSuccess takes a non-null result.
 */
package com.solneno.ui.activity.account

import com.solneno.base.BaseView
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.UpdateHeadImgResult

interface ProfileView : BaseView {

    fun updateUserInfoSuccess(bean: UserInfoBean?)

    fun updatedUserInfoFailed(re: ResultException?)

    fun getUserInfoSuccess(bean: UserInfoBean?)

    fun getUserInfoFailed(re: ResultException?)

    fun updateHeadImgSuccess(result: UpdateHeadImgResult)

    fun updateHeadImgFailed(re: ResultException?)

    fun updateTvBirthdayText(year: String, month: String, day: String)
}
