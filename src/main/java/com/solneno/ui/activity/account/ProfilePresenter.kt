/*
 * Connects ProfileView to ProfileInteractor. Each public method starts a request with the
 * presenter itself as the IProfile listener, and each callback goes to the view unchanged. The
 * presenter also receives date picker events. It passes a chosen date to the view as separate
 * year, month and day strings, and does nothing on cancel.
 */
package com.solneno.ui.activity.account

import com.solneno.base.BasePresenter
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.UpdateHeadImgResult

class ProfilePresenter(
    private val mProfileView: ProfileView,
    private val mProfileInteractor: ProfileInteractor
) :
    BasePresenter<ProfileView, ProfileInteractor>(mProfileView, mProfileInteractor),
    ProfileInteractor.IProfile,
    MyProfileDatePickerDialog.DatePickerListener {

    fun getUserInfo() {
        mProfileInteractor.getUserInfo(this)
    }

    override fun getUserInfoSuccess(bean: UserInfoBean) {
        mProfileView.getUserInfoSuccess(bean)
    }

    override fun getUserInfoFailed(re: ResultException) {
        mProfileView.getUserInfoFailed(re)
    }

    /**
     * The interactor drops this call when no user is stored yet, and the view then hears nothing
     * back.
     */
    fun updateUserInfo(firstName: String,
                       lastName: String,
                       nickname: String,
                       birthday:String){
        mProfileInteractor.updateUserInfo(firstName,lastName,nickname,birthday, this)
    }



    override fun updateUserInfoSuccess(bean: UserInfoBean){
        mProfileView.updateUserInfoSuccess(bean)
    }

    /**
     * Relays to the view method spelled updatedUserInfoFailed, which differs from this callback's
     * name.
     */
    override fun updateUserInfoFailed(re: ResultException) {
        mProfileView.updatedUserInfoFailed(re)
    }

    override fun onCancel()
    {
    }

    override fun onDateSelected(year: String, month: String, day: String) {
        mProfileView.updateTvBirthdayText(year, month, day)
    }

    fun updateHeadImg(imgUrl: String) {
        mProfileInteractor.updateHeadImg(imgUrl, this)
    }

    override fun updateHeadImgSuccess(result: UpdateHeadImgResult) {
        mProfileView.updateHeadImgSuccess(result)
    }

    override fun updateHeadImgFailed(re: ResultException) {
        mProfileView.updateHeadImgFailed(re)
    }
}
