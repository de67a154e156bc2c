/*
 * Runs a search-by-image screen: it shows the chosen picture and hands a compressed file path,
 * taken from the media or produced by Luban, to the view model's searchByImage. Observers in
 * startObserver show upload progress, and after a successful upload they store the image URL as
 * searchContent and request the first page of products. A first-page result crops thumbnails out
 * of the decoded image and converts the server's region strings from bitmap pixels to screen
 * coordinates. Those coordinates drive the points view, the crop rectangle and the product list
 * dialog. Dialog callbacks and crop-rectangle drags call loadProducts again with a region string.
 * Both coordinate conversions share scale, imageWidth and imageHeight, which are set by decoding
 * and by the Glide listener.
 */
package com.solneno.ui.activity.takephone

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.ActivityPictureSearchBinding
import com.solneno.dialog.SearchProductListDialog
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.InAppManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.data.UploadProgress
import com.solneno.ui.bean.legacy.PicThumbnailBean
import com.solneno.ui.bean.legacy.PointSimple
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DateUtils
import app.dialog.SearchErrorDialog
import app.support.OssUploader
import app.util.SafeValues
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.AppUtils
import app.util2.BitmapUtils
import app.util2.Logger2
import top.zibin.luban.OnNewCompressListener
import top.zibin.luban.Luban
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils
import com.bumptech.glide.request.target.Target as GlideTarget
import java.io.File

/**
 * 图片搜索
 */
@Route(path = "/cider/pictureSearch")
class PictureSearchActivity : BaseVMActivity<PictureSearchVM, ActivityPictureSearchBinding>() {
    /**
     * 页面
     * */
    private var productListDialog: SearchProductListDialog? = null
    /**
     * Created lazily by ensureLoadingDialog, shown by showErrorState and dismissed when results or
     * a page-limit event arrive.
     */
    private var loadingDialog: SearchErrorDialog? = null
    /**
     * 参数
     * */
    private var searchContent = ""
    /**
     * Path reported by a successful upload; loadThumbnails decodes this file to crop the
     * thumbnails.
     */
    private var imagePath = ""
    /**
     * Cleared before each first-page load started by the upload or by the error dialog's retry,
     * and set from the dialog's destination when the user switches region.
     */
    private var region = ""// 获取的是点切的点,所以作为请求参数传递到服务器获取下一页
    /**
     * Set by loadThumbnails; the crop-rectangle listener clips user selections from it and does
     * nothing while it is null.
     */
    private var sourceBitmap: Bitmap? = null
    /**
     * Rebuilt only while null or empty on a first-page result, so later first pages reuse the
     * first non-empty set.
     */
    private var thumbnails: List<PicThumbnailBean>?= null
    /**
     * Region markers in screen coordinates, filled once by parseRegions and indexed by both marker
     * taps and the dialog's pointIndex.
     */
    private var pointSimples = ArrayList<PointSimple>()
    // 点切点
    private var centralPointX = 0
    private var centralPointY = 0
    /**
     * These four fields always change together: the first parsed region, a tapped marker or the
     * user's own rectangle overwrite them before cropRect.setRect is called.
     */
    private var rectWidth = 0
    private var rectHeight = 0
    // 图片大小
    private var imageWidth = 0
    /**
     * Set by the Glide listener. Both conversions centre the image by subtracting these sizes from
     * the screen size and halving the difference.
     */
    private var imageHeight = 0
    // AC标题栏高度
    private var topOffset = AppUtils.dpToPx(0f)
    // 输出原始图片缩放比例
    private var scale = 1.0f
    /**
     * Must be assigned before onCreate calls loadPreviewImage, or reading this lateinit property
     * throws.
     */
    @Autowired(name = "preview_picture")
    lateinit var localMedia: LocalMedia
    /**
     * Passed to trackSwitch together with the upload outcome.
     */
    @Autowired(name = "preview_picture_type")
    lateinit var previewPictureType: String
    // 用户框选的点切对象
    private lateinit var pointSimple: PointSimple
    /**
     * 其他参数
     * */
    // 搜索请求上报
    private var searchParams: Map<String, String> = HashMap()
    // 搜索上报
    private var searchSource = ""

    /**
     * @param imagePath     原始图片路径
     * @param region        当前选中的点切
     * @param thumbnailList 点切数据
     * @return              裁切后的缩略图列表
     */
    fun loadThumbnails(imagePath: String, region: String?, thumbnailList: List<String>?): List<PicThumbnailBean> {
        val data = ArrayList<PicThumbnailBean>()
        // 获取原始图片的 bitmap
        val bitmap = BitmapUtils.decodeFile(imagePath)
        if (bitmap != null) {
            // Caching the bitmap here also recomputes scale, so parseRegions must run after this
            // call; showSearchResults keeps that order.
            sourceBitmap = bitmap
            scale = bitmap.width / ScreenUtils.getScreenWidth(this).toFloat()
            thumbnailList?.let {
                for (i in thumbnailList.indices) {
                    if (thumbnailList[i].isNullOrBlank()) continue
                    val array = thumbnailList[i].split(",") // "20","80","40","80"
                    // Each entry is "left,right,top,bottom" in bitmap pixels. Entries with any
                    // other field count are skipped, and a non-integer field makes toInt throw
                    // NumberFormatException.
                    if (array.isNotEmpty() && array.size == 4) {
                        val left = array[0].toInt()
                        val right = array[1].toInt()
                        val top = array[2].toInt()
                        val bottom = array[3].toInt()
                        // clip takes x, y, width and height, so "20,80,40,80" becomes x 20, y 40,
                        // width 60 and height 40.
                        val thumbnail = BitmapUtils.clip(
                            bitmap,
                            left,
                            top,
                            right - left,
                            bottom - top
                        )
                        if (thumbnail != null) {
                            // With a requested region, only the entry equal to it is marked
                            // selected. Without one, list index 0 is selected, so if entry 0 was
                            // skipped no thumbnail is selected.
                            if (!region.isNullOrBlank()) {
                                data.add(
                                    PicThumbnailBean(
                                        thumbnailList[i],
                                        thumbnail,
                                        region == thumbnailList[i]
                                    )
                                )
                            } else {
                                data.add(PicThumbnailBean(thumbnailList[i], thumbnail, i == 0))
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty list when the file cannot be decoded or when no entry is valid.
        return data
    }
    /**
     * region zone与实际控件的预览大小的坐标转换
     */
    fun parseRegions(regions: List<String>?): ArrayList<PointSimple> {
        val tempPointSimple = ArrayList<PointSimple>()
        regions?.let {
            for (i in regions.indices) {
                if (regions[i].isNullOrBlank()) continue
                val array = regions[i].split(",")
                // Same field order as in loadThumbnails. The centre and size are divided by scale,
                // then shifted so the image sits centred on the screen below topOffset.
                if (array.isNotEmpty() && array.size == 4) {
                    // Example with scale 2.0, screen 1080x2340, image 1080x1200 and topOffset 0:
                    // "200,600,400,800" gives centre x 400/2 + 0 = 200, centre y 600/2 + 570 =
                    // 870, and a 200 x 200 box.
                    val left = array[0].toInt()
                    val right = array[1].toInt()
                    val top = array[2].toInt()
                    val bottom = array[3].toInt()
                    // 获取 ImageView 的位置和大小
                    // 计算 Bitmap 的坐标在 ImageView 中的位置
                    // 所对应的点切点坐标数据
                    // 输出裁切点坐标到imageView
                    tempPointSimple.add(
                        PointSimple(
                            ((left + (right - left) / 2) / scale).toInt() + (ScreenUtils.getScreenWidth(this) - imageWidth) / 2,
                            ((top + (bottom - top) / 2) / scale).toInt() + (ScreenUtils.getScreenHeight(this) - topOffset - imageHeight) / 2,
                            // 输出裁切框大小到imageView
                            ((right - left) / scale).toInt(),
                            ((bottom - top) / scale).toInt(),
                            regions[i]
                        )
                    )
                    // Only list index 0 seeds the crop rectangle; if that entry is blank or
                    // malformed, the four fields keep their previous values.
                    if (i == 0) {
                        centralPointX = tempPointSimple[i].centralPointX
                        centralPointY = tempPointSimple[i].centralPointY
                        rectWidth = tempPointSimple[i].rectWidth
                        rectHeight = tempPointSimple[i].rectHeight
                    }
                }
            }
        }
        return tempPointSimple
    }
    /**
     * Uses the media's compressPath when present, otherwise compresses realPath with Luban first.
     * Either way it loads the image through Glide, whose listener records the bitmap size, shows
     * 0% progress and starts searchByImage with the compressed file.
     */
    private fun loadPreviewImage() {
        val tempPicturePath = localMedia.compressPath ?: ""
        if (tempPicturePath.isNotBlank()) {
            val glide = Glide.with(this)
            glide.asBitmap().load(Uri.fromFile(File(tempPicturePath)))
                .listener(glideListener).into(binding.imageView)
            binding.hintText.text = "0%"
            binding.resultsLayout.visibility = View.VISIBLE
            viewModel.searchByImage(tempPicturePath)
        } else {
            val originFilePath = localMedia.realPath ?: ""
            if(originFilePath.isNotBlank()){
                // Luban runs the compression and reports back through onSuccess or onError;
                // ignoreBy(100) sets the size threshold below which it leaves files as they are.
                Luban.with(this)
                    ?.load(originFilePath)
                    ?.ignoreBy(100)
                    ?.setRenameListener { filePath ->
                        val dotIndex = filePath!!.lastIndexOf(".").takeIf { it > filePath.lastIndexOf(File.separatorChar) } ?: -1
                        // The output name keeps the source extension from the last "." in the file
                        // name onward, or ".jpg" if the file name has no dot.
                        DateUtils.getCreateFileName("CMP_") + (if (dotIndex != -1)
                            filePath.substring(dotIndex) else ".jpg") }
                    ?.setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                            //压缩开始前调用，可以在方法内启动 loading UI
                        }
                                // A null file does nothing: no preview, no progress view and no
                                // search.
                                override fun onSuccess(source: String?, file: File?) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    file?.let {
                                        val tempPicturePath = file.absolutePath
                                        val glide = Glide.with(this@PictureSearchActivity)
                                        glide.asBitmap().load(Uri.fromFile(File(tempPicturePath)))
                                            .listener(glideListener).into(binding.imageView)
                                        binding.hintText.text = "0%"
                                        binding.resultsLayout.visibility = View.VISIBLE
                                        viewModel.searchByImage(tempPicturePath)
                                    }
                                }
                                // On failure no preview is shown and no search starts; the user
                                // only sees a toast.
                                override fun onError(source: String?, e: Throwable?) {
                                    // 当压缩过程出现问题时调用
                                    Logger2.logError("Luban is onError")
                                    ToastUtils.showShortToast("Please try again")
                                }
                            })?.launch()
            } else {
                // With neither path set, nothing is loaded and the screen stays empty apart from
                // the log entry.
                Logger2.logError("imgPath is null")
            }
        }
    }
    /**
     * @param isHotWatch 是否为第一页数据
     */
    fun showSearchResults(
        isHotWatch: Boolean,
        productList: ProductList,
        allList: List<ProductListBean>,
        region: String?,
    ) {
        // On the first page this builds the thumbnails and markers if missing, places the crop
        // rectangle and gives the dialog fresh data; later pages only refresh the dialog.
        if (isHotWatch) {
            // Returns before touching any dialog once the activity is finishing or destroyed.
            if (mActivity == null || isFinishing || isDestroyed) return
            // loadThumbnails must run before parseRegions because it sets scale. Thumbnail
            // selection matches the region carried by this result.
            if (thumbnails.isNullOrEmpty()) {
                thumbnails = loadThumbnails(imagePath, region, productList.regions)
            }
            // Markers are parsed only once, so later first-page results keep the first set of
            // markers even if their regions differ.
            if (pointSimples.isEmpty()) {
                pointSimples = parseRegions(productList.regions)
                // Tapping marker index selects its region in the dialog, passing false as the
                // second argument, and moves the crop rectangle onto that marker without a reload.
                binding.pointsView.setPoints(pointSimples) { index, region ->
                    productListDialog?.selectRegion(region.region, false)
                    centralPointX = pointSimples[index].centralPointX
                    centralPointY = pointSimples[index].centralPointY
                    rectWidth = pointSimples[index].rectWidth
                    rectHeight = pointSimples[index].rectHeight
                    binding.cropRect.setRect(centralPointX, centralPointY, rectWidth, rectHeight)
                }
            }
            // Uses the four fields as last set, either the first parsed region or the marker or
            // user rectangle chosen before this reload.
            binding.cropRect.setRect(centralPointX, centralPointY, rectWidth, rectHeight)
            binding.containerLayout.visibility = View.GONE
            binding.cropRect.visibility = View.VISIBLE
            binding.pointsView.visibility = View.VISIBLE
            loadingDialog?.dismiss()
            ensureProductListDialog()
            productListDialog?.setData(thumbnails?.toMutableList(), allList.toMutableList())
            // The post is dropped if the screen is destroyed first, because onDestroy clears all
            // callbacks on mainHandler.
            mainHandler.postDelayed({ productListDialog?.setRefreshing(true) }, 100)
            productListDialog?.show()
        } else {
            // For later pages the dialog keeps the list it already holds; refreshWishList is
            // called instead of setData.
            if (mActivity == null || isFinishing || isDestroyed) return
            loadingDialog?.dismiss()
            ensureProductListDialog()
            productListDialog?.refreshWishList()
            productListDialog?.show()
        }
    }
    /**
     * 显示错误状态对话框
     */
    fun showErrorState(isCustomCrop: Boolean) {
        // The views are switched before the lifecycle check, so they change even on a finishing
        // activity, while the dialog work is skipped.
        binding.cropRect.visibility = View.GONE
        binding.pointsView.visibility = View.GONE
        binding.containerLayout.visibility = View.VISIBLE
        if (mActivity == null || isFinishing || isDestroyed) return
        productListDialog?.dismiss()
        // isCustomCrop is captured only when the dialog is first created; later calls reuse that
        // dialog together with its first value.
        ensureLoadingDialog(isCustomCrop)
        loadingDialog?.show()
    }
    /**
     * 确保加载对话框已初始化
     */
    fun ensureLoadingDialog(isCustomCrop: Boolean) {
        if (loadingDialog == null) {
            // Click type 0 closes the screen, 1 retries the first page with the region cleared,
            // and any other type is ignored.
            loadingDialog = SearchErrorDialog(this) { clickType, _ ->
                when (clickType) {
                    0 -> finish() // 取消检索
                    1 -> {
                        showLoading()
                        region = ""
                        viewModel.loadProducts(true, searchContent, region, isCustomCrop)
                    }
                }
            }
        }
    }
    fun ensureProductListDialog() {
        if (productListDialog == null) {
            // Created once. The callback receives a click type, a destination region string, a
            // marker index and isMoreRegion; types 0, 2, 3 and 4 are handled and all others are
            // ignored.
            productListDialog = SearchProductListDialog(
                this,
                this
            ) { clickType, destination, pointIndex, isMoreRegion ->
                when (clickType) {
                    0 -> finish()
                    2 -> {
                        // Type 2 requests an in-app message for "Cart" and "Btn_Favor" and shows
                        // the helper only when the result is Bottom, Modal and isQCashMove 0.
                        InAppManager.getInstance()
                            .fetchInAppMessage(
                                "Cart",
                                "Btn_Favor",
                                this
                            ) { data, popType, name, applyScms, isQCashMove, accessToken ->
                                if (
                                    "Bottom" == popType &&
                                    "Modal" == name &&
                                    0 == isQCashMove
                                ) {
                                    ActivityResumeHelper.show(
                                        mActivity,
                                        "favor"
                                    )
                                }
                            }
                    }
                    // Type 3 asks for a non-first page with the current region, passing
                    // isMoreRegion as the last argument.
                    3 -> {
                        // 加载更多数据
                        viewModel.loadProducts(
                            false,
                            searchContent,
                            region,
                            isMoreRegion
                        )
                    }
                    4 -> {
                        // Type 4 switches region. With isMoreRegion it uses the user-drawn
                        // pointSimple; with a negative index and no flag it leaves the rectangle
                        // where it is; otherwise it uses the marker at pointIndex.
                        if (pointIndex < 0 || isMoreRegion) {
                            if (isMoreRegion) {
                                // 更换为用户框选的点切
                                centralPointX = pointSimple.centralPointX
                                centralPointY = pointSimple.centralPointY
                                rectWidth = pointSimple.rectWidth
                                rectHeight = pointSimple.rectHeight
                                binding.cropRect.setRect(
                                    centralPointX,
                                    centralPointY,
                                    rectWidth,
                                    rectHeight
                                )
                            }
                        } else {
                            // pointIndex must lie within pointSimples, or this throws
                            // IndexOutOfBoundsException.
                            centralPointX = pointSimples[pointIndex].centralPointX
                            centralPointY = pointSimples[pointIndex].centralPointY
                            rectWidth = pointSimples[pointIndex].rectWidth
                            rectHeight = pointSimples[pointIndex].rectHeight
                            binding.cropRect.setRect(
                                centralPointX,
                                centralPointY,
                                rectWidth,
                                rectHeight
                            )
                        }
                        // A null destination becomes an empty region, and the reload always
                        // requests the first page.
                        this.region = destination ?: ""
                        showLoading()
                        viewModel.loadProducts(true, searchContent, region, isMoreRegion)
                    }
                }
            }.apply { setSource(searchParams, searchSource) }
        }
    }
    /**
     * When the user releases the crop rectangle, the listener converts it from screen coordinates
     * back to bitmap pixels, stores it as pointSimple and adds a selected thumbnail of it to the
     * product dialog.
     */
    private fun setupRectListener() {
        binding.cropRect.setRectActionUpListener { left, top, right, bottom ->
            // 获取 ImageView 的位置和大小
            // 计算 Bitmap 的坐标在 ImageView 中的位置
            // 裁切点坐标起始点
            sourceBitmap?.let {
                // This is the inverse of parseRegions: subtract the centring offset, then multiply
                // by scale. Example with scale 2.0, screen 1080x2340 and image 1080x1200: left 100
                // gives 200 and top 670 gives (670 - 570) * 2 = 200.
                val startLeft =
                    (((left - (ScreenUtils.getScreenWidth(this) - imageWidth) / 2) * scale).toInt()).let { value ->
                        if (value < 0) 0 else value
                    }
                // Start values are clamped at 0 and end values at the bitmap's width and height,
                // so a rectangle hanging past the image is trimmed.
                val startTop =
                    (((top - (ScreenUtils.getScreenHeight(this) - topOffset - imageHeight) / 2) * scale).toInt()).let { value ->
                        if (value < 0) 0 else value
                    }
                // 裁切点坐标结束点
                val endLeft =
                    (((right - (ScreenUtils.getScreenWidth(this) - imageWidth) / 2) * scale).toInt()).let { value ->
                        if (value > it.width) it.width else value
                    }
                val endTop =
                    (((bottom - (ScreenUtils.getScreenHeight(this) - topOffset - imageHeight) / 2) * scale).toInt()).let { value ->
                        if (value > it.height) it.height else value
                    }
                // 转换为与服务端相同的 region 格式: left,right,top,bottom
                // centerX, centerY, rectWidth, rectHeight
                pointSimple = PointSimple(
                    ((right - left) / 2 + left).toInt(),
                    ((bottom - top) / 2 + top).toInt(),
                    (right - left).toInt(),
                    (bottom - top).toInt(),
                    "$startLeft,$endLeft,$startTop,$endTop",
                    true
                )
                // pointSimple is already updated before clipping, so an exception from clip or
                // addThumbnail is only logged and the stored region stays.
                try {
                    productListDialog?.addThumbnail(
                        PicThumbnailBean(
                            pointSimple.region,
                            BitmapUtils.clip(
                                it,
                                startLeft,
                                startTop,
                                endLeft - startLeft,
                                endTop - startTop
                            ), true, true
                        )
                    )
                } catch (e: Exception) {
                    Logger2.logLocation("PictureSearchActivity---setRectActionUpListener--->${e.message}")
                }
            }
        }
    }
    override fun initBinding(layoutInflater: LayoutInflater): ActivityPictureSearchBinding {
        return ActivityPictureSearchBinding.inflate(layoutInflater)
    }
    override fun isAutonomousLayout(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts loading and searching immediately, so localMedia must already be assigned when
        // this runs.
        loadPreviewImage()
        setupRectListener()
    }
    /**
     * Removes every pending post on mainHandler, including the delayed setRefreshing, and resets
     * OssUploader.
     */
    override fun onDestroy() {
        super.onDestroy()
        OssUploader.reset()
        mainHandler?.removeCallbacksAndMessages(null)
        productListDialog?.releaseVideos()
    }
    override fun onPause() {
        super.onPause()
        // Only the dialog's currently visible videos are paused when the screen leaves the
        // foreground.
        productListDialog?.pauseVisibleVideos()
    }
    override fun onResume() {
        super.onResume()
        productListDialog?.pauseVideos()
    }
    override fun onStart() {
        super.onStart()
        // The page view here and the page leave in onStop use keys built from identical arguments,
        // so each start pairs with a stop report.
        val KEY_PG_PAGE_VIEW =
            CompanyReportPointManager.getInstance().buildCacheKey("9PguLE", "", "")
        CompanyReportPointManager.getInstance().reportPageView(KEY_PG_PAGE_VIEW, "", null)
    }
    override fun onStop() {
        super.onStop()
        val KEY_PG_ISSUED =
            CompanyReportPointManager.getInstance().buildCacheKey("9PguLE", "", "")
        CompanyReportPointManager.getInstance().reportPageLeave(KEY_PG_ISSUED, "", null)
    }
    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }
    override fun startObserver() {
        viewModel.getAliLiveData().observe(this) {
            // Only the ERROR status acts, hiding the progress layout; other statuses are ignored.
            if (it.status == DataStatus.ERROR) hideProgress()
        }
        viewModel.uploadProgressResult.observe(this) { dr ->
            val progress = dr.data as? UploadProgress ?: return@observe
            onProgress(
                progress.parentPosition.toLong(),
                progress.path,
                progress.currentSize,
                progress.totalSize,
            )
        }
        viewModel.uploadResult.observe(this) { dr ->
            val result = dr.data
            // A null result or one with success false counts as a failed upload.
            if (result != null && result.success) {
                onUploadSuccess(
                    SafeValues.nonNullString(result.path),
                    SafeValues.nonNullString(result.imageUrl),
                    SafeValues.nonNullString(result.region),
                )
            } else {
                onUploadFailed()
            }
        }
        viewModel.pageLimitResult.observe(this) {
            dismissDialogs()
        }
        viewModel.loadDoneResult.observe(this) {
            dismissLoading()
        }
        viewModel.searchResult.observe(this) { dr ->
            val result = dr.data
            // productList and allList are force-unwrapped, so a successful result must carry both
            // or this throws NullPointerException.
            if (result != null && result.success) {
                showSearchResults(
                    SafeValues.booleanOrFalse(result.isFirstPage),
                    result.productList!!,
                    result.allList!!,
                    result.region,
                )
            } else {
                // The safe call covers a null result, in which case customCrop is treated as
                // false.
                showErrorState(SafeValues.booleanOrFalse(result?.customCrop))
            }
        }
    }
    private fun onProgress(position: Long, path: String?, progress: Long, max: Long) {
        runOnUiThread {
            // Integer percent from one hundredth of max: max 2000 gives a step of 20, so progress
            // 500 shows 25%.
            binding.hintText.text = "${(progress / (max / 100))}%"
        }
    }
    /**
     * Runs on the UI thread. It stores the uploaded path and URL, reports the image search, then
     * requests the first product page with an empty region and the custom-crop flag false.
     */
    fun onUploadSuccess(
        imagePath: String?,
        imageUrl: String?,
        region: String?
    ) {
        runOnUiThread {
            this@PictureSearchActivity.imagePath = imagePath ?: ""
            this@PictureSearchActivity.searchContent = imageUrl ?: ""
            // searchParams gets a new map, but a product dialog created earlier keeps the map it
            // was given through setSource.
            val hashMap = HashMap<String, String>()
            hashMap["search_type"] = "Img"
            hashMap["search_content"] = searchContent
            searchParams = hashMap
            searchSource = "search"
            val page_id_campaign =
                CompanyReportPointManager.getInstance().buildCacheKey("aDegOc", "poaYSQ", "0")
            val data_fruit: MutableMap<String?, Any?> = HashMap()
            // The report map carries session values, the strategy string and the image search
            // content.
            data_fruit["lastHomeOperationScm"] =
                SessionState.getInstance().sessionSecret
            data_fruit["lastHomeOperationSpm"] =
                SessionState.getInstance().sessionKey
            data_fruit["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(null)
            data_fruit["search_type"] = "Img"
            data_fruit["search_content"] = searchContent
            CompanyReportPointManager.getInstance()
                .reportSearch(page_id_campaign, "", data_fruit)
            hideProgress()
            binding.containerLayout.visibility = View.VISIBLE
            TrackingFacade.getInstance().trackSwitch(previewPictureType, true)
            showLoading()
            this@PictureSearchActivity.region = ""
            viewModel.loadProducts(true, searchContent, this@PictureSearchActivity.region, false)
            TrackingFacade.getInstance().trackOperationEvent(
                "",
                "search",
                "0",
                "search_image", "", imageUrl
            )
        }
    }
    /**
     * Only hides the progress and tracks the failure; no dialog or retry is offered here.
     */
    fun onUploadFailed() {
        hideProgress()
        TrackingFacade.getInstance().trackSwitch(previewPictureType, false)
    }
    fun hideProgress() {
        // Posted to the UI thread, so observers and other threads can call this directly.
        runOnUiThread {
            binding.resultsLayout.visibility = View.GONE
        }
    }
    fun dismissLoading() {
        hideLoading()
    }
    private fun dismissDialogs() {
        loadingDialog?.dismiss()
        // Creates the product dialog if it is missing, so stopRefreshing always has a target.
        ensureProductListDialog()
        productListDialog?.stopRefreshing()
    }
    /**
     * Both callbacks return false, so Glide still places the bitmap into the ImageView itself.
     */
    private val glideListener = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: GlideTarget<Bitmap>,
            isFirstResource: Boolean
        ): Boolean = false
        override fun onResourceReady(
            bitmap: Bitmap,
            model: Any,
            target: GlideTarget<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // The bitmap's own size serves as the on-screen image size in both coordinate
            // conversions; the screen-size fallbacks apply only if the bitmap is null.
            imageWidth = bitmap?.width ?: ScreenUtils.getScreenWidth(this@PictureSearchActivity)
            imageHeight = bitmap?.height ?: ScreenUtils.getDisplayHeight(this@PictureSearchActivity)
            return false
        }
    }
}
