/*
 * Loads a topic's posts page by page and sends likes and unlikes for a post, passing each result
 * to its LiveData as data or as an error. page and a size of 10 go with every list request.
 * Matching posts build up in postList, and postSet holds the ids already added so a post repeated
 * across pages is added once.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.TopicPostList
import app.util.SafeValues

class TopicPostListVM : BaseViewModel() {
    private val _listLiveData = CiderLiveData<TopicPostList>()
    private val _likeLiveData = CiderLiveData<String>()
    private val _cancelLikeLiveData = CiderLiveData<String>()
    val listLiveData: LiveData<DataResult<TopicPostList>> get() = _listLiveData
    val likeLiveData: LiveData<DataResult<String>> get() = _likeLiveData
    val cancelLikeLiveData: LiveData<DataResult<String>> get() = _cancelLikeLiveData

    var page = 1
    private val size = 10
    /**
     * Pages merge here, while listLiveData only carries the raw response of the latest page, so
     * observers wanting the whole list read this.
     */
    val postList = ArrayList<PostItem>()
    val postSet = HashSet<Long>()


    /**
     * Resetting page to 1 makes the response clear postList and postSet before it adds the new
     * posts.
     */
    fun refreshList(id: String?) {
        page = 1
        getTopicPostList(id)
    }

    fun loadMoreList(id: String?) {
        // page advances before the request and steps back if the request fails.
        page++
        getTopicPostList(id)
    }

    /**
     * The result or error only goes to cancelLikeLiveData; the post lists are not changed here.
     */
    fun postCancelLike(postId: Long?) {
        ApiRequests.instance.cancelPostLike(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _cancelLikeLiveData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }
        })
    }

    fun postLike(postId: Long?) {
        ApiRequests.instance.likePost(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _likeLiveData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }
        })
    }

    private fun getTopicPostList(id: String?) {
        // Captured so the callback knows which page it answered, even if refresh or load-more
        // changed page while the request ran.
        val requestPage = page
        ApiRequests.instance.getTopicPostList(requestPage, size, id, lifecycleOwner, object :
            CiderObserver<TopicPostList>() {
            override fun onNext(t: TopicPostList) {
                // requestPage is the page that was sent with this request.
                if (requestPage == 1) {
                    postList.clear()
                    postSet.clear()
                }
                t.postList?.forEach {
                    val id = it.id
                    // A post whose id is already in postSet is skipped; the set stores the id
                    // through longOrZero, so a null id is kept as 0.
                    if (!postSet.contains(id)) {
                        postSet.add(SafeValues.longOrZero(id))
                        postList.add(it)
                    }
                }
                _listLiveData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                // Steps page back only for a failed later page that is still the current one: a
                // page-3 failure with page still 3 gives 2, but if a refresh set page to 1 in the
                // meantime, it stays 1.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1
                }
                _listLiveData.postError(re)
            }
        })
    }


}
