package com.solneno.ui.activity.pdp.address

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcShippingAddress2LevelBinding
import com.solneno.i18n.TranslationManager
import com.solneno.indexlib.suspension.SuspensionDecoration
import com.solneno.ui.activity.settings.CountryHintAdapter
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.PreOrderCountryListBean.GroupsBean.AddressListBean
import com.solneno.ui.bean.kt.AddressHint

import org.greenrobot.eventbus.EventBus
import app.util.LocaleUtils
import app.util.SafeValues
import com.solneno.ui.event.ChangeShippingCountryStateEvent
import app.route.RouterHelper
import app.util2.AppUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils

@Route(path = "/cider/shippingAddress2Level")
class ShippingAddress2LevelActivity :
    BaseVMActivity<ShippingAddress2LevelVM, AcShippingAddress2LevelBinding>(),
    BaseQuickAdapter.OnItemClickListener<AddressListBean> {
    // Adapter for the hint item shown below the list
    private var hintAdapter: CountryHintAdapter? = null
    /**
     * needHint on this item is switched per mode in refreshDisplayList, then the hint adapter is
     * notified.
     */
    private var addressHint: AddressHint? = null
    private lateinit var mAdapter: ShippingAddress2LevelAdapter

    @JvmField
    @Autowired(name = "country_list_data")
    var countryListData: PreOrderCountryListBean? = null

    // Indicates whether user already has saved addresses
    @JvmField
    @Autowired(name = "local_user_has_address")
    var localUserHasAddress: Boolean = false

    private var suspensionDecoration: SuspensionDecoration? = null
    private var selectionMade: Boolean = false // Set once the user picks an item from the list
    private var awaitingCountryData: Boolean = false // Set when a new country was picked and its states were requested

    private var concatAdapter: ConcatAdapter? = null

    // Toggle for displaying country or state list
    private var countryMode: Boolean = true

    @JvmField
    @Autowired(name = "default_selected_country_name")
    var selectedCountryName: String = ""

    @JvmField
    @Autowired(name = "default_selected_state_name")
    var selectedStateName: String = ""

    @JvmField
    @Autowired(name = "ware_house_ids")
    var wareHouseIds: String = ""

    private var countryList: MutableList<AddressListBean> = ArrayList<AddressListBean>()
    private var stateList: MutableList<AddressListBean> = ArrayList<AddressListBean>()
    /**
     * This one instance is shared with the adapter, the suspension decoration and the index bar.
     * Replace its contents, not the reference.
     */
    private var displayList: MutableList<AddressListBean> = ArrayList<AddressListBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcShippingAddress2LevelBinding {
        return AcShippingAddress2LevelBinding.inflate(layoutInflater)
    }

    private fun initView() {
        setTopBarTitle(
            "policy.shipping.title1",
            R.string.static_common_shippingAddress
        )
        setTopRightView(false, false)

        if (UserSession.instance.isLoggedIn()) {
            binding!!.loginLayout.setVisibility(View.GONE)
        } else {
            binding!!.loginLayout.setVisibility(View.VISIBLE)
            binding!!.loginTip.setText(
                TranslationManager.getTranslationOrResource(
                    "static.common.ShippingAddressLogin",
                    R.string.static_common_ShippingAddressLogin
                )
            )
            val builder = RichTextBuilder.create("")
            builder.append(
                TranslationManager.getTranslationOrResource(
                    "static.common.logInUpperCase",
                    R.string.static_common_logInUpperCase
                )
            ).setUnderline()
            binding!!.loginButton.setText(builder.build())
            binding!!.loginLayout.setOnClickListener(View.OnClickListener { v: View? ->
                this.onLoginClicked(
                    v
                )
            })
        }

        // Request ids are passed only when the route supplied warehouse ids.
        if (wareHouseIds.length > 0) {
            viewModel!!.requestIds = wareHouseIds
        }

        // Set default labels and backgrounds for country and state tabs
        highlightCountryTab()
        if (selectedCountryName.length > 0) {
            binding!!.countryTab.setText(
                viewModel!!.findStateName(
                    selectedCountryName,
                    countryList
                )
            )
        } else {
            binding!!.countryTab.setText(
                TranslationManager.getTranslationOrResource(
                    "address.edit.chooseCountry",
                    R.string.address_edit_chooseCountry
                )
            )
        }

        // Prepare the state tab label
        binding!!.stateTab.setText(
            TranslationManager.getTranslationOrResource(
                "address.edit.chooseState",
                R.string.address_edit_chooseState
            )
        )

        // Get the full country list
        this.countryList = viewModel!!.flattenAddresses(
            countryListData
        )

        // Prepare the main list
        displayList.clear()
        // The list is filled before selectDefaultCountry, so the view model works on the rows the
        // adapter will show.
        displayList.addAll(this.countryList)

        // With a preset country, let the view model select it
        if (selectedCountryName.length == 0) {
            selectedCountryName = ""
        } else {
            selectionMade = false
            viewModel!!.selectDefaultCountry(
                displayList, selectedCountryName
            )
        }

        // Configure RecyclerView
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.setLayoutManager(layoutManager)
        mAdapter = ShippingAddress2LevelAdapter()
        mAdapter.submitList(this.displayList)

        // Mark the preset country name as selected
        mAdapter.setSelectedName(selectedCountryName)
        hintAdapter = CountryHintAdapter()
        addressHint = AddressHint()
        hintAdapter!!.item = addressHint
        val config =
            ConcatAdapter.Config.Builder().setIsolateViewTypes(true)
                .build()
        // Isolated view types keep the hint item's view types from colliding with the address
        // rows.
        concatAdapter =
            ConcatAdapter(config, *arrayOf<RecyclerView.Adapter<*>?>(mAdapter, hintAdapter))
        binding!!.recyclerView.setAdapter(concatAdapter)
        mAdapter.setOnItemClickListener(this)

        // Add divider and letter-based section headers
        binding!!.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Attach the index bar to the list
        binding!!.indexBar.setOverlayView(binding!!.indexLetter)
            .setUseSectionIndex(true).setLayoutManager(layoutManager)
        binding!!.indexBar.setDataSorted(false)
        suspensionDecoration = SuspensionDecoration(
            this,
            this.displayList
        )
        // In right-to-left layouts the section headers are aligned to the right.
        suspensionDecoration!!.setAlignRight(LocaleUtils.isRtlLayout())

        // Letter section headers for the list
        binding!!.recyclerView.addItemDecoration(suspensionDecoration!!)
        // countryMode is still true here, so this shows the country list and sets the country tab
        // label.
        refreshDisplayList()

        // Set click listeners for tabs
        binding!!.countryTab.setOnClickListener(View.OnClickListener { v: View? ->
            this.onCountryTabClicked(
                v!!
            )
        })
        binding!!.stateTab.setOnClickListener(View.OnClickListener { v: View? ->
            this.onStateTabClicked(
                v!!
            )
        })

        // Handle search input
        binding!!.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Show the clear button and jump to the typed letter
                if (!s.isNullOrEmpty()) {
                    binding!!.clearButton.setVisibility(View.VISIBLE)
                    // Index 0 is the list position, where a value of -1 or less means no match.
                    // Index 1 equal to 1 adds the indexBarOffset.
                    val scrollOffset = binding!!.indexBar.findPosition(
                        s.toString()
                            .uppercase()
                    )
                    if (scrollOffset != null && scrollOffset[0] > -1) {
                        layoutManager.scrollToPositionWithOffset(
                            scrollOffset[0],
                            if (1 == scrollOffset[1]) AppUtils.dpToPx(
                                indexBarOffset.toFloat()
                            ) else 0
                        )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding!!.clearButton.setOnClickListener(View.OnClickListener { v: View? ->
            this.onClearSearchClicked(
                v!!
            )
        })
    }

    /**
     * This value is in dp and is converted with dpToPx when scrolling.
     */
    private val indexBarOffset: Int = 32

    private fun onLoginClicked(view: View?) {
        // Close activity and start login flow
        finish()
        // The login screen is opened with the application context because this activity has
        // already been finished.
        RouterHelper.openLogin(CiderApplication.getInstance())
    }

    private fun onCountryTabClicked(view: View) {
        // Set mode flag via bool and refresh the list
        countryMode = true
        highlightCountryTab()
        refreshDisplayList()
    }

    private fun onStateTabClicked(view: View) {
        // Set mode flag via bool and refresh the list
        countryMode = false
        highlightStateTab()
        refreshDisplayList()
    }

    private fun onClearSearchClicked(view: View) {
        // Clear search text and hide the button
        binding!!.searchEdit.setText(null as CharSequence?)
        binding!!.clearButton.setVisibility(View.GONE)
    }

    /**
     * Handles the loaded state list of the selected country: switches to the state tab when
     * states exist, otherwise hides the state tab and, after a selection, posts the result and closes.
     * */
    private fun onCountriesLoaded(countries: PreOrderCountryListBean) {
        // Every branch shows the state tab and refreshes when states exist. Every branch also
        // treats an empty state list as final: it hides the state tab and, after a user pick,
        // posts a country-only result.
        hideLoading()

        stateList = viewModel!!.flattenAddresses(countries)

        if (localUserHasAddress) {
            // Handle in case state list comes back for a country
            if (AppUtils.isListNotEmpty(stateList)) {
                binding!!.stateTab.setVisibility(View.VISIBLE)
                highlightStateTab()
                countryMode = false
                displayList.clear()
                displayList.addAll(stateList)
                refreshDisplayList()
            } else {
                // Handle in case no state list is returned for a country
                binding!!.stateTab.setVisibility(View.GONE)
                // Without a user pick nothing is posted, so the screen stays open on the country
                // list.
                if (selectionMade) {
                    // Post the event and return to previous activity
                    EventBus.getDefault().post(
                        ChangeShippingCountryStateEvent(
                            viewModel!!.selectedCountryId.toString(),
                            selectedCountryName,
                            "",
                            "",
                            null, viewModel!!.selectedAddress,
                            null
                        )
                    )
                    finish()
                }
            }
        } else if (viewModel!!.countDistinctStates(countryList) > 1) {
            if (AppUtils.isListNotEmpty(stateList)) {
                binding!!.stateTab.setVisibility(View.VISIBLE)
                // Only switch to the state list after the user picked a new country
                if (awaitingCountryData) {
                    highlightStateTab()
                    countryMode = false
                    displayList.clear()
                    displayList.addAll(stateList)
                }
                refreshDisplayList()
            } else {
                // Handle in case no state list is returned for a country
                binding!!.stateTab.setVisibility(View.GONE)

                if (selectionMade) {
                    EventBus.getDefault().post(
                        ChangeShippingCountryStateEvent(
                            viewModel!!.selectedCountryId.toString(),
                            selectedCountryName,
                            "",
                            "",
                            null, viewModel!!.selectedAddress,
                            null
                        )
                    )
                    finish()
                }
            }
        } else {
            if (AppUtils.isListNotEmpty(stateList)) {
                binding!!.stateTab.setVisibility(View.VISIBLE)
                highlightStateTab()
                countryMode = false
                displayList.clear()
                displayList.addAll(stateList)
                refreshDisplayList()
            } else {
                // Handle in case no state list is returned for a country
                binding!!.stateTab.setVisibility(View.GONE)

                if (selectionMade) {
                    // Post the event and return to previous activity
                    EventBus.getDefault().post(
                        ChangeShippingCountryStateEvent(
                            viewModel!!.selectedCountryId.toString(),
                            selectedCountryName,
                            "",
                            "",
                            null, viewModel!!.selectedAddress,
                            null
                        )
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Highlights the COUNTRY tab label.
     */
    private fun highlightCountryTab() {
        // Set background for country tab
        binding!!.countryTab.setBackground(
            AppCompatResources.getDrawable(
                mActivity,
                R.drawable.orange_bg_with_status_corner
            )
        )
        binding!!.countryTab.setTextFont(1)

        // Clear background for state tab
        binding!!.stateTab.setBackground(null)
        binding!!.stateTab.setTextFont(1)

        // Explicity set the hint for search field
        binding!!.searchEdit.setHint(
            TranslationManager.getTranslationOrResource(
                "user.country.searchPlaceholder",
                R.string.user_country_searchPlaceholder
            )
        )
    }

    /**
     * Highlights the STATE tab label.
     */
    private fun highlightStateTab() {
        // Clear background for country tab
        binding!!.countryTab.setBackground(null)
        binding!!.countryTab.setTextFont(1)

        // Set background for state tab
        binding!!.stateTab.setBackground(
            AppCompatResources.getDrawable(
                mActivity,
                R.drawable.orange_bg_with_status_corner
            )
        )
        binding!!.stateTab.setTextFont(1)

        // Explicity set the hint for search field
        binding!!.searchEdit.setHint(
            TranslationManager.getTranslationOrResource(
                "user.country.searchPlaceholderState",
                R.string.user_country_searchPlaceholderState
            )
        )
    }

    /**
     * Updates the tab label and selection for the current mode, swaps in the country or state list
     * and refreshes the list, index bar and hint item.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshDisplayList() {
        // An empty display list returns here, so the tab labels, adapter, index bar and hint all
        // keep their previous state.
        if (!AppUtils.isListNotEmpty(this.displayList)) {
            return
        }

        // Prepare
        mAdapter.setSelectedName("")

        // displayList is cleared and refilled in place rather than reassigned. The adapter,
        // SuspensionDecoration and index bar keep holding this same instance.
        if (countryMode) {
            if (selectedCountryName.length > 0) {
                val countryName = viewModel!!.findStateName(
                    selectedCountryName,
                    this.countryList
                )
                mAdapter.setSelectedName(countryName)
                binding!!.countryTab.setText(countryName)
            } else {
                binding!!.countryTab.setText(
                    TranslationManager.getTranslationOrResource(
                        "address.edit.chooseCountry",
                        R.string.address_edit_chooseCountry
                    )
                )
            }
            this.displayList.clear()
            this.displayList.addAll(this.countryList)
        } else {
            if (selectedStateName.length > 0) {
                val stateName = viewModel!!.findStateName(
                    selectedStateName,
                    this.stateList
                )
                mAdapter.setSelectedName(stateName)
                binding!!.stateTab.setText(stateName)
            } else {
                binding!!.stateTab.setText(
                    TranslationManager.getTranslationOrResource(
                        "address.edit.chooseState",
                        R.string.address_edit_chooseState
                    )
                )
            }
            this.displayList.clear()
            this.displayList.addAll(this.stateList)
        }
        // Worked example at density 3 on a 2000px display with an 80px status bar: 2000-80-132 =
        // 1788, and logged in 1788-345 = 1443. The result is capped at 90px per item, so 10 items
        // give 900.
        val totalHeight =
            ScreenUtils.getDisplayHeight(mActivity) - ScreenUtils.getStatusBarHeight(mActivity) - AppUtils.dpToPx(44f)
        val adjustedHeight =
            (totalHeight - (if (UserSession.instance.isLoggedIn()) AppUtils.dpToPx(115f) else AppUtils.dpToPx(
                155f
            ))).coerceAtMost(AppUtils.dpToPx(30f) * this.displayList.size)
        val heightLayoutParams = binding!!.indexBar.getLayoutParams()
        // When the index bar has no layout params, the height is not applied.
        heightLayoutParams?.height = adjustedHeight
        binding!!.indexBar.setLayoutParams(heightLayoutParams)
        mAdapter.submitList(this.displayList)

        // Update the index when a new data set used as complete list
        suspensionDecoration?.setItems(this.displayList)
        binding!!.indexBar.setDataSorted(false)
        binding!!.indexBar.setUseSectionIndex(true)
        binding!!.indexBar.setData(this.displayList)
            .invalidate()
        mAdapter.notifyDataSetChanged()

        // The hint item is only shown in country mode
        if (countryMode) {
            // The hint row is shown only while countries are listed.
            addressHint?.isNeedHint = true
        } else {
            addressHint?.isNeedHint = false
        }
        hintAdapter?.notifyDataSetChanged()
    }

    override fun startObserver() {
        viewModel!!.countryList.observe(this, Observer { countryListBeanDataResult: DataResult<PreOrderCountryListBean>? ->
            this.onCountryResult(countryListBeanDataResult!!)
        })
    }

    private fun onCountryResult(result: DataResult<PreOrderCountryListBean>) {
        when (result.status) {
            DataStatus.SUCCESS -> {
                val data = result.data
                // A SUCCESS result with null data is ignored.
                if (data != null) onCountriesLoaded(data)
            }

            else -> showLoadError(result.error?.msg)
        }
    }

    /**
     * A failed load is handled like an empty state list. States are cleared and the tab is hidden,
     * and after a user pick the country-only result is posted and the screen closes.
     */
    private fun showLoadError(errorMessage: String?) {
        hideLoading()
        ToastUtils.showShortToast(errorMessage)
        stateList.clear()
        binding!!.stateTab.setVisibility(View.GONE)

        if (selectionMade) {
            EventBus.getDefault().post(
                ChangeShippingCountryStateEvent(
                    viewModel!!.selectedCountryId.toString(),
                    selectedCountryName,
                    "",
                    "",
                    null, viewModel!!.selectedAddress,
                    null
                )
            )
            finish()
        }
    }

    override fun onClick(
        adapter: BaseQuickAdapter<AddressListBean, *>,
        view: View,
        position: Int
    ) {
        // This may be null. The name then falls back to an empty string and the id to 0.
        val addressListBean: AddressListBean? = adapter.getItem(position)
        // User has clicked a Country OR State in the list
        selectionMade = true

        if (countryMode) {
            // Clicked the already selected country, no new request
            if (selectedCountryName.equals(
                    addressListBean?.name, ignoreCase = true
                )
            ) {
                selectedCountryName = SafeValues.nonNullString(addressListBean?.name)
                return
            }

            // Request the state list of the newly selected country
            showLoading()
            // The id and address are stored before loadStates, so the event posted when the
            // response arrives carries this country.
            awaitingCountryData = true
            // A null bean or id becomes 0.
            viewModel!!.selectedCountryId = SafeValues.intOrZero(addressListBean?.id)
            if (addressListBean != null) viewModel!!.selectedAddress = addressListBean
            selectedCountryName = SafeValues.nonNullString(addressListBean?.name)
            // default state name value is always cleared when triggering a new state/country api call
            selectedStateName = ""
            binding!!.countryTab.setText(addressListBean?.name)
            viewModel!!.loadStates(SafeValues.intOrZero(addressListBean?.id))
        } else {
            // At state selection step, post the event and return to previous activity
            selectedStateName = SafeValues.nonNullString(addressListBean?.name)
            binding!!.stateTab.setText(addressListBean?.name)
            EventBus.getDefault().post(
                ChangeShippingCountryStateEvent(
                    viewModel!!.selectedCountryId.toString(),
                    selectedCountryName,
                    selectedStateName,
                    "",
                    null, viewModel!!.selectedAddress,
                    addressListBean
                )
            )
            finish()
        }
    }
}
