/*
 * Lets a user review the items of one order, one item per submit. The view model loads the items
 * and the body sizes, the rows live in a RecyclerView, and row taps go through onItemClick. The
 * first gallery pick waits for upload credentials; getAliSTSSuccess then configures OssUploader
 * and uploads it, and later picks upload straight from onResult. Each row keeps selectedList and
 * reviewPics as parallel lists, with an empty string while a picture uploads, and upload callbacks
 * match by file path to fill in or drop entries. LiveData results reach companion handlers that
 * call back into the activity.
 */
package com.solneno.ui.activity.order.review

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcOrderWriteReviewBinding
import com.solneno.databinding.LayoutPopupShareTipBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.CiderPopupWindow
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.CommentResult
import com.solneno.ui.bean.kt.NonRateWarning
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.WriteReview
import com.solneno.ui.bean.request.CommentOptionBean
import com.solneno.ui.bean.request.CommentOptionListBean
import com.solneno.ui.bean.request.CommentsRequest
import com.solneno.ui.bean.request.UserBodySize
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.mmkv.UserCache
import com.solneno.widget.dialog.TransInfoDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.random.Random
import picker.PictureLauncher
import app.support.OssUploader
import com.solneno.network.ProductApi
import app.comments.RefreshListEvent
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import app.util2.DeviceUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util2.UrlUtils
import app.util.SafeValues.nonNullString
import cider.lib.utils.CommonUtils.getValue as orDefault
import app.util.LocaleUtils.isRtlLayout
import app.route.RouterHelper
import org.greenrobot.eventbus.EventBus

@Route(path = "/cider/write_review")
class WriteReviewActivity : BaseVMActivity<WriteReviewVM, AcOrderWriteReviewBinding>(), BaseQuickAdapter.OnItemChildClickListener<WriteReview>, OnResultCallbackListener<LocalMedia>, OssUploader.UploadListener, View.OnClickListener {


    /**
     * Filled from the oid route extra. It is used to load the review items, to submit, and to open
     * the combined review page.
     */
    @JvmField
    @Autowired(name = "oid")
    var orderId: String? = null

    /**
     * Items whose skuCode equals this value are moved to the front of the list in bindComments.
     */
    @JvmField
    @Autowired(name = "skuCode")
    var skuCode: String? = null

    private var adapter: WriteReviewAdapter? = null

    /**
     * Built by bindComments from the loaded order and null until then; hasUnsavedContent walks it.
     */
    private var reviews: MutableList<WriteReview>? = null

    /**
     * Supplies the toast text shown when a review is submitted without a star rating.
     */
    private var nonRateWarning: NonRateWarning? = null

    /**
     * Holds the pick made before the first upload; getAliSTSSuccess uploads it once the
     * credentials arrive.
     */
    private var selectedMedia :ArrayList<LocalMedia>?= null
    /** 用户/尺码信息  */
    private var bodySizeInfo: BodySizeInfo? = null

    /** 收否推荐 */
    private var recommended = false

    /**
     * Inflated anew on each showShareTip call.
     */
    var shareTipBinding: LayoutPopupShareTipBinding? = null

    private var popupWindow: CiderPopupWindow? = null


    @JvmField
    @Autowired(name = "pageSource")
    var pageSource: String? = ""

    /**评论提交成功后是否跳转多评页面*/
    @JvmField
    @Autowired(name = "only_one")
    var onlyOne: Boolean? = false

    /**
     * Appended to every upload key, whatever the format of the picked file.
     */
    private val imageSuffix = ".png"

    /**
     * Review row that the open picker serves. openPicker sets it, and it is read when the picked
     * files are uploaded.
     */
    private var currentPosition = -1

    /**
     * True until the credentials arrive and the first batch is sent; after that, onResult uploads
     * picks itself.
     */
    private var firstUpload = true

    /**
     * Row of the last submit tap. While it is still -1, onCommentSubmitResult skips both the row
     * update and the navigation.
     */
    private var clickedPosition = -1

    /**
     * Each observer forwards to a companion function along with this activity, so the handlers
     * live outside the instance.
     */
    override fun startObserver() {
        viewModel.getOrderCommentsLiveData().observe(this) { onOrderCommentsResult(this, it) }
        viewModel.getBodySizeLiveData().observe(this) { onBodySizeResult(this, it) }
        viewModel.getAliLiveData().observe(this) { onAliStsResult(this, it) }
        viewModel.getCommentResultLiveData().observe(this) { onCommentSubmitResult(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }


    /**
     * Runs when credentials arrive. It configures OssUploader with this activity as the upload
     * listener and, on the first call only, uploads selectedMedia into the row at currentPosition.
     */
    private fun getAliSTSSuccess(aliSTS: AliSTS?) {
        val applicationInstance = CiderApplication.getInstance()
        OssUploader.configure(applicationInstance, aliSTS, null, this)
        //上传图片
        val keyList: MutableList<String> = ArrayList()
        val pathList: MutableList<String> = ArrayList()
        Logger2.logLocation("threadName = " + Thread.currentThread().name)
        // Guards against a second credential result uploading the same first pick again.
        if (firstUpload) {
            firstUpload = false
            adapter?.let {
                val writeReview = it.getItem(currentPosition)
                // Set before the uploads start so the row renders in its uploading state; the
                // upload callbacks recompute it.
                writeReview?.isUploading = true
                selectedMedia?.forEachIndexed { idx, el ->
                    if (writeReview?.selectedList == null) {
                        writeReview?.selectedList = ArrayList()
                    }
                    if (writeReview?.reviewPics == null) {
                        writeReview?.reviewPics = ArrayList()
                    }
                    // Uses the compressed path when there is one. removePic, onFailure and
                    // updateUploadedPic match callbacks with this same expression, so all of them
                    // must choose the path the same way. A picture without one is skipped.
                    val temp = (if (el != null && el.isCompressed) el.compressPath else el?.realPath) ?: return@forEachIndexed
                    //图片加入选择列表
                    writeReview?.selectedList?.add(el)

                    // The empty placeholder keeps reviewPics aligned by index with selectedList
                    // until onSuccess writes the URL.
                    writeReview?.reviewPics?.add("")
                    //创建OSS 上传的Key
                    val key = ("app/review/" + UserCache.getInstance().userInfo.uid + "_" + System.currentTimeMillis() + "_" + idx + "_" + Random.nextInt(100) + imageSuffix)
                    keyList.add(key)
                    //添加上传图片地址
                    pathList.add(temp)
                }
                // The row index travels as the upload position and comes back in onSuccess and
                // onFailure to locate the row.
                OssUploader.uploadAll(currentPosition.toLong(), keyList, pathList)
                it.notifyItemChanged(currentPosition)

            }

        }
    }

    private fun initView() {
        setTopBarTitle("review.page.title", R.string.review_page_title)
        setTopRightView(false, false)
        viewModel.loadOrderComments(nonNullString(orderId))

        adapter = WriteReviewAdapter()
        // reviews is still null here; bindComments submits the real list when the load result
        // arrives.
        adapter?.submitList(reviews)
        // Every thumbnail, cancel icon and control in a row is routed to onItemClick, which
        // branches on the view id.
        adapter?.addOnItemChildClickListener(R.id.iv_img1, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img2, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img3, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img4, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img5, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img6, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img7, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img8, this)
        adapter?.addOnItemChildClickListener(R.id.iv_img9, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel1, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel2, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel3, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel4, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel5, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel6, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel7, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel8, this)
        adapter?.addOnItemChildClickListener(R.id.iv_cancel9, this)
        adapter?.addOnItemChildClickListener(R.id.fl_share_community, this)
        adapter?.addOnItemChildClickListener(R.id.btn_submit, this)
        adapter?.addOnItemChildClickListener(R.id.checkboxHint, this)
        adapter?.addOnItemChildClickListener(R.id.tvGotoBlog, this)
        adapter?.addOnItemChildClickListener(R.id.tvGotoRecommendSize, this)
        adapter?.addOnItemChildClickListener(R.id.imgGotoRecommendSize, this)
        adapter?.addOnItemChildClickListener(R.id.recommend_to_layout, this)
        adapter?.addOnItemChildClickListener(R.id.checkboxHintNew, this)
        binding.photoRecyclerView.adapter = adapter
        // Keeps no recycled views for view type 0, so rows of that type are inflated fresh rather
        // than reused.
        binding.photoRecyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
        (binding.photoRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Tapping this image hides the reward banner; see onClick.
        binding.imageView.setOnClickListener(this)
    }

    /**
     * Does nothing when the row's pictures plus the requested count would exceed 9. Example: with
     * 3 pictures, tapping iv_img3 asks for 7, and 3 + 7 = 10, so no picker opens; with 2 pictures
     * the picker opens and allows up to 7.
     */
    private fun openPicker(position: Int, count: Int) {
        // Set before the picker opens so that onResult and getAliSTSSuccess know which row
        // receives the pick.
        currentPosition = position
        val writeReview = adapter?.items?.get(position)
        if (writeReview?.selectedList?.size?.let { it + count > 9 } == true) {
            return
        }
        val languageCode = MMKVSettingHelper.getInstance().languageCode
        val languageId = PictureLauncher.toLanguageId(languageCode)
        PictureLauncher.openGallery2(this, language = languageId, maxSelectNum = count, listener = this)
    }


    /**
     * 删除图片
     * @param indexChild 因为一张商品支持 9 个图片,这里记录一下位置
     */
    private fun removePic(indexParent: Int, indexChild: Int) {
        val writeReview = adapter?.items?.get(indexParent)
        // An empty URL means the upload has not finished, so the pending task is cancelled using
        // the same file path it was started with.
        if (writeReview?.reviewPics?.get(indexChild).isNullOrEmpty()) {
            //说明还未上传完,取消上传
            val media = writeReview?.selectedList?.get(indexChild)
            val path = if (media != null && media.isCompressed) media.compressPath else media?.realPath
            OssUploader.cancelTask(path)
        }
        // Both lists drop the same index, which keeps them parallel.
        writeReview?.reviewPics?.removeAt(indexChild)
        writeReview?.selectedList?.removeAt(indexChild)
        adapter?.notifyItemChanged(indexParent)
    }

    /**
     * Called by the uploader with the row index as position. It removes the failed picture from
     * both lists and recomputes isUploading.
     */
    override fun onFailure(position: Long, path: String) {
        Logger2.logLocation("upload onFailure")
        //上传失败，将图片移除
        mActivity.runOnUiThread {
        val item = adapter?.getItem(position.toInt())
        val selectedList = item?.selectedList
        // Counts the entries before the matching path. If no path matches, index ends at the list
        // size and nothing is removed.
        var index = 0
        run {
            selectedList?.forEach { m ->
                val temp = if (m != null && m.isCompressed) m.compressPath else m?.realPath
                if (TextUtils.equals(temp, path)) {
                    return@run
                }
                index++
            }

        }
        if (index < selectedList?.size.orDefault()) {
            selectedList?.removeAt(index)
        }
        if (index < item?.reviewPics?.size.orDefault()) {
            item?.reviewPics?.removeAt(index)
        }
        // The row stays uploading while any reviewPics entry is still an empty placeholder.
        var isUploadingState = false
        item?.reviewPics?.forEach {
            if (it.isEmpty()) {
                isUploadingState = true
                return@forEach
            }
        }
        item?.isUploading = isUploadingState
        // Upload callbacks can come in off the main thread, so the lists and the adapter are
        // updated on the UI thread.
        adapter?.notifyItemChanged(position.toInt())
        }
    }

    override fun onProgress(position: Long, path: String, progress: Long, total: Long) {
    }

    /**
     * Moves to the UI thread before touching the adapter's lists.
     */
    override fun onSuccess(position: Long, path: String, imageUrl: String) {
        Logger2.logLocation("threadName = " + Thread.currentThread().name)
        Logger2.logLocation("parentPosition = $position path = $path imageUrl = $imageUrl")
        mActivity.runOnUiThread { updateUploadedPic(this, position, path, imageUrl) }
    }

    override fun onCancel() {
    }

    /**
     * Only the reward banner image registers this listener, so any click here hides the banner.
     */
    override fun onClick(v: View?) {
        binding.contentLayout.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // OssUploader is configured statically in getAliSTSSuccess and is reset when this screen
        // is destroyed.
        OssUploader.reset()
    }

    /**
     * Finds the first picture in the row whose upload path equals path and swaps its placeholder
     * for imageUrl. Example: with selectedList [a, b] and reviewPics ["", ""], a success for b
     * gives ["", url], and the row stays uploading until a also completes.
     */
    private fun updateUploadedPic(activity: WriteReviewActivity, parentPosition: Long, path: String, imageUrl: String) {
        val item = activity.adapter?.getItem(parentPosition.toInt())
        val selectedList = item?.selectedList
        if (item != null && selectedList != null) {
            for ((index, el) in selectedList.withIndex()) {
                val temp = if (el != null && el.isCompressed) el.compressPath else el?.realPath
                if (TextUtils.equals(temp, path)) {
                    //找到了那张图片
                    item.reviewPics?.set(index, imageUrl)
                    break
                }
            }
        }
        var isUploadingState = false
        activity.adapter?.items?.get(parentPosition.toInt())?.reviewPics?.forEach {
            if (it.isEmpty()) {
                isUploadingState = true
                return@forEach
            }
        }
        item?.isUploading = isUploadingState
        activity.adapter?.notifyItemChanged(parentPosition.toInt())
    }

    /**
     * Credentials are requested if the uploader is not configured yet. selectedMedia keeps the
     * latest pick made before the first upload for getAliSTSSuccess. Only picks made after the
     * first upload are sent from here.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (!OssUploader.isConfigured){
            viewModel.getAliSTS()
        }
        if (firstUpload){
            selectedMedia = result
        }
        if (firstUpload.not()) {
            //上传图片
            val keyList: MutableList<String> = ArrayList()
            val pathList: MutableList<String> = ArrayList()
            adapter?.let {
                val item = it.getItem(currentPosition)
                if (item?.selectedList == null) {
                    item?.selectedList = ArrayList()
                }
                if (item?.reviewPics == null) {
                    item?.reviewPics = ArrayList()
                }
                // Follows the same per-picture steps as getAliSTSSuccess: add to the selection,
                // add a placeholder, build a key, collect the path.
                result?.forEachIndexed { idx, el ->
                    val temp = (if (el != null && el.isCompressed) el.compressPath else el?.realPath) ?: return@forEachIndexed
                    //图片加入选择列表
                    item?.selectedList?.add(el)
                    //占位
                    item?.reviewPics?.add("")
                    //创建OSS 上传的Key
                    val key = ("app/review/" + UserCache.getInstance().userInfo.uid + "_" + System.currentTimeMillis() + "_" + idx + "_" + Random.nextInt(100) + imageSuffix)
                    keyList.add(key)
                    pathList.add(temp)
                }
                OssUploader.uploadAll(currentPosition.toLong(), keyList, pathList)
                it.notifyItemChanged(currentPosition)
            }
        }
    }

    override fun initBinding(inflater: LayoutInflater): AcOrderWriteReviewBinding {
        return AcOrderWriteReviewBinding.inflate(inflater)
    }

    /**
     * Asks for confirmation only when an unfinished review has input; otherwise the screen closes
     * normally.
     */
    override fun onBackPress() {

        if (hasUnsavedContent()) {
            showQuitDialog()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Skips reviews already marked complete after submission. A star rating, a selected option in
     * a required question, body text or a single picture entry counts as unsaved input, including
     * a picture that is still uploading.
     */
    fun hasUnsavedContent(): Boolean {
        reviews?.forEach { writeReview ->
            if (!writeReview.complete) {
                // 检查星级
                if (writeReview.rating > 0) {
                    return true
                }
                // 检查问题
                writeReview.conditionsVOList?.forEach { selectedOption ->
                    if (selectedOption?.isRequired == true) {
                        // 检查问卷调查
                        selectedOption?.option?.forEach { option ->
                            if (option?.isSelect == true) {
                                return true
                            }
                        }
                    }

                }
                // 检查输入评论文字
                if (writeReview.body?.isNotEmpty() == true) {
                    return true
                }

                // 检查输入图片
                if (writeReview.reviewPics?.isNotEmpty() == true) {
                    return true
                }
            }
        }
        return false
    }

    fun showQuitDialog() {
        val activity = this
        // The positive button only closes the dialog and keeps the user on this screen; the
        // negative button finishes the activity.
        TransInfoDialog.Builder(this).setContent(TranslationManager.getTranslationOrResource("review.exit.text", R.string.review_exit_text)).setPositiveText(TranslationManager.getTranslationOrResource("review.exit.yes", R.string.review_exit_yes)).setPositiveBackground(ContextCompat.getDrawable(this@WriteReviewActivity, R.drawable.bg_rec_dark)).setPositiveTextColor(ContextCompat.getColor(this@WriteReviewActivity, R.color.color_FFFFFF))

            .setPositiveTextStyle(1).setPositiveClickListener { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeText(TranslationManager.getTranslationOrResource("review.exit.no", R.string.review_exit_no))?.setNegativeTextColor(ContextCompat.getColor(this@WriteReviewActivity, R.color.black))?.setNegativeTextStyle(1)?.setNegativeBackground(ContextCompat.getDrawable(this@WriteReviewActivity, R.drawable.bg_corners_ffffff_4dp))
            ?.setNegativeClickListener { dialog, _ ->
                activity.finish()
                dialog.dismiss()
            }?.create()?.show()

    }

    /**
     * Shows the reward banner only when guideReviewRewardText has text, and resets each item's
     * input fields before listing it. Example: for items A, B and C where skuCode matches C, the
     * list becomes [C, A, B].
     */
    fun bindComments(comments: OrderComments?) {
        if (comments?.guideReviewRewardText.isNullOrEmpty()) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            binding.submitText.text = comments?.guideReviewRewardText
        }
        nonRateWarning = comments?.internationalizationPromptCopy
        reviews = ArrayList()
        comments?.writeReviews?.forEach { writeReview ->
            writeReview.body = ""
            writeReview.rating = 0
            writeReview.shareSize = true
            writeReview.writeReviewConfig = comments.writeReviewConfig
            // A value of 1 means community sharing is on; the share toggle switches it between 1
            // and 0.
            writeReview.shareCommunityStatus = 1
            if (TextUtils.equals(skuCode, writeReview.skuCode)) {
                reviews?.add(0, writeReview)
            } else {
                reviews?.add(writeReview)
            }
            writeReview.isUploading = false
            writeReview.requiredSelected = false
        }
        adapter?.submitList(reviews)
    }

    /**
     * Passes the sizes to the adapter for display, keeps them for submission, and stores the unit
     * setting.
     */
    private fun showBodySize(info: BodySizeInfo?) {
        adapter?.setBodySizeInfo(info)
        bodySizeInfo = info
        MMKVSettingHelper.getInstance().setSizeUnit(info?.showUnit)
    }

    override fun onResume() {
        super.onResume()
        // Body sizes reload each time the screen returns to the foreground.
        viewModel.loadBodySize()
    }

    /**
     * iv_imgN opens the picker with 10 - N free slots, and iv_cancelN deletes picture index N - 1.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<WriteReview, *>, view: View, i: Int) {
        // getItem may return null, so the toggles below use safe calls.
        val item = adapter.getItem(i)
        when (view.id) {
            R.id.btn_submit -> {
                submitReview(i)
            }

            R.id.iv_img1 -> {
                openPicker(i, 9)
            }

            R.id.iv_img2 -> {
                openPicker(i, 8)
            }

            R.id.iv_img3 -> {
                openPicker(i, 7)
            }

            R.id.iv_img4 -> {
                openPicker(i, 6)
            }

            R.id.iv_img5 -> {
                openPicker(i, 5)
            }

            R.id.iv_img6 -> {
                openPicker(i, 4)
            }

            R.id.iv_img7 -> {
                openPicker(i, 3)
            }

            R.id.iv_img8 -> {
                openPicker(i, 2)
            }

            R.id.iv_img9 -> {
                openPicker(i, 1)
            }

            R.id.iv_cancel1 -> {
                removePic(i, 0)
            }

            R.id.iv_cancel2 -> {
                removePic(i, 1)
            }

            R.id.iv_cancel3 -> {
                removePic(i, 2)
            }

            R.id.iv_cancel4 -> {
                removePic(i, 3)
            }

            R.id.iv_cancel5 -> {
                removePic(i, 4)
            }

            R.id.iv_cancel6 -> {
                removePic(i, 5)
            }

            R.id.iv_cancel7 -> {
                removePic(i, 6)
            }

            R.id.iv_cancel8 -> {
                removePic(i, 7)
            }

            R.id.iv_cancel9 -> {
                removePic(i, 8)
            }

            R.id.checkboxHint -> {
                // Refreshes only the first row, whichever row was tapped.
                adapter.notifyItemChanged(0)
            }

            R.id.checkboxHintNew, R.id.recommend_to_layout -> {
                // Flips shareSize; submitReview sends body sizes only while it is true.
                if (item?.shareSize == true) {
                    item.shareSize = false
                } else {
                    item?.shareSize = true
                }
                adapter.notifyItemChanged(i)
            }

            R.id.tvGotoBlog -> {
                showShareTip(view)
            }

            R.id.tvGotoRecommendSize, R.id.imgGotoRecommendSize -> {
                //跳转推荐尺码页面
                val url = AppConfigPresenter.getConfig("K_RECOMMEND_SIZE_URL")
                if (!TextUtils.isEmpty(url)) {
                    RouterHelper.openWebUrlDefault(UrlUtils.setQueryParam(url, "from", "user"))
                }
                if (view.id == R.id.imgGotoRecommendSize) {
                    // Only the icon reports this click with the order, not the text.
                    CompanyReportPointManager.getInstance().reportMyFitSizeClickWithOrder("comment", orderId)
                }
            }

            R.id.fl_share_community -> {
                val status = item?.shareCommunityStatus
                // Any status other than 1, including null, becomes 1.
                if (item != null && status != null && status == 1) {
                    item.shareCommunityStatus = 0
                } else {
                    item?.shareCommunityStatus = 1
                }

                adapter.notifyItemChanged(i)
            }

            else -> {

            }
        }
    }

    override fun topBackClick() {
        onBackPress()
    }

    /**
     * 点击提交
     */
    fun submitReview(position: Int) {
        // Recorded before validation so that onCommentSubmitResult can mark this row complete.
        clickedPosition = position
        adapter?.let {
            val writeReview = it.getItem(position)
            // A rating below 1 blocks submission, scrolls to the row, and toasts the warning
            // loaded with the comments.
            if (writeReview?.rating.orDefault() < 1) {
                binding.photoRecyclerView.smoothScrollToPosition(position)
                ToastUtils.showShortToast(nonRateWarning?.reviewNonRateWaring)
                return
            }
            if (!writeReview?.conditionsVOList.isNullOrEmpty()) {
                var hasSelectedCondition = false
                writeReview?.conditionsVOList?.forEach { selectedOption ->
                    if (selectedOption?.isRequired == true) {
                        // 检查问卷调查
                        hasSelectedCondition = false
                        selectedOption?.option?.forEach { option ->
                            if (option?.isSelect == true) {
                                hasSelectedCondition = true
                                // Once any option is selected, the flag stays true for this
                                // question.
                                return@forEach
                            }
                        }
                        if (!hasSelectedCondition) {
                            //请选择某个条件
                            binding.photoRecyclerView.smoothScrollToPosition(position)
                            ToastUtils.showShortToast(selectedOption.alarm)
                            // Returns from submitReview itself, so nothing is sent and loading is
                            // never shown.
                            return
                        }
                    }

                }
            }
        }

        // A rating of 4 or more records today's date as the last good review.
        if (adapter?.getItem(position)?.rating.orDefault() >= 4) {
            MMKVSettingHelper.getInstance().lastGoodReviewDate = TimeUtils.getCurrentDate()
        }
        // onCommentSubmitResult hides the loading indicator whatever the result.
        showLoading()
        val requests = ArrayList<CommentsRequest>()
        val commentsRequest = CommentsRequest()
        val writeReview = adapter?.getItem(position)
        commentsRequest.body = writeReview?.body
        commentsRequest.skuCode = writeReview?.skuCode
        commentsRequest.rating = writeReview?.rating.orDefault()
        val reviewPicList: ArrayList<String> = ArrayList()
        // Empty entries are uploads still pending or never finished, so only finished URLs are
        // sent.
        writeReview?.reviewPics?.forEach {
            if (!TextUtils.isEmpty(it)) {
                reviewPicList.add(it)
            }
        }
        commentsRequest.images = reviewPicList
        commentsRequest.conditions = ArrayList()
        //体型数据
        if (writeReview?.shareSize == true) {
            val userBodySize = UserBodySize(
                bodySizeInfo?.height,  //身高
                bodySizeInfo?.weight,  //体重
                bodySizeInfo?.bust,  //胸
                bodySizeInfo?.waist,  //腰
                bodySizeInfo?.hips,  //臀
                bodySizeInfo?.shoulder,  //肩
                bodySizeInfo?.footLength,
                bodySizeInfo?.footWidth,
                bodySizeInfo?.ballGirth)
            commentsRequest.userBodySize = userBodySize
        }
        // Every question is sent with only its selected option ids, so a question with nothing
        // selected goes with an empty option list.
        writeReview?.conditionsVOList?.forEach { question ->
            val conditionBean = CommentOptionListBean()
            conditionBean.titleId = question?.titleId.toString()
            conditionBean.option = ArrayList()
            question?.option?.forEach {
                if (it?.isSelect == true) {
                    val option = CommentOptionBean()
                    option.id = it.id.toString()
                    (conditionBean.option as MutableList<CommentOptionBean>).add(option)
                }
            }
            (commentsRequest.conditions as ArrayList<CommentOptionListBean>).add(conditionBean)
        }
        commentsRequest.shareCommunityStatus = writeReview?.shareCommunityStatus.orDefault()
        requests.add(commentsRequest)
        // Sends a one-element list for this single item.
        viewModel.submitComments(requests, orderId)
        // Read when the submit result arrives, to decide whether to call
        // ProductApi.onPositiveReview.
        recommended = writeReview?.rating.orDefault() >= 4
    }

    /**
     * Creates a new popup on each tap and places it above the anchor.
     */
    fun showShareTip(anchorView: View) {
        shareTipBinding = LayoutPopupShareTipBinding.inflate(layoutInflater)
        popupWindow = CiderPopupWindow(shareTipBinding?.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // 获取锚点视图在屏幕上的位置
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // 计算弹窗显示的位置，使其位于锚点视图上方
        // 计算弹出窗口的高度
        shareTipBinding?.root?.measure(0, 0)
        // Measured with unspecified specs (0, 0), so this is the content's natural height before
        // it is shown.
        val popupHeight = shareTipBinding?.root?.measuredHeight.orDefault()
        // Left-to-right layouts use the screen width minus the anchor's x; for example, a width of
        // 1080 and an anchor x of 900 give 180. Right-to-left layouts use the anchor's x minus
        // 16dp.
        var popupX = ScreenUtils.getScreenWidth(mActivity) - location[0]
        if (isRtlLayout()) {
            popupX = location[0] - DeviceUtils.dpToPx(16f)
        }
        // The top edge sits one popup height above the anchor's top, so the tip's bottom meets the
        // anchor.
        val popupY = location[1] - popupHeight
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY)
        TrackingFacade.getInstance().trackSheetClose()
    }

    companion object {
        /**
         * Non-success results change nothing on screen.
         */
        private fun onOrderCommentsResult(activity: WriteReviewActivity, result: DataResult<*>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.bindComments(result.data as OrderComments?)
            }
        }

        private fun onBodySizeResult(activity: WriteReviewActivity, result: DataResult<*>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.showBodySize(result.data as BodySizeInfo?)
            }
        }

        /**
         * On failure only a toast is shown, and firstUpload stays true, so the stored pick keeps
         * waiting.
         */
        private fun onAliStsResult(activity: WriteReviewActivity, result: DataResult<*>) {
            if (result.status == DataStatus.SUCCESS) {
                activity.getAliSTSSuccess(result.data as AliSTS?)
                //上传Ali到SDK
            } else {
                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("review.upload.fail", R.string.review_upload_fail))
            }
        }

        private fun onCommentSubmitResult(activity: WriteReviewActivity, result: DataResult<*>) {
            // Hidden before the status check, so both outcomes clear the loading indicator.
            activity.hideLoading()
            if (result.status == DataStatus.SUCCESS) {
                val commentResult = result.data as CommentResult?
                ToastUtils.showShortToast(commentResult?.couponsMsg)
                EventBus.getDefault().post(RefreshListEvent(true))
                if (activity.clickedPosition != -1) {
                    // With onlyOne set, a success moves to the combined review page for this order
                    // instead of marking the row complete.
                    if (activity.onlyOne == true) {
                        ARouter.getInstance().build("/cider/order_review_together").withString("oid", activity.orderId).withString("commentsSource", "ORDER_LIST").navigation()
                        activity.finish()
                    } else {
                        // Marked rows are skipped by hasUnsavedContent, so leaving afterwards asks
                        // nothing unless another row has input.
                        activity.adapter?.getItem(activity.clickedPosition)?.complete = true
                        activity.adapter?.notifyItemChanged(activity.clickedPosition)
                    }
                }
                if (activity.recommended) {
                    ProductApi.onPositiveReview(activity)
                }
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }
        }
    }
}
