/*
 * Runs the screen for composing a post from photos, a description, related products and an
 * optional topic. Each picked photo is uploaded to object storage once upload credentials exist.
 * Picks from the gallery go to onResult, which grows photoList and then either holds them until
 * getAliSTSSuccess configures OssUploader or starts their uploads at once. onSuccess and onFailure
 * then update or drop the grid item whose local path matches. Related products come through an
 * EventBus event that reads shared SessionState, and onDestroy clears that state and resets the
 * uploader.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcCreatePostBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.PostPhoto
import com.solneno.ui.bean.kt.RelatedProduct
import com.solneno.ui.bean.kt.TopicInfo
import com.solneno.ui.bean.request.PostProductRequest
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.mmkv.UserCache
import com.solneno.widget.dialog.TransInfoDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.comments.OrderChangedEvent
import app.comments.PostCreatedEvent
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picker.PictureLauncher
import app.router.UrlRouter
import router.RouterManager
import app.support.OssUploader
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2 as Logger
import app.util2.ToastUtils

/**
 * The activity is its own click, grid-item, picker-result and upload listener, so every callback
 * below mutates the same photoList and maxPhotoNum state.
 */
@Route(path = "/cider/create_post")
class CreatePostActivity : BaseVMActivity<CreatePostVM, AcCreatePostBinding>(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener<PostPhoto>,
    BaseQuickAdapter.OnItemChildClickListener<PostPhoto>,
    OnResultCallbackListener<LocalMedia>,
    OssUploader.UploadListener {

    /**
     * Holds the picker results until upload credentials arrive; getAliSTSSuccess uploads
     * these items by position.
     */
    private var tempList: ArrayList<LocalMedia>? = null

    /**
     * Real photos come first, followed by at most one trailing placeholder PostPhoto() with no
     * localMedia. The placeholder is present exactly when maxPhotoNum > 0, and indexes into this
     * list are used directly as adapter positions.
     */
    private val photoList = ArrayList<PostPhoto>()

    private var photoAdapter: AddPhotoAdapter? = null

    /**
     * Counts the free photo slots out of 9, so the value 9 means no photo is in the grid. hasEdit
     * and setPostButtonStatus rely on that.
     */
    private var maxPhotoNum: Int = 9

    /**
     * Together with imageSuffix, this wraps each upload key as prefix + uid_time_index + suffix.
     */
    private val imagePrefix = "app/post/"

    private val imageSuffix = ".png"

    private val relatedProductList = ArrayList<RelatedProduct>()

    private var productImageAdapter: RelatedProductImageAdapter? = null

    /**
     * Holds the checked order ids copied from SessionState. Both null and empty mean that no
     * related product is chosen.
     */
    private var checkedRelatedSet: HashSet<Int>? = null

    /**
     * Filled only by a successful detail response for a user with orders. showTopic and the topic
     * click both read it.
     */
    private var topicInfo: TopicInfo? = null

    /**
     * Stays true until the first credentials response is handled. Until then, onResult only
     * collects picks, and it uploads them itself afterwards.
     */
    private var firstData = true

    @SuppressLint("NotifyDataSetChanged")
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // the last item is the "add photo" placeholder
        val lastSize = photoList.size - 1
        // Drops the placeholder before appending, so the new photos land directly after the
        // existing ones.
        photoList.removeAt(lastSize)
        val originSize = photoList.size
        result?.forEach {
            val path = if (it.isCompressed) it.compressPath else it.realPath
            val photo = PostPhoto(localMedia = it, imagePath = path)
            photoList.add(photo)
        }
        val realSize = photoList.size
        // Example: a grid with 4 photos plus 5 new picks gives realSize 9 and maxPhotoNum 0, so no
        // placeholder is re-added. With 4 photos plus 1 pick, maxPhotoNum is 4 and the placeholder
        // returns at position 5.
        maxPhotoNum = 9 - realSize

        if (maxPhotoNum > 0) {
            photoList.add(PostPhoto())
        }
        photoAdapter?.notifyDataSetChanged()

        // Credentials are requested only while the uploader is unconfigured, so repeated picks do
        // not refetch them.
        if (!OssUploader.isConfigured) {
            viewModel.getAliSTS()
        }

        // Results picked before credentials arrive are collected; later picks upload straight away.
        if (tempList == null || tempList?.isEmpty() == true) {
            // The picker result list is kept by reference, and getAliSTSSuccess reads only its
            // size.
            tempList = result
        } else if (firstData && result != null) {
            tempList?.addAll(result)
        }

        // Once credentials have been handled, the new photos at positions originSize until
        // realSize are uploaded right away, and each upload's task id is its grid position.
        if (!firstData) {
            Logger.logLocation("lastSize = $originSize realSize = $realSize")

            for (i in originSize until realSize) {
                val postPhoto = photoList[i]
                postPhoto.isUploading = true

                val uid = UserCache.getInstance().userInfo.uid
                val currentTime = System.currentTimeMillis()
                // Example: for uid 42 at index 3, the key is "app/post/42_<millis>_3.png". The
                // time and the index keep keys from the same batch distinct.
                val fileName = "${imagePrefix}${uid}_${currentTime}_${i}${imageSuffix}"
                OssUploader.upload(i.toLong(), fileName, SafeValues.nonNullString(postPhoto.imagePath))
                photoAdapter?.notifyItemChanged(i)
            }
        }
        // Posting stays blocked until onSuccess or onFailure calls setPostButtonStatus with no
        // tasks left.
        binding.tvPost.isEnabled = false
        // The scroll is delayed by 100 ms so it runs after the grid has laid out the new rows,
        // which brings the newest photos into view.
        binding.scrollView.postDelayed({
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
        }, 100)
    }

    override fun onCancel() {}

    /**
     * Handles a successful credentials response: it configures the uploader with this activity as
     * listener, then uploads the first batch of picks exactly once.
     */
    private fun getAliSTSSuccess(sts: AliSTS?) {
        val application: Application = CiderApplication.getInstance()
        OssUploader.configure(application, sts, null, this)

        // The picker results so far were only placed in the grid. photoList starts with just the
        // placeholder, so those photos sit at positions 0 to tempList.size - 1.
        if (firstData) {
            // Clearing the flag first means later credential responses only reconfigure the
            // uploader; the photos already collected are not uploaded again.
            firstData = false
            if (tempList != null) {
                for (index in 0 until tempList!!.size) {
                    val postPhoto = photoAdapter?.getItem(index)
                    postPhoto?.isUploading = true

                    val uid = UserCache.getInstance().userInfo.uid
                    val currentTime = System.currentTimeMillis()
                    val fileName = "${imagePrefix}${uid}_${currentTime}_${index}${imageSuffix}"
                    OssUploader.upload(index.toLong(), fileName, SafeValues.nonNullString(postPhoto?.imagePath))
                    photoAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The upload callback may arrive off the main thread, so the grid update is posted to the UI
     * thread. The grid position is found again by local path rather than by task id, because
     * deletions can shift positions after an upload has started.
     */
    override fun onSuccess(task: Long, path: String, imageUrl: String) {
        runOnUiThread {
            TrackingFacade.getInstance().trackSurveyView()
            Logger.logLocation("upload imageUrl = $imageUrl")
            // getImagePosition returns -1 when the photo was deleted meanwhile; unlike onFailure,
            // this path does not check for that.
            val index = getImagePosition(path)
            val postPhoto = photoAdapter?.getItem(index)
            postPhoto?.isUploading = false
            postPhoto?.imageUrl = imageUrl
            photoAdapter?.notifyItemChanged(index)
            setPostButtonStatus()
        }
    }

    /**
     * Handles a failed upload by removing that photo from the grid and freeing its slot.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onFailure(task: Long, path: String) {
        runOnUiThread {
            val index = getImagePosition(path)
            if (index > -1) {
                photoList.removeAt(index)
                // Example: with a full grid of 9 photos and maxPhotoNum 0, a failure leaves 8
                // photos, re-adds the placeholder and sets maxPhotoNum to 1.
                if (maxPhotoNum == 0) {
                    photoList.add(PostPhoto())
                }
                maxPhotoNum++
                photoAdapter?.notifyDataSetChanged()
            }
            setPostButtonStatus()
        }
    }

    /**
     * Returns the first adapter position whose imagePath equals the given path, or -1. The
     * placeholder has no path and so is never matched.
     */
    private fun getImagePosition(localFilePath: String): Int {
        photoAdapter?.items?.forEachIndexed { index, postPhoto ->
            if (localFilePath == postPhoto.imagePath) {
                return index
            }
        }
        return -1
    }

    /**
     * Reports whether leaving the screen would discard work: any photo, any checked product or
     * non-blank description text.
     */
    private fun hasEdit(): Boolean {
        if (maxPhotoNum != 9) {
            return true
        }
        if (SafeValues.intOrZero(checkedRelatedSet?.size) != 0) {
            return true
        }
        if (binding.etDescription.text.toString().trim().isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * With unsaved input, the back press opens the quit dialog instead of closing the screen.
     */
    override fun onBackPress() {
        if (hasEdit()) {
            showQuitDialog()
        } else {
            super.onBackPress()
        }
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcCreatePostBinding {
        return AcCreatePostBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        TrackingFacade.getInstance().trackMoreView()

        binding.titleBar.setLeftIcon {
            onBackPress()
        }

        binding.tvPost.refreshText()

        // Without change animations, notifyItemChanged for upload progress rebinds the cell in
        // place instead of cross-fading it.
        val itemAnimator = binding.rvPhoto.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvPhoto.layoutManager = GridLayoutManager(this, 3)
        // The grid starts with only the placeholder, which the tap handler treats as the add-photo
        // button.
        photoList.add(PostPhoto())
        photoAdapter = AddPhotoAdapter()
        photoAdapter?.submitList(photoList)
        photoAdapter?.setOnItemClickListener(this)
        photoAdapter?.addOnItemChildClickListener(R.id.iv_delete_image, this)
        binding.rvPhoto.adapter = photoAdapter

        binding.etDescription.setHint(TranslationManager.getTranslationOrResource("ugc.post.texttips", 2131953015))

        viewModel.getPostPageDetail()

        binding.clAddProduct.setOnClickListener(this)
        binding.llTopic.setOnClickListener(this)
        binding.tvPost.setOnClickListener(this)

        // Focus swaps the description box background and fires a view event each time the field
        // gains focus.
        binding.etDescription.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                TrackingFacade.getInstance().trackWidgetView()
                binding.llDescription.setBackgroundResource(2131231286)
            } else {
                binding.llDescription.setBackgroundResource(2131231290)
            }
        }

        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setPostButtonStatus()
            }
        })

        // When the keyboard inset drops to zero, the field loses focus, which also restores the
        // unfocused background through the focus listener.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _: View, insets: WindowInsetsCompat ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            if (imeInsets.bottom == 0) {
                binding.etDescription.clearFocus()
            }
            insets
        }
    }

    /**
     * Keeps the post button disabled while any upload is pending. Otherwise the button is enabled
     * as soon as any one input exists, and the tap handler checks that all three inputs are
     * present.
     */
    private fun setPostButtonStatus() {
        val productNum = SafeValues.intOrZero(checkedRelatedSet?.size)
        val content = binding.etDescription.text.toString().trim()
        val noTasks = OssUploader.hasNoTasks()
        if (!noTasks) {
            binding.tvPost.isEnabled = false
            return
        }
        // Example: with no photos (maxPhotoNum 9), no products and blank text, the button is
        // disabled; typing one non-blank character enables it.
        binding.tvPost.isEnabled = if (maxPhotoNum != 9) true else (productNum != 0) || content.isNotEmpty()
    }

    /**
     * Requests an image URL sized to 40dp converted to pixels for the current device.
     */
    private fun showProductImage(imageView: ImageView, url: String?) {
        val width = DeviceUtils.dpToPx(40f)
        imageView.loadImage(this, ImageUrlUtils.buildWidthRangeUrl(url, width))
    }

    /**
     * The OK button only dismisses the dialog and keeps the draft; the cancel button closes the
     * activity.
     */
    private fun showQuitDialog() {
        TransInfoDialog.TransInfoBuilder(this)
            .setTitle(TranslationManager.getTranslationOrResource("review.add.exittitle", 2131952003))
            .setContent(TranslationManager.getTranslationOrResource("review.add.exitsubtitle", 2131953016))
            .setOkText(TranslationManager.getTranslationOrResource("review.add.button1", 2131952013))
            .setOkBackground(ContextCompat.getDrawable(this, 2131230923))
            .setOkTextColor(ContextCompat.getColor(this, 2131099847))
            .setOkFont(Typeface.BOLD)
            .setOkClickListener { dialog, _ -> dialog.dismiss() }
            .setCancelText(TranslationManager.getTranslationOrResource("review.add.button2", 2131952121))
            .setCancelTextColor(ContextCompat.getColor(this, 2131099792))
            .setCancelFont(Typeface.BOLD)
            .setCancelBackground(ContextCompat.getDrawable(this, 2131230928))
            .setCancelClickListener { dialog, _ ->
                finish()
                // finish() runs before the dismiss, so the dialog is dismissed while the activity
                // is already finishing.
                dialog.dismiss()
            }
            .build().show()
    }

    /**
     * Does nothing until topicInfo is set. When it is set, the topic header and body are shown and
     * a tracking event is sent with the topic name.
     */
    private fun showTopic() {
        if (topicInfo == null) {
            return
        }
        binding.topicHeader.visibility = View.VISIBLE
        binding.llTopic.setBackgroundColor(Color.WHITE)
        binding.topicContent.visibility = View.VISIBLE
        binding.tvTopicName.text = topicInfo!!.topic
        binding.tvTopicName.refreshText()
        binding.tvTopicDescription.text = topicInfo!!.description
        binding.tvTopic.text = topicInfo!!.topic
        TrackingFacade.getInstance().trackAlertClick(topicInfo!!.topic)
    }

    /**
     * Runs on the main thread for each OrderChangedEvent delivered to this subscriber. It rebuilds
     * relatedProductList from the shared SessionState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRelatedProductList(event: OrderChangedEvent) {
        // A null or empty selection hides both product views and clears the list. The post button
        // status is not refreshed on this path.
        checkedRelatedSet = SessionState.getInstance().expandedOrderIds
        if (checkedRelatedSet == null || checkedRelatedSet!!.isEmpty()) {
            relatedProductList.clear()
            binding.rvRelatedProduct.visibility = View.GONE
            binding.llProductImages.visibility = View.GONE
            return
        }

        val relatedProducts = SessionState.getInstance().relatedProducts
        relatedProductList.clear()
        // Each checked id is used as an index into relatedProducts, so ids must be valid positions
        // in that list.
        checkedRelatedSet?.forEach {
            relatedProductList.add(relatedProducts[it])
        }

        // With more than three products, only three thumbnails are shown, taken in the HashSet's
        // iteration order. With three or fewer, the full list is shown in the recycler.
        if (relatedProductList.size > 3) {
            binding.llProductImages.visibility = View.VISIBLE
            binding.rvRelatedProduct.visibility = View.GONE

            val product1 = relatedProductList[0]
            val product2 = relatedProductList[1]
            val product3 = relatedProductList[2]
            showProductImage(binding.ivProductImage1, SafeValues.nonNullString(product1.productPic))
            showProductImage(binding.ivProductImage2, SafeValues.nonNullString(product2.productPic))
            showProductImage(binding.ivProductImage3, SafeValues.nonNullString(product3.productPic))
        } else {
            binding.llProductImages.visibility = View.GONE
            binding.rvRelatedProduct.visibility = View.VISIBLE

            // The adapter is created and attached once; later events only submit the rebuilt list.
            if (productImageAdapter != null) {
                productImageAdapter?.submitList(relatedProductList)
            } else {
                productImageAdapter = RelatedProductImageAdapter()
                productImageAdapter?.submitList(relatedProductList)
                productImageAdapter?.setOnItemClickListener { _, _, _ ->
                    TrackingFacade.getInstance().trackBannerScroll()
                    RouterManager.getInstance().build("/cider/order_product_list")
                        .navigation()
                }
                binding.rvRelatedProduct.adapter = productImageAdapter
            }
        }
        setPostButtonStatus()
    }

    /**
     * Dispatches taps on the add-product row, the topic row and the post button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_add_product -> {
                TrackingFacade.getInstance().trackBannerScroll()
                RouterManager.getInstance().build("/cider/order_product_list")
                    .navigation()
            }

            R.id.ll_topic -> {
                UrlRouter.getInstance().dispatch(this, topicInfo?.activityUrl)
                TrackingFacade.getInstance().trackHighlightView(binding.tvTopicName.text.toString())
            }

            R.id.tv_post -> {
                val content = binding.etDescription.text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtils.showTranslatedToast(
                        "ugc.post.notexttoast",
                        2131952981
                    )
                    TrackingFacade.getInstance().trackStoreView()
                    return
                }
                // A size of 1 means only the placeholder remains. A full grid of 9 photos has no
                // placeholder, so this check lets it through.
                if (photoList.size == 1) {
                    ToastUtils.showTranslatedToast(
                        "ugc.post.noimagetoast",
                        2131952969
                    )
                    TrackingFacade.getInstance().trackStoreView()
                    return
                }
                if (relatedProductList.isEmpty()) {
                    ToastUtils.showTranslatedToast(
                        "ugc.post.noproducttoast",
                        2131952970
                    )
                    TrackingFacade.getInstance().trackStoreView()
                    return
                }

                // Only photos with an uploaded URL are sent. The placeholder and any photo without
                // a URL are skipped.
                val pictureList = ArrayList<String>()
                photoList.forEach {
                    val imageUrl = it.imageUrl
                    if (!imageUrl.isNullOrEmpty()) {
                        pictureList.add(imageUrl)
                    }
                }

                val relatedProduct = ArrayList<PostProductRequest>()
                relatedProductList.forEach {
                    // Each product is reduced to its skuCode, skcId and productId for the request.
                    relatedProduct.add(PostProductRequest(it.skuCode, it.skcId, it.productId))
                }

                // topicId may be null when the detail response carried no topic.
                viewModel.createPost(content, pictureList, relatedProduct, topicInfo?.topicId)
                TrackingFacade.getInstance().trackUnsubscribe()
            }
        }
    }

    /**
     * Only a tap on the placeholder (no localMedia) opens the gallery. Selection is capped at the
     * free slots, and the picker reports back to onResult.
     */
    override fun onClick(adapter: BaseQuickAdapter<PostPhoto, *>, view: View, position: Int) {
        val postPhoto = adapter.getItem(position)
        if (postPhoto?.localMedia == null) {
            TrackingFacade.getInstance().trackScanView()
            PictureLauncher.openGallery2(
                this,
                language = PictureLauncher.toLanguageId(MMKVSettingHelper.getInstance().languageCode),
                maxSelectNum = maxPhotoNum,
                listener = this
            )
        }
    }

    /**
     * Removes the photo at the tapped position and cancels its upload by local path if it is still
     * in progress.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseQuickAdapter<PostPhoto, *>, view: View, position: Int) {
        val current = adapter.getItem(position)
        if (current?.isUploading == true) {
            OssUploader.cancelTask(current.imagePath)
        }
        photoList.removeAt(position)
        // If the grid was full, the placeholder is restored before the slot count goes back up,
        // which keeps the placeholder invariant.
        if (maxPhotoNum == 0) {
            photoList.add(PostPhoto())
        }
        maxPhotoNum++
        adapter.notifyDataSetChanged()
        setPostButtonStatus()
    }

    /**
     * Wires three view-model results: page detail, upload credentials and the create-post
     * response.
     */
    override fun startObserver() {
        viewModel.detailLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                val data = it.data
                // Users without an order get an empty state whose button opens shopUrl and closes
                // this screen. Any failed detail request shows an error view that retries the same
                // request.
                if (data?.hasOrder == true) {
                    topicInfo = data.topicInfo
                    binding.clContent.visibility = View.VISIBLE
                    showTopic()
                } else {
                    val title = TranslationManager.getTranslationOrResource("ugc.post.newusers1", 2131951836)
                    val subTitle = TranslationManager.getTranslationOrResource("ugc.post.newusers2", 2131951837)
                    val operationText = TranslationManager.getTranslationOrResource("ugc.post.tipsbutton", 2131953324)
                    binding.loadStatusView.showEmpty(2131755355, title, subTitle, buttonText = operationText) {
                        UrlRouter.getInstance().dispatch(this, data?.shopUrl)
                        finish()
                    }
                }
            } else {
                val title = TranslationManager.getTranslatedOrDefault(2131952272, 2131953147)
                binding.loadStatusView.showError(buttonText = title) {
                    viewModel.getPostPageDetail()
                }
            }
        }

        // If the credentials request fails, only a toast is shown, and the uploader stays
        // unconfigured.
        viewModel.aliLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                getAliSTSSuccess(it.data)
            } else {
                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("review.upload.fail", 2131954094))
            }
        }

        // After a successful post, PostCreatedEvent is broadcast before the screen closes. On
        // failure, the screen stays open and shows the server message.
        viewModel.createLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("ugc.post.success", 2131953019))
                EventBus.getDefault().post(PostCreatedEvent())
                finish()
            } else {
                ToastUtils.showShortToast(it.error?.msg)
            }
        }
    }

    /**
     * Clears the shared SessionState selections and resets OssUploader, so the next visit to this
     * screen starts without earlier products or uploads.
     */
    override fun onDestroy() {
        super.onDestroy()
        SessionState.getInstance().relatedProducts = null
        SessionState.getInstance().expandedOrderIds = null
        SessionState.getInstance().pageInfo = null
        OssUploader.reset()
    }
}
