/*
 * Shows one user's posts in a two-column staggered grid with pull-to-refresh and paging, backed by
 * UserPostListVM. refresh and onLoadMore ask the view model for pages. The listLiveData observer
 * then shows an empty or error state, or tells PostV4Adapter about the shared viewModel.postList,
 * using lastCount so that only newly appended rows are inserted. Like taps go through
 * doStarAction, which stores lastPosition so the like and cancel-like observers know which row a
 * response belongs to, and then post a StarPostEvent that starPost in each open instance uses to
 * sync its own list. Taps made while logged out are kept in clickPosition and replayed in
 * onResume.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.QuickAdapterHelper
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcUserPostListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.bean.kt.PageInfo
import com.solneno.ui.bean.kt.PostItem
import com.solneno.ui.bean.kt.PostLikeInfo
import com.solneno.ui.bean.kt.PostUserInfo
import com.solneno.ui.bean.kt.UserPublishList
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.route.RouterHelper
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.TimeUtils
import app.util2.ToastUtils
import app.comments.CloseHashCodeEvent
import app.comments.PostCreatedEvent
import com.solneno.ui.event.ShoppingBagEvent
import app.comments.StarPostEvent
import router.RouterManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/cider/user_post_list")
class UserPostListActivity : BaseVMActivity<UserPostListVM, AcUserPostListBinding>(),
    View.OnClickListener {

    /**
     * Route extra user_id, written by the syringe class's inject; stays "0" when the extra is
     * absent, and is passed with userType to every list request.
     */
    @JvmField
    @Autowired(name = "user_id")
    var userId = "0"

    /**
     * Route extra user_type; stays 0 when the launch intent carries no such int extra.
     */
    @JvmField
    @Autowired(name = "user_type")
    var userType = 0

    /**
     * Guards addUserIcon so the own-avatar item goes into the title bar at most once, even though
     * every successful visitor response calls it.
     */
    private var addSelfIcon = false
    private var postV4Adapter: PostV4Adapter? = null
    /**
     * Wraps postV4Adapter; the recycler view is given this helper's adapter so the footer can be
     * attached after the posts.
     */
    private var adapterHelper: QuickAdapterHelper? = null
    /**
     * Created lazily on the first non-empty success, then added after the posts on the last page
     * and removed while more pages remain.
     */
    private var postFooterAdapter: PostFooterAdapter? = null
    private val videoViewManager: VideoViewManager = VideoViewManager()
    /**
     * Adapter position of the latest like or cancel request; the observers read it to locate the
     * row, so a second tap before the first response overwrites it.
     */
    private var lastPosition = -1
    /**
     * Row whose like tap waited for login; -1 means none, and onResume resets it whether or not it
     * was replayed.
     */
    private var clickPosition = -1
    /**
     * Count of posts already announced to the adapter; 0 makes the next success call
     * notifyDataSetChanged, otherwise only rows from lastCount up to the new size are inserted.
     */
    private var lastCount = 0
    /**
     * Copied from each response's isSelf; refreshList reloads only when it is true.
     */
    private var isSelf: Boolean? = false


    override fun initBinding(inflater: LayoutInflater): AcUserPostListBinding {
        return AcUserPostListBinding.inflate(inflater)
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoViewManager.releaseParent(this)
        SessionState.getInstance().requestQueue.clear()
        // Drops the hashCode that initView registered with PostUtil.
        PostUtil.releaseHashCode(hashCode())
    }

    override fun onPause() {
        super.onPause()
        // Pauses the players visible in the list; onResume resumes the same ones.
        videoViewManager.pauseVisibleVideos(binding.recyclerView)
    }

    override fun onResume() {
        super.onResume()
        videoViewManager.resumePausedVideos()
        if (UserSession.getInstance().isLoggedIn) {
            // Replays a like tapped before logging in; if login was abandoned the position is
            // simply cleared below.
            if (clickPosition > -1) {
                doStarAction(clickPosition)
            }
        }
        clickPosition = -1
    }

    private fun initView() {
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // lastCount is left unchanged here, so the observer inserts only the rows this
                // page appends.
                viewModel.loadMoreList(userId, userType)
            }
        })
        refresh()
        binding.imageView.setOnClickListener(this)
        // Registers this instance's hashCode; closeSelf compares CloseHashCodeEvent targets
        // against the same value.
        PostUtil.addCurrentIndex(hashCode())
    }

    private fun refresh() {
        // Resetting to 0 makes the next success rebind the whole list instead of inserting a
        // range.
        lastCount = 0
        viewModel.refreshList(userId, userType)
    }

    /**
     * The only view given this listener is binding.imageView, the create-post button shown to the
     * owner.
     */
    override fun onClick(v: View) {
        TrackingFacade.getInstance().trackCurrencyChange("ugc_channel")
        RouterManager.getInstance().build("/cider/create_post").navigation()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserver() {
        viewModel.listLiveData.observe(this) { resource: DataResult<UserPublishList> ->
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            if (resource.status == DataStatus.SUCCESS) {
                val userPublishList: UserPublishList? = resource.data as UserPublishList?
                val userInfo: PostUserInfo? = userPublishList?.userInfo;
                binding.contentLayout.visibility = View.VISIBLE;
                setUserInfo(userInfo);
                val pageInfo: PageInfo? = userPublishList?.pageInfo;
                isSelf = userPublishList?.isSelf;
                // A logged-in visitor gets their own avatar in the title bar as a shortcut; a null
                // isSelf matches neither this nor the owner branch.
                if (UserSession.getInstance().isLoggedIn && isSelf == false) {
                    addUserIcon();
                }
                if (userPublishList?.isSelf == true) {
                    // The create button becomes visible once the owner has at least one page;
                    // nothing here hides it again.
                    val isEmptyPageFirst: Boolean =
                        pageInfo?.totalPage == 0;
                    if (!isEmptyPageFirst) {
                        binding.imageView.visibility = View.VISIBLE;
                        TrackingFacade.getInstance().trackAddressDelete("ugc_creatorpage");
                    }
                }
                val isEmptyPage: Boolean =
                    pageInfo?.totalPage == 0;
                if (isEmptyPage) {
                    binding.loadStatusView.setBackgroundColor(Color.TRANSPARENT);
                    postV4Adapter?.notifyDataSetChanged();
                    if (userPublishList?.isSelf == true) {
                        val translation1 =
                            TranslationManager.getTranslationOrResource(
                                "ugc.post.creatorpagenone1",
                                R.string.ugc_creatorpagenone1
                            );
                        val translation2 =
                            TranslationManager.getTranslationOrResource(
                                "ugc.post.creatorpagenone2",
                                R.string.ugc_creatorpagenone2
                            );
                        val translation =
                            TranslationManager.getTranslationOrResource(
                                "ugc.post.creatorpagenone3",
                                R.string.ugc_creatorpagenone3
                            );
                        // The owner's empty state uses three texts, and its action opens the
                        // create-post route.
                        binding.loadStatusView.showEmpty(
                            R.mipmap.ic_post_empty,
                            translation1,
                            translation2, null, null,
                            translation
                        ) {
                            RouterManager.getInstance().build("/cider/create_post").navigation();
                        };
                    } else {
                        // A visitor's empty state has no third text, and its action reloads the
                        // list.
                        binding.loadStatusView.showEmpty(
                            R.mipmap.ic_post_empty,
                            TranslationManager.getTranslationOrResource(
                                "ugc.post.creatorpagenone4",
                                R.string.ugc_creatorpagenone4
                            ),
                            TranslationManager.getTranslationOrResource(
                                "ugc.post.creatorpagenone5",
                                R.string.ugc_creatorpagenone5
                            ),
                            null, null, null
                        ) { refresh(); };
                    }
                } else {
                    binding.loadStatusView.goneView();
                    if (postV4Adapter != null) {
                        // The adapter was handed viewModel.postList in initAdapter; this branch
                        // only sends notifications and never resubmits the list.
                        val currentCount = viewModel.postList.size
                        if (lastCount == 0) {
                            postV4Adapter?.notifyDataSetChanged()
                        } else {
                            // Example: 20 rows shown and a second page bringing the list to 40
                            // gives notifyItemRangeInserted(20, 20).
                            postV4Adapter?.notifyItemRangeInserted(
                                lastCount,
                                currentCount - lastCount
                            )
                        }
                        lastCount = currentCount
                    } else {
                        // The first non-empty success builds the adapter, and initAdapter sets
                        // lastCount itself.
                        initAdapter();
                    }
                    // Example: currentPage 2 of 3 gives true, 3 of 3 gives false, and a missing
                    // pageInfo gives 0 < 0, which is false.
                    val hasMoreData: Boolean =
                        SafeValues.intOrZero(pageInfo?.currentPage) < SafeValues.intOrZero(pageInfo?.totalPage)
                    if (postFooterAdapter == null) {
                        postFooterAdapter = PostFooterAdapter();
                        // A single placeholder item makes the footer render exactly one row.
                        postFooterAdapter?.setItem(Any(), null);
                    }
                    if (hasMoreData) {
                        postFooterAdapter?.let { adapterHelper?.removeAdapter(it) };
                    } else {
                        postFooterAdapter?.let {
                            adapterHelper?.addAfterAdapter(
                                it
                            )
                        };
                    }
                    // Load-more is switched off on the last page, where the footer is shown
                    // instead.
                    binding.refreshLayout.setEnableLoadMore(hasMoreData);
                }
            } else {
                // A failed first page replaces the content with a full-screen retry view; failures
                // on later pages only toast, so rows already loaded stay visible.
                if (viewModel.page == 1) {
                    binding.contentLayout.visibility = View.GONE;
                    binding.loadStatusView.setBackgroundColor(Color.WHITE);
                    binding.loadStatusView.showError(
                        null,
                        null, null, null, null,
                        TranslationManager.getTranslatedOrDefault(
                            R.string.network_error,
                            R.string.network_error2
                        )
                    ) {
                        refresh();
                    };
                } else {
                    ToastUtils.showShortToast(resource.error?.msg);
                }
            }
        };
        viewModel.likeLiveData.observe(this) { resource: DataResult<String> ->
            if (lastPosition < 0 || lastPosition >= postV4Adapter?.items?.size ?: 0) {
                return@observe;
            }
            if (resource.status == DataStatus.SUCCESS) {
                val postItem: PostItem? = postV4Adapter?.getItem(lastPosition) as PostItem?;
                val infoBean: PostLikeInfo? = postItem?.likeInfo;
                infoBean?.liked = true;
                // The count is updated in place on the model, with null read as 0, so null becomes
                // 1.
                infoBean?.likedCount = SafeValues.intOrZero(infoBean?.likedCount) + 1;
                postV4Adapter?.notifyItemChanged(lastPosition);
                DeviceUtils.vibrate(100L, 255);
                // This activity's starPost also receives the event and returns at once, because
                // the row already has the new state.
                EventBus.getDefault().post(
                    StarPostEvent(
                        SafeValues.longOrZero(postItem?.id),
                        true
                    )
                );
            } else {
                ToastUtils.showShortToast(resource.error?.msg);
            }
        };
        viewModel.cancelLikeLiveData.observe(this) { resource: DataResult<String> ->
            if (lastPosition < 0) {
                return@observe;
            }
            if (resource.status == DataStatus.SUCCESS) {
                val item = postV4Adapter?.getItem(lastPosition) as PostItem?
                val infoBean = item?.likeInfo;
                infoBean?.liked = false;
                infoBean?.likedCount = SafeValues.intOrZero(infoBean?.likedCount) - 1;
                postV4Adapter?.notifyItemChanged(lastPosition);
                EventBus.getDefault().post(
                    StarPostEvent(
                        SafeValues.longOrZero(item?.id),
                        false
                    )
                );
            } else {
                ToastUtils.showShortToast(resource.error?.msg);
            }
        };
    }

    /**
     * Sends a cancel when the row is currently liked and a like otherwise, recording the position
     * first. Both branches report to TrackingFacade with a source taken from postType: 1 gives
     * "influencer", 0 gives "user", and anything else, null included, gives "socialmedia".
     */
    private fun doStarAction(adapterPosition: Int) {
        val item = postV4Adapter?.getItem(adapterPosition) as PostItem?
        val infoBean = item?.likeInfo;
        lastPosition = adapterPosition;
        val source: String = when (item?.postType) {
            1 -> {
                "influencer";
            }

            0 -> {
                "user";
            }

            else -> {
                "socialmedia";
            }
        }
        if (item != null && infoBean?.liked == true) {
            viewModel.postCancelLike(item.id)
            TrackingFacade.getInstance().trackOrderCancelPay(
                item.primaryMedia,
                item.title,
                TimeUtils.formatDateTime(
                    SafeValues.longOrZero(
                        item.publishTime
                    )
                ),
                "ugc_creator", "cancel",
                SafeValues.longOrZero(item.id),
                SafeValues.longOrZero(item.userInfo?.uid), source, item.contentType, adapterPosition
            );
        } else {
            viewModel.postLike(item?.id)
            TrackingFacade.getInstance().trackOrderCancelPay(
                item?.primaryMedia,
                item?.title,
                TimeUtils.formatDateTime(
                    SafeValues.longOrZero(
                        item?.publishTime
                    )
                ),
                "ugc_creator", "like",
                SafeValues.longOrZero(item?.id),
                SafeValues.longOrZero(item?.userInfo?.uid), source, item?.contentType, adapterPosition
            );
        }
    }

    /**
     * Syncs a like change made on another screen. The first post with the event's id is checked:
     * when its state already matches, nothing happens; otherwise liked is flipped and the count
     * moved by one. Example: a post at liked=false with a count of 5 becomes liked with 6 after an
     * isLiked event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun starPost(event: StarPostEvent) {
        for (index in viewModel.postList.indices) {
            if (viewModel.postList[index].id == event.postId) {
                val infoBean = viewModel.postList[index]?.likeInfo;
                if ((infoBean?.liked == true && event.isLiked) || (infoBean?.liked == false && !event.isLiked)) {
                    return;
                }
                // When likeInfo is null, both checks above fail, so this step changes nothing and
                // only the notify below takes effect.
                if (infoBean?.liked == true) {
                    infoBean.liked = false;
                    infoBean.likedCount = SafeValues.intOrZero(infoBean.likedCount) - 1;
                } else {
                    infoBean?.liked = true;
                    infoBean?.likedCount = SafeValues.intOrZero(infoBean?.likedCount) + 1;
                }
                postV4Adapter?.notifyItemChanged(index);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBag(event: ShoppingBagEvent) {
        // Cart count stored in MMKV; a value of 0 or less clears the title bar badge text.
        val history = MMKVSettingHelper.getInstance().paramBagNum
        if (history > 0) {
            binding.titleBar.setCartTitle(history.toString() + "")
        } else {
            binding.titleBar.setCartTitle("")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(event: PostCreatedEvent) {
        // Only the owner's own list reloads when a new post is created.
        if (isSelf == true) {
            refresh()
        }
    }

    /**
     * 添加用户照片
     */
    private fun addUserIcon() {
        if (addSelfIcon) {
            return
        }
        // The avatar is requested at a 20dp width and inserted at title-bar index 0. Tapping it
        // opens this same route for the logged-in uid with user_type 0.
        val url =
            ImageUrlUtils.buildWidthRangeUrl(UserSession.getInstance().userInfo.headImg, AppUtils.dpToPx(20f))
        binding.titleBar.insertItem(0, 0, null, { _ ->
            RouterManager.getInstance().build("/cider/user_post_list")
                .withString("user_id", UserSession.getInstance().uid).withInt("user_type", 0)
                .navigation();
        }, url, null, 0, null, true)
        addSelfIcon = true
    }

    private fun initAdapter() {
        val layoutManager =
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        binding.recyclerView.layoutManager = layoutManager;
        // Added once, because initAdapter runs only while postV4Adapter is still null.
        binding.recyclerView.addItemDecoration(PostItemDecoration(DeviceUtils.dpToPx(12.0f)));
        postV4Adapter = PostV4Adapter();
        postV4Adapter?.setSource("ugc_creator");
        postV4Adapter?.submitList(viewModel.postList);
        postV4Adapter?.let {
            adapterHelper = QuickAdapterHelper.Builder(it)
                .build();
            binding.recyclerView.adapter = adapterHelper?.adapter
        };
        // Lets the next load-more insert only the rows added after this point.
        this.lastCount = viewModel.postList.size;
        // A logged-in tap likes or unlikes at once; otherwise the row is kept in clickPosition,
        // the login screen opens, and onResume finishes the action.
        postV4Adapter?.addOnItemChildClickListener(R.id.ivLike) { _, _, position ->
            if (UserSession.getInstance().isLoggedIn) {
                doStarAction(position);
            } else {
                clickPosition = position;
                RouterHelper.openLogin(CiderApplication.getApplicationInstance());
            }
        };
        postV4Adapter?.setOnItemClickListener { _, _, position ->
            val item = postV4Adapter?.getItem(position) as PostItem?
            val itemId = SafeValues.longOrZero(item?.id);
            // longOrZero turns a null id into 0, which passes this check; only negative ids are
            // skipped.
            if (itemId < 0) {
                return@setOnItemClickListener;
            }
            val source: String =
                when (item?.postType) {
                    1 -> {
                        "influencer";
                    }

                    0 -> {
                        "user";
                    }

                    else -> {
                        "socialmedia";
                    }
                }
            TrackingFacade.getInstance().trackProductDetailEvent(
                item?.primaryMedia,
                item?.title,
                TimeUtils.formatDateTime(
                    SafeValues.longOrZero(
                        item?.publishTime
                    )
                ),
                "ugc_creator",
                itemId,
                SafeValues.longOrZero(item?.userInfo?.uid), source,
                item?.contentType, position,
                SafeValues.intOrZero(item?.likeInfo?.likedCount)
            );
            PostUtil.jumpToPostDetail(item, itemId, "ugc_creatorpage");
        };
    }

    private fun setUserInfo(userInfo: PostUserInfo?) {
        // A null userInfo leaves the avatar and name from an earlier response unchanged.
        if (userInfo != null) {
            val url = ImageUrlUtils.buildWidthRangeUrl(userInfo.avatar, DeviceUtils.dpToPx(60.0F));
            ImageLoader2.loadImage(binding.avatarImage, this, url);
            // The nickname is shown in the emptyText view.
            binding.emptyText.text = userInfo.nickname;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSelf(event: CloseHashCodeEvent) {
        // Lets another screen close this particular instance by posting the hashCode registered in
        // initView.
        if (event.targetHashCode == hashCode()) {
            finish()
        }
    }
}
