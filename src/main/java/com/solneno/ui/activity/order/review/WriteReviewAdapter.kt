/*
 * Renders one review card for each WriteReview. Each card shows the product image and titles,
 * condition tags in a nested list, a star rating, a body-size share toggle, a comment box with a
 * length counter and a grid of up to nine photos. onBindViewHolder calls bindRating,
 * bindShareState, bindBody and bindPictureSection in that order, then sets the card's frames from
 * item.complete and sets whether submit is enabled. Listeners attached during binding write user
 * input (rating, body, requiredSelected) back into the WriteReview objects, so the item list is
 * the state shared between these views and whatever reads the items later. Of the adapter-wide
 * setters, only setBodySizeInfo redraws the list.
 */
package com.solneno.ui.activity.order.review

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.review.ItemRequiredListener
import app.review.formatRating
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import cider.lib.views.ratingbar.BaseRatingBar
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.tools.ReviewConditionsDecoration
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.ConditionsVO
import com.solneno.ui.bean.kt.WriteReview
import com.luck.picture.lib.entity.LocalMedia

class WriteReviewAdapter : BaseQuickAdapter<WriteReview, QuickViewHolder>(),
    ItemRequiredListener {

    /**
     * Hides cl_title when false, but later in the same bind the complete check sets cl_title
     * again, so the final visibility follows item.complete.
     */
    var showSelectBox = true
    /**
     * When this is non-null and hasBodyInfo() is true, every card shows the cb_body share toggle.
     * Otherwise the card shows the fl_add_body entry. Change it through setBodySizeInfo so all
     * cards redraw.
     */
    var bodySizeInfo: BodySizeInfo? = null
    /**
     * When true, incomplete cards keep the community-share frame hidden whatever the UGC feature
     * flag says. Setting it does not rebind any rows.
     */
    var hideShare = false

    /**
     * Fits three thumbnails per row: the screen width minus 56dp, divided by 3, with a height of
     * 1.34 times that width. For example, a 1080px screen at density 3 gives (1080 - 168) / 3 =
     * 304px wide and 407px high. The params are reassigned only when the width differs, so
     * rebinding does not request a new layout.
     */
    private fun adjustImageWidth(view: ImageView) {
        val width = (ScreenUtils.getScreenWidth(context) - DeviceUtils.dpToPx(56f)) / 3
        val layoutParams = view.layoutParams
        if (layoutParams.width != width) {
            layoutParams.width = width
            layoutParams.height = (width * 1.34).toInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * Sets requiredSelected on the item and rebinds the row. On rebind, submit is enabled even
     * with an empty body and no pictures, unless the item is uploading. If getItem returns null,
     * the row is still rebound.
     */
    override fun markRequiredSelected(position: Int) {
        getItem(position)?.let {
            it.requiredSelected = true
        }
        notifyItemChanged(position)
    }

    /**
     * A var hideShare already generates a JVM setter with this same signature, so this function is
     * renamed for Java callers to avoid the clash. The same applies to setShowSelectBox and
     * setBodySizeInfo.
     */
    @JvmName("updateHideShare")
    fun setHideShare(hide: Boolean) {
        this.hideShare = hide
    }

    /**
     * Every row inflates the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.activity_write_review, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WriteReview?) {

        // 加载图片
        ImageLoader2.loadImage(
            holder.getView(R.id.iv_product_img),
            context,
            ImageUrlUtils.buildWidthRangeUrl(SafeValues.nonNullString(item?.productPic), DeviceUtils.dpToPx(51f))
        )

        // 商品信息 (主标题/副标题)
        holder.setText(R.id.tv_product_title, item?.productName)
        holder.setText(R.id.tv_product_subtitle, item?.productStyleName)
        holder.setText(R.id.tv_additional_info, item?.skuStyleName)

        // 不显示选择框时隐藏
        holder.setGone(R.id.cl_title, !showSelectBox)

        // 评论标签列表
        if (item?.conditionsVOList.isNullOrEmpty()) {
            holder.setGone(R.id.rv_tags, true)
        } else {
            holder.setGone(R.id.rv_tags, false)
            // A new tag adapter is built on every bind. It gets this adapter as its
            // ItemRequiredListener and this row's absolute position.
            val conditionAdapter: BaseQuickAdapter<ConditionsVO, QuickViewHolder> =
                ReviewConditionItemsAdapter(this, holder.absoluteAdapterPosition)
            val list: List<ConditionsVO>? = item?.conditionsVOList
            conditionAdapter.submitList(list)
            val rvTags = holder.getView<RecyclerView>(R.id.rv_tags)
            // A recycled RecyclerView keeps its decorations, so one is added only the first time.
            // The item count it receives comes from that first binding and is not refreshed for
            // later items.
            if (rvTags.itemDecorationCount == 0) {
                rvTags.addItemDecoration(ReviewConditionsDecoration(10, SafeValues.intOrZero(list?.size)))
            }
            rvTags.adapter = conditionAdapter
        }

        // 评分区域
        bindRating(holder, position, item)

        // 量体信息 / 身体是否可见
        bindShareState(holder, position, item)

        // 评论输入框区域
        bindBody(holder, position, item)

        // 图片是否显示及图片加载
        bindPictureSection(holder, position, item)

        // Complete cards show the header and hide the share and bottom frames. Incomplete cards
        // hide the header, show the bottom frame, and show the share frame only if hideShare is
        // false and UGC is enabled. In that case shareCommunityStatus 1 selects the shared icon.
        if (item?.complete == true) {
            holder.setGone(R.id.cl_title, false)
            holder.setGone(R.id.fl_share_community, true)
            holder.setGone(R.id.fl_bottom, true)
        } else {
            holder.setGone(R.id.cl_title, true)
            holder.setGone(R.id.fl_bottom, false)
            if (hideShare) {
                holder.setGone(R.id.fl_share_community, true)
            } else {
                holder.setGone(R.id.fl_share_community, !FeatureFlagManager.getInstance().isAppUgcEnabled)
                // 判断社区状态
                if (item?.shareCommunityStatus == 1) {
                    holder.setImageResource(R.id.iv_share, R.mipmap.cb_shared)
                } else {
                    holder.setImageResource(R.id.iv_share, R.mipmap.cb_share_unselected)
                }
            }
        }
        // 检查是否正在上传，上传中的状态优先级最高
        if (item?.isUploading == true) {
            // The submit rule is checked in order: uploading disables, then requiredSelected
            // enables, then an empty body with no review pictures disables, and anything else
            // enables. bindBody's TextWatcher repeats this order and bindRating's listener repeats
            // part of it, so any change must be made in all three places.
            holder.setEnabled(R.id.btn_submit, false)
        }
        // 检查是否手动选择了评级 - 如果已选择，启用按钮
        else if (item?.requiredSelected == true) {
            holder.setEnabled(R.id.btn_submit, true)
        }
        // 检查基本条件：评论文本或图片不为空
        else if (item?.body.isNullOrEmpty() && (item?.reviewPics.isNullOrEmpty())) {
            holder.setEnabled(R.id.btn_submit, false)
        } else {
            holder.setEnabled(R.id.btn_submit, true)
        }

        // 处理底部边框可见性逻辑
        val isFooterLogic = position == items.size - 1
        holder.setGone(R.id.bottom_border, !isFooterLogic)
    }

    fun bindBody(holder: QuickViewHolder, position: Int, item: WriteReview?) {
        (holder.getView<EditText>(R.id.et_text).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.et_text).removeTextChangedListener(it) }
        holder.setText(R.id.et_text, item?.body)
        // The item's own placeholder wins, and the review config's commentPlaceHolder is the
        // fallback.
        if (!item?.inputPlaceholder.isNullOrEmpty()) {
            holder.getView<EditText>(R.id.et_text).hint = item?.inputPlaceholder
        } else {
            holder.getView<EditText>(R.id.et_text).hint = item?.writeReviewConfig?.commentPlaceHolder
        }
        Logger2.logLocation("right position = $position")

        //评论注释
        val comment_length : Int ?= item?.body?.length
        // The limit falls back to 1000 characters when the config gives none.
        var MAX_COMMON_LENGTH: Int? = item?.writeReviewConfig?.maxCommentWordLength
        if (MAX_COMMON_LENGTH == null) {
            MAX_COMMON_LENGTH = 1000
        }
        val tvRest = holder.getView<TextView>(R.id.tv_rest)
        // With a limit of 1000, length 1000 gives a red stroke and a selected "1000/1000" counter.
        // Lengths 950 to 999, or any above 1000, show an unselected counter with the normal
        // stroke. 949 or less, or a null body, hides the counter.
        if (comment_length == MAX_COMMON_LENGTH) {
            holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke_red)
            holder.setGone(R.id.tv_rest, false)
            holder.setText(R.id.tv_rest, "$comment_length/${MAX_COMMON_LENGTH}")
            tvRest.isSelected = true
        } else {
            if (comment_length != null && comment_length >= MAX_COMMON_LENGTH!! - 50) {
                holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke2)
                holder.setGone(R.id.tv_rest, false)
                holder.setText(R.id.tv_rest, "$comment_length/${MAX_COMMON_LENGTH}")
                tvRest.isSelected = false
            } else {

                holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke2)
                holder.setGone(R.id.tv_rest, true)
            }
        }

        // 释放旧的TextWatcher
        val et = holder.getView<EditText>(R.id.et_text)
        if (et.tag != null) {
            et.removeTextChangedListener(et.tag as TextWatcher)
        }
        // 设置新的TextWatcher
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                Logger2.logLocation("afterTextChanged 位置=${holder.absoluteAdapterPosition} 原始值 = ${item?.body}  当前值：${editable}")
                Logger2.logLocation("position = $position")
                // -1 means the holder is no longer attached to an adapter position, so the text is
                // not stored. The button and counter are still updated from the stored body.
                if (holder.absoluteAdapterPosition != -1) {
                    item?.body = editable.toString()
                }
                // 当前评论长度
                val length: Int? = item?.body?.length
                // 检查是否正在上传，上传中的状态优先级最高
                if (item?.isUploading == true) {
                    holder.setEnabled(R.id.btn_submit, false)
                } else {
                    // 检查是否手动选择了评级或转发
                    if (item?.requiredSelected == true) {
                        holder.setEnabled(R.id.btn_submit, true)
                    } else {
                        // 如果没有手动选择评级，再检查评论或图片是否不为空
                        if (item?.body.isNullOrEmpty() && item?.reviewPics.isNullOrEmpty()) {
                            holder.setEnabled(R.id.btn_submit, false)
                        } else {
                            holder.setEnabled(R.id.btn_submit, true)
                        }
                    }
                }
                // Same counter thresholds as at bind time, applied to the stored body after the
                // edit.
                if (length == MAX_COMMON_LENGTH) {
                    holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke_red)
                    holder.setGone(R.id.tv_rest, false)
                    holder.setText(R.id.tv_rest, "$length/${MAX_COMMON_LENGTH}")
                    tvRest.isSelected = true
                } else {
                    if (length != null && length >= MAX_COMMON_LENGTH!! - 50) {
                        holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke2)
                        holder.setGone(R.id.tv_rest, false)
                        holder.setText(R.id.tv_rest, "$length/${MAX_COMMON_LENGTH}")
                        tvRest.isSelected = false
                    } else {
                        holder.setBackgroundResource(R.id.fl_et, R.drawable.review_shape_stroke2)
                        holder.setGone(R.id.tv_rest, true)
                    }
                }
            }
        }
        et.addTextChangedListener(textWatcher)
        // 保存TextWatcher的引用到tag中，以便后续释放
        et.tag = textWatcher
    }

    /**
     * Every card's body-size section depends on this value, so the whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    @JvmName("updateBodySizeInfo")
    fun setBodySizeInfo(b: BodySizeInfo?) {
        this.bodySizeInfo = b
        notifyDataSetChanged()
    }

    fun bindRating(holder: QuickViewHolder, position: Int, item: WriteReview?) {
        val t = TranslationManager.getTranslationOrResource("review.rating.text", R.string.review_rating)
        holder.setText(R.id.tv_rating, "$t:")
        val ratingBar = holder.getView<BaseRatingBar>(R.id.ratingBar)
        // The listener is detached before the rating is set. Otherwise the previous row's listener
        // could fire and mark that item as requiredSelected.
        ratingBar.setOnRatingChangeListener(null)
        // A null rating becomes 0, which hides the rating tips.
        ratingBar.rating = SafeValues.intOrZero(item?.rating).toFloat()
        if (ratingBar.rating > 0) {
            holder.setText(R.id.tv_rating_tips, formatRating(ratingBar.rating.toInt()))
            holder.setGone(R.id.tv_rating_tips, false)
        } else {
            holder.setGone(R.id.tv_rating_tips, true)
        }
        // 先解除之前的监听器，防止累积和递归
        ratingBar.setOnRatingChangeListener(null)
        // 创建新的监听器
        val ratingChangeListener = BaseRatingBar.OnRatingChangeListener { ratingBar, rating, fromUser ->
            //强制最低评级为 1 星
            if (fromUser && rating < 1.0f) {
                ratingBar.setRating(1.0f)
            }
            if (fromUser) {
                item?.rating = maxOf(1, rating.toInt())
                holder.setText(R.id.tv_rating_tips, formatRating(maxOf(1, rating.toInt())))
            }
            // 标记用户手动选择了评级或转发
            item?.requiredSelected = true

            // 检查是否正在上传
            if (item?.isUploading == true) {
                // 如果正在上传，保持按钮禁用状态
                holder.setEnabled(R.id.btn_submit, false)
            } else {
                // 直接启用按钮
                holder.setEnabled(R.id.btn_submit, true)
            }
            // 评分提示未显示时显示出来
            if (holder.getView<TextView>(R.id.tv_rating_tips).visibility == View.GONE) {
                holder.setGone(R.id.tv_rating_tips, false)
            }
        }

        // A complete review shows its rating as read-only and gets no listener, because the old
        // listener was already removed above.
        if (item != null && item.complete) {
            ratingBar.setIsIndicator(true)
        } else {
            ratingBar.setIsIndicator(false)
            ratingBar.setOnRatingChangeListener(ratingChangeListener)
        }
    }

    /**
     * 分享状态和量体图标
     */
    fun bindShareState(holder: QuickViewHolder, position: Int, item: WriteReview?) {
        // The share icon reflects item.shareSize only when body info exists. Otherwise the card
        // offers the add-body entry instead.
        if (bodySizeInfo != null && bodySizeInfo?.hasBodyInfo() == true) {
            holder.setGone(R.id.fl_add_body, true)
            holder.setGone(R.id.cb_body, false)
            if (item?.shareSize == true) {
                holder.setImageResource(R.id.iv_body, R.mipmap.cb_shared)
            } else {
                holder.setImageResource(R.id.iv_body, R.mipmap.cb_share_unselected)
            }
        } else {
            holder.setGone(R.id.fl_add_body, false)
            holder.setGone(R.id.cb_body, true)
        }
    }

    /**
     * 图片列表
     */
    fun bindPictures(
        reviewPics: ArrayList<String>?,
        selectedList: List<LocalMedia>?,
        imageViews: ArrayList<ImageView>,
        progressBars: ArrayList<ProgressBar>,
        deleteIcons: ArrayList<View>
    ) {
        // 调整每张图片的宽高
        for (imageView in imageViews) {
            adjustImageWidth(imageView)
        }
        // For each slot index, an index below the selected count shows a picture and its delete
        // icon. Index equal to the count shows the add icon, and later slots are hidden. With 2
        // selected, slots 0 and 1 show pictures, slot 2 shows the add icon and slots 3 to 8 are
        // hidden. With 9 selected, no add slot appears. A null selectedList leaves every slot as
        // the previous binding left it.
        var index = 0
        for (imageView in imageViews) {
            if (selectedList != null) {
                if (index < selectedList.size) {
                    // 显示图片
                    imageView.visibility = View.VISIBLE
                    // 检查是否有网络图片URL
                    val remoteUrl: String? = reviewPics?.get(index)
                    // A remote URL at the same index is preferred and hides the progress bar.
                    // reviewPics is indexed like selectedList, so when it is non-null it must be
                    // at least as long.
                    if (!remoteUrl.isNullOrEmpty()) {
                        // 如果有网络图片，使用网络图片
                        ImageLoader2.loadImage(
                            imageView,
                            context,
                            ImageUrlUtils.buildWidthRangeUrl(remoteUrl, DeviceUtils.dpToPx(106f))
                        )
                        progressBars[index].visibility = View.GONE
                    } else {
                        // 如果没有网络图片，使用本地图片
                        val media = selectedList[index]
                        // Without a remote URL, the compressed path is used if the media was
                        // compressed, otherwise the real path. The progress bar stays visible
                        // while that slot has no remote URL.
                        val chosenImg: String? = if (media != null && media.isCompressed) {
                            // 压缩图地址
                            media.compressPath
                        } else if (media != null) {
                            // 原图地址
                            media.realPath
                        } else {
                            // 可能是空的media对象
                            null
                        }
                        // 图片url
                        ImageLoader2.loadImage(imageView, context, chosenImg)
                        progressBars[index].visibility = View.VISIBLE
                    }
                    // 显示删除图标
                    deleteIcons[index].visibility = View.VISIBLE
                } else if (index == selectedList.size) {
                    // 显示加号
                    imageView.visibility = View.VISIBLE
                    // The add slot reuses an image slot, so its delete icon and progress bar are
                    // hidden explicitly.
                    imageView.setImageResource(R.mipmap.icon_add_img_kt)
                    progressBars[index].visibility = View.GONE
                    deleteIcons[index].visibility = View.GONE
                } else {
                    // 隐藏图片
                    imageView.visibility = View.GONE
                    progressBars[index].visibility = View.GONE
                    deleteIcons[index].visibility = View.GONE
                }
            }
            index++
        }
    }

    @JvmName("updateShowSelectBox")
    fun setShowSelectBox(showSelectBox: Boolean) {
        this.showSelectBox = showSelectBox
    }

    /**
     * The three lists are built in the same slot order, 1 to 9, because bindPictures indexes all
     * of them with one shared index.
     */
    fun bindPictureSection(holder: QuickViewHolder, position: Int, item: WriteReview?) {
        val imageViews: ArrayList<ImageView> = ArrayList<ImageView>()
        imageViews.add(holder.getView<ImageView>(R.id.iv_img1))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img2))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img3))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img4))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img5))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img6))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img7))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img8))
        imageViews.add(holder.getView<ImageView>(R.id.iv_img9))

        val progressBars: ArrayList<ProgressBar> = ArrayList<ProgressBar>()
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img1))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img2))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img3))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img4))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img5))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img6))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img7))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img8))
        progressBars.add(holder.getView<ProgressBar>(R.id.pb_img9))

        val deleteIcons: ArrayList<View> = ArrayList<View>()
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel1))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel2))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel3))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel4))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel5))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel6))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel7))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel8))
        deleteIcons.add(holder.getView<View>(R.id.iv_cancel9))

        bindPictures(
            item?.reviewPics,
            item?.selectedList,
            imageViews,
            progressBars,
            deleteIcons
        )
    }
}
