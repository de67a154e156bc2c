/*
 * Binds the horizontally swiping big-picture block. onCreate inflates the layout and keeps the
 * context. Each bind pads the container, reuses or creates a BigPicListAdapter, and rebuilds one
 * indicator dot per picture. It also swaps in a fresh scroll listener that moves the selected dot
 * when scrolling starts or stops. Picture taps route the item's link and report the click with the
 * container and statistics parameters from withStatParams, so that call must come before taps.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.BigPicListAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.router.UrlRouter
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2

/**
 * Desc 列表左右滑动大图  12
 */
class Type12BigPicListListener :
	BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
	/**
	 * Both keep their initial values until withStatParams is called, and only click reporting
	 * reads them.
	 */
	private var container: String = ""
	private var statParams: LinkedHashMap<String, String>? = null

	/**
	 * This is set in onCreate and used for binding, drawables and link dispatch, so onCreate must
	 * run before any bind.
	 */
	lateinit var context: Context

	override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
		this.context = context
		return QuickViewHolder(R.layout.sc_item_model12_big_pic_list, parent)
	}

	override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
		setItemData(holder, position, item)
	}

	private fun setItemData(holder: QuickViewHolder, position: Int, bean: ItemListBean?) {
		holder.itemView.setBackgroundColor(Color.TRANSPARENT)
		// This is the 1-based position of the selected dot, shared with this bind's scroll
		// listener.
		val curStartIndex = intArrayOf(0)

		var extraData = bean?.extraData
		if (extraData == null) {
			extraData = ItemListBean.ExtraDataBean()
			extraData.innerPadding = 10f
			extraData.offsetLeft = 12f
			extraData.offsetRight = 12f
		}
		ItemPaddingHelper.applyPadding(context, holder.getView(R.id.container), extraData)

		val collectionItems = bean?.collectionItems
		val itemsView = holder.getView<RecyclerView>(R.id.rv_dataset)
		// The bean is kept as a tag so that the click listener, created once with the adapter,
		// reads whichever block is currently bound to this recycled view.
		itemsView.setTag(R.id.rv_dataset, bean)
		// A recycled view keeps its adapter and only gets the new list. The layout manager and
		// click listener are set up once.
		if (itemsView.adapter != null) {
			(itemsView.adapter as BigPicListAdapter).submitList(bean?.collectionItems)
		} else {
			itemsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			val bigPicListAdapter = BigPicListAdapter(bean, null, true)
			bigPicListAdapter.submitList(bean?.collectionItems)
			bigPicListAdapter.addOnItemChildClickListener(
				R.id.iv_model12_pic
			) { adapter, view, position -> onItemChildClick(itemsView.getTag(R.id.rv_dataset) as? ItemListBean, this@Type12BigPicListListener, adapter, view, position) }
			itemsView.adapter = bigPicListAdapter
		}

		// With one picture per page, updateIndicator selects dot startPos-1.
		val pageSize = 1
		val margins = AppUtils.dpToPx(8f)
		val llIndicatorView = holder.getView<LinearLayout>(R.id.ll_indicator_view)
		llIndicatorView.removeAllViews()
		// Any count % 1 is 0, so this equals the item count: 5 pictures give 5 dots.
		val indicatorNum = ((
			SafeValues
				.intOrZero(collectionItems?.size)
				+
			(
				if (SafeValues.intOrZero(collectionItems?.size)
					% 1 == 0) 0 else 1
				)
			)
		)
		val imgSelect = ContextCompat.getDrawable(context, R.drawable.shape_indicator_circle_select)
		val imgUnSelect = ContextCompat.getDrawable(context, R.drawable.shape_indicator_circle_unselected)
		(0 until indicatorNum).forEach { index ->
			val img = AppCompatImageView(context)
			img.layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			).apply {
				marginStart = margins / 2
				marginEnd = margins / 2
				gravity = Gravity.BOTTOM
			}
			img.setImageDrawable(if (index == 0) imgSelect else imgUnSelect)
			llIndicatorView.addView(img)
		}
		(itemsView.getTag(R.id.ll_indicator_view) as? RecyclerView.OnScrollListener)?.let { itemsView.removeOnScrollListener(it) }
		val scrollListener = object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				// The dot is recalculated only when scrolling starts or comes to rest, not while
				// it is settling.
				if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					val layoutManager = itemsView.layoutManager as LinearLayoutManager?
					val adapter = itemsView.adapter
					if (null != layoutManager && null != adapter) {
						val mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
						val mLastVisiblePosition = layoutManager.findLastVisibleItemPosition()
						val mFirstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
						val mLastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

						val visiblePositionCount = mLastVisiblePosition - mFirstVisiblePosition + 1
						val completelyVisiblePosition = mLastCompletelyVisiblePosition - mFirstCompletelyVisiblePosition + 1
						val adapterItemCount = adapter.itemCount
						// This is the last adapter index, compared with the last fully visible
						// position to detect the end of the list.
						val totalPageSize = adapterItemCount - 1

						Logger2.logData("mFirstVisiblePosition:$mFirstVisiblePosition; mLastVisiblePosition:$mLastVisiblePosition")
						Logger2.logData("mFirstCompletelyVisiblePosition:$mFirstCompletelyVisiblePosition; mLastCompletelyVisiblePosition:$mLastCompletelyVisiblePosition")

						// The first picture's width selects the branch. The 252 branch always
						// returns, so the 162 check below is skipped.
						if (null != bean && null != bean.collectionItems && null != bean.collectionItems?.get(0) && bean.collectionItems?.get(0)?.width?.toInt() == 252) {
							when (visiblePositionCount) {
								// When three items are partly visible, the last visible position
								// selects the middle item's dot. For example, positions 2..4 give
								// start 4 and dot 3.
								3 -> {
									curStartIndex[0] = mLastVisiblePosition
									updateIndicator(llIndicatorView, curStartIndex[0], pageSize)
									return
								}

								else -> {
									if (mFirstVisiblePosition == 0) {
										// At the start, the last dot is chosen only if the list
										// also ends fully on screen; otherwise the first dot is
										// chosen.
										if (mLastCompletelyVisiblePosition == totalPageSize) curStartIndex[0] = adapterItemCount else curStartIndex[0] = 1
										updateIndicator(llIndicatorView, curStartIndex[0], pageSize)
										return
									} else {
										// Otherwise the last visible item's dot is selected: last
										// visible 6 gives start 7 and dot 6.
										curStartIndex[0] = mLastVisiblePosition + 1
										updateIndicator(llIndicatorView, curStartIndex[0], pageSize)
										return
									}
								}
							}
						}

						if (null != bean && null != bean.collectionItems && null != bean.collectionItems?.get(0) && bean.collectionItems?.get(0)?.width?.toInt() == 162) {
							// A fully visible first or last item wins. In between, one fully
							// visible item selects its own dot. Two select the first when three
							// are partly visible, and the second otherwise. Any other count keeps
							// the previous value.
							if (mFirstCompletelyVisiblePosition == 0) {
								curStartIndex[0] = 1
							} else if (mLastCompletelyVisiblePosition == totalPageSize) {
								curStartIndex[0] = adapterItemCount
							} else {
								if (completelyVisiblePosition == 1) {
									curStartIndex[0] = mFirstCompletelyVisiblePosition + 1
								} else if (completelyVisiblePosition == 2) {
									if (visiblePositionCount == 3) {
										curStartIndex[0] = mFirstCompletelyVisiblePosition + 1
									} else {
										curStartIndex[0] = mLastCompletelyVisiblePosition + 1
									}
								}
							}
							updateIndicator(llIndicatorView, curStartIndex[0], pageSize)
						}
					}
				}
			}

			// This only logs the last visible position and leaves the indicator alone.
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

				val currentIndex: Int? = layoutManager?.findLastVisibleItemPosition()

				Logger2.logData("onScrolled cur index:$currentIndex")
			}
		}
		// The listener is stored under this tag so the next bind on this recycled view removes it
		// first, leaving one indicator listener attached.
		itemsView.setTag(R.id.ll_indicator_view, scrollListener)
		itemsView.addOnScrollListener(scrollListener)
	}


	/**
	 * Opens the tapped picture's link, then sends the position click report and the tracking
	 * event.
	 */
	private fun onItemChildClick(bean: ItemListBean?, listener: Type12BigPicListListener, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		if (R.id.iv_model12_pic == view.id) {
			val model = adapter.items[position] as CollectionItemsBean
			val linkUrl = model.linkUrl
			val categoryId = "activity_page_" + SessionState.getInstance().lastCategoryId
			// The block sort and the item sort are joined: 3 and 2 give "3-2".
			val postion: String = String.format("%s-%s", bean?.sort, model.sort)
			val listTitle = "activity_page_" + bean?.title
			val businessType = bean?.businessType
			val mainTitle = model.mainTitle
			val image = model.showUrl
			val info = OperationInfo("", linkUrl, categoryId, postion, listTitle, businessType, mainTitle, image)
			// For example, category 7, block 9 and sorts 3 and 2 give
			// "activity_page-7;activity_9;3-2".
			val listSource: String = String.format("activity_page-%s;activity_%s;%s-%s", SessionState.getInstance().lastCategoryId, bean?.id, bean?.sort, model.sort)
			info.listSource = listSource
			UrlRouter.getInstance().dispatch(listener.context, model.linkUrl)
			// The key uses the block id and the 1-based position, so the first picture reports
			// "1".
			val css = CompanyReportPointManager.getInstance().buildCacheKey(
				"eEmZzM",
				bean?.blockId,
				(position + 1).toString()
			)

			val containerKey =
				CompanyReportPointManager.getInstance().buildContainerKey(listener.container, model.scmId)
			val params: MutableMap<String, Any> = java.util.HashMap()
			// The strategy string is built from the statParams passed to withStatParams, even if
			// they were never set.
			params["stagEventInfo"] =
				CompanyReportPointManager.getInstance().buildStrategyString(listener.statParams)
			CompanyReportPointManager.getInstance()
				.reportOperationPositionClickScm(css, containerKey, params)
			TrackingFacade.getInstance()
				.trackShareEvent(
					model.linkUrl,
					info.operationPageTitle,
					info.operationPosition,
					info.operationType,
					info.operationTag,
					info.operationContent,
					info.operationImage,
					SessionState.getInstance().lastCategoryId
				)
		}
	}

	/**
	 * Returns this listener so the call can be chained.
	 */
	fun withStatParams(
		statParams: LinkedHashMap<String, String>?,
		container: String
	): Type12BigPicListListener {
		this.statParams = statParams
		this.container = container
		return this
	}

	/**
	 * Does nothing for a missing or empty dot row. The cast to AppCompatImageView holds because
	 * setItemData adds only those.
	 */
	private fun updateIndicator(indicatorLayout: LinearLayout?, startPos: Int, pageSize: Int) {
		if (null != indicatorLayout && indicatorLayout.childCount > 0) {
			val imgSelect = ContextCompat.getDrawable(context, R.drawable.shape_indicator_circle_select)
			val imgUnSelect = ContextCompat.getDrawable(context, R.drawable.shape_indicator_circle_unselected)
			(0 until indicatorLayout.childCount).forEach { index ->
				val child = indicatorLayout.getChildAt(index) as AppCompatImageView
				// startPos is 1-based: with pageSize 1, startPos 4 selects dot index 3 and clears
				// the others.
				child.setImageDrawable(if (index == (startPos - 1) / pageSize) imgSelect else imgUnSelect)
			}
		}
	}
}
