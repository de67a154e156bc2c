/*
 * Runs an image search: a local picture is uploaded to OSS storage, then products matching the
 * uploaded image are fetched page by page for a chosen region, and results are gathered across
 * pages. uploadPicture either goes through the interactor's STS fetch, which calls back setOss, or
 * goes straight to uploadFile. Upload progress and outcome reach the view through the callback
 * installed in setOss. getProductList and getPictureProductListSuccess share currentPage,
 * totalPage, allProductList and the dedupe set, so each page's response must arrive before the
 * next page is computed.
 */
package com.solneno.ui.activity.takephone

import android.text.TextUtils
import com.solneno.base.BasePresenter
import com.solneno.core.CiderApplication
import com.solneno.manager.ReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.tools.OssTool
import com.solneno.tools.PathType
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.mmkv.MMKVUserHelper
import app.util2.AppUtils as Util
import java.util.HashSet

class PictureSearchPresenter(var mView: PictureSearchView, var interactor: PictureSearchInteractor, var type: String) :
    BasePresenter<PictureSearchView, PictureSearchInteractor>(mView, interactor),
    PictureSearchInteractor.PictureSearch {

        private var currentPage = 1
        private val pageSize = 20
        /**
         * Every unique product received since the last reset; the whole list is handed to the view
         * on each success so it can show all results.
         */
        private var allProductList: MutableList<ProductListBean> = java.util.ArrayList()
        // productIds already added, so later pages don't repeat them
        private var duplicateRemovalSet: HashSet<Long> = HashSet()
        /**
         * Upper bound for currentPage; it starts at 1 so the first request is always allowed, then
         * comes from each successful response's pageInfo.
         */
        private var totalPage = 1

        /**
         * Region of the last request; it starts empty, so the first call with any non-empty region
         * resets paging.
         */
        private var currentRegion = ""

        fun uploadPicture(imgPath: String) {
            OssTool.setPathType(PathType.SEARCHIMAGES)
            // Without OSS ready, STS credentials are fetched first and the flow continues in
            // setOss; otherwise the file is uploaded at once.
            if (!OssTool.getOSSStatus()) interactor.getAliSTS(imgPath, this)
            else uploadFile(imgPath)
        }

        override fun setOss(sts: AliSTS, imgPath: String) {
            OssTool.setOss(CiderApplication.getInstance(), sts, PathType.SEARCHIMAGES,
                object : OssTool.UploadCallback {
                    override fun onProgress(parentPosition: Long, path: String, currentSize: Long, totalSize: Long) {
                        mView.onProgress(parentPosition, path, currentSize, totalSize)
                    }

                    override fun onSuccess(parentPosition: Long, path: String, imageUrl: String) {
                        mView.uploadPicSuccess(path, imageUrl, "")
                    }

                    override fun onFailure(parentPosition: Long, path: String) {
                        mView.uploadPicFaild()
                    }
                })
            // The upload starts only after the callback is installed, so progress and the result
            // reach the view.
            uploadFile(imgPath)
        }

        private fun uploadFile(imgPath: String) {
            // Object key is customer/<uid>_<millis>.png, for example customer/42_<millis>.png, and
            // the upload uses parent position 0.
            val absolutePath = "customer/" + MMKVUserHelper.getInstance().userInfoBean.uid + "_" + System.currentTimeMillis() + ".png"
            OssTool.uploadFile(0, absolutePath, imgPath)
        }

        /**
         * 获取商品列表
         */
        fun getProductList(
            isFirstPage: Boolean = true,
            imageUrl: String,
            region: String,
            customCrop: Boolean = false
        ) {
            var isFirstPage1 = isFirstPage
            // A region change forces a first-page load even when the caller asked for the next
            // page, because earlier results belong to the old region.
            if (region != currentRegion) {
                currentRegion = region
                isFirstPage1 = true
            }
            if (isFirstPage1) {
                allProductList.clear()
                duplicateRemovalSet.clear()
                totalPage = 1
            }

            // Example: page 1 reports totalPage 3; the next calls with isFirstPage false request
            // pages 2 and 3, then compute 4, which exceeds 3, so noMore is sent without a request.
            currentPage = if (isFirstPage1) 1 else currentPage + 1

            if (currentPage <= totalPage) {
                interactor.getProductList(
                    isFirstPage1,
                    currentPage,
                    pageSize,
                    imageUrl,
                    region,
                    customCrop,
                    this
                )
            } else {
                mView.noMore()
            }
        }

        override fun goneProgress() {
            mView.goneProgress()
        }

        /**
         * On a failed request, loading is hidden and the search is reported as failed for this
         * type.
         */
        override fun getPictureProductListFaild(re: ResultException, customCrop: Boolean) {
            mView.goneLoading()
            mView.getPictureProductListFaild(customCrop)
            ReportPointManager.getInstance().imageSearchResult(type, false)
        }

        override fun getPictureProductListSuccess(
            isFirstPage: Boolean,
            productList: ProductList,
            region: String,
            customCrop: Boolean
        ) {
            // A response with no regions counts as a failed search even if it carries products,
            // and totalPage is then left unchanged.
            if (productList.regions?.isNotEmpty() == true) {
                ReportPointManager.getInstance().imageSearchResult(type, true)
                totalPage = productList.pageInfo.totalPage
                if (productList.productList?.isNotEmpty() == true) {
                    productList.productList.forEach {
                        // Products already added are skipped, so an item repeated across pages
                        // appears once.
                        if (!duplicateRemovalSet.contains(it.productId)) {
                            it.listSource = "search;search_image;0"
                            Util.transProductListParams(it, productList)
                            it.sceneName = productList.sceneName
                            var containerName = "9PguLE"
                            it.pageName = "9PguLE"
                            it.sectionId = "sqNQPs"
                            // The container name grows by scene and then collection: with
                            // sceneName S and collectionId 7, it becomes the base value followed
                            // by ",R-S,C-7".
                            if (!TextUtils.isEmpty(productList.sceneName)) containerName += ",R-" + productList.sceneName
                            if (!TextUtils.isEmpty(productList.collectionId)) containerName += ",C-" + productList.collectionId
                            it.containerName = containerName
                            allProductList.add(it)
                            duplicateRemovalSet.add(it.productId)
                        }
                    }
                }
                // The view gets both the raw page and the gathered list.
                mView.getPictureProductListSuccess(isFirstPage, productList, allProductList, region)
            } else {
                mView.getPictureProductListFaild(customCrop)
                ReportPointManager.getInstance().imageSearchResult(type, false)
            }
            // Loading is hidden on both branches.
            mView.goneLoading()
        }
    }
