/*
 * Lets the user edit the review entries passed in through the router, add or remove up to nine
 * pictures per entry, and resubmit them. Picked pictures come back in onResult. The first batch
 * waits for STS credentials from the view model, and getAliSTSSuccess then configures OssUploader
 * and starts the upload. Each picture is appended to selectedList together with an empty
 * placeholder at the same index in reviewPics. The uploader's onSuccess or onFailure finds the
 * picture by its local path and either fills in the URL or drops both entries. submitReviews sends
 * the non-empty URLs, the selected condition options and, when chosen, the last fetched body size.
 */
package com.solneno.ui.activity.order.review

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcOrderWriteReviewBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.WriteReview
import com.solneno.ui.bean.request.CommentOptionBean
import com.solneno.ui.bean.request.CommentOptionListBean
import com.solneno.ui.bean.request.CommentsRequest
import com.solneno.ui.bean.request.UserBodySize
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.mmkv.UserCache
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.support.OssUploader
import app.util.intOrZero
import app.util2.Logger2
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.util2.UrlUtils
import app.route.RouterHelper
import app.comments.RefreshListEvent
import picker.PictureLauncher
import kotlin.random.Random

/**
 * Reached by this route path. The Autowired fields are filled from intent extras of these names by
 * the injector class that follows.
 */
@Route(path = "/cider/edit_review")
class EditReviewActivity :
    BaseVMActivity<EditReviewVM, AcOrderWriteReviewBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<WriteReview>,
    OnResultCallbackListener<LocalMedia>, OssUploader.UploadListener {

    /**
     * The entries shown by the adapter and read again by submitReviews. Entries marked complete
     * are left out of the submission.
     */
    @JvmField @Autowired(name = "write_review_list")
    var writeReviewList: ArrayList<WriteReview>? = null

    /**
     * Passed unchanged to viewModel.submitReviews. It stays 0 when the extra is absent.
     */
    @JvmField @Autowired(name = "comment_id")
    var commentId = 0L
    private var adapter: WriteReviewAdapter? = null
    /**
     * The latest non-empty picker result. Only getAliSTSSuccess reads it, for the first upload.
     */
    private var localMediaList: ArrayList<LocalMedia>? = null
    /**
     * The body size from the last successful fetch. It is copied into every request whose entry
     * has shareSize set, and it is null until a fetch succeeds.
     */
    private var bodySizeInfo: BodySizeInfo? = null

    /**
     * The suffix of every object key built by newFileName.
     */
    private val imageSuffix = ".png"

    override fun initBinding(layoutInflater: LayoutInflater): AcOrderWriteReviewBinding {
        return AcOrderWriteReviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopRightView(false, false)
        setTopBarTitle("review.history.editReview", R.string.edit_review_title)
        initView()
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    private fun initView() {
        // The guard keeps the adapter and its listeners from being set up twice.
        if (adapter == null) {
            adapter = WriteReviewAdapter().apply {
                hideShare = true
            }
            adapter?.showSelectBox = false
            adapter?.submitList(writeReviewList)

            // Each child id handled in onItemClick has to be registered here, or its clicks never
            // reach that method.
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
            adapter?.addOnItemChildClickListener(R.id.tv_tip, this)
            adapter?.addOnItemChildClickListener(R.id.flShareSizeCheck, this)
            adapter?.addOnItemChildClickListener(R.id.tv_share_size_name, this)
            adapter?.addOnItemChildClickListener(R.id.tv_my_fit_size, this)
            adapter?.addOnItemChildClickListener(R.id.tv_go_my_fit_size, this)
            adapter?.addOnItemChildClickListener(R.id.fl_add_reviews, this)
            adapter?.addOnItemChildClickListener(R.id.btn_submit, this)
            adapter?.addOnItemChildClickListener(R.id.et_review_content, this)
            binding.photoRecyclerView.adapter = adapter
            // A pool size of 0 for view type 0 drops detached holders of that type instead of
            // reusing them.
            binding.photoRecyclerView.recycledViewPool.setMaxRecycledViews(0, 0)
            (binding.photoRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The body size is fetched again on every resume. This refreshes it when the screen comes
        // back, for example after the fit-size web page opened from a row.
        viewModel.fetchBodySize()
    }

    override fun startObserver() {
        // Failed fetches are ignored, so the previous bodySizeInfo and adapter value stay in
        // place.
        viewModel.bodySizeLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                val bodySizeInfo = result.data
                adapter?.bodySizeInfo = bodySizeInfo
                this.bodySizeInfo = bodySizeInfo
                // The unit reported by the server is also saved as the app's size-unit setting.
                MMKVSettingHelper.getInstance().sizeUnit = bodySizeInfo?.showUnit
            }
        }
        // Any non-success result shows the upload-failure toast and nothing is uploaded.
        // pendingUpload stays true, so the next pick asks for credentials again if the uploader is
        // still unconfigured.
        viewModel.aliLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                getAliSTSSuccess(result.data)
            } else {
                showUploadFailure()
            }
        }
        // On failure the server message is toasted and the screen stays open, so the user can
        // submit again.
        viewModel.submitResultLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                finishEditWithSuccess()
            } else {
                ToastUtils.showShortToast(result.error?.msg)
            }
        }
    }

    /**
     * The row whose picker was opened last. Both upload paths attach the picked pictures to this
     * row and pass it to the uploader as the parent id.
     */
    private var currentPosition = -1
    /**
     * item may be null. The share-size branch then only redraws the row.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<WriteReview, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            // Slot iv_imgN passes 10 − N as the count. For example, iv_img3 passes 7.
            R.id.iv_img1 -> openImagePicker(position, 9)
            R.id.iv_img2 -> openImagePicker(position, 8)
            R.id.iv_img3 -> openImagePicker(position, 7)
            R.id.iv_img4 -> openImagePicker(position, 6)
            R.id.iv_img5 -> openImagePicker(position, 5)
            R.id.iv_img6 -> openImagePicker(position, 4)
            R.id.iv_img7 -> openImagePicker(position, 3)
            R.id.iv_img8 -> openImagePicker(position, 2)
            R.id.iv_img9 -> openImagePicker(position, 1)

            // Cancel button N removes index N − 1 from both picture lists.
            R.id.iv_cancel1 -> removePicture(position, 0)
            R.id.iv_cancel2 -> removePicture(position, 1)
            R.id.iv_cancel3 -> removePicture(position, 2)
            R.id.iv_cancel4 -> removePicture(position, 3)
            R.id.iv_cancel5 -> removePicture(position, 4)
            R.id.iv_cancel6 -> removePicture(position, 5)
            R.id.iv_cancel7 -> removePicture(position, 6)
            R.id.iv_cancel8 -> removePicture(position, 7)
            R.id.iv_cancel9 -> removePicture(position, 8)

            // This always redraws the first row, whichever row was tapped.
            R.id.tv_tip -> adapter.notifyItemChanged(0)

            // Toggles the entry's shareSize. submitReviews reads the flag to decide whether to
            // attach the body size.
            R.id.flShareSizeCheck, R.id.tv_share_size_name -> {
                if (item != null && item.shareSize) {
                    item.shareSize = false
                } else if (item != null) {
                    item.shareSize = true
                }
                adapter.notifyItemChanged(position)
            }

            R.id.tv_my_fit_size, R.id.tv_go_my_fit_size -> {
                // The page opens only when the config value is non-empty, with from=user set as a
                // query parameter.
                val recommendSizeUrl = AppConfigPresenter.getConfig("K_RECOMMEND_SIZE_URL")
                if (!TextUtils.isEmpty(recommendSizeUrl)) {
                    RouterHelper.openWebUrlDefault(UrlUtils.setQueryParam(recommendSizeUrl, "from", "user"))
                }
                // Only tv_go_my_fit_size is reported. tv_my_fit_size just opens the page.
                if (view.id == R.id.tv_go_my_fit_size) {
                    CompanyReportPointManager.getInstance().reportMyFitSizeClickWithOrder("comment", commentContent)
                }
            }

            R.id.btn_submit -> submitReviews()

        }
    }


    /**
     * Records the row before opening the picker, so the results are attached to it.
     */
    private fun openImagePicker(position: Int, count: Int) {
        currentPosition = position
        //判断合并后的图片数量是否超过最大
        val item = adapter?.items?.get(position)
        val size = item?.selectedList?.size
        // A row with 4 pictures and count 6 gives 4 + 6 = 10 > 9, so the picker never opens. A row
        // with no selectedList is never rejected.
        if (size != null && size + count > 9) return

        // This activity is the result listener, so the picks arrive in onResult or onCancel.
        PictureLauncher.openGallery2(
            this,
            0,
            null,
            false,
            PictureLauncher.toLanguageId(MMKVSettingHelper.getInstance().languageCode),
            count,
            null,
            false,
            0,
            false,
            false,
            false, this
        )
    }

    /**
     * reviewPics and selectedList are kept index-aligned, so one index removes the same picture
     * from both.
     */
    private fun removePicture(position: Int, index: Int) {
        val item = adapter?.items?.get(position)
        val path = item?.reviewPics?.get(index)
        if (path.isNullOrEmpty()) {
            // the picture has no uploaded url yet, so its upload may still be running
            val media: LocalMedia? = item?.selectedList?.get(index)
            // Uses the same choice between compressed and real path as the upload did, so the
            // cancel names the path the task was started with.
            val uploadingPath: String? = if (media != null && media.isCompressed) {
                media.compressPath
            } else {
                media?.realPath
            }
            OssUploader.cancelTask(uploadingPath)
        }

        // The picture is removed whether or not a task was cancelled. The index must be within
        // both lists.
        item?.reviewPics?.removeAt(index)
        item?.selectedList?.removeAt(index)
        adapter?.notifyItemChanged(position)
    }

    /**
     * True until getAliSTSSuccess has uploaded the first picker result. While it is true, onResult
     * only stores the result and waits for credentials.
     */
    var pendingUpload = true
    private fun getAliSTSSuccess(aliSTS: AliSTS?) {
        val context = CiderApplication.getInstance()
        // The uploader is reconfigured on every successful credentials fetch, but the upload below
        // runs only the first time.
        OssUploader.configure(context, aliSTS, null, this)
        Logger2.logLocation("threadName = ${Thread.currentThread().name}")
        if (pendingUpload) {
            pendingUpload = false
            val uploadingFileNames: ArrayList<String> = arrayListOf()
            val uploadingFilePaths: ArrayList<String> = arrayListOf()
            if (adapter == null) return

            // The pictures go to the row whose picker was opened last.
            val item = adapter?.getItem(currentPosition)
            localMediaList?.forEach {
                if (item?.selectedList == null) {
                    item?.selectedList = arrayListOf()
                }
                if (item?.reviewPics == null) {
                    item?.reviewPics = arrayListOf()
                }
                // A compressed picture is uploaded from its compressed file. Any other picture is
                // uploaded from its real path.
                val filePath = if (it?.isCompressed == true) {
                    it.compressPath
                } else {
                    it?.realPath
                }
                // a picture without a local path is skipped
                if (filePath == null) return@forEach
                item?.selectedList?.add(it)
                item?.reviewPics?.add("")

                // Object key is app/review/<uid>_<millis>_<0..99>.png. The random part is drawn
                // again until it differs from the other names of the batch.
                val fileName = newFileName(uploadingFileNames)
                // Names and paths are appended in step, so the nth name belongs to the nth path.
                uploadingFileNames.add(fileName)
                uploadingFilePaths.add(filePath)
            }

            // currentPosition is handed back as parentPosition in onSuccess and onFailure, which
            // use it to find the row.
            OssUploader.uploadAll(currentPosition.toLong(), uploadingFileNames, uploadingFilePaths)
            // Cleared by the refresh helpers once the uploader has no tasks left.
            item?.isUploading = true
            adapter?.notifyItemChanged(currentPosition)
        }
    }

    /**
     * Credentials are requested only while the uploader is unconfigured. Later picks reuse the
     * configured uploader.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        if (!OssUploader.isConfigured) {
            viewModel.getAliSTS()
        }
        // The latest non-empty result is kept. getAliSTSSuccess uploads this list.
        if (!result.isNullOrEmpty()) {
            localMediaList = result
        }

        // the first selection is uploaded once the STS credentials arrive
        if (pendingUpload) {
            return
        }

        val uploadingFileNames: ArrayList<String> = arrayListOf()
        val uploadingFilePaths: ArrayList<String> = arrayListOf()
        if (adapter == null) return

        // Unlike in getAliSTSSuccess, both lists are created here even when the result is empty.
        val item = adapter?.getItem(currentPosition)
        if (item?.selectedList == null) {
            item?.selectedList = arrayListOf()
        }
        if (item?.reviewPics == null) {
            item?.reviewPics = arrayListOf()
        }
        result?.forEach {
            val filePath = if (it?.isCompressed == true) {
                it.compressPath
            } else {
                it?.realPath
            }
            // a picture without a local path is skipped
            if (filePath == null) return@forEach
            item?.selectedList?.add(it)
            item?.reviewPics?.add("")

            // Names are unique only within this batch.
            val fileName = newFileName(uploadingFileNames)
            uploadingFileNames.add(fileName)
            uploadingFilePaths.add(filePath)
        }

        OssUploader.uploadAll(currentPosition.toLong(), uploadingFileNames, uploadingFilePaths)
        item?.isUploading = true
        adapter?.notifyItemChanged(currentPosition)
    }

    /**
     * Cancelling the picker changes nothing, and currentPosition keeps the tapped row.
     */
    override fun onCancel() {
    }

    override fun onProgress(parentPosition: Long, path: String, currentSize: Long, totalSize: Long) {
    }

    /**
     * Called by the uploader, possibly off the main thread, so the list changes and the redraw are
     * posted to the UI thread. The failed picture is found by the same local path that was uploaded.
     */
    override fun onFailure(parentPosition: Long, path: String) {
        Logger2.logLocation("upload onFailure")
        mActivity.runOnUiThread {
            val item = adapter?.getItem(parentPosition.toInt())
            val selectedList = item?.selectedList
            // A value of -1 means no picture has this path. Both lists are then left as they are,
            // and only the row is refreshed.
            var targetIndex = -1
            run search@{
                selectedList?.forEachIndexed { index, localMedia ->
                    val uploadedFilePath: String? = if (localMedia?.isCompressed == true) {
                        localMedia.compressPath
                    } else {
                        localMedia?.realPath
                    }
                    if (TextUtils.equals(uploadedFilePath, path)) {
                        targetIndex = index
                        return@search
                    }
                }
            }
            // Each removal is bounds-checked against its own list, with a null list counting as
            // size 0.
            if(targetIndex >= 0 && targetIndex < selectedList?.size.intOrZero()) {
                selectedList?.removeAt(targetIndex)
            }

            if(targetIndex >= 0 && targetIndex < item?.reviewPics?.size.intOrZero()) {
                item?.reviewPics?.removeAt(targetIndex)
            }
            // isUploading stays true while the uploader still has other tasks.
            refreshItemOnFailure(item, this, parentPosition)
        }
    }

    /**
     * Fills the placeholder at the first index whose local path matches with the returned URL. If
     * no path matches, the URL is dropped and only the row redraws.
     */
    override fun onSuccess(parentPosition: Long, path: String, imageUrl: String) {
        Logger2.logLocation("threadName = ${Thread.currentThread().name}")
        Logger2.logLocation("parentPosition = $parentPosition path = $path imageUrl = $imageUrl")
        // Posted to the UI thread for the same reason as in onFailure.
        mActivity.runOnUiThread {
            val item = adapter?.getItem(parentPosition.toInt())
            run search@{
                item?.selectedList?.forEachIndexed { index, media ->
                    val uploadedFilePath: String? = if (media?.isCompressed == true) {
                        media.compressPath
                    } else {
                        media?.realPath
                    }
                    if (TextUtils.equals(uploadedFilePath, path)) {
                        item.reviewPics?.set(index, imageUrl)
                        return@search
                    }
                }
            }
            refreshItemOnSuccess(item, this, parentPosition)
        }
    }

    private fun showUploadFailure() {
        ToastUtils.showTranslatedToast("review.upload.fail", R.string.review_upload_fail)
    }

    /**
     * Example: uid 42 at millis 1000 drawing 7 gives app/review/42_1000_7.png. Only the names in
     * taken are checked, not names from earlier batches.
     */
    private fun newFileName(taken: List<String>): String {
        var name: String
        do {
            name = "app/review/${UserCache.getInstance().userInfo.uid}_${System.currentTimeMillis()}_${Random.nextInt(100)}${imageSuffix}"
        } while (taken.contains(name))
        return name
    }

    private var commentContent = ""

    /**
     * Read only through getIsAppStartRouter.
     */
    @JvmField @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null
    /**
     * Builds one request for each entry not marked complete and sends them all in a single
     * view-model call.
     */
    private fun submitReviews() {
        val comments = ArrayList<CommentsRequest>()
        writeReviewList?.forEach { writeReview ->
            if (writeReview.complete) {
                return@forEach
            }
            val item = CommentsRequest()
            item.body = writeReview.body
            item.skuCode = writeReview.skuCode
            item.rating = writeReview.rating
            val urlList = ArrayList<String>()
            writeReview.reviewPics?.forEach {
                // Placeholders of uploads that are unfinished or have failed are empty strings and
                // are skipped. Submitting during an upload therefore sends only the finished URLs.
                if (!TextUtils.isEmpty(it)) {
                    urlList.add(it)
                }
            }

            // A rating of 4 or more records today as the last good-review date. A null rating
            // counts as 0.
            if (item.rating.intOrZero() >= 4) {
                MMKVSettingHelper.getInstance().lastGoodReviewDate = TimeUtils.getCurrentDate()
            }

            item.images = urlList
            item.conditions = ArrayList()
            // Each field is null if no body-size fetch has succeeded yet.
            if (writeReview.shareSize) {
                item.userBodySize = UserBodySize(
                    bodySizeInfo?.height,
                    bodySizeInfo?.weight,
                    bodySizeInfo?.bust,
                    bodySizeInfo?.waist,
                    bodySizeInfo?.hips,
                    bodySizeInfo?.shoulder,
                    bodySizeInfo?.footLength,
                    bodySizeInfo?.footWidth,
                    bodySizeInfo?.ballGirth
                )
            }
            // For each condition group, only the selected options are sent, as id strings. A group
            // with nothing selected is still added, with an empty option list.
            writeReview.conditionsVOList?.forEach { conditionsVO ->
                val conditionsBean = CommentOptionListBean()
                conditionsBean.titleId = conditionsVO?.titleId.toString()
                conditionsBean.option = arrayListOf()
                conditionsVO?.option?.forEach { avgSize ->
                    if (avgSize != null) {
                        if (avgSize.isSelect) {
                            val option =
                                CommentOptionBean().also {
                                    it.id = avgSize.id.toString()
                                }
                            (conditionsBean.option as MutableList<CommentOptionBean>).add(option)
                        }
                    }
                }
                (item.conditions as ArrayList<CommentOptionListBean>).add(conditionsBean)
            }
            comments.add(item)
        }
        // The outcome arrives through submitResultLiveData.
        viewModel.submitReviews(comments, commentContent, "0", commentId)
    }

    /**
     * Posts RefreshListEvent(false) on the default EventBus and then closes the screen.
     */
    private fun finishEditWithSuccess() {
        ToastUtils.showTranslatedToast("review.edit.successToast", R.string.edit_review_success)
        TrackingFacade.getInstance().trackDrawerClose()
        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshListEvent(false))
        finish()
    }

    /**
     * Resets the uploader, which is used here as a shared object, when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        OssUploader.reset()
    }

    companion object {
        /**
         * isUploading stays true while the uploader holds any task, from any row. Then the row is
         * redrawn.
         */
        private fun refreshItemOnSuccess(item: WriteReview?, context: EditReviewActivity, position: Long) {
            item?.isUploading = !OssUploader.hasNoTasks()
            context.adapter?.notifyItemChanged(position.toInt())
        }

        /**
         * Does the same as refreshItemOnSuccess, after a failed picture has been removed.
         */
        private fun refreshItemOnFailure(item: WriteReview?, context: EditReviewActivity, position: Long) {
            item?.isUploading = !OssUploader.hasNoTasks()
            context.adapter?.notifyItemChanged(position.toInt())
        }
    }
}
