/*
 * Loads the home feed of posts in pages of ten and keeps a deduplicated postList for the screen;
 * it also fetches topic banners, like and unlike results and the shopping bag count. refreshList
 * and loadMoreList set page and then call one shared loader. A successful first page resets the
 * list and triggers the banner request, while a failed later page rolls page back so the next load
 * asks for it again. Results reach the screen through LiveData of DataResult, but the bag count
 * goes to stored settings and an EventBus event instead.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import com.solneno.ui.event.ShoppingBagEvent
import app.util.longOrZero
import app.util2.ParseUtils
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.PostBannerList
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus

class PostListViewModel: BaseViewModel() {

    private val _listLiveData = CiderLiveData<PostListBean>()
    val listLiveData: LiveData<DataResult<PostListBean>> = _listLiveData

    private val _bannerLiveData = CiderLiveData<PostBannerList>()
    val bannerLiveData: LiveData<DataResult<PostBannerList>> = _bannerLiveData

    private val _likeLiveData = CiderLiveData<String>()
    val likeLiveData: LiveData<DataResult<String>> = _likeLiveData

    private val _cancelLikeLiveData = CiderLiveData<String>()
    val cancelLikeLiveData: LiveData<DataResult<String>> = _cancelLikeLiveData

    private var page = 1
    fun getPage() = page
    private val size = 10
    val postList = ArrayList<PostItem>()
    /**
     * IDs already in postList, used to drop posts that a later page repeats; cleared together with
     * the list on a first-page reply.
     */
    private val postSet = HashSet<Long>()

    private fun getPostList(from: Int = 1) {
        ProductApi.getHomeFeedPosts(from, size, lifecycleOwner, object: CiderObserver<PostListBean>() {
            override fun onCustomError(re: ResultException) {
                // Example: page is 2, loadMoreList makes it 3 and the request fails, so page
                // returns to 2. If a refresh has reset page in the meantime, page no longer equals
                // from and is left alone.
                if (from > 1 && page == from) {
                    page = from - 1
                }
                _listLiveData.postError(re)
            }

            override fun onNext(t: PostListBean) {
                if (from == 1) {
                    postList.clear()
                    postSet.clear()
                    // Banners are requested only after a first page succeeds, so each successful
                    // refresh reloads them too.
                    getTopicBannerList()
                }
                t.postList?.forEach {
                    if (!postSet.contains(it.id)) {
                        postSet.add(it.id.longOrZero())
                        postList.add(it)
                    }
                }
                _listLiveData.postData(t)
            }
        })
    }

    fun refreshList() {
        page = 1
        getPostList()
    }

    fun loadMoreList() {
        // page is raised before the request, so getPage already reports the page being loaded.
        page += 1
        getPostList(page)
    }

    fun postLike(postId: Long?) {
        ProductApi.likePost(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _likeLiveData.postData(t)
            }
        })
    }

    fun postCancelLike(postId: Long?) {
        ProductApi.cancelPostLike(postId, lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }

            override fun onNext(t: String) {
                _cancelLikeLiveData.postData(t)
            }
        })
    }

    fun getTopicBannerList() {
        ProductApi.getHomeBannerList(lifecycleOwner, object : CiderObserver<PostBannerList>() {
            override fun onCustomError(re: ResultException) {
                _bannerLiveData.postError(re)
            }

            override fun onNext(t: PostBannerList) {
                _bannerLiveData.postData(t)
            }
        })
    }

    fun getShoppingBagNum() {
        ProductApi.fetchTotalCartNum(lifecycleOwner, object : CiderObserver<String>() {
            // Errors are dropped, and the stored bag count keeps its last value.
            override fun onCustomError(re: ResultException) {
            }

            override fun onNext(number: String) {
                val bagNum = ParseUtils.parseIntOrDefault(number)
                MMKVSettingHelper.getInstance().paramBagNum = bagNum
                // The count is stored before the event is posted, so any subscriber that reads the
                // setting sees the new value.
                val event = ShoppingBagEvent()
                EventBus.getDefault().post(event)
            }
        })
    }

}
