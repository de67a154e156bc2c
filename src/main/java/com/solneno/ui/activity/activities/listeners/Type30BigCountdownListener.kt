/*
 * Shows a large countdown row in a multi-item list, counting down to the first collection item's
 * dateTime as days, hours, minutes and seconds, with the digits and separators styled by
 * styleType. Per-position maps link one shared ticker listener to the latest holder and bean for
 * that position. Each tick reformats the remaining time, and when it runs out a
 * RemoveActivityItemEvent is posted once for that position. onCreate must run before onBind,
 * because it sets the context used for padding and shadow colours. Exposure is reported on the
 * first bind of each bean object, guarded by its hasExposured flag.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cider.lib.utils.ColorUtil
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import app.support.CountDownManager as CiderCountDownTimer
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.event.RemoveActivityItemEvent
import com.solneno.utils.BlankJUtils
import app.util2.TimeUtils as DateUtil
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.widget.fonts.OutlineTextView
import org.greenrobot.eventbus.EventBus

/**
 * 大数字倒计时
 */
class Type30BigCountdownListener(private val backgroundColor: Int = Color.WHITE) :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate; reading it from onBind before any onCreate throws, because it is lateinit.
     */
    private lateinit var context: Context
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    private var containerStr: String = ""
    /**
     * Scratch slot reused by onBind for the listener of the position being bound; it is not a
     * per-row value.
     */
    private var countDownListener: CiderCountDownTimer.OnCountDownListener? = null
    /**
     * The collections below are keyed by adapter position; countDownSet marks positions whose
     * expiry has not yet been announced.
     */
    private val countDownSet = HashSet<Int>()
    /**
     * Holds one ticker per position, so a rebind does not register a second one and an expired row
     * can find its listener to unregister.
     */
    private val countDownMap = HashMap<Int, CiderCountDownTimer.OnCountDownListener>()
    /**
     * Holds the bean that updateTime reads on each tick; the entry is cleared once expiry has been
     * announced.
     */
    private val collectionItemMap = HashMap<Int, CollectionItemsBean?>()
    /**
     * Holds the latest holder bound to each position, which the ticker writes into.
     */
    private val holderMap = HashMap<Int, QuickViewHolder>()

    /**
     * Stores the values used only in exposure reporting and returns this so the call can be
     * chained after construction.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?, container:String): Type30BigCountdownListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this
    }
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        val root = holder.itemView
        // Holders are recycled, so this drops the holder from any older position first; otherwise
        // a tick for that old position would write its time into a row now showing another item.
        holderMap.values.remove(holder)
        holderMap[position] = holder
        val layoutParams = root.layoutParams
        // Hidden items collapse to zero height and return early, so they get no ticker and no
        // exposure report.
        if (item?.hide == true) {
            layoutParams.height = 0
            root.layoutParams = layoutParams
            return
        }
        // The row height is coverHeight plus 10, in dp; for example, coverHeight 80 gives
        // dp2px(90f).
        layoutParams.height =
            BlankJUtils.dp2px(((item?.coverHeight).getValue() + 10).toFloat())
        root.layoutParams = layoutParams
        var paddingBean = item?.extraData
        // Default padding when the item has no extraData: 12 left, 12 right, 24 top and 12 bottom.
        if (paddingBean == null) {
            paddingBean = ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12f
                paddingRight = 12f
                paddingTop = 24f
                paddingBottom = 12f
            }
        }
        DensityUtil.setViewPadding(context, root, paddingBean!!)

        // Only the first collection item drives this row; an empty list leaves it null.
        val collectionItemsBean = item?.collectionItems?.firstOrNull()
        collectionItemMap[position] = collectionItemsBean
        val currentTimeMillis = System.currentTimeMillis()
        // dateTime is compared with System.currentTimeMillis, so it is epoch milliseconds; for
        // example, 90_061_500 ms ahead leaves remainTime 90_061_500.
        val remainTime = (collectionItemsBean?.dateTime).getValue() - currentTimeMillis
        // The row is already expired. The removal event is posted only if a ticker was registered
        // for this position, and that ticker is unregistered first. Once updateTime has announced
        // expiry and cleared countDownMap, this branch posts nothing. The digits are not set here.
        if (remainTime < 0) {
            countDownListener = countDownMap[position]
            if (countDownListener != null) {
                CiderCountDownTimer.getInstance()
                    .removeListener(countDownListener)
                EventBus.getDefault().post(RemoveActivityItemEvent(position))
            }
            return
        }

        // Integer division drops the milliseconds, so 90_061_500 ms becomes 90_061 s. The four
        // returned strings fill days, hours, minutes and seconds in that order.
        val date = DateUtil.seconds2Date(remainTime / 1000)
        setTimeText(holder, collectionItemsBean, R.id.tvDays, date[0])
        setTimeText(holder, collectionItemsBean, R.id.tvHours, date[1])
        setTimeText(holder, collectionItemsBean, R.id.tvMinutes, date[2])
        setTimeText(holder, collectionItemsBean, R.id.tvSeconds, date[3])

        // Separators get the same style as the digits but keep their layout text, and they use the
        // lighter black10 shadow.
        setSymbol(holder, collectionItemsBean, R.id.tvSymbol1)
        setSymbol(holder, collectionItemsBean, R.id.tvSymbol2)
        setSymbol(holder, collectionItemsBean, R.id.tvSymbol3)

        // Unit labels are coloured with titleHexColor, while the digits use numHexColor.
        holder.setTextColor(R.id.tvDaysUnit,ColorUtil.color2Int(collectionItemsBean?.titleHexColor))
        holder.setTextColor(R.id.tvHoursUnit,ColorUtil.color2Int(collectionItemsBean?.titleHexColor))
        holder.setTextColor(R.id.tvMinutesUnit,ColorUtil.color2Int(collectionItemsBean?.titleHexColor))
        holder.setTextColor(R.id.tvSecondsUnit,ColorUtil.color2Int(collectionItemsBean?.titleHexColor))

        // One ticker per position is created on first bind and reused after that; it updates the
        // holder most recently bound to that position.
        countDownListener = countDownMap[position]
        // The listener looks up holderMap when it fires instead of keeping this holder. It falls
        // back to this holder only when the position has no entry.
        if (countDownListener == null) {
            countDownListener = CiderCountDownTimer.OnCountDownListener {
                updateTime(holderMap[position] ?: holder, position)
            }
            // Marks the position as pending, so updateTime posts the expiry event once.
            countDownSet.add(position)
            countDownMap[position] = countDownListener!!
            CiderCountDownTimer.getInstance().addActivityListener(countDownListener)
        }

        // The flag is set on the bean before reporting, so rebinding the same bean object reports
        // nothing more.
        if (!(collectionItemsBean?.hasExposured).value()) {
            collectionItemsBean?.hasExposured = true
            val operationPageTitle =
                "activity_page_" + CiderGlobalManager.getInstance().currentActivityId
            val viewTitle = "activity_page_" + (item?.title).value()
            // Built only to pass its fields into the report call below; only the page title,
            // position and view title are non-empty.
            val operationInfo = OperationInfo(
                "",
                "",
                operationPageTitle,
                position.toString(),
                viewTitle,
                "",
                "",
                ""
            )
            ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                operationInfo.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationContent,
                operationInfo.operationImage,
                CiderGlobalManager.getInstance().currentActivityId
            )

            // The spm string combines a fixed key, the item's blockId and the row position.
            val spmId = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                "eEmZzM", item?.blockId, position.toString()
            )
            val scmId = CompanyReportPointManager.getInstance().getCurrentScmStr(
                containerStr,
                collectionItemsBean?.scmId
            )
            val map = HashMap<String, Any>()
            val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
            map.put("stagEventInfo", stagEventInfo!!)
            CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spmId,scmId,map)
        }

    }

    /**
     * Runs on every tick of the shared timer for one position.
     */
    private fun updateTime(holder: QuickViewHolder, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        val collectionItemsBean = collectionItemMap[position]
        val remainTime = (collectionItemsBean?.dateTime).getValue() - currentTimeMillis
        if (remainTime >= 0) {
            // Skips the update when the holder has since been rebound to another position.
            if (holderMap[position] !== holder) return
            val date = DateUtil.seconds2Date(remainTime / 1000)
            holder.setText(R.id.tvDays, date[0])
            holder.setText(R.id.tvHours, date[1])
            holder.setText(R.id.tvMinutes, date[2])
            holder.setText(R.id.tvSeconds, date[3])
        } else if (countDownSet.contains(position)){
            EventBus.getDefault().post(RemoveActivityItemEvent(position))
            countDownSet.remove(position)
            collectionItemMap.remove(position)
            countDownMap.remove(position)
        }
    }

    /**
     * styleType 1 gives bold filled digits and 2 gives regular filled digits, both in numHexColor.
     * Any other value, including a null bean, gives a 1 dp outline in numHexColor with the fill
     * set to backgroundColor.
     */
    private fun setTimeText(
        holder: QuickViewHolder,
        condition: CollectionItemsBean?,
        id: Int,
        time: String
    ) {
        holder.setText(id, time)
        val view = holder.getView<OutlineTextView>(id)
        when (condition?.styleType) {
            1 -> {
                view.setTextTypeBold()
                holder.setTextColor(id, ColorUtil.color2Int(condition.numHexColor))
            }

            2 -> {
                view.setTextTypeRegular()
                holder.setTextColor(id, ColorUtil.color2Int(condition.numHexColor))
            }

            else -> {
                view.setTextTypeRegular()
                view.setOutlineColor(ColorUtil.color2Int(condition?.numHexColor))
                view.setOutlineSize(BlankJUtils.dp2px(1f))
                holder.setTextColor(id, backgroundColor)
            }
        }
        // textShadowColor works only as a switch: 0 clears the shadow. Any other value, null
        // included, applies a 6 dp blur offset 4 dp down in black15.
        if (condition?.textShadowColor == 0) {
            view.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        } else {
            val radius = BlankJUtils.dp2px(6f).toFloat()
            val dx = BlankJUtils.dp2px(0f).toFloat()
            val dy = BlankJUtils.dp2px(4f).toFloat()
            view.setShadowLayer(radius, dx, dy, ContextCompat.getColor(context, R.color.black15))
        }
    }

    /**
     * Styles a separator exactly as setTimeText styles digits, but sets no text and uses black10
     * for the shadow.
     */
    private fun setSymbol(
        holder: QuickViewHolder,
        condition: CollectionItemsBean?,
        id: Int,
    ) {
        val view = holder.getView<OutlineTextView>(id)
        when (condition?.styleType) {
            1 -> {
                view.setTextTypeBold()
                holder.setTextColor(id, ColorUtil.color2Int(condition.numHexColor))
            }

            2 -> {
                view.setTextTypeRegular()
                holder.setTextColor(id, ColorUtil.color2Int(condition.numHexColor))
            }

            else -> {
                view.setTextTypeRegular()
                view.setOutlineColor(ColorUtil.color2Int(condition?.numHexColor))
                view.setOutlineSize(BlankJUtils.dp2px(1f))
                holder.setTextColor(id, backgroundColor)
            }
        }
        if (condition?.textShadowColor == 0) {
            view.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        } else {
            val radius = BlankJUtils.dp2px(6f).toFloat()
            val dx = BlankJUtils.dp2px(0f).toFloat()
            val dy = BlankJUtils.dp2px(4f).toFloat()
            view.setShadowLayer(radius, dx, dy, ContextCompat.getColor(context, R.color.black10))
        }
    }

    /**
     * Each call overwrites the stored context, which later binds use for padding and colours.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_activities_big_countdown, parent)
    }
}
