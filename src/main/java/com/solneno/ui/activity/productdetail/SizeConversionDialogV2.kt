/*
 * Bottom-sheet dialog that lists size-conversion rows and turns a tap into a size selection. The
 * caller fills it with setTabSizeListData and can call setPageSource first to turn on analytics. A
 * tap posts UpdateSelectSizeEventV2 on EventBus with the tapped row, reports the click when a page
 * source is set, and closes the dialog. The dialog is not cancelable and its sheet cannot be
 * hidden, so only the close icon or a row tap dismisses it.
 */
package com.solneno.ui.activity.productdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.databinding.DialogSizeInternationalSelectBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.activity.pdp.SizeConversionAdapterV2
import com.solneno.ui.bean.kt.TabSizeBeanV2
import com.solneno.ui.event.UpdateSelectSizeEventV2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.greenrobot.eventbus.EventBus

class SizeConversionDialogV2(var mContext: Context, var theme: Int) :
  BottomSheetDialog(mContext, theme),
  BaseQuickAdapter.OnItemClickListener<TabSizeBeanV2> {
  /**
   * Holds the last tapped row and is set only in onClick.
   */
  private var currentSelectBean: TabSizeBeanV2? = null
  private var mAdapter: SizeConversionAdapterV2? = null
  /**
   * Inflated as the object is built so the init block can install it as the content view.
   */
  private var bottomDialogView: DialogSizeInternationalSelectBinding = DialogSizeInternationalSelectBinding.inflate(LayoutInflater.from(mContext))

  private var noteText: String? = null
  private var pageSource: String = ""
  private var tabSizeBeanList: List<TabSizeBeanV2> = ArrayList()

  /**
   * The content view must be set before setDialogStyle, which looks up the sheet container that
   * exists only after setContentView.
   */
  init {
    setContentView(bottomDialogView.root)
    setDialogStyle()
  }

  private fun setDialogStyle() {
    window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Clears the sheet container's default background colour.
    findViewById<View?>(R.id.design_bottom_sheet)?.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
    bottomDialogView.root.layoutParams = bottomDialogView.root.layoutParams.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    // Posted so the behaviour lookup runs after layout; the force-unwrap throws if the sheet view
    // is missing, and with hiding turned off a downward swipe cannot dismiss the dialog.
    bottomDialogView.root.post {
      val behavior = BottomSheetBehavior.from(findViewById<View>(R.id.design_bottom_sheet)!!)
      behavior.isHideable = false
    }
    // Back presses and touches outside the sheet do not close the dialog.
    setCancelable(false)
    // Changes the existing params object in place without assigning it back, so the new height
    // takes effect only on the next layout pass.
    val tvSizeConversion: ViewGroup.LayoutParams = bottomDialogView.rvSizeConversionData.layoutParams
    tvSizeConversion.height = ViewGroup.LayoutParams.WRAP_CONTENT
  }

  /**
   * The adapter is created on the first call; every call sets the note and the list.
   */
  fun setTabSizeListData(mNote: String?, mTabSizeList: List<TabSizeBeanV2>) {
    this.noteText = mNote
    this.tabSizeBeanList = mTabSizeList
    initData()
  }

  /**
   * Can run many times: each call rebinds the close button, the translated title with its
   * string-resource fallback, and the note, which stays hidden when null or empty.
   */
  fun initData() {
    bottomDialogView.ivSizeDialogClose.setOnClickListener { dismiss() }
    bottomDialogView.tvTitleSizingConversion.text = TranslationManager.getInstance().getTranslationByKey("static.common.sizeConversion", R.string.sizing_conversion)
    if (noteText.isNullOrEmpty()) {
      bottomDialogView.tvNoteSizeConversion.setVisibility(View.GONE)
    } else {
      bottomDialogView.tvNoteSizeConversion.text = noteText
      bottomDialogView.tvNoteSizeConversion.setVisibility(View.VISIBLE)
    }

    // The adapter is built and attached only once, and the list is submitted in both paths, so the
    // first call submits the same list twice.
    if (mAdapter == null) {
      mAdapter = SizeConversionAdapterV2()
      mAdapter?.setOnItemClickListener(this)
      mAdapter?.submitList(tabSizeBeanList)
      bottomDialogView.rvSizeConversionData.layoutManager = LinearLayoutManager(getContext())
      bottomDialogView.rvSizeConversionData.adapter = mAdapter
    }
    mAdapter?.submitList(tabSizeBeanList)

  }

  fun setPageSource(source: String) {
    this.pageSource = source
  }

  /**
   * getItem may return null for the position, in which case the event carries null and the report
   * gets a null content.
   */
  override fun onClick(adapter: BaseQuickAdapter<TabSizeBeanV2, *>, view: View, position: Int) {
    currentSelectBean = adapter.getItem(position)
    EventBus.getDefault().post(UpdateSelectSizeEventV2(currentSelectBean))
    // pageSource defaults to an empty string, so no click is reported unless setPageSource was
    // called with a value.
    if (!pageSource.isNullOrEmpty()) {
      ReportPointManager.getInstance().reportInternationalSizeClickEvent(currentSelectBean?.content, "popups", pageSource)
    }
    dismiss()
  }
}
