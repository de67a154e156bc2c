/*
 * Lets the user pick a display currency from a list loaded over the network. onCreate shows a
 * loading view and asks ChangeCurrencyVM to load, and the observer set up in startObserver hides
 * the loading view on every result. A success with a non-empty list is shown through
 * CurrencyAdapter, and the row whose "code symbol" text equals the saved currency name is
 * highlighted. A failure shows a toast and an error view whose retry loads again. Tapping a
 * different currency saves it, notifies other components and closes the screen; tapping the saved
 * one does nothing.
 */
package com.solneno.ui.activity.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcChangeCurrencyBinding
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.PushTokenManager
import com.solneno.ui.activity.settings.language.CurrencyAdapter
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus
import app.util.SafeValues
import app.comments.TranslationEvent
import app.util2.Logger2
import app.util2.ToastUtils

@Route(path = "/user/currency")
class ChangeCurrencyActivity: BaseVMActivity<ChangeCurrencyVM, AcChangeCurrencyBinding>(), BaseQuickAdapter.OnItemClickListener<CountryInfoBean.CurrencyListBean> {

    /**
     * Created on the first successful load and then reused, so the click listener is registered
     * only once.
     */
    private var adapter: CurrencyAdapter? = null

    @Autowired(name = "isAppStartRouter")
    @JvmField
    var isAppStartRouter: String? = null

    /**
     * Routing parameter passed on as a non-null string through SafeValues.nonNullString.
     */
    override fun getIsAppStartRouter(): String {
        return SafeValues.nonNullString(isAppStartRouter)
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcChangeCurrencyBinding {
        return AcChangeCurrencyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTitle("account.home.currency", R.string.account_home_currency)
        setTopRightView(false, false)
        // Each result hides the loading view, so it must be shown before every request; the retry
        // path in loadCurrencies does the same.
        showLoading()
        getViewModel().loadCurrencies()
    }

    override fun startObserver() {
        getViewModel().exposedData.observe(this) { data ->
            hideLoading()
            // A success whose bean is null or whose list is empty only shows the server error
            // toast and leaves any list already on screen unchanged.
            if (data.status == DataStatus.SUCCESS) {
                val bean: CountryInfoBean? = data.data
                val currencyList: List<CountryInfoBean.CurrencyListBean>? = bean?.currencyList
                if (currencyList.isNullOrEmpty().not()) {//显示货币列表
                    showCurrencies(currencyList)
                } else {
                    ToastUtils.showTranslatedToast("base.service.errortips",R.string.common_error_server)
                }
            } else {
                // A failure shows the error message and an error view whose retry action calls
                // loadCurrencies.
                ToastUtils.showShortToast(data.error?.msg)
                showErrorView {
                    loadCurrencies()
                }
            }
        }
    }

    private fun loadCurrencies() {
        showLoading()
        getViewModel().loadCurrencies()
    }

    /**
     * Builds "code symbol" for each row and stops at the first row equal to currencyStr, e.g. code
     * "USD" and symbol "$" give "USD $". If no row matches, selectedPosition keeps its old value.
     * The whole list is redrawn in both cases, so the previously marked row also updates.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun highlightSelected(currencyStr: String, currencyList: List<CountryInfoBean.CurrencyListBean>?) {
        //定向更新adapter, 标记当前选中的货币
        if (currencyList.isNullOrEmpty()) return
        for (i in currencyList.indices) {
            val currencyBean: CountryInfoBean.CurrencyListBean = currencyList[i]
            val string = currencyBean.currencyCode + " " + currencyBean.currencySymbol
            if (currencyStr == string) {
                adapter?.selectedPosition = i
                break
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 展示货币列表
     */
    private fun showCurrencies(currencyList: List<CountryInfoBean.CurrencyListBean>?) {
        //高亮当前选中
        val selectedCurrencyStr = MMKVSettingHelper.getInstance().getCurrencyName()
        // The first load attaches the adapter and this activity as its click listener; later loads
        // only replace the list.
        if (adapter == null) {
            adapter = CurrencyAdapter()
            adapter?.submitList(currencyList)
            binding.recyclerView.adapter = adapter
            adapter?.setOnItemClickListener(this)
        } else {
            adapter?.submitList(currencyList)
        }
        // Runs after submitList so that selectedPosition indexes the list that was just shown.
        highlightSelected(selectedCurrencyStr, currencyList)
    }

    override fun onClick(adapter: BaseQuickAdapter<CountryInfoBean.CurrencyListBean, *>, view: View, position: Int) {
        // Reads the row from the stored adapter field rather than from the adapter parameter.
        val bean: CountryInfoBean.CurrencyListBean? = this.adapter?.getItem(position)
        bean?.let {
            val currencyStr = it.currencyCode + " " + it.currencySymbol
            val currencyStr2 = MMKVSettingHelper.getInstance().getCurrencyName()
            // Picking the currency that is already saved only logs a message, and the screen stays
            // open.
            if (currencyStr == currencyStr2) {
                Logger2.logLocation("没有改变币种...")
                return
            } else {
                // The new currency is saved before the event is posted and the flags are
                // refreshed, so both happen after it is stored; a null symbol is passed through
                // SafeValues.nonNullString.
                MMKVSettingHelper.getInstance().saveCurrency(it.currencyCode, SafeValues.nonNullString(it.currencySymbol))
                highlightSelected(currencyStr, this.adapter?.items)
                PushTokenManager.getInstance().reportEvent6()
                EventBus.getDefault().post(TranslationEvent())
                FeatureFlagManager.getInstance().refresh()
                finish()
            }
        }
    }
}
