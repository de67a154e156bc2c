/*
 * Uploads a picked image to OSS and then pages product results for an image URL, publishing each
 * stage through LiveData. When the uploader is not configured, STS credentials are fetched first,
 * the uploader is configured with a listener that posts progress and the upload result, and then
 * the file is uploaded. loadProducts keeps paging state and an accumulated, de-duplicated product
 * list between calls, and it restarts from page 1 on request or when the region changes. The image
 * URL that loadProducts takes is supplied by the caller.
 */
package com.solneno.ui.activity.takephone

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.tools.PathType
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.data.PictureSearchData
import com.solneno.ui.bean.data.UploadProgress
import com.solneno.ui.bean.data.UploadResult
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.mmkv.UserCache
import app.support.OssUploader
import app.util2.AppUtils

class PictureSearchVM : BaseViewModel() {

    private val aliStsLiveData: CiderLiveData<AliSTS> = CiderLiveData<AliSTS>()
    private val uploadProgressLiveData: CiderLiveData<UploadProgress> = CiderLiveData<UploadProgress>()
    private val uploadResultLiveData: CiderLiveData<UploadResult> = CiderLiveData<UploadResult>()
    private val pageLimitLiveData: CiderLiveData<Any> = CiderLiveData<Any>()
    private val loadDoneLiveData: CiderLiveData<Any> = CiderLiveData<Any>()
    private val searchLiveData: CiderLiveData<PictureSearchData> = CiderLiveData<PictureSearchData>()

    val pageLimitResult: LiveData<DataResult<Any>> = pageLimitLiveData
    val loadDoneResult: LiveData<DataResult<Any>> = loadDoneLiveData
    val searchResult: LiveData<DataResult<PictureSearchData>> = searchLiveData
    val uploadProgressResult: LiveData<DataResult<UploadProgress>> = uploadProgressLiveData
    val uploadResult: LiveData<DataResult<UploadResult>> = uploadResultLiveData

    /**
     * Comparing against this lets a region change force a restart even when the caller asks for
     * the next page.
     */
    private var lastRegion : String = ""

    /**
     * pageIndex is the last page requested, and totalPage comes from the most recent successful
     * response. Together they decide whether another request is made.
     */
    private var pageIndex = 1
    private var totalPage = 1
    /**
     * Products accumulate across pages. productIds drops any product whose id was already added,
     * so overlapping pages do not duplicate entries.
     */
    private val products: ArrayList<ProductListBean> = ArrayList()
    private val productIds: HashSet<Long> = HashSet()
    val cacheKey = ""
        get() = field

    /**
     * Set deplicate to true to restart from page 1. Example: pageIndex 2 and totalPage 3 with
     * deplicate false requests page 3, and the next such call moves to page 4 and posts pageLimit
     * instead.
     */
    fun loadProducts(deplicate: Boolean, imageUrl: String, region: String, includeOOS: Boolean) {

        var usePage = deplicate

        if (region != lastRegion)
        {
            lastRegion = region
            usePage = true
        }

        if (usePage) {
            products.clear()
            productIds.clear()
            totalPage = 1
        }

        // Incremented before the request and rolled back on failure, so a failed page is retried
        // on the next non-reset call.
        pageIndex = if (usePage) {
            1
        } else {
            pageIndex.plus(1)
        }

        // The limit branch does not roll pageIndex back, so later non-reset calls keep posting
        // pageLimit until a reset or a region change.
        if (pageIndex <= totalPage) {
            ProductApi.searchProductByImage(pageIndex, 20, imageUrl, region, includeOOS,lifecycleOwner ,
                object : CiderObserver<ProductList>() {
                    override fun onCustomError(re: ResultException) {
                        // On a reset the index stays 1. Otherwise it is decremented so that the
                        // same page is requested again.
                        if (!usePage) pageIndex--
                        searchLiveData.postData(PictureSearchData(false, re = re, customCrop = includeOOS))
                    }

                    override fun onNext(data: ProductList) {
                        // A response with no regions is treated as a failed search, even if it
                        // carries products.
                        if (data.regions.isNullOrEmpty().not()) {
                            AnalyticsTracker.getInstance().trackToggle(cacheKey, true);
                            totalPage = data.pageInfo.totalPage

                            if (data.productList.isNullOrEmpty().not()) {
                                data.productList.forEach {
                                    // Only unseen ids are tagged and added. listSource is set on
                                    // the response before the copy call that receives both the
                                    // item and the response.
                                    if (productIds.contains(it.productId).not()) {
                                        data.listSource = "search;search_image;0"
                                        AppUtils.copyProductListFields(it, data)
                                        it.sceneName = data.sceneName
                                        it.pageName = "9PguLE"
                                        it.sectionId = "sqNQPs"
                                        // The name grows from the page name: ",R-" plus sceneName
                                        // and ",C-" plus collectionId are appended only when they
                                        // are non-empty. Example: sceneName "a" with an empty
                                        // collectionId gives the page name followed by ",R-a".
                                        var containerName = "9PguLE"
                                        if (TextUtils.isEmpty(data.sceneName).not()) {
                                            containerName += ",R-" + data.sceneName
                                        }
                                        if (TextUtils.isEmpty(data.collectionId).not()) {
                                            containerName += ",C-" + data.collectionId
                                        }
                                        it.containerName = containerName
                                        products.add(
                                            it
                                        )
                                        productIds.add(it.productId)
                                    }
                                }
                            }
                            // Posts the whole accumulated list together with usePage, so an
                            // observer can tell a fresh first page from an appended one.
                            searchLiveData.postData(
                                PictureSearchData(
                                    true,
                                    usePage,
                                    data,
                                    products,
                                    region,
                                    includeOOS
                                )
                            )
                        } else {
                            // Same rollback as in the error path, so that the page can be
                            // requested again.
                            if (!usePage) pageIndex--
                            searchLiveData.postData(PictureSearchData(false, customCrop = includeOOS))
                            AnalyticsTracker.getInstance().trackToggle(cacheKey, false);

                        }

                        // Posted after every response that reaches onNext, whether it succeeded or
                        // not, but never after onCustomError.
                        loadDoneLiveData.postData(Any())
                    }
                })
        } else {
            // No request is made here, and searchResult is not posted.
            pageLimitLiveData.postData(Any())
        }
    }

    fun getAliLiveData() : LiveData<DataResult<AliSTS>> {
        return aliStsLiveData
    }

    /**
     * The path type is set before either branch, so both the direct upload and the
     * credential-first upload use the search-images path.
     */
    fun searchByImage(imagePath: String) {
        OssUploader.setPathType(PathType.SEARCHIMAGES)
        if (!OssUploader.isConfigured) {
            fetchStsAndUpload(imagePath)
        } else {
            uploadFile(imagePath)
        }
    }

    /**
     * On success the credentials go straight to uploadWithSts without being posted to
     * aliStsLiveData. Only a failure is posted there.
     */
    private fun fetchStsAndUpload(imagePath: String) {
        val productApi = ProductApi.instance

        productApi.getAliSts(lifecycleOwner, object : CiderObserver<AliSTS>() {
            override fun onCustomError(re: ResultException) {
                aliStsLiveData.postError(re)
            }

            override fun onNext(data: AliSTS) {
                uploadWithSts(data, imagePath)
            }
        })
    }

    /**
     * The upload listener is registered only here, when the uploader is configured, and the upload
     * starts after configuration.
     */
    private fun uploadWithSts(sts: AliSTS, imagePath: String) {
        OssUploader.configure(
            CiderApplication.getInstance(),
            sts,
            PathType.SEARCHIMAGES,
            object : OssUploader.UploadListener {
                override fun onFailure(taskId: Long, path: String) {
                    // A failure posts empty path and URL values. Observers have to check the
                    // success flag before using them.
                    uploadResultLiveData.postData(UploadResult(false, "", "", ""))
                }

                override fun onProgress(taskId: Long, path: String, currentSize: Long, totalSize: Long) {
                    uploadProgressLiveData.postData(UploadProgress(taskId, path, currentSize, totalSize))
                }

                override fun onSuccess(taskId: Long, path: String, imageUrl: String) {
                    uploadResultLiveData.postData(UploadResult(true, path, imageUrl, ""))
                }
            })

        uploadFile(imagePath)
    }

    private fun uploadFile(imagePath: String) {
        val userInfo = UserCache.getInstance().getUserInfo()

        // The name combines the user's uid with the current time in milliseconds. Example: uid 42
        // at 1700000000000 gives customer/42_1700000000000.png.
        val path = "customer/${userInfo.uid}_${System.currentTimeMillis()}.png"

        // The task id is always 0 here, so it does not distinguish one upload from another in the
        // listener callbacks.
        OssUploader.upload(0L, path, imagePath)
    }
}
