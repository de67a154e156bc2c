/*
 * Backs a post detail screen. It loads the post itself, likes and unlikes it, pages through
 * recommended posts, adds and removes products from favorites, refreshes the shopping bag count,
 * shows a three-comment preview and adds comments. Most calls report through a private
 * CiderLiveData exposed as read-only LiveData<DataResult<T>>. The favorite calls instead post
 * EventBus events or show toasts, and the bag count call writes to MMKV storage and then posts an
 * event. Recommended posts pile up in postList, with postSet holding their ids so a post is not
 * added twice across pages. The last loaded detail stays cached for getPostDetail().
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.result.ResultSubscriber
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.PostCommentList
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.WishRefreshBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.NumberUtil
import com.solneno.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class PostDetailViewModel : BaseViewModel() {

    /**
     * Null until getPostDetail(id) succeeds, then holds the latest loaded detail.
     */
    private var postDetail: PostDetailBean? = null

    private val _detailLiveData = CiderLiveData<PostDetailBean>()
    val detailLiveData = _detailLiveData as LiveData<DataResult<PostDetailBean>>

    private val _likeLiveData = CiderLiveData<String>()
    val likeLiveData = _likeLiveData as LiveData<DataResult<String>>

    private val _cancelLikeLiveData = CiderLiveData<String>()
    val cancelLikeLiveData = _cancelLikeLiveData as LiveData<DataResult<String>>

    private val _listLiveData = CiderLiveData<PostListBean>()
    val listLiveData = _listLiveData as LiveData<DataResult<PostListBean>>


    private val _commentListLiveData = CiderLiveData<PostCommentList>()
    val commentListLiveData = _commentListLiveData as LiveData<DataResult<PostCommentList>>

    private val _addCommentLiveData = CiderLiveData<String>()
    val addCommentLiveData = _addCommentLiveData as LiveData<DataResult<String>>


    /**
     * Recommended posts from all loaded pages, in arrival order, with duplicates skipped by id
     * using postSet.
     */
    private val postList = ArrayList<PostItem>()
    private val postSet = HashSet<Long>()
    /**
     * The next recommendation page to request; it starts at 1 and rises only on success.
     */
    private var page = 1
    private val size = 10

    /**
     * Returns the internal list itself, so callers see items added by later loads.
     */
    fun postList() = postList

    fun getPostDetail(id: Long) {
        // Every showLoading here is matched by hideLoading in both the success and the error
        // callback.
        showLoading()
        NetworkManagerKt.getPostDetail(id, lifecycleOwner, object : CiderObserver<PostDetailBean>() {
            override fun onNext(t: PostDetailBean) {
                hideLoading()
                postDetail = t
                // The check is false when productList is null. The single product is marked before
                // the detail is posted, so observers already see itemType 1.
                if (t.productList?.size == 1) {
                    //tag means only one product
                    t.productList!![0].itemType = 1
                }
                _detailLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                _detailLiveData.postError(re)
            }
        })
    }

    fun postLike(id: Long?) {
        showLoading()
        NetworkManagerKt.postLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                hideLoading()
                _likeLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                _likeLiveData.postError(re)
            }
        })
    }

    fun postCancelLike(id: Long?) {
        showLoading()
        NetworkManagerKt.postCancelLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                hideLoading()
                _cancelLikeLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                _cancelLikeLiveData.postError(re)
            }
        })
    }


    fun getPostRecommendList(id: Long) {
        NetworkManagerKt.getPostRecommendList(id, page, size, lifecycleOwner,
            object : CiderObserver<PostListBean>() {
                override fun onNext(list: PostListBean) {
                    // Skips posts whose id is already known: if page 1 gave ids 5 and 6 and page 2
                    // gives 6 and 7, only 7 is added.
                    list.postList?.forEach {
                        if (!postSet.contains(it.id)) {
                            postSet.add((it.id).getValue())
                            postList.add(it)
                        }
                    }
                    // The page rises even when every post was a duplicate or postList was null.
                    // Observers get the raw response, so the merged list has to be read through
                    // postList().
                    page += 1
                    _listLiveData.postSuccess(list)
                }

                // The page stays unchanged on failure, so the next call asks for the same page.
                override fun onCustomError(re: ResultException) {
                    _listLiveData.postError(re)
                }
            })
    }

    /**
     * Returns the cached detail without a network call; it is null before the first successful
     * load.
     */
    fun getPostDetail(): PostDetailBean? = postDetail

    /**
     * Success posts WishRefreshBean with ADD_FAVOR and the same id string, and failure shows the
     * error message as a toast; no LiveData is updated.
     */
    fun addUserFavor(productIds: String) {
        showLoading()
        NetworkManager.getInstance().addUserFavor(productIds, "PostDetail", lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onNext(t: Any) {
                    hideLoading()
                    EventBus.getDefault().post(WishRefreshBean(ProductHolder.Action.ADD_FAVOR, productIds))
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtil.showToast(re.msg)
                }
            })
    }

    /**
     * Mirrors addUserFavor but posts REMOVE_FAVOR, and no source label is sent.
     */
    fun removeUserFavor(pid: String) {
        showLoading()
        NetworkManager.getInstance().removeUserFavor(pid, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtil.showToast(re.msg)
            }

            override fun onNext(o: Any) {
                hideLoading()
                EventBus.getDefault().post(WishRefreshBean(ProductHolder.Action.REMOVE_FAVOR, pid))
            }
        })
    }

    fun getShoppingBagNum() {
        // Runs without the loading indicator. The count is parsed with NumberUtil and stored in
        // MMKV before ShoppingBagEvent is posted, so subscribers that read the stored number get
        // the new value.
        NetworkManager.getInstance().getTotalNum(lifecycleOwner, object : ResultSubscriber<String>() {
            override fun onNext(number: String) {
                val value = NumberUtil.getIntValue(number)
                MMKVSettingHelper.getInstance().putBagNum(value)
                EventBus.getDefault().post(ShoppingBagEvent())
            }

            // Errors are ignored, so the stored bag count stays as it was.
            override fun onCustomError(re: ResultException) {

            }
        })
    }

    /**
     * Always asks for page 1 with size 3, a fixed preview that neither reads nor changes the
     * recommendation page counter.
     */
    fun getPostCommentList(postId: Long) {
        NetworkManagerKt.getPostCommentList(postId, 1, 3, lifecycleOwner,
            object : CiderObserver<PostCommentList>() {
                override fun onNext(t: PostCommentList) {
                    _commentListLiveData.postSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    _commentListLiveData.postError(re)
                }
            })
    }

    /**
     * Posts the server's reply or error to addCommentLiveData without reloading the comment
     * preview.
     */
    fun addPostComment(postId: Long, commentText: String) {
        NetworkManagerKt.addPostComment(postId, commentText, lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onNext(t: String) {
                    _addCommentLiveData.postSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    _addCommentLiveData.postError(re)
                }
            })
    }
}
