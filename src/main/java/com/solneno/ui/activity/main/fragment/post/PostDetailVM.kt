/*
 * Backs the post detail screen. Each public method sends one request through NetworkManagerKt or
 * NetworkManager, scoped to lifecycleOwner. Most methods report the outcome as a success or error
 * posted into a CiderLiveData, which is exposed read-only as LiveData; the wishlist and bag-count
 * methods instead use toasts, MMKV storage and EventBus events. getPostDetail caches the loaded
 * post in postDetail, and reportFavorEvent later reads it for product positions and the post id,
 * so favor events reported before the detail arrives get position -1. Recommended posts build up
 * across calls in postList, are de-duplicated by id through postSet, and page advances after each
 * successful load.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.LiveData
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.PostCommentList
import com.solneno.ui.bean.kt.PostDetailBean
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostListBean
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.ui.event.WishRefreshBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.NumberUtil
import com.solneno.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class PostDetailVM : BaseViewModel() {
    /**
     * The last detail delivered by getPostDetail; it is null until the first success and is
     * written only from that callback.
     */
    var postDetail: PostDetailBean? = null
        private set
    private val _detailLiveData = CiderLiveData<PostDetailBean>()
    /**
     * Each private/public pair exposes the same CiderLiveData as a read-only LiveData of
     * DataResult, so observers receive success and error results but cannot post them.
     */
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
     * Unlike the other sources this one is internal, so code in the same module can post to it;
     * each value carries the list position it belongs to.
     */
    internal val _textTransLiveData = CiderLiveData<Pair<Int, TranslationResult>>()
    val textTransLiveData = _textTransLiveData as LiveData<DataResult<Pair<Int, TranslationResult>>>

    /**
     * Grows with every successful getPostRecommendList call; postList() returns this same list
     * object, so callers see later additions.
     */
    private val postList = ArrayList<PostItem>()
    /**
     * Ids already added to postList, used to skip items that come back again on later pages.
     */
    private val postSet = HashSet<Long>()
    /**
     * The next page to request, starting at 1; nothing in this class resets it or the list.
     */
    private var page = 1
    private val size: Int = 10
    fun postList(): ArrayList<PostItem> {
        return postList
    }

    /**
     * Returns the last index in postDetail.productList whose productId matches, or -1 when there
     * is no detail, no product list or no match; both ids pass through getValue before they are
     * compared.
     */
    private fun getProductIndex(productId: Long?): Int {
        return postDetail?.productList?.indexOfLast {
            productId.getValue() == (it.productId).getValue()
        } ?: -1
    }

    /**
     * Builds one collection event per entry in bean.res, each tagged with the product's position
     * in the post and with the post id, then sends them all in a single reportProductFavorList
     * call; nothing is sent when res is null or empty.
     */
    fun reportFavorEvent(isAdd: Boolean, bean: OptionFavorResBean) {
        //埋点
        val ccEventList = ArrayList<Map<String, Any>>()
        bean.res?.let {
            it.forEach { rollMatchBean ->
                val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("PgUVOT", "vC5f9b", getProductIndex((rollMatchBean.productId).getValue()).toString())
                val scm = CompanyReportPointManager.getInstance().getCurrentScmStr("POST-" + (postDetail?.id).getValue(), (rollMatchBean.id).getValue().toString())
                val extMap: MutableMap<String, Any> = HashMap()
                // Action 1 marks an add and 2 a removal.
                if (isAdd) {
                    extMap["action"] = 1
                } else {
                    extMap["action"] = 2
                }
                extMap["productId"] = (rollMatchBean.productId).getValue()
                extMap["lastHomeOperationScm"] = CiderGlobalManager.getInstance().lastHomeScm
                extMap["lastHomeOperationSpm"] = CiderGlobalManager.getInstance().lastHomeSpm
                extMap["stagEventInfo"] = CompanyReportPointManager.getInstance().getAllStagEventInfo(null)
                val map = CompanyReportPointManager.getInstance().getCollectionPointEvent(spm, scm, extMap)
                ccEventList.add(map)
            }
        }
        if (ccEventList.isNotEmpty()) {
            CompanyReportPointManager.getInstance().reportProductFavorList(ccEventList)
        }
    }

    /**
     * hideLoading runs on both success and error, so a loading indicator shown by the caller is
     * cleared either way.
     */
    fun getPostDetail(id: Long) {
        NetworkManagerKt.getPostDetail(id, lifecycleOwner, object : CiderObserver<PostDetailBean>() {
            override fun onNext(t: PostDetailBean) {
                hideLoading()
                // The detail is stored before it is posted, so observers and reportFavorEvent both
                // see the new value.
                postDetail = t
                t.productList?.let {
                    // A post with exactly one product marks that product with itemType 1 before
                    // observers receive it; with two or more products, itemType is left as
                    // returned.
                    if (it.size == 1) {
                        it[0].itemType = 1
                    }
                }
                _detailLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                _detailLiveData.postError(re)
            }

        })
    }

    /**
     * postLike and postCancelLike only forward the server's string result or error to their own
     * LiveData; no liked state is kept here.
     */
    fun postLike(id: Long?) {
        NetworkManagerKt.postLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _likeLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                _likeLiveData.postError(re)
            }

        })
    }

    fun postCancelLike(id: Long?) {
        NetworkManagerKt.postCancelLike(id, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _cancelLikeLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                _cancelLikeLiveData.postError(re)
            }

        })
    }

    /**
     * Fetches the next page of recommendations. For example, with page at 2 it requests page 2
     * with size 10, appends only items whose id is not yet in postSet, and then moves page to 3.
     * Observers receive the raw page t, repeats included, while postList holds the merged list.
     */
    fun getPostRecommendList(id: Long) {
        NetworkManagerKt.getPostRecommendList(id, page, size, lifecycleOwner, object : CiderObserver<PostListBean>() {
            override fun onNext(t: PostListBean) {
                t.postList?.forEach {
                    val thisId = it.id
                    if (!postSet.contains(thisId)) {
                        postSet.add(thisId.getValue())
                        postList.add(it)
                    }
                }
                // page advances even when every item was a repeat or postList was null. It stays
                // unchanged on error, so a retry asks for the same page.
                page++
                _listLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                _listLiveData.postError(re)
            }

        })
    }

    /**
     * On success, shows a translated toast, reports the favor events and posts a WishRefreshBean
     * with productIds so product lists update their heart state. A failure only shows the server
     * message and posts nothing to LiveData.
     */
    fun addUserFavor(productIds: String, favorProducts: List<FavorProduct>) {
        NetworkManager.getInstance().addUserFavor(favorProducts, lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onNext(bean: OptionFavorResBean) {
                ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("cart.moveToWishlist.toast", R.string.add_to_wishlist_success))
                reportFavorEvent(true, bean)
                //通知更新产品列表的心形状态
                EventBus.getDefault().post(WishRefreshBean(ProductHolder.Action.ADD_FAVOR, productIds))
            }

            override fun onCustomError(re: ResultException) {
                ToastUtil.showToast(re.msg)
            }
        })
    }

    /**
     * Works like addUserFavor for removal, but shows no toast on success.
     */
    fun removeUserFavor(pid: String) {
        NetworkManager.getInstance().removeUserFavor(pid, lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(re: ResultException) {
                ToastUtil.showToast(re.msg)
            }

            override fun onNext(bean: OptionFavorResBean) {
                reportFavorEvent(false, bean)
                EventBus.getDefault().post(WishRefreshBean(ProductHolder.Action.REMOVE_FAVOR, pid))
            }
        })
    }

    /**
     * Parses the string count with NumberUtil, stores it through MMKVSettingHelper, and then posts
     * a ShoppingBagEvent so listeners read the new value; errors are ignored.
     */
    fun getShoppingBagNum() {
        NetworkManager.getInstance().getTotalNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(number: String) {
                val bagNum = NumberUtil.getIntValue(number)
                MMKVSettingHelper.getInstance().putBagNum(bagNum)
                EventBus.getDefault().post(ShoppingBagEvent())
            }

            override fun onCustomError(re: ResultException) {
            }
        })
    }

    fun getPostCommentList(postId: Long) {
        // Always requests page 1 with 3 items, which gives a short preview of the comments rather
        // than a paged list.
        NetworkManagerKt.getPostCommentList(postId, 1, 3, lifecycleOwner, object : CiderObserver<PostCommentList>() {
            override fun onNext(t: PostCommentList) {
                _commentListLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                _commentListLiveData.postError(re)
            }

        })
    }

    /**
     * The result goes only to addCommentLiveData; the comment preview is not reloaded here.
     */
    fun addPostComment(postId: Long, commentText: String) {
        NetworkManagerKt.addPostComment(postId, commentText, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(t: String) {
                _addCommentLiveData.postSuccess(t)
            }

            override fun onCustomError(re: ResultException) {
                _addCommentLiveData.postError(re)
            }

        })
    }

    /**
     * Translates into the language code stored in MMKVSettingHelper. Position -1 stands for the
     * post body and sends "community_content", and any other position sends "community_comment".
     * Null or empty text returns with no request and no LiveData update.
     */
    fun translateText(position: Int, id: Long?, text: String?) {
        if (text.isNullOrEmpty()) return
        NetworkManagerKt.translateComment(id, MMKVSettingHelper.getInstance().getLanguageCode(), text, if (position == -1) "community_content" else "community_comment",
                lifecycleOwner, object : CiderObserver<TranslationResult>() {

            override fun onCustomError(re: ResultException) {
                // An error carries no pair, so the position is attached to the exception as
                // dataObject, letting the observer find the affected row.
                re.dataObject = position
                _textTransLiveData.postError(re)
            }

            override fun onNext(t: TranslationResult) {
                // On success, the result is paired with its position, for example (3, result) for
                // the item at position 3.
                _textTransLiveData.postSuccess(Pair(position, t))
            }
        })
    }
}
