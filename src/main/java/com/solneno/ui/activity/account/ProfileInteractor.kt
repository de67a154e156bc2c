/*
 * Runs the profile screen's network calls: editing the user's names, nickname and birthday,
 * fetching the current user, and changing the head image. Each method gives NetworkManager a
 * CiderObserver tied to lifecycleOwner, and that observer reports through IProfile when a listener
 * is supplied. A successful fetch stores its result in the HttpConfig singleton. An accepted edit
 * triggers that fetch when a listener is present, so the shared userInfoBean gets refreshed.
 */
package com.solneno.ui.activity.account

import com.solneno.base.BaseInteractor
import com.solneno.core.HttpConfig
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.UpdateHeadImgResult

class ProfileInteractor : BaseInteractor<ProfileView>() {

    /**
     * Success and failure callbacks for the three requests; ProfilePresenter implements them.
     */
    interface IProfile {

        fun updateUserInfoSuccess(bean: UserInfoBean)

        fun updateUserInfoFailed(re: ResultException)

        fun getUserInfoSuccess(bean: UserInfoBean)

        fun getUserInfoFailed(re: ResultException)

        fun updateHeadImgSuccess(result: UpdateHeadImgResult)

        fun updateHeadImgFailed(re: ResultException)

    }

    fun updateUserInfo(
        firstName: String, lastName: String, nickname: String, birthday: String,
        profile: IProfile?
    ) {
        // When HttpConfig holds no user, no request is sent and no callback fires, so the caller
        // gets no failure notice.
        HttpConfig.getInstance().userInfoBean ?: return
        NetworkManager.getInstance()
            .updateUserInfo(
                firstName,
                lastName,
                nickname,
                null,
                birthday,
                lifecycleOwner,
                object : CiderObserver<UserInfoBean>() {
                    // A fresh getUserInfo starts before success is reported, so HttpConfig
                    // receives the server's copy of the user. With a null profile, neither the
                    // refresh nor the callback happens.
                    override fun onNext(bean: UserInfoBean) {
                        if (profile != null) {
                            //更新本地用户信息
                            getUserInfo(profile)
                            profile.updateUserInfoSuccess(bean)
                        }
                    }

                    override fun onCustomError(re: ResultException) {
                        if (profile != null) {
                            profile.updateUserInfoFailed(re)
                        }
                    }
                })
    }

    fun getUserInfo(profile: IProfile?) {
        NetworkManager.getInstance()
            .getUserInfo(lifecycleOwner, object : CiderObserver<UserInfoBean>() {
                override fun onNext(bean: UserInfoBean) {
                    // The bean is stored before the callback, so code that reads HttpConfig inside
                    // getUserInfoSuccess sees the new value. The store also happens when profile
                    // is null.
                    HttpConfig.getInstance().userInfoBean = bean
                    profile?.getUserInfoSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    profile?.getUserInfoFailed(re)
                }

            })
    }


    /**
     * Sends imgUrl on unchanged and forwards the result or error to profile when one is given.
     */
    fun updateHeadImg(imgUrl: String, profile: IProfile?) {
        NetworkManager.getInstance()
            .updateHeadImg(imgUrl, lifecycleOwner, object : CiderObserver<UpdateHeadImgResult>() {
                override fun onNext(result: UpdateHeadImgResult) {
                    if (profile != null) {
                        profile.updateHeadImgSuccess(result)
                    }
                }

                override fun onCustomError(re: ResultException) {
                    if (profile != null) {
                        profile.updateHeadImgFailed(re)
                    }
                }
            })
    }
}
