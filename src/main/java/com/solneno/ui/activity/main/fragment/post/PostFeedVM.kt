/*
 * Drives a paged feed of video posts and the like, unlike and share actions on them, each exposed
 * to the screen as a LiveData of DataResult. getPostVideoFeed asks for the next page, sending the
 * newest post ID and every ID already held. It appends only unseen posts to postList and advances
 * page, and a flag drops calls made while a request is in flight. The like, unlike and share calls
 * hand back the list position they were given, so the observer can update that row without
 * searching the list.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import app.util.longOrZero
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.PostVideoFeed

class PostFeedVM: BaseViewModel() {

    /**
     * Set when a feed request starts and cleared in both of its callbacks, so a second trigger,
     * such as another scroll event, is ignored until the reply arrives.
     */
    private var isRequestList = false

    private val _feedLiveData = CiderLiveData<PostVideoFeed>()
    val feedLiveData: LiveData<DataResult<PostVideoFeed>> = _feedLiveData

    private val _likeLiveData = CiderLiveData<Int>()
    val likeLiveData: LiveData<DataResult<Int>> = _likeLiveData

    private val _cancelLikeLiveData = CiderLiveData<Int>()
    val cancelLikeLiveData: LiveData<DataResult<Int>> = _cancelLikeLiveData

    private val _postShareLiveData = CiderLiveData<PostShare>()
    val postShareLiveData: LiveData<DataResult<PostShare>> = _postShareLiveData

    private var page = 1
    fun getPage() = page
    /**
     * IDs of every post received so far; they filter repeats out of later pages and are sent back
     * to the server as idList.
     */
    private val postIdSet = HashSet<Long>()
    val postList = ArrayList<PostDetailBean>()
    /**
     * Copied from each feed reply; it stays false until the first reply arrives.
     */
    var hasMore: Boolean? = false

    fun addFirstItem(bean: PostDetailBean?) {
        bean?.let {
            postList.add(it)
        }
    }

    /**
     * 获得发现流
     */
    fun getPostVideoFeed(postId: Long) {
        if (isRequestList) return
        isRequestList = true
        //postId表示最新一条Post的ID（当前返回的最上面一条的ID）
        //idList表示当前持有的所有postId，以逗号拼接
        //列表为空时传递的是参数中的Post ID，否则是当前最新的一条的ID
        var latestPostId: Long = if (postList.isEmpty()) postId else (postList.first().id.longOrZero())
        var idList = ""
        if (postIdSet.isNotEmpty()) {
            // A HashSet prints as "[7, 3, 9]", so cutting off the first and last character leaves
            // "7, 3, 9"; the order follows the set, not the list.
            val idSetString = postIdSet.toString()
            idList = idSetString.substring(1, idSetString.length-1)
        }
        ProductApi.getPostVideoFeed(page, latestPostId, idList, lifecycleOwner, object : CiderObserver<PostVideoFeed>(){
            override fun onCustomError(re: ResultException) {
                _feedLiveData.postError(re)
                isRequestList = false
            }

            override fun onNext(t: PostVideoFeed) {
                // A first-page reply replaces the list, but postIdSet is kept, so posts seen
                // earlier are still filtered out.
                if (page == 1) {
                    postList.clear()
                }
                val tempList = ArrayList<PostDetailBean>()
                t.postList?.forEach {
                    if (postIdSet.contains(it.id) == false) {
                        tempList.add(it)
                        postIdSet.add(it.id.longOrZero())
                    }
                }
                postList.addAll(tempList)
                _feedLiveData.postData(t)
                hasMore = t.hasMore
                t.postList?.let {
                    // page moves on only when the reply holds posts, so after an empty reply the
                    // next call asks for the same page again.
                    if (it.isNotEmpty()) { page += 1 }
                }
                isRequestList = false
            }
        })
    }

    fun postLike(position: Int, postId: Long?) {
        ProductApi.likePost(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _likeLiveData.postData(position)
            }
        })
    }

    fun postCancelLike(position: Int, postId: Long?) {
        ProductApi.cancelPostLike(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _cancelLikeLiveData.postData(position)
            }
        })
    }

    fun postShare(postId: Long, action: String, screenShotUrl: String?, currentPosition: Int) {
        // The loading indicator shown here is hidden in both callbacks, whether the request
        // succeeds or fails.
        showLoading()
        AnalyticsTracker.getInstance().trackCommentPost(postId.toString(), action, screenShotUrl)
        ProductApi.sharePost(postId, action, screenShotUrl, lifecycleOwner, object : CiderObserver<PostShare>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                _postShareLiveData.postError(re)
            }

            override fun onNext(t: PostShare) {
                hideLoading()
                // Stamping the position and action onto the reply lets the observer find the
                // shared row and know which share action finished.
                t.currentPosition = currentPosition
                t.action = action
                _postShareLiveData.postData(t)
            }
        })
    }

    fun postCount() = postList.size

}
