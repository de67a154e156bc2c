/*
 * Shows a post's comments in a dialog-style activity, starting from the list passed in through
 * ARouter extras and then paging by post id through the view model with pull-to-refresh and
 * load-more. startObserver wires three LiveData streams: list pages replace or append rows, a
 * successful new comment reloads page one, and translation results update a single row's
 * translateState. The draft comment text travels in a loop: it goes to the input screen, comes
 * back through onActivityResult, and is returned to the caller in finish.
 */
package com.solneno.ui.activity.main.fragment.post

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcPostCommentListBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.PostComment
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.event.PostCommentSuccessEvent
import com.solneno.ui.event.PostCommentEvent
import com.solneno.ui.event.PostSendCommentEvent
import app.util2.DeviceUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.util2.ToastUtils
import app.route.RouterHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.SafeValues
import app.util.orZero
import org.greenrobot.eventbus.EventBus

@Route(path = "/cider/post_comment_list")
class PostCommentListActivity :
    BaseVMDialogActivity<PostCommentListVM, AcPostCommentListBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PostComment> {

    @JvmField
    @Autowired(name = "comment_list")
    var commentList: ArrayList<PostComment>? = null

    /**
     * Post id used for every refresh, loadMore and addPostComment call and for the events posted.
     */
    @JvmField
    @Autowired(name = "id")
    var id: Long = 0L

    /**
     * Draft text: it is forwarded to the input screen, overwritten by its result, cleared after a
     * successful add and returned by finish.
     */
    @JvmField
    @Autowired(name = "comment_content")
    var commentContent: String? = ""

    private var commentAdapter: PostCommentAdapter? = null

    /**
     * Row count after the last page was applied; it is the start index for the next range-insert
     * notification.
     */
    private var lastPosition: Int = 0

    override fun initBinding(inflater: LayoutInflater): AcPostCommentListBinding {
        return AcPostCommentListBinding.inflate(inflater)
    }

    private fun initView() {
        // The first commentListLiveData emission, success or error, hides this loading state.
        showLoading()

        // Sizes dividerTop to the bottom navigation-bar inset, falling back to 1 pixel when there
        // is none; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            val navigationBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val layoutParams = binding.dividerTop.layoutParams
            if (navigationBarsInsets == 0) {
                layoutParams.height = 1
            } else {
                layoutParams.height = navigationBarsInsets
            }
            binding.dividerTop.layoutParams = layoutParams
            insets
        }

        if (commentList?.size.orZero() > 0) {
            val title = TranslationManager.getTranslationOrResource(
                "community.carddetail.commentreview",
                R.string.community_carddetail_commentreview
            )
            // With 3 passed comments this reads as the title followed by （3） in full-width
            // brackets.
            binding.titleText.text = "$title（${commentList?.size.orZero()}）"
        }

        commentAdapter = PostCommentAdapter().apply {
            submitList(commentList)
        }

        // All three child ids are routed to onItemClick below.
        commentAdapter?.addOnItemChildClickListener(R.id.translate_text, this)
        commentAdapter?.addOnItemChildClickListener(R.id.close_image, this@PostCommentListActivity)
        commentAdapter?.addOnItemChildClickListener(R.id.avatar_image, this@PostCommentListActivity)

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).apply {
            // Without change animations, notifyItemChanged swaps the translation views in place
            // instead of cross-fading the row.
            supportsChangeAnimations = false
        }
        binding.recyclerView.adapter = commentAdapter

        // Loads page 1 right away, and that page replaces the list passed in through the extras.
        viewModel.refresh(id)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore(id)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh(id)
            }
        })

        binding.emptyText.setOnClickListener {
            // Logged-in users open the input screen with the current draft, and its result comes
            // back in onActivityResult; other users are sent to login.
            if (UserSession.getInstance().isLoggedIn) {
                ARouter.getInstance().build("/cider/input_post_comment")
                    .withString("comment_content", commentContent)
                    .navigation(this, 65536)
            } else {
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            }
        }

        binding.backImage.setOnClickListener {
            finish()
        }
    }

    /**
     * Every exit, including the back button and avatar navigation, returns RESULT_OK with the
     * draft so the caller can keep it.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("comment_content", commentContent)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The draft is overwritten on any result, so data without the extra leaves it null.
        commentContent = data?.getStringExtra("comment_content")
        if (data?.getBooleanExtra("save_comment", false) == true) {
            EventBus.getDefault().post(PostSendCommentEvent())
            viewModel.addPostComment(id, commentContent.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @SuppressLint("SetTextI18n")
    override fun startObserver() {
        viewModel.commentListLiveData.observe(this) { result ->
            hideLoading()
            // Both are finished because this observer cannot tell whether a refresh or a load-more
            // triggered it.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if (result.status == DataStatus.SUCCESS) {
                val commentResult = result.data
                val totalSize = commentResult?.pageInfo?.totalSize
                val title = TranslationManager.getTranslationOrResource(
                    "community.carddetail.commentreview",
                    R.string.community_carddetail_commentreview
                )
                // Only an exact 0 shows the empty state; any other total puts the count in the
                // title and hides that state.
                if (totalSize == 0) {
                    binding.titleText.text = title
                    binding.loadStatus.showEmpty(
                        null,
                        null,
                        TranslationManager.getTranslatedOrDefault(
                            2131952278,
                            R.string.profile_nocmnt
                        )
                    )
                } else {
                    binding.titleText.text = "$title（$totalSize）"
                    binding.loadStatus.goneView()
                    // Lets other screens update their comment count for this post.
                    EventBus.getDefault().post(PostCommentEvent(id, totalSize.orZero()))
                }

                val currentPage = commentResult?.pageInfo?.currentPage.orZero()
                val totalPage = commentResult?.pageInfo?.totalPage.orZero()
                // Page 1 fills a new list object that replaces the old one. Later pages append.
                // With 20 rows and a 20-row page, the range
                // notified is (20, 20).
                if (currentPage == 1) {
                    // A page with a null list leaves the rows unchanged.
                    commentResult?.postCommentList?.let {
                        commentList = ArrayList()
                        commentList?.addAll(it)
                        commentAdapter?.submitList(commentList)

                        lastPosition = commentList?.size.orZero()
                    }
                } else {
                    commentResult?.postCommentList?.let {
                        commentList?.addAll(it)
                        // After 40 rows, a page of 7 notifies range (40, 7) and lastPosition
                        // becomes 47.
                        commentAdapter?.notifyItemRangeInserted(
                            lastPosition,
                            commentList?.size.orZero() - lastPosition
                        )
                        lastPosition = commentList?.size.orZero()
                    }
                }
                // Load-more stays enabled only while pages remain; page 3 of 3 disables it.
                binding.refreshLayout.setEnableLoadMore(currentPage < totalPage)
            } else {
                val error = result.error
                // On failure only a toast is shown, and the rows stay as they were.
                ToastUtils.showShortToast(error?.msg)
            }
        }

        viewModel.addCommentLiveData.observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                // Clears the draft, reloads page 1 (which replaces all rows) and scrolls to the
                // top so the new comment is visible.
                commentContent = ""
                viewModel.refresh(id)

                binding.recyclerView.smoothScrollToPosition(0)

                DeviceUtils.vibrate(100L, 255)
                ToastUtils.showShortToast(result.data)

                EventBus.getDefault().post(PostCommentSuccessEvent(id))
            } else {
                val error = result.error
                ToastUtils.showShortToast(error?.msg)
            }
        }

        viewModel.textTransLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                // The pair holds the adapter position passed to translateText and the result for
                // that row.
                val data = it.data as Pair<Int, TranslationResult>?
                val index = data?.first
                val postcomment = commentAdapter?.getItem(index.orZero())
                val tranlationResult = data?.second
                // State 2 makes the adapter show the result layout with these texts.
                postcomment?.translateState = 2
                postcomment?.transText = tranlationResult?.transText
                postcomment?.source = tranlationResult?.source
                commentAdapter?.notifyItemChanged(index.orZero())
            } else {
                // On failure the error carries the row position; state 0 brings back the translate
                // button.
                val index = it.error?.dataObject as Int
                val postComment = commentAdapter?.getItem(index)
                postComment?.translateState = 0
                commentAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * position is the adapter position, and it is also the index that translation results use to
     * find the row again.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<PostComment, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            R.id.translate_text -> {
                // A stored translation is shown again at once; otherwise state 1 shows progress
                // until textTransLiveData answers.
                if (item?.transText.isNullOrEmpty()) {
                    item?.translateState = 1
                    // 开始翻译
                    viewModel.translateText(position, item?.id, item?.commentText)
                } else {
                    item?.translateState = 2
                }
                // Re-binds the row so the new translateState picks which views are visible.
                adapter.notifyItemChanged(position)
            }

            R.id.avatar_image -> {
                val userInfo = item?.userInfo
                // Opens the author's post list with the uid as a decimal string; onArrival then
                // finishes this screen, which also returns the draft.
                ARouter.getInstance().build("/cider/user_post_list")
                    .withString(
                        "user_id",
                        SafeValues.longOrZero(userInfo?.uid).toString()
                    )
                    .withInt("user_type", 0)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {
                            finish()
                        }
                    })
            }

            R.id.close_image -> {
                // Hides the result but keeps transText, so the next tap on translate reuses it
                // without a request.
                item?.translateState = 0
                adapter.notifyItemChanged(position)
            }
        }
    }
}
