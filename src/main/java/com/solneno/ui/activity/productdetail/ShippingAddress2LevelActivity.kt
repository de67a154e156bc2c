/*
 * Lets the user pick a shipping country and then, where the country has any, a state, from one
 * alphabetised list with floating group headers and a side letter index. The country rows come
 * from preOrderCountryBean; currDataList is the single list that the adapter, the header
 * decoration and the index bar all render, and refreshDataList refills it from either
 * countryDataList or stateDataList depending on the active tab. Tapping a new country asks the
 * presenter for its states, and the answer arrives in getStateDataSuccess or getStateDataFailed.
 * The final choice is posted as a ChangeShippingCountryStateEvent on EventBus before the page
 * finishes, but a page-closing path that follows a state lookup only runs once shouldFinishAct has
 * been set by an item tap.
 */
package com.solneno.ui.activity.productdetail

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import cider.lib.utils.RTLUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcShippingAddress2LevelBinding
import com.solneno.i18n.TranslationManager
import com.solneno.indexlib.suspension.SuspensionDecoration
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.settings.CountryHintAdapter
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.PreOrderCountryListBean.GroupsBean.AddressListBean
import com.solneno.ui.bean.kt.AddressHint
import com.solneno.ui.event.ChangeShippingCountryStateEvent
import app.util2.ScreenSize as ScreenUtils
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util

import org.greenrobot.eventbus.EventBus

class ShippingAddress2LevelActivity : BaseBindingActivity<AcShippingAddress2LevelBinding>(),
    ShippingAddress2LevelView, OnItemClickListener {

    /**
     * Besides naming the header height, this is the extra scroll offset applied when a search
     * lands on a group's first row, so that row is not hidden under its floating header.
     */
    private val decorationHeightDip = 32      // RecyclerView 每个分组浮动标题高度(dp)

    private lateinit var mPresenter: ShippingAddress2LevelPresenter

    private lateinit var mAdapter: ShippingAddress2LevelAdapter

    private var mConcatAdapter: ConcatAdapter? = null

    private var mCountryHintAdapter: CountryHintAdapter? = null

    /**
     * The same object is handed to CountryHintAdapter, so flipping isNeedHint and notifying that
     * adapter is enough to show or hide the hint row.
     */
    private var hintItem: AddressHint? = null

    @JvmField
    var preOrderCountryBean: PreOrderCountryListBean? = null   // 国家列表数据

    var decoration: SuspensionDecoration? = null   // 分组item浮动标题

    /**
     * Set by an item tap and cleared while a preselected country's states load; the state
     * callbacks post the result and close the page only while it is true.
     */
    var shouldFinishAct = false     // 是否该关闭当前页面，结束地址编辑页面

    private var isCurrSelectedCountry = true    // true 当前选中国家， false 当前选中州

    @JvmField
    var defaultCountryName = ""      // 地址中选择的最后一级国家名称

    @JvmField
    var defaultStateName = ""        // 地址中选择的州名称

    @JvmField
    var hasUserAddress = false       // 用户是否已有地址

    /**
     * Only an item tap that picks a different country sets this; it decides whether a state answer
     * for a multi-country list switches to the state tab.
     */
    var changeCountry = false

    @JvmField
    var wareHouseIds: String = ""

    // 国家数据列表
    private var countryDataList: MutableList<AddressListBean> = arrayListOf()
    // 州数据列表
    private var stateDataList: MutableList<AddressListBean> = arrayListOf()
    // 当前页面国家、州渲染List
    private val currDataList: MutableList<AddressListBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter receives this activity as its view and reports state lookups back through
        // getStateDataSuccess and getStateDataFailed.
        mPresenter = ShippingAddress2LevelPresenter(this, ShippingAddress2LevelInteractor())

        initView()

    }

    private fun initView() {

        setTopBarTitle(
            "policy.shipping.title1",
            R.string.shipping_to_title,
        )

        setTopRightView(false, false)

        // Logged-out users get a banner whose tap closes this page and opens login with the
        // application context. The banner's extra height is also subtracted when the index bar is
        // sized.
        if (HttpConfig.getInstance().isLogin) {
            binding.clUnLoginContainer.visibility = View.GONE
        } else {
            binding.clUnLoginContainer.visibility = View.VISIBLE

            binding.tvLoginTips.text = TranslationManager.getInstance().getTranslationByKey(
                "static.common.ShippingAddressLogin",
                R.string.shipping_address_login
            )
            val loginText = TranslationManager.getInstance().getTranslationByKey(
                "static.common.logInUpperCase",
                R.string.login_upper_case
            )
            // The login word is built as an underlined span so that it reads as a link inside the
            // banner.
            val tvLoginText = SpannableStringUtils.getBuilder("").append(loginText)
                .setUnderline()
                .create()
            binding.tvLogin.text = tvLoginText

            binding.clUnLoginContainer.setOnClickListener {
                finish()
                ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
            }
        }

        // The warehouse ids are passed to the presenter only when non-empty, so any value the
        // presenter already holds is kept otherwise.
        if (!TextUtils.isEmpty(wareHouseIds)) {
            mPresenter.wareHouseIds = wareHouseIds
        }

        clickCountryTab()
        if (!TextUtils.isEmpty(defaultCountryName)) {
            binding.tvCountry.text = mPresenter.getEqualsCountryStateName(defaultCountryName, countryDataList)
        } else {
            binding.tvCountry.text = TranslationManager.getInstance().getTranslationByKey(
                "address.edit.chooseCountry",
                R.string.choose_country_region
            )
        }
        binding.tvState.text = TranslationManager.getInstance().getTranslationByKey(
            "address.edit.chooseState",
            R.string.edit_choose_state
        )

        // From here on, countryDataList is the master copy of the countries, and currDataList is
        // refilled from it whenever the country tab is shown.
        countryDataList = mPresenter.getIndexDataList(preOrderCountryBean)
        currDataList.clear()
        currDataList.addAll(countryDataList)
        if (TextUtils.isEmpty(defaultCountryName)) {
            defaultCountryName = ""
        } else {
            // This is cleared before the preselected country's states are requested, so an empty
            // or failed answer hides the state tab without closing the page the user just opened.
            shouldFinishAct = false
            // 获取地址中选择的国家的州数据
            mPresenter.getDefaultCountryState(currDataList, defaultCountryName)
        }

        val layoutManager = LinearLayoutManager(this)

        binding.rvDataList.layoutManager = layoutManager

        mAdapter = ShippingAddress2LevelAdapter(currDataList)
        // Marks the already chosen country as selected in the list. refreshDataList later clears
        // the selection and sets it again from the current default names.
        mAdapter.setSelectName(defaultCountryName)

        mCountryHintAdapter = CountryHintAdapter()
        hintItem = AddressHint()
        mCountryHintAdapter?.item = hintItem

        // Isolated view types let the list adapter and the trailing hint adapter use the same view
        // type numbers without clashing. The hint row always sits after the last country or state.
        val concatConfig = ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build()
        mConcatAdapter = ConcatAdapter(concatConfig, mAdapter, mCountryHintAdapter)
        binding.rvDataList.adapter = mConcatAdapter

        mAdapter.setOnItemClickListener(this)

        binding.rvDataList.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        // The index bar scrolls the shared layout manager when a letter is touched, and it echoes
        // the letter in tvSideBarHint. The data is declared pre-sorted, so the bar does no sorting
        // of its own.
        binding.indexBar.setOverlayView(binding.tvSideBarHint)
            .setUseSectionIndex(true)
            .setLayoutManager(layoutManager)


        //右侧的Bar是否已经按照字母排序好
        binding.indexBar.setDataSorted(true)
        //初始化分组item悬浮头部
        val suspensionDecoration = SuspensionDecoration(this, currDataList)
        // The reference is kept so that refreshDataList can hand the decoration the new rows when
        // the tab changes. In right-to-left layouts the headers are right-aligned.
        decoration = suspensionDecoration
        suspensionDecoration.setAlignRight(RTLUtil.isRTL())
        binding.rvDataList.addItemDecoration(suspensionDecoration)

        // 最大高度刷新为当前屏幕剩余高度
        refreshDataList()

        binding.tvCountry.setOnClickListener {
            isCurrSelectedCountry = true
            clickCountryTab()
            refreshDataList()
        }

        binding.tvState.setOnClickListener {
            isCurrSelectedCountry = false
            clickStateTab()
            refreshDataList()
        }

        binding.etSearchKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(charSequence)) {
                    binding.ivSearchClear.visibility = View.VISIBLE
                    // 重列表数据中搜索（查找首字母）
                    val pos = binding.indexBar.findPosition(charSequence.toString().uppercase())
                    pos?.let {
                        if (it[0] > -1) {   // 有值
                            layoutManager.scrollToPositionWithOffset(
                                it[0], if (1 == it[1]) Util.dip2px(decorationHeightDip) else 0
                            )
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        binding.ivSearchClear.setOnClickListener {
            // Clearing fires onTextChanged with empty text, which does nothing, so the clear
            // button has to be hidden here.
            binding.etSearchKey.setText(null)
            binding.ivSearchClear.visibility = View.GONE
        }

    }

    /**
     * 刷新国家/州数据列表
     */
    private fun refreshDataList() {
        // When the list being shown is empty, the whole refresh is skipped, including the tab swap
        // and the index bar sizing.
        if (!Util.notEmpty(currDataList)) return

        // The selection is reset first, so a tab without a chosen name shows no row as selected.
        mAdapter.setSelectName("")

        if (isCurrSelectedCountry) {    // 当前选择国家
            if (!TextUtils.isEmpty(defaultCountryName)) {
                val selectCountry = mPresenter.getEqualsCountryStateName(defaultCountryName, countryDataList)
                mAdapter.setSelectName(selectCountry)
                binding.tvCountry.text = selectCountry
            } else {
                binding.tvCountry.text = TranslationManager.getInstance().getTranslationByKey(
                    "address.edit.chooseCountry",
                    R.string.choose_country_region
                )
            }

            // The list is cleared and refilled rather than replaced, because the adapter, the
            // decoration and the index bar all point at this same list object.
            currDataList.clear()
            currDataList.addAll(countryDataList)
        } else {    // 州
            if (!TextUtils.isEmpty(defaultStateName)) {
                val selectState = mPresenter.getEqualsCountryStateName(defaultStateName, stateDataList)
                mAdapter.setSelectName(selectState)
                binding.tvState.text = selectState
            } else {
                binding.tvState.text = TranslationManager.getInstance().getTranslationByKey(
                    "address.edit.chooseState",
                    R.string.edit_choose_state
                )
            }

            currDataList.clear()
            currDataList.addAll(stateDataList)
        }

        // 计算indexBar可用最大高度
        val totalDistance: Int = ScreenUtils.getScreenHeight(mActivity) - ScreenUtils.getStatusBarHeight(mActivity) - Util.dip2px(44f) -
                if (HttpConfig.getInstance().isLogin) Util.dip2px(115f) else Util.dip2px(155f)
        // 国家/州列表高度 (每项 30dp)
        val maxHeight: Int =
            totalDistance.coerceAtMost(Util.dip2px(30f) * currDataList.size) // 取最小

        val indexBarLayoutParam = binding.indexBar.layoutParams
        indexBarLayoutParam?.height = maxHeight
        binding.indexBar.layoutParams = indexBarLayoutParam

        // The adapter is given the shared list itself, so the full notify below redraws the rows
        // that were just swapped in.
        mAdapter.setNewInstance(currDataList)

        decoration?.setItems(currDataList)

        binding.indexBar.setDataSorted(true)
        binding.indexBar.setUseSectionIndex(true)
        binding.indexBar.setData(currDataList).invalidate()

        mAdapter.notifyDataSetChanged()

        // The hint row is shown only under the country list.
        if (isCurrSelectedCountry) {
            hintItem?.isNeedHint = true
        } else {
            hintItem?.isNeedHint = false
        }
        mCountryHintAdapter?.notifyDataSetChanged()
    }

    /**
     * The active tab is marked with the underline background, and the inactive tab's background is
     * cleared. The search hint changes so the user knows whether countries or states are searched.
     */
    private fun clickCountryTab() {
        binding.tvCountry.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_bottom_black_2
        )

        binding.tvCountry.setTextFont(1)

        binding.tvState.background = null
        binding.tvState.setTextFont(1)

        binding.etSearchKey.hint = TranslationManager.getInstance().getTranslationByKey(
            "user.country.searchPlaceholder",
            R.string.search_placeholder_country
        )
    }

    private fun clickStateTab() {
        binding.tvCountry.background = null
        binding.tvCountry.setTextFont(1)
        binding.tvState.background = AppCompatResources.getDrawable(
            mActivity, R.drawable.bg_bottom_black_2
        )
        binding.tvState.setTextFont(1)

        binding.etSearchKey.hint = TranslationManager.getInstance().getTranslationByKey(
            "user.country.searchPlaceholderState",
            R.string.search_placeholder_state
        )
    }


    override fun initBinding(layoutInflater: LayoutInflater): AcShippingAddress2LevelBinding {
        return AcShippingAddress2LevelBinding.inflate(layoutInflater)
    }


    /*----------------------------------- MVP -----------------------------------*/

    override fun getStateDataSuccess(bean: PreOrderCountryListBean) {
        // States are rebuilt through the same indexing as countries, so the header decoration and
        // the index bar can group them by letter.
        hideLoading()

        stateDataList = mPresenter.getIndexDataList(bean)

        // A user who already has an address goes straight to the state list whenever the country
        // has states. If it has none, the state tab is hidden, and a tap-driven lookup ends the
        // page with a country-only event.
        if (hasUserAddress) {
            if (Util.notEmpty(stateDataList)) {
                binding.tvState.visibility = View.VISIBLE

                clickStateTab()
                isCurrSelectedCountry = false
                currDataList.clear()
                currDataList.addAll(stateDataList)
                refreshDataList()

            } else {
                binding.tvState.visibility = View.GONE

                // 关闭地址编辑页面
                if (shouldFinishAct) {
                    EventBus.getDefault().post(
                        ChangeShippingCountryStateEvent(
                            shippingCountryId = mPresenter.currCountryId.toString(),
                            shippingCountryName = defaultCountryName,
                            shippingStateName = "",
                            addressId = "",
                            selectAddress = null,
                            selectCountry = mPresenter.currSelectCountry,
                            selectState = null
                        )
                    )

                    finish()

                }
            }
        } else {
            // When more than one distinct country entry is listed, the state tab takes over only
            // after the user has just changed country. Otherwise the current tab is simply
            // refreshed, which keeps the country list in view during the initial load of a
            // preselected country.
            if (mPresenter.getCurrDataDeduplicateSize(countryDataList) > 1) {
                if (Util.notEmpty(stateDataList)) {
                    binding.tvState.visibility = View.VISIBLE

                    if (changeCountry) {
                        clickStateTab()
                        isCurrSelectedCountry = false
                        currDataList.clear()
                        currDataList.addAll(stateDataList)
                    }

                    refreshDataList()
                } else {
                    binding.tvState.visibility = View.GONE

                    // 关闭地址编辑页面
                    if (shouldFinishAct) {
                        EventBus.getDefault().post(
                            ChangeShippingCountryStateEvent(
                                shippingCountryId = mPresenter.currCountryId.toString(),
                                shippingCountryName = defaultCountryName,
                                shippingStateName = "",
                                addressId = "",
                                selectAddress = null,
                                selectCountry = mPresenter.currSelectCountry,
                                selectState = null
                            )
                        )

                        finish()
                    }
                }
            } else {
                // With a single country there is nothing else to choose, so the state list is
                // shown as soon as it exists.
                if (Util.notEmpty(stateDataList)) {
                    binding.tvState.visibility = View.VISIBLE

                    clickStateTab()
                    isCurrSelectedCountry = false
                    currDataList.clear()
                    currDataList.addAll(stateDataList)
                    refreshDataList()
                } else {    // 没有州数据
                    binding.tvState.visibility = View.GONE

                    // 关闭地址编辑页面
                    if (shouldFinishAct) {
                        EventBus.getDefault().post(
                            ChangeShippingCountryStateEvent(
                                mPresenter.currCountryId.toString(),
                                defaultCountryName,
                                "",
                                "",
                                null,
                                selectCountry = mPresenter.currSelectCountry,
                                selectState = null
                            )
                        )

                        finish()
                    }
                }
            }
        }

    }

    /**
     * A failure is treated like a country with no states: the state list is emptied and the tab
     * hidden. If a row was tapped, the country alone is posted, an empty state name is sent, and
     * the page closes.
     */
    override fun getStateDataFailed(msg: String) {
        hideLoading()

        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }

        stateDataList.clear()

        binding.tvState.visibility = View.GONE

        if (shouldFinishAct) {
            EventBus.getDefault().post(
                ChangeShippingCountryStateEvent(
                    mPresenter.currCountryId.toString(),
                    defaultCountryName,
                    "",
                    "",
                    null,
                    selectCountry = mPresenter.currSelectCountry,
                    selectState = null
                )
            )

            finish()
        }
    }

    /*--------------------------- OnItemClickListener ---------------------------*/
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position is read from the list adapter directly. This works because that adapter
        // comes first in the concat adapter and only it has the click listener.
        val item: AddressListBean = mAdapter.getItem(position)
        shouldFinishAct = true      // 选择国家/州事件发生后，结束页面

        if (isCurrSelectedCountry) {    // 当前选择的是国家
            // Tapping the already selected country only adopts that row's spelling of the name. No
            // lookup is made, the current state is kept, and the page stays open.
            if (defaultCountryName.equals(item.name, ignoreCase = true)) {
                defaultCountryName = item.name
            } else {
                // 重新请求州数据
                showLoading()
                changeCountry = true
                // The presenter's current country is updated before the request, because every
                // later event reads the country id and item from the presenter. The old state is
                // dropped because it belongs to the previous country.
                mPresenter.currCountryId = item.id
                mPresenter.currSelectCountry = item

                defaultCountryName = item.name
                defaultStateName = ""

                binding.tvCountry.text = item.name

                mPresenter.getStateData(countryId = item.id)
            }
        } else {
            defaultStateName = item.name
            binding.tvState.text = item.name

            // Choosing a state is always final: the country id, both names and both items are
            // posted, and the page closes without waiting for anything else.
            EventBus.getDefault().post(
                ChangeShippingCountryStateEvent(
                    shippingCountryId = mPresenter.currCountryId.toString(),
                    shippingCountryName = defaultCountryName,
                    shippingStateName = defaultStateName,
                    addressId = "",
                    selectAddress = null,
                    selectCountry = mPresenter.currSelectCountry,
                    selectState = item
                )
            )

            finish()
        }
    }
}
