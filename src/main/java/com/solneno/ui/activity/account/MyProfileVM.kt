/*
 * Gives the UI three profile request results as read-only LiveData of DataResult. Each stream is
 * backed by a private CiderLiveData that gets postData on success or postError on failure. Every
 * request goes through ProductApi with the view model's lifecycleOwner and a CiderObserver.
 * updateProfile chains into fetchUserInfo on success, so a successful edit emits twice: first the
 * update response on the user-info stream, then the refetched profile on the profile-update
 * stream, after it has been saved into UserSession.
 */
package com.solneno.ui.activity.account

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.UpdateHeadImgResult

class MyProfileVM : BaseViewModel() {
    private val userInfoLiveData = CiderLiveData<UserInfoBean>()
    /**
     * This and the two matching views below are upcast to LiveData, so observers get no post
     * methods and only this class can emit.
     */
    private val userInfoResultLiveData: LiveData<DataResult<UserInfoBean>> = userInfoLiveData

    private val profileUpdateLiveData = CiderLiveData<UserInfoBean>()
    private val profileUpdateResultLiveData: LiveData<DataResult<UserInfoBean>> = profileUpdateLiveData

    private val avatarLiveData = CiderLiveData<UpdateHeadImgResult>()
    private val avatarResultLiveData: LiveData<DataResult<UpdateHeadImgResult>> = avatarLiveData

    fun getProfileUpdateResult(): LiveData<DataResult<UserInfoBean>> {
        return profileUpdateResultLiveData
    }

    fun getAvatarResult(): LiveData<DataResult<UpdateHeadImgResult>> {
        return avatarResultLiveData
    }
    fun getUserInfoResult() : LiveData<DataResult<UserInfoBean>>{
        return userInfoResultLiveData
    }

    fun fetchUserInfo() {
        ProductApi.fetchUserInfo(
            lifecycleOwner, object : CiderObserver<UserInfoBean>() {
                override fun onNext(userInfoBean: UserInfoBean) {
                    // Saved before posting, so observers that read UserSession when the value
                    // arrives see the new profile.
                    UserSession.instance.saveUserInfo(userInfoBean)
                    profileUpdateLiveData.postData(userInfoBean)
                }

                override fun onCustomError(re: ResultException) {
                    profileUpdateLiveData.postError(re)
                }
            })
    }

    fun updateAvatar(imgUrl: String) {
        ProductApi.updateHeadImg(
            imgUrl,
            lifecycleOwner,
            object : CiderObserver<UpdateHeadImgResult>() {
                override fun onCustomError(re: ResultException) {
                    avatarLiveData.postError(re)
                }

                override fun onNext(result: UpdateHeadImgResult) {
                    avatarLiveData.postData(result)
                }
            })
    }

    fun updateProfile(
        firstName: String,
        lastName: String,
        nickname: String,
        birthday: String
    ) {
        // With no stored user info nothing is sent and nothing is posted, so observers get no
        // callback at all.
        UserSession.instance.userInfo ?: return

        ProductApi.updateUserInfo(
            firstName, lastName, nickname, null, birthday,
            lifecycleOwner, object : CiderObserver<UserInfoBean>() {
                override fun onNext(t: UserInfoBean) {
                    userInfoLiveData.postData(t)
                    // Refetches the full profile after a successful update; that result arrives on
                    // getProfileUpdateResult, not on this stream.
                    fetchUserInfo()
                }

                override fun onCustomError(re: ResultException) {
                    userInfoLiveData.postError(re)
                }
            })
    }
}
