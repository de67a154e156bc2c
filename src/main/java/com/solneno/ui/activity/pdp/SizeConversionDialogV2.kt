/*
 * A bottom sheet that lists size conversion options and cannot be cancelled. Building it sets the
 * content view, the window flag and the sheet styling. Callers then fill it through
 * updateSizeData, which stores the subtitle and list and calls setupContent. setupContent creates
 * the adapter only once and resubmits the list on every call. Tapping a row posts a
 * SizeSelectedEvent on the default EventBus, records a tracking call when a source page was set
 * with setSourcePage, and dismisses the sheet.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.comments.SizeSelectedEvent
import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.databinding.DialogSizeInternationalSelectBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.TabSizeBeanV2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SizeConversionDialogV2(
    private val mContext: Context,
    private val themeResId: Int
) : BottomSheetDialog(mContext, themeResId), BaseQuickAdapter.OnItemClickListener<TabSizeBeanV2> {

    /**
     * The binding is inflated without a parent. Its root gets layout params only after
     * setContentView in init adds it, which setupDialog relies on when it reads
     * binding.root.layoutParams.
     */
    private val binding: DialogSizeInternationalSelectBinding = DialogSizeInternationalSelectBinding.inflate(LayoutInflater.from(mContext))
    /**
     * Empty means row clicks are not tracked.
     */
    private var sourcePage = ""
    
    // Data
    private var tabSizeList: List<TabSizeBeanV2> = ArrayList()
    private var subtitle: String? = null
    
    // Components
    private var sizeAdapter: SizeConversionAdapterV2? = null
    /**
     * Holds the item from the last row click. It is the payload of the posted event.
     */
    private var selectedTab: TabSizeBeanV2? = null

    init {
        // setContentView must come before setupDialog, which resizes binding.root and looks up the
        // sheet view.
        setContentView(binding.root)
        setupDialog()
    }

    private fun setupDialog() {
        // 设置窗口属性
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // View Setting
        delegate.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(
                mContext.resources.getColor(R.color.windowBackground)
        )
        val layoutParams = binding.root.layoutParams
        // width
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // height
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = layoutParams
        // The behaviour lookup is posted to run after the root is attached.
        // setBottomSheetNotHideable uses !! on the sheet view, so it needs that view to exist.
        binding.root.post { this.setBottomSheetNotHideable() }
        // With cancel turned off, the back key and outside taps do not close the sheet. It closes
        // only through the close button or a row click.
        setCancelable(false)
        //rvSize
        binding.sizeList.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    
    fun setSourcePage(sourcePage: String) {
        this.sourcePage = sourcePage
    }

    fun setupContent() {
        // 设置关闭按钮点击事件
        binding.closeButton.setOnClickListener { dismiss() }
        // subtitleText always gets the fixed size-conversion label. The caller's subtitle goes to
        // titleText below.
        binding.subtitleText.text = TranslationManager.getTranslationOrResource("static.common.sizeConversion", R.string.PDP_SIZE_CONVERSION)       //static.common.sizeConversion
        
        // 设置副标题
        val currentSubtitle = subtitle
        // A null or empty subtitle hides titleText altogether.
        if (!currentSubtitle.isNullOrEmpty()) {
            binding.titleText.text = subtitle
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
        }

        // 初始化 RecyclerView
        if (sizeAdapter == null) {
            // The adapter, its click listener and the layout manager are set up only on the first
            // call. Later calls just replace the list.
            sizeAdapter = SizeConversionAdapterV2()
            sizeAdapter?.setOnItemClickListener(this)
            sizeAdapter?.submitList(tabSizeList)
            binding.sizeList.layoutManager = LinearLayoutManager(context)
            binding.sizeList.adapter = sizeAdapter
        }
        // Each call replaces the shown list with the current tabSizeList.
        sizeAdapter?.submitList(tabSizeList)
    }
    
    override fun onClick(
        adapter: BaseQuickAdapter<TabSizeBeanV2, *>,
        view: View,
        position: Int
    ) {
        selectedTab = adapter.getItem(position)
        //选择了size
        // 发送选择事件
        EventBus.getDefault().post(SizeSelectedEvent(selectedTab))

        // 跟踪点击事件
        if (sourcePage.isNotEmpty()) {
            // The selected tab's content is reported with the fixed "popups" label and the stored
            // source page.
            TrackingFacade.getInstance().trackPromotionRule(selectedTab?.content, "popups", sourcePage)
        }
        // 关闭对话框
        dismiss()
    }
    
    private fun setBottomSheetNotHideable() {
        val sheet = findViewById<View>(R.id.design_bottom_sheet)
        // Throws if the sheet view is missing, which is why this call is posted after layout.
        val behavior = BottomSheetBehavior.from(sheet!!)
        // Not hideable, so dragging the sheet down does not hide it.
        behavior.isHideable = false
    }

    
    // 用于更新对话框数据的方法
    fun updateSizeData(subtitle: String?, tabSizeList: List<TabSizeBeanV2>) {
        // Both fields are stored before setupContent, which reads them.
        this.subtitle = subtitle
        this.tabSizeList = tabSizeList
        setupContent()
    }
}
