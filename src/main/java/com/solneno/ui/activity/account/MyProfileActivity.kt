/*
 * Drives a profile editing screen: it loads the user's names, birthday and avatar into the form,
 * checks the fields on save, and sends a request only when the values differ from the last server
 * snapshot. Results come back through the three LiveData streams that startObserver observes. One
 * fills the form and the snapshot. Another closes the page, first showing a reward-points dialog
 * on a first completion. An avatar change runs picker, then activity result, then a credential
 * fetch when needed, then the OSS upload, then the view model update; isClickSave and
 * isUploadingAvatar coordinate a save tapped during that upload.
 */
package com.solneno.ui.activity.account

import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcMyProfileBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.tools.PathType
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.UpdateHeadImgResult
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.mmkv.UserCache
import com.solneno.widget.PartLoading
import com.solneno.widget.dialog.BaseBottomDialog
import com.solneno.widget.dialog.TransInfoDialog
import com.solneno.widget.fonts.FontsTextView
import com.luck.picture.lib.entity.LocalMedia

import com.solneno.ui.event.LoginQuitEvent
import app.comments.UserInfoEvent
import app.route.RouterHelper
import router.RouterManager
import app.support.LoadingPopupHelper
import app.support.OssUploader
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.RichTextBuilder
import app.util2.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 个人资料页
 */
@Route(path = "/user/my-profile", extras = 10000)
class MyProfileActivity : BaseVMActivity<MyProfileVM, AcMyProfileBinding>(),
    OssUploader.UploadListener, MyProfileDatePickerDialog.DatePickerListener {
    
    /**
     * Route parameter "isAppStartRouter", returned unchanged to the base class through
     * getIsAppStartRouter.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    /**
     * Route parameter "isFromMe"; when true, the account-security tip banner is shown only on the
     * first such visit (see init).
     */
    @JvmField
    @Autowired(name = "isFromMe")
    var fromMe: Boolean = false

    /**
     * Set on every save tap and cleared only when validation fails; it gates hideSaveLoading, the
     * success toast in updateUserInfo and the save rerun in onHeadImgUpdated.
     */
    private var isClickSave = false
    /**
     * Birthday in the form sent to the server ("year-month-day"), set by onDateSelected or copied
     * from the loaded profile; empty until one of them runs.
     */
    private var birthday: String = ""
    /**
     * Last profile from a successful save, kept for its completePoint.
     */
    private var mUserInfo: UserInfoBean? = null
    /**
     * firstComplete of the last save result; it suppresses success toasts and decides whether
     * onProfileSaved closes the page at once.
     */
    private var isFirstComplete = false
    /**
     * Created once next to the save button and reused by later saves.
     */
    private var loadingDialog: PartLoading? = null
    /**
     * True from picking an image until the upload or avatar update ends; while set, the avatar
     * area ignores taps and a save tap is deferred.
     */
    private var isUploadingAvatar = false
    /**
     * Values the server last returned; saveProfile compares the form against them to skip a
     * request when nothing changed.
     */
    private var savedFirstName: String? = null
    private var savedLastName: String? = null
    private var savedUserName: String? = null
    private var savedBirthday: String? = null

    /**
     * Route parameter "pageSource"; when non-empty it is reported to tracking after a successful
     * save.
     */
    @JvmField
    @Autowired(name = "pageSource")
    var pageSource: String = ""

    override fun onCancel() {

    }

    /**
     * Sets up the whole screen once from onCreate: tip banner, field labels, save handler,
     * birthday field and avatar picker, then asks the view model for the current profile.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun init() {
        setTopBarTitle("static.common.myProfile", R.string.static_common_myProfile)
        setTopRightView(false, false)
        val gaplineStr =
            TranslationManager.getTranslationOrResource("userCenter.myProfile.tipsAction",R.string.userCenter_myProfile_tipsAction)
        // The tip template is filled with the action text, which is then searched for so that only
        // that part becomes a link.
        val str =
            TranslationManager.translateTemplateByKey("userCenter.myProfile.tips",R.string.userCenter_myProfile_tips,gaplineStr);
        if(str.isNullOrEmpty()){
            getBinding().linearContainer.visibility = View.GONE
        }else{
            getBinding().linearContainer.visibility = View.VISIBLE
            if(!str.contains(gaplineStr)){
                getBinding().text6.text = str;
            }else{
                // For example, with str "See Account Security." and gaplineStr "Account Security",
                // atIndex is 4, before is "See ", end is 20 and after is ".".
                val atIndex = str.indexOf(gaplineStr)
                val before = str.substring(0, atIndex)
                val end = atIndex + gaplineStr.length
                // When the action text ends the string, end equals str.length and after stays
                // empty.
                val after = if (end < str.length) {
                    str.substring(end, str.length)
                } else {
                    ""
                }
                val textSpan = RichTextBuilder
                    .create(before)
                    .append(gaplineStr)
                    .setUnderline()
                    .setClickableSpan(AccountSecuritySpan())
                    .append(after)
                    .build()
                getBinding().text6.text = textSpan
                // LinkMovementMethod is what lets the ClickableSpan receive taps in a TextView.
                getBinding().text6.movementMethod = LinkMovementMethod.getInstance()
            }

            // On the first visit from the "me" entry the flag is stored and the banner stays, and
            // later visits from there hide it. Other entries always show the banner when the text
            // is non-empty.
            if (fromMe){
                if (!MMKVSettingHelper.getInstance().getBoolean("has_show_profile_entrance")) {
                    MMKVSettingHelper.getInstance().putBoolean("has_show_profile_entrance", true);
                }else{
                    getBinding().linearContainer.visibility = View.GONE
                }
            }
        }
        //设置label
        getBinding().editText1.setTitle(TranslationManager.getTranslationOrResource("static.common.firstName",R.string.static_common_firstName))
        getBinding().editText1.setSubtitle(getString(R.string.common_optional))
        getBinding().editText2.setTitle(TranslationManager.getTranslationOrResource("static.common.lastName",R.string.static_common_lastName))
        getBinding().editText2.setSubtitle(getString(R.string.common_optional))
        getBinding().editText3.setTitle(TranslationManager.getTranslationOrResource("static.common.nickName",R.string.static_common_nickName))
        getBinding().editText3.setSubtitle(getString(R.string.common_optional))

        getBinding().text7.setTextOrResource("checkout.billingAddress.submitButton", R.string.checkout_billingAddress_submitButton)
        getBinding().text7.setOnClickListener {// 点击保存
            // Set before validation so that the loading helpers and later results know a save was
            // requested.
            isClickSave = true
            if (!validateInputs()) {
                isClickSave = false
                return@setOnClickListener
            }
            // Loading shows even during an avatar upload. The save then waits and is run from
            // onHeadImgUpdated. If the upload fails, the loading is hidden and no save is sent.
            showSaveLoading()
            if (isUploadingAvatar) return@setOnClickListener
            saveProfile()
        }
        initBirthdayField()
        viewModel.fetchUserInfo()
        getBinding().topLayout.setOnClickListener { view ->
            if (isUploadingAvatar) {
                return@setOnClickListener
            }
            // Cropping stays on unless config K_TAKE_PICTURE_NOT_CROP is exactly "true".
            RouterHelper.openPicturePicker(
                this,
                "true" != AppConfigPresenter.getConfigValue("K_TAKE_PICTURE_NOT_CROP"),
                false,
                99
            )
            TrackingFacade.getInstance().trackRefreshView()
        }
        TrackingFacade.getInstance().trackHeroView()
    }


    /**
     * 验证输入字段
     * @return 验证是否通过
     */
    private fun validateInputs(): Boolean {
        // Every field is checked instead of stopping at the first, so all blank fields show their
        // errors together. The birthday counts as missing while text3 still shows the literal
        // placeholder.
        val firstName = getBinding().editText1.getText().trim().toString()
        val lastName = getBinding().editText2.getText().trim().toString()
        val nickName = getBinding().editText3.getText().trim().toString()
        var hasError = false

        // 验证 First Name
        if (firstName.isEmpty()) {
            getBinding().editText1.setError(TranslationManager.getTranslationOrResource("profile.me.firstNameBlankError",R.string.profile_me_firstNameBlankError))
            hasError = true
        }
        // 验证 Last Name
        if (lastName.isEmpty()) {
            getBinding().editText2.setError(TranslationManager.getTranslationOrResource("profile.me.lastNameBlankError",R.string.profile_me_lastNameBlankError))
            hasError = true
        }
        // 验证 Nick Name
        if (nickName.isEmpty()) {
            getBinding().editText3.setError(TranslationManager.getTranslationOrResource("profile.me.nickNameBlankError",R.string.profile_me_nickNameBlankError))
            hasError = true
        }
        if (getBinding().text3.text.toString() == "MM/DD/YYYY") {
            getBinding().text1.text = TranslationManager.getTranslationOrResource("profile.me.birthdayBlankError",R.string.profile_me_birthdayBlankError)
            // The cub background marks the birthday error; tapping the field restores nbd and
            // hides text1.
            getBinding().contentLayout.background = resources.getDrawable(R.mipmap.cub)
            getBinding().text1.visibility = View.VISIBLE
            hasError = true
        }

        return !hasError
    }

    /**
     * 保存用户资料
     * 处理基本信息和生日的更新
     */
    private fun saveProfile() {
        // Repeats the checks of validateInputs because onHeadImgUpdated also calls it for a
        // deferred save, and the fields may have been edited after the tap.
        val firstName = getBinding().editText1.getText().trim().toString()
        val lastName = getBinding().editText2.getText().trim().toString()
        val nickName = getBinding().editText3.getText().trim().toString()
        var hasError = false

        // 验证 First Name
        if (firstName.isEmpty()) {
            getBinding().editText1.setError(TranslationManager.getTranslationOrResource("profile.me.firstNameBlankError",R.string.profile_me_firstNameBlankError))
            hasError = true
        }
        // 验证 Last Name
        if (lastName.isEmpty()) {
            getBinding().editText2.setError(TranslationManager.getTranslationOrResource("profile.me.lastNameBlankError",R.string.profile_me_lastNameBlankError))
            hasError = true
        }
        // 验证 Nick Name
        if (nickName.isEmpty()) {
            getBinding().editText3.setError(TranslationManager.getTranslationOrResource("profile.me.nickNameBlankError",R.string.profile_me_nickNameBlankError))
            hasError = true
        }

        // 验证生日字段
        val otherText = getBinding().text3.getText().toString()
        if (otherText == "MM/DD/YYYY") {
            getBinding().text1.text = TranslationManager.getTranslationOrResource("profile.me.birthdayBlankError",R.string.profile_me_birthdayBlankError)
            getBinding().contentLayout.background = resources.getDrawable(R.mipmap.cub)
            getBinding().text1.visibility = View.VISIBLE
            hasError = true
        }

        // 如果存在错误，则直接返回
        if (hasError) {
            // The loading is hidden, but isClickSave stays true.
            hideSaveLoading()
            return
        }
        // Plain string comparison. Field " Ann " trims to "Ann" and matches a saved "Ann". A null
        // snapshot value never equals a field, so it always counts as a change.
        val profileChanged =
            savedFirstName != firstName ||
                    savedLastName != lastName ||
                    savedUserName != nickName ||
                    savedBirthday != birthday

        // With nothing changed the page closes without a request and shows the same success toast,
        // except on a first completion.
        if (!profileChanged) {
            hideSaveLoading()

            // 已完成 profile 不提示
            if (!isFirstComplete) {
                ToastUtils.showTranslatedToast("profile.porfileUpdateSuccess",
                    R.string.profile_porfileUpdateSuccess
                )
            }

            finish()
            return
        }
        viewModel.updateProfile(firstName,lastName,nickName,birthday);
    }

    /**
     * 显示完善资料奖励点数对话框
     * 仅在首次完善资料时显示
     */
    private fun showCompletePointsDialog() {
        // Matches the finish condition in onProfileSaved. When this returns early, onProfileSaved
        // closes the page itself; when the dialog shows, its dismiss listener does.
        if (SafeValues.safeInt(mUserInfo?.completePoint) <= 0) {
            return
        }

        // The dialog body is built in code: one bold, centred 16dp black line with a 20dp bottom
        // margin.
        var completeDialog = TransInfoDialog.TransInfoBuilder(this)
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL

        val textView = FontsTextView(this)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = AppUtils.dpToPx(20f)
        textView.setTextFont(Typeface.BOLD)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        val param: MutableMap<String, String> = HashMap()
        // Fills the "points" placeholder; with completePoint 50 it receives "50".
        param["points"] = "${mUserInfo?.completePoint}"
        textView.text =TranslationManager.formatTranslation("profile.completeGetPoints",R.string.profile_completeGetPoints,param)
        textView.gravity = Gravity.CENTER
        textView.layoutParams = layoutParams

        textView.setTextColor(Color.BLACK)

        linearLayout.addView(textView)

        completeDialog.setContentView(linearLayout)
        completeDialog.setPositiveText(TranslationManager.getTranslationOrResource("profile.completeModelButton",R.string.profile_completeModelButton))
        // Both buttons only dismiss; the dismiss listener below then closes the page.
        completeDialog.setPositiveClickListener(object : BaseBottomDialog.ActionListener {
            override fun onClick(dialog: Dialog, view: View) {
                completeDialog.dismiss()
            }
        })

        completeDialog.setCancelBtnListener(object : BaseBottomDialog.ActionListener {
            override fun onClick(dialog: Dialog, view: View) {
                completeDialog.dismiss()
            }

        })
        // The page closes once the dialog goes, by either button or a tap outside.
        completeDialog.setDismissListener { _, _ -> finish() }
        // 显示对话框
        completeDialog.create().show()
    }

    /**
     * 显示头像上传进度
     */
    private fun showUploadProgress() {
        // The flag and the overlay change together, so the overlay is visible exactly while taps
        // on the avatar are ignored.
        isUploadingAvatar = true
        getBinding().frameLayout.visibility = View.VISIBLE
    }

    /**
     * 隐藏头像上传进度
     */
    private fun hideUploadProgress() {
        isUploadingAvatar = false
        getBinding().frameLayout.visibility = View.GONE
    }


    /**
     * 显示保存加载动画
     */
    private fun showSaveLoading() {
        // view1 is shown on every call. The popup is created on the first call while the activity
        // is alive, then reused. On a finishing or destroyed activity only view1 appears.
        getBinding().view1.visibility = View.VISIBLE
        if (loadingDialog == null && mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
            loadingDialog = LoadingPopupHelper.showLoadingNear(mActivity, getBinding().text7)
        }else{
            if(mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed){
                loadingDialog?.show()
            }
        }
    }

    /**
     * 隐藏保存加载动画
     */
    private fun hideSaveLoading() {
        // Does nothing unless a save was tapped. Because isClickSave stays true after a valid tap,
        // later upload and load results hide it as well.
        if (isClickSave) {
            getBinding().view1.visibility = View.GONE
            loadingDialog?.dismiss()
        }
    }

    /**
     * For ("1995", "07", "14"), birthday becomes "1995-07-14" and text3 shows "07/14/1995". text3
     * then no longer equals the placeholder, so validation passes.
     */
    override fun onDateSelected(year: String, month: String, day: String) {
        val birthdayStr = "$year-$month-$day"
        getBinding().text3.text = "$month/$day/$year"
        birthday = birthdayStr
        getBinding().text3.setTextColor(Color.BLACK)
        getBinding().text3.setTextFont(Typeface.BOLD)
    }

    /**
     * 初始化生日选择器
     */
    private fun initBirthdayField() {
        getBinding().text5.setTextOrResource("static.common.birthday",R.string.static_common_birthday)
        getBinding().text4.text = getString(R.string.common_optional)
        // This placeholder string is compared literally in validateInputs and saveProfile, so all
        // three must stay identical.
        getBinding().text3.text = "MM/DD/YYYY"
        getBinding().text3.setTextColor(ColorParser.parseColor("#cccccc"))

        // Tapping clears the birthday error and opens the picker at the current birthday, or at
        // "2000-1-1" when none is set.
        getBinding().contentLayout.setOnClickListener { view ->
            getBinding().contentLayout.background = resources.getDrawable(R.mipmap.nbd)
            getBinding().text1.visibility = View.GONE
            val birthdayStr = if(birthday.isEmpty()) "2000-1-1" else birthday
            CiderDialogManager.getInstance().showProfileDatePicker(
                this@MyProfileActivity,
                this@MyProfileActivity,
                birthdayStr
            )
        }
    }

    /**
     * Closes the page; LoginStatus calls it on logout.
     */
    override fun refreshQuitData() {
        finish()
    }

    /**
     * EventBus subscriber: only an event with isLogin false closes the page.
     */
    @Subscribe
    override fun LoginStatus(loginQuitEvent: LoginQuitEvent) {
        if (!loginQuitEvent.isLogin) {
            refreshQuitData()
        }
    }

    /**
     * 准备上传用户头像
     * @param media 选择的图片信息
     */
    private fun prepareAvatarUpload(media: LocalMedia) {
        // Progress starts before any credential fetch, so both the picker and saving wait for the
        // whole chain.
        showUploadProgress()
        OssUploader.setPathType(PathType.Default)
        // Credentials are fetched only while the uploader is unconfigured. onDestroy resets it, so
        // each new instance configures it again with itself as the listener for upload callbacks.
        if (!OssUploader.isConfigured) {
            ApiRequests.getAliSts(this, object : CiderObserver<AliSTS>() {
                // On failure the upload indicator and a pending save's loading state are cleared,
                // as when the upload itself fails.
                override fun onCustomError(re: ResultException) {
                    hideUploadProgress()
                    hideSaveLoading()
                }

                override fun onNext(t: AliSTS) {
                    val application: Application = CiderApplication.getApplicationInstance()
                    OssUploader.configure(
                        application,
                        t,
                        PathType.Default,
                        this@MyProfileActivity
                    )
                    uploadAvatar(media)
                }
            })
        } else {
            uploadAvatar(media)
        }
    }

    /**
     * 上传用户头像到OSS
     * @param media 选择的图片信息
     */
    private fun uploadAvatar(media: LocalMedia) {
        val imagePath = media.availablePath
        // Object key built from uid and the current millisecond time: uid 42 at time 1000 gives
        // "user/42_1000.png".
        val imageUrl =
            "user/" + UserCache.getInstance().userInfo.uid + "_" + System.currentTimeMillis() + ".png"
        // The code 0 comes back in onSuccess and onFailure, which do not read it.
        OssUploader.upload(0, imageUrl, imagePath)
    }

    override fun getIsAppStartRouter(): String? = appStartRouter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picked image is recognised by result code 99 and read from the "take_pic_result"
        // extra. A null intent or a missing extra is ignored.
        if (resultCode == 99) {
            val media = data?.getParcelableExtra<LocalMedia>("take_pic_result")
            media?.let {
                prepareAvatarUpload(media)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset so the next instance fetches new credentials and registers itself as listener.
        OssUploader.reset()
    }

    override fun onFailure(code: Long, path: String) {
        // The upload callbacks go through runOnUiThread because they change views and call the
        // view model.
        runOnUiThread {
            hideUploadProgress()
            hideSaveLoading()
        }
    }

    /**
     * No per-byte UI; the overlay covers the whole upload.
     */
    override fun onProgress(code: Long, path: String, current: Long, total: Long) {
    }

    override fun onSuccess(code: Long, path: String, imageUrl: String) {
        runOnUiThread {
            // Stores the uploaded URL; the outcome reaches onHeadImgUpdated or onHeadImgError
            // through the avatar result stream.
            viewModel.updateAvatar(imageUrl)
        }
    }


    override fun startObserver() {
        // userInfoResult success runs onProfileSaved, which closes the page (after the points
        // dialog of a first completion, when that is shown). profileUpdateResult
        // success fills the form through updateUserInfo.
        viewModel.getUserInfoResult().let { it ->
            it.observe(this) { result ->
                if (result.status == DataStatus.SUCCESS) {
                    onProfileSaved(result.data)
                } else {
                    onProfileError(result.error)
                }
            }
        }
        viewModel.getProfileUpdateResult().let { it ->
            it.observe(this) { result ->
                if (result.status == DataStatus.SUCCESS) {
                    updateUserInfo(result.data)
                } else {
                    onUserInfoError(result.error)
                }
            }
        }
        viewModel.getAvatarResult().let { it ->
            it.observe(this) { result ->
                if (result.status == DataStatus.SUCCESS) {
                    onHeadImgUpdated(result.data)
                } else {
                    onHeadImgError(result.error)
                }
            }
        }
    }

    /**
     * Save loading is cleared too, because a deferred save is never run after this error.
     */
    private fun onHeadImgError(t: ResultException?) {
        hideUploadProgress()
        hideSaveLoading()
        ToastUtils.showShortToast(t?.msg)
    }

    private fun onHeadImgUpdated(data: UpdateHeadImgResult?) {
        // Progress is hidden first, so the avatar can be picked again even when the returned URL
        // is blank.
        hideUploadProgress()
        data?.headImg?.let { avatarUrl ->
            if (avatarUrl.isNullOrBlank()) return@let
            if (isFinishing || isDestroyed) return@let

            // Requests a size-limited URL for the 60dp avatar, converted to pixels.
            ImageLoader.loadWithPlaceholder(
                this,
                ImageUrlUtils.buildWidthRangeUrl(avatarUrl, AppUtils.dpToPx(60f)),
                R.mipmap.ct3,
                getBinding().firstImage
            )
        }
        TrackingFacade.getInstance().trackChatOpen()
        EventBus.getDefault().post(UserInfoEvent())

        // A save tapped during the upload runs now. saveProfile does not show the loading again,
        // so the request proceeds without it.
        if (isClickSave) {
            hideSaveLoading()
            saveProfile() // 重试保存
            Logger2.logLocation("头像上传 -- 上传后点击等待并关闭")
        }
    }

    /**
     * A null result leaves mUserInfo and isFirstComplete at their earlier values, and the finish
     * condition below uses those (initially false, so the page closes).
     */
    private fun onProfileSaved(data: UserInfoBean?) {
        hideSaveLoading()
        EventBus.getDefault().post(UserInfoEvent())
        data?.let {
            mUserInfo = it
            // 显示完善资料奖励对话框
            if (it.firstComplete) {
                showCompletePointsDialog()
            }
            // Set after the dialog call, which does not read it; the finish condition and later
            // toasts do.
            isFirstComplete = it.firstComplete
            if(pageSource.isNotEmpty()){
                TrackingFacade.getInstance().trackStatusView(pageSource)
            }

            savedFirstName = it.firstName
            savedLastName = it.lastName
            savedUserName = it.userName
            savedBirthday = it.birthday
        }
        // With the points dialog up, the page closes when that dialog is dismissed.
        if (!isFirstComplete || SafeValues.safeInt(mUserInfo?.completePoint) <= 0) finish()
    }

    private fun onProfileError(t: ResultException?) {
        hideSaveLoading()
        ToastUtils.showShortToast(t?.msg)
    }

    /**
     * Unlike onProfileError, this leaves the save loading untouched.
     */
    private fun onUserInfoError(t: ResultException?) {
        ToastUtils.showShortToast(t?.msg)
    }

    private fun updateUserInfo(data: UserInfoBean?) {
        // The toast appears only after a save tap, and never on a first completion.
        if (isClickSave && !isFirstComplete) {
            ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("profile.porfileUpdateSuccess",R.string.profile_porfileUpdateSuccess))
        }
        // With null data the snapshot becomes all nulls, so any later save counts as a change.
        savedFirstName = data?.firstName
        savedLastName = data?.lastName
        savedUserName = data?.userName
        savedBirthday = data?.birthday
        // 加载头像
        ImageLoader.loadWithPlaceholder(
            this,
            ImageUrlUtils.buildWidthRangeUrl(data?.headImg, AppUtils.dpToPx(60f)),
            R.mipmap.ct3,
            getBinding().firstImage
        )
        getBinding().editText1.setText(data?.firstName)
        getBinding().editText2.setText(data?.lastName)
        getBinding().editText3.setText(data?.userName)
        // The flag key includes the uid, so the first-birthday tip shows once per account in this
        // storage.
        val firstTips = MMKVSettingHelper.getInstance().getBoolean("birthdayTipsMsg" + data?.uid)
        if (null != data?.birthday && data.birthday.isNotEmpty()) {
            birthday = SafeValues.safeString(data.birthday)
            // "1990-05-03" becomes "05/03/1990". A value that does not split into three parts
            // keeps the placeholder, so a date must be picked before saving, while birthday still
            // holds the raw value.
            val arrayChild = SafeValues.safeString(data.birthday).split("-")
            if (arrayChild.isNotEmpty() && arrayChild.size == 3) {
                getBinding().text3.text = arrayChild[1] + "/" + arrayChild[2] + "/" + arrayChild[0]
                getBinding().text3.setTextColor(Color.BLACK)
                getBinding().text3.setTextFont(Typeface.BOLD)
            } else if (!firstTips) {
                getBinding().text2.visibility = View.VISIBLE
                getBinding().text2.text = TranslationManager.getTranslationOrResource("profile.firstBirthdayTips",R.string.profile_firstBirthdayTips)
                MMKVSettingHelper.getInstance()
                    .putBoolean("birthdayTipsMsg" + data.uid, true)
            } else {
                getBinding().text2.visibility = View.GONE
            }
        } else {
            if (!firstTips) {
                getBinding().text2.visibility = View.VISIBLE
                getBinding().text2.text = TranslationManager.getTranslationOrResource("profile.firstBirthdayTips",R.string.profile_firstBirthdayTips)
                MMKVSettingHelper.getInstance().putBoolean("birthdayTipsMsg" + data?.uid, true)
            } else {
                getBinding().text2.visibility = View.GONE
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater): AcMyProfileBinding {
        return AcMyProfileBinding.inflate(inflater)
    }

    /**
     * Link target of the tip banner's action text; a tap opens the account security route.
     */
    class AccountSecuritySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            RouterManager.getInstance().build("/user/accountSecurity")
                .navigation()
        }
    }
}
