/*
 * Binds a day, hour, minute and second countdown row that counts down to the first collection
 * item's dateTime, with digit styling taken from that bean. State is kept per adapter position:
 * itemBeans holds the bean each tick reads, holders holds the holder last bound there,
 * countdownTasks holds that position's CountDownManager callback, and activePositions lists the
 * positions still owed an expiry event. onBind fills these maps and registers a task the first
 * time a position is bound. Each tick then calls refreshCountdown, which redraws the digits or,
 * once time has run out, posts RemoveActivityItemEvent and drops the position. onCreate must run
 * before binding, because it stores the Context used for the shadow colours.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.fonts.OutlineTextView
import com.solneno.ui.event.RemoveActivityItemEvent
import org.greenrobot.eventbus.EventBus
import app.support.CountDownManager
import app.util.ColorParser
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ItemPaddingHelper
import app.util2.TimeUtils

/**
 * defaultColor is the digit text colour for style types other than 1 and 2, which are drawn with
 * an outline instead.
 */
class CountdownAdapter(
    private val defaultColor: Int
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    private lateinit var context: Context

    private var params: LinkedHashMap<String, String>? = null
    /**
     * A scratch field reused by onBind; the task that belongs to each position lives in
     * countdownTasks.
     */
    private var countdownTask: CountDownManager.Callback? = null
    private var container: String = ""
    private val activePositions = HashSet<Int>()
    /**
     * Holds at most one callback per position. An entry is added on the first bind of a position
     * and removed from this map when refreshCountdown sees that position expire.
     */
    val countdownTasks = HashMap<Int, CountDownManager.Callback>()
    private val itemBeans = HashMap<Int, CollectionItemsBean?>()
    /**
     * The tick lambda looks up the holder here, so it draws into whichever holder currently shows
     * that position.
     */
    private val holders = HashMap<Int, QuickViewHolder>()

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        val itemView = holder.itemView
        // Removes this holder from the position it held before, so it is never listed under two
        // positions and the old position's tick cannot draw into it.
        holders.values.remove(holder)
        holders[position] = holder
        val lp = itemView.layoutParams
        // Hidden rows collapse to zero height and skip everything else, including task
        // registration.
        if (item?.hide == true) {
            lp.height = 0
            itemView.layoutParams = lp
            return
        }

        // Row height is coverHeight plus 10 dp, so a coverHeight of 40 gives 50 dp.
        lp.height = DeviceUtils.dpToPx(SafeValues.floatOrZero(item?.coverHeight) + 10)
        itemView.layoutParams = lp

        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
            paddingTop = 24f
            paddingBottom = 12f
        }

        ItemPaddingHelper.applyPadding(context, itemView, extraData)

        // Only the first collection item is shown. A null or empty list gives a null bean.
        val collectionBean = item?.collectionItems?.firstOrNull()
        itemBeans[position] = collectionBean

        val dateMillis = System.currentTimeMillis()
        val endDate = SafeValues.longOrZero(collectionBean?.dateTime)
        val remainingTime = endDate - dateMillis

        // A remainingTime of exactly 0 still draws zeros; only negative values count as expired.
        if (remainingTime < 0) {
            // Already expired: cancel this position's task and announce the end
            countdownTask = countdownTasks[position]
            // With no task for this position, nothing is posted, so a position first bound after
            // its end time posts no event and draws no digits.
            if (countdownTask != null) {
                CountDownManager.getInstance().cancelCallback(countdownTask!!)
                EventBus.getDefault().post(RemoveActivityItemEvent(position))
            }
            return
        }

        // formatDhms returns four strings, used in order for day, hour, minute and second. For
        // example, 90061000 ms is 90061 s, which is 1 day, 1 hour, 1 minute and 1 second.
        val times = TimeUtils.formatDhms(remainingTime / 1000)
        setStyledText(holder, collectionBean, R.id.tv_day, times[0])
        setStyledText(holder, collectionBean, R.id.tv_hour, times[1])
        setStyledText(holder, collectionBean, R.id.tv_minute, times[2])
        setStyledText(holder, collectionBean, R.id.tv_sec, times[3])

        // The unit label views get the same style as the digits but keep their own text.
        styleNumberText(holder, collectionBean, R.id.tv_day_text)
        styleNumberText(holder, collectionBean, R.id.tv_hour_text)
        styleNumberText(holder, collectionBean, R.id.tv_minute_text)
        holder.setTextColor(R.id.tv_hour_title, ColorParser.parseColor(collectionBean?.titleHexColor))
        holder.setTextColor(R.id.tv_minute_title, ColorParser.parseColor(collectionBean?.titleHexColor))
        holder.setTextColor(R.id.tv_sec_title, ColorParser.parseColor(collectionBean?.titleHexColor))
        holder.setTextColor(R.id.tv_day_title, ColorParser.parseColor(collectionBean?.titleHexColor))

        // Rebinding the same position reuses its existing task, which updates the holder most
        // recently bound to that position.
        countdownTask = countdownTasks[position]
        if (countdownTask == null) {
            // The lambda captures the position, not the bean, so every tick reads whatever
            // itemBeans holds for that position at the time.
            countdownTask = CountDownManager.Callback {
                refreshCountdown(holders[position] ?: holder, position)
            }

            activePositions.add(position)
            countdownTasks[position] = countdownTask!!
            CountDownManager.getInstance().addCallback(countdownTask!!)
        }

        // hasExposured is set on the bean, so tracking and the exposure report run on the first
        // bind of that bean only.
        if (SafeValues.booleanOrFalse(collectionBean?.hasExposured) == false) {
            collectionBean?.hasExposured = true

            // The position here is the raw adapter position, and the link, type, content and image
            // fields are empty strings.
            val operationInfo = OperationInfo(
                "",
                "",
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                position.toString(),
                "activity_page_" + SafeValues.nonNullString(item?.title),
                "",
                "",
                ""
            )
            TrackingFacade.getInstance().trackOperationMap(
                operationInfo.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )

            // The cache key uses the adapter position unchanged, not a 1-based item index.
            val cacheKey: String = CompanyReportPointManager.getInstance().buildCacheKey(
                "eEmZzM",
                item?.blockId,
                position.toString()
            )

            val containerKey: String = CompanyReportPointManager.getInstance().buildContainerKey(
                container,
                collectionBean?.scmId
            )

            val extKey = HashMap<String, Any>()
            extKey["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(params)

            CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                cacheKey,
                containerKey,
                extKey
            )
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_type_109_countdown, parent)
    }

    fun setTrackingInfo(params: LinkedHashMap<String, String>?, container: String)
            : CountdownAdapter {
        this.params = params
        this.container = container
        return this
    }

    /**
     * Style type 1 gives bold text and 2 gives regular text, both coloured with numHexColor. Any
     * other value, or a null bean, gives regular text in defaultColor with a 1 dp outline in
     * numHexColor. The shadow is cleared only when textShadowColor is 0; otherwise the text gets a
     * 6 dp blur offset 4 dp down.
     */
    fun styleNumberText(
        holder: QuickViewHolder,
        bean: CollectionItemsBean?,
        @IdRes viewId: Int
    ) {
        val textView: OutlineTextView = holder.getView<OutlineTextView>(viewId)
        when (bean?.styleType) {
            1 -> {
                textView.setTextTypeBold()
                holder.setTextColor(viewId, ColorParser.parseColor(bean.numHexColor))
            }

            2 -> {
                textView.setTextTypeRegular()
                holder.setTextColor(viewId, ColorParser.parseColor(bean.numHexColor))
            }

            else -> {
                textView.setTextTypeRegular()
                textView.setOutlineColor(ColorParser.parseColor(bean?.numHexColor))
                textView.setOutlineSize(DeviceUtils.dpToPx(1f))
                holder.setTextColor(viewId, defaultColor)
            }
        }

        // With a null bean this comparison is false, so the shadow is drawn.
        if (bean?.textShadowColor == 0) {
            textView.setShadowLayer(0f, 0f, 0f, 0)
        } else {
            textView.setShadowLayer(
                DeviceUtils.dpToPx(6f).toFloat(),
                DeviceUtils.dpToPx(0f).toFloat(),
                DeviceUtils.dpToPx(4f).toFloat(),
                ContextCompat.getColor(context, R.color.color_80000000)
            )
        }
    }

    /**
     * Sets the text, then styles it exactly as styleNumberText does, except that the shadow uses a
     * different colour resource.
     */
    fun setStyledText(
        holder: QuickViewHolder,
        bean: CollectionItemsBean?,
        @IdRes viewId: Int,
        text: String
    ) {
        holder.setText(viewId, text)
        val textView: OutlineTextView = holder.getView<OutlineTextView>(viewId)
        when (bean?.styleType) {
            1 -> {
                textView.setTextTypeBold()
                holder.setTextColor(viewId, ColorParser.parseColor(bean.numHexColor))
            }

            2 -> {
                textView.setTextTypeRegular()
                holder.setTextColor(viewId, ColorParser.parseColor(bean.numHexColor))
            }

            else -> {
                textView.setTextTypeRegular()
                textView.setOutlineColor(ColorParser.parseColor(bean?.numHexColor))
                textView.setOutlineSize(DeviceUtils.dpToPx(1f))
                holder.setTextColor(viewId, defaultColor)
            }
        }

        if (bean?.textShadowColor == 0) {
            textView.setShadowLayer(0f, 0f, 0f, 0)
        } else {
            textView.setShadowLayer(
                DeviceUtils.dpToPx(6f).toFloat(),
                DeviceUtils.dpToPx(0f).toFloat(),
                DeviceUtils.dpToPx(4f).toFloat(),
                ContextCompat.getColor(context, R.color.color_80000000_jp)
            )
        }
    }

    /**
     * Runs on every tick for the holder currently mapped to this position. While time is left, it
     * rewrites only the four digit texts and keeps the styling from onBind. After expiry, it acts
     * only while the position is in activePositions, so the event is posted once.
     */
    fun refreshCountdown(holder: QuickViewHolder, position: Int) {
        val currentMillis = System.currentTimeMillis()
        val collectionBean: CollectionItemsBean? = itemBeans[position]
        val endDate: Long = SafeValues.longOrZero(collectionBean?.dateTime)

        val remainingTime = endDate - currentMillis

        if (remainingTime >= 0) {
            // A reference comparison: drawing goes ahead only if this exact holder is still mapped
            // to the position.
            if (holders[position] !== holder) return
            val times = TimeUtils.formatDhms(remainingTime / 1000)
            holder.setText(R.id.tv_day, times[0])
            holder.setText(R.id.tv_hour, times[1])
            holder.setText(R.id.tv_minute, times[2])
            holder.setText(R.id.tv_sec, times[3])
        } else if (activePositions.contains(position)) {
            // Expired while ticking: announce once and forget this position
            EventBus.getDefault().post(RemoveActivityItemEvent(position))

            // With its countdownTasks entry gone, a later onBind at this position registers a
            // fresh task.
            activePositions.remove(position)
            itemBeans.remove(position)
            countdownTasks.remove(position)
        }
    }
}
