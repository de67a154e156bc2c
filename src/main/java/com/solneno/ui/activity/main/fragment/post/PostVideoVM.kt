/*
 * Loads the community video feed page by page and keeps the accumulated posts, without duplicate
 * ids, in postList. getPostVideoFeed allows one request at a time and sends the last loaded id, or
 * the start id, plus every id seen so far. It appends only posts with new ids and advances page
 * when the response holds posts. Like and unlike calls send the row position back through their
 * LiveData so the observer can update that row.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue

import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostVideoFeed

class PostVideoVM : BaseViewModel() {

    /**
     * Set while a feed request is pending and cleared by both callbacks, so a call made meanwhile
     * is dropped, not queued.
     */
    private var isRequestList = false

    private val _feedLiveData = CiderLiveData<PostVideoFeed>()
    val feedLiveData: LiveData<DataResult<PostVideoFeed>>
        get() = _feedLiveData

    private val _likeLiveData = CiderLiveData<Int>()
    val likeLiveData: LiveData<DataResult<Int>>
        get() = _likeLiveData

    private val _cancelLikeLiveData = CiderLiveData<Int>()
    val cancelLikeLiveData: LiveData<DataResult<Int>>
        get() = _cancelLikeLiveData

    var page = 1
        private set

    /**
     * Every post id added so far, used both to drop duplicates and as the id list sent with each
     * request.
     */
    private var postIdSet = HashSet<Long>()

    val postList = arrayListOf<PostDetailBean>()

    fun postCount() = postList.size

    var hasMore: Boolean? = false

    fun getPostVideoFeed(startPostId: Long) {
        if (isRequestList) {
            return
        }
        isRequestList = true
        // The first request starts from startPostId; later ones continue from the last post
        // already held.
        val lastId = if (postList.isNotEmpty()) {
            (postList.last().id).getValue()
        } else {
            startPostId
        }

        val postIds = if (postIdSet.isNotEmpty()) {
            // HashSet.toString gives a string such as "[5, 9]", and trimming the brackets sends
            // "5, 9" in the set's iteration order.
            postIdSet.toString().let {
                it.substring(1, it.length - 1)
            }
        } else {
            ""
        }

        NetworkManagerKt.getPostVideoFeed(
            page,
            lastId,
            postIds,
            lifecycleOwner,
            object : CiderObserver<PostVideoFeed>() {
                override fun onNext(t: PostVideoFeed) {
                    val list = arrayListOf<PostDetailBean>()
                    t.postList?.forEach {
                        if (!postIdSet.contains(it.id)) {
                            list.add(it)
                            postIdSet.add((it.id).getValue())
                        }
                    }
                    postList.addAll(list)
                    // The full response is posted with duplicates included, while postList holds
                    // only the new posts.
                    _feedLiveData.postSuccess(t)
                    hasMore = t.hasMore
                    // An empty page leaves page unchanged, so the next call asks for the same page
                    // again.
                    if (!t.postList.isNullOrEmpty()) {
                        page++
                    }
                    isRequestList = false
                }

                override fun onCustomError(re: ResultException) {
                    _feedLiveData.postError(re)
                    isRequestList = false
                }
            })
    }

    fun postLike(position: Int, id: Long?) {
        NetworkManagerKt.postLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _likeLiveData.postSuccess(position)
            }

            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }
        })
    }

    fun postCancelLike(position: Int, id: Long?) {
        NetworkManagerKt.postCancelLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _cancelLikeLiveData.postSuccess(position)
            }

            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }
        })
    }

}
