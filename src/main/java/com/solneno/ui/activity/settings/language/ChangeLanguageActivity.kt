/*
 * Lets the user pick the app language from the list carried by the country info. Picking a
 * different language either loads its translation directly or, for items with siteFlag, first
 * loads the master site country and stores its site, country and currency. The translation is
 * loaded after that. The picked code and name are kept in fields because the observers set up in
 * startObserver read them after the requests return. A successful translation load installs the
 * strings into TranslationManager, posts events on EventBus and closes the screen.
 */
package com.solneno.ui.activity.settings.language

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.comments.FinishSelfEvent
import app.comments.FullScreenEvent
import app.comments.TranslationEvent
import app.util.LocaleUtils
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcChangeLanguageBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/user/language")
class ChangeLanguageActivity : BaseVMActivity<ChangeLanguageVM,AcChangeLanguageBinding>(), BaseQuickAdapter.OnItemClickListener<CountryInfoBean.LanguageListBean> {
    /**
     * Created and attached on the first showLanguageList call, along with the click listener;
     * later calls only resubmit the list.
     */
    private var languageAdapter: LanguageAdapter? = null

    /**
     * Set on each click and read later by the site-country and translation observers; languageName
     * may be replaced by the site country's countryLanguage.
     */
    private var selectedLanguageCode: String? = null
    private var languageName: String? = null
    @Autowired(name = "isAppStartRouter")
    @kotlin.jvm.JvmField
    var appStartRouter: String? = null

    /**
     * Passes the routed argument through SafeValues.nonNullString to satisfy the non-null return
     * type.
     */
    override fun getIsAppStartRouter(): String {
        return SafeValues.nonNullString(appStartRouter)
    }

    override fun initBinding(inflater: LayoutInflater): AcChangeLanguageBinding {
        return AcChangeLanguageBinding.inflate(inflater)
    }

    /**
     * Does not scroll. It sets selectedPosition to the first item whose languageCode matches and
     * redraws every row; for example, "fr" in [en, fr, de] selects index 1. If nothing matches,
     * the previous selection stays but the redraw still runs.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun scrollToLanguage(currentLanguageCode: String?, languageList: List<CountryInfoBean.LanguageListBean>?) {
        if (languageList.isNullOrEmpty()) {
            return
        }
        for (i in languageList.indices) {
            val item = languageList[i]
            if (currentLanguageCode == item.languageCode) {
                languageAdapter?.selectedPosition = i
                break
            }
        }
        languageAdapter?.notifyDataSetChanged()
    }

    fun showLanguageList(languageList: List<CountryInfoBean.LanguageListBean>) {
        if (languageAdapter == null) {
            languageAdapter = LanguageAdapter()
            languageAdapter?.submitList(languageList)
            binding.recyclerView.adapter = languageAdapter
            languageAdapter?.setOnItemClickListener(this@ChangeLanguageActivity)
        } else {
            languageAdapter?.submitList(languageList)
        }
        // After each submit, highlights the language that is currently active.
        scrollToLanguage(TranslationManager.getLanguage(), languageList)
    }

    override fun onClick(
        adapter: BaseQuickAdapter<CountryInfoBean.LanguageListBean, *>,
        view: View,
        position: Int
    ) {
        val item = languageAdapter?.getItem(position) ?: return
        selectedLanguageCode = item.languageCode
        languageName = item.languageName

        // Clicking the language that is already active logs a message and returns without sending
        // any request.
        val currentLanguageCode = TranslationManager.getLanguage()
        if (selectedLanguageCode == currentLanguageCode) {
            Logger2.logLocation("没有改变语言...")
            return
        }
        // The highlight moves at once, before any request returns.
        scrollToLanguage(selectedLanguageCode, languageAdapter?.items)
        // Site-flagged languages go through loadSiteCountry; its observer then calls
        // loadTranslation with the same selectedLanguageCode.
        if (item.siteFlag) {
            viewModel.loadSiteCountry()
        } else {
            viewModel.loadTranslation(selectedLanguageCode, MMKVSettingHelper.getInstance().getTranslationTime(selectedLanguageCode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarTitle("static.common.language", R.string.static_common_language)
        setTopRightView(false, false)
        // Countries are requested without a loading indicator; the result arrives through the
        // getCountryData observer.
        viewModel.loadCountries()
    }

    override fun startObserver() {
        viewModel.getCountryData().observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                hideEmptyAndErrorView()
                val countryInfo = result.data
                if (countryInfo != null) {
                    // An empty or missing languageList is treated as a service error rather than
                    // shown as an empty list.
                    if (!AppUtils.isListNotEmpty(countryInfo.languageList)) {
                        ToastUtils.showTranslatedToast("base.service.errortips", R.string.base_service_errortips)
                        return@observe
                    }
                    val languageList = countryInfo.languageList
                    showLanguageList(languageList)
                } else {
                    ToastUtils.showTranslatedToast("base.service.errortips", R.string.base_service_errortips)
                }
            } else {
                val e = result.error
                ToastUtils.showShortToast(e?.msg)
                showErrorView { viewModel.loadCountries() }
            }
        }

        // Only SUCCESS is handled here; ChangeLanguageVM.loadSiteCountry only shows a toast on
        // failure and posts nothing.
        viewModel.getSiteCountryData().observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                hideEmptyAndErrorView()
                val countryInfo = result.data
                if (countryInfo != null) {
                    MMKVSettingHelper.getInstance().setChooseSiteCode(countryInfo.siteCode)
                    MMKVSettingHelper.getInstance().chooseSiteId = countryInfo.siteId.toInt()
                    MMKVSettingHelper.getInstance().saveCountry(countryInfo.simpleCode, countryInfo.countryName)
                    // Tracking fires only when simpleCode is longer than two characters; for
                    // example, "USA" is tracked but "US" is not.
                    if (!countryInfo.simpleCode.isNullOrEmpty() && countryInfo.simpleCode!!.length > 2) {
                        TrackingFacade.getInstance().trackKeywordClick("ChangeLanguageActivity-" + countryInfo.simpleCode + "-" + countryInfo.countryName)
                    }
                    MMKVSettingHelper.getInstance().saveCurrency(countryInfo.currency, countryInfo.currencySymbol)
                    // The country's language name replaces the clicked item's name before
                    // TranslationManager.setLanguage uses it.
                    languageName = countryInfo.countryLanguage
                    viewModel.loadTranslation(selectedLanguageCode, MMKVSettingHelper.getInstance().getTranslationTime(selectedLanguageCode))
                } else {
                    ToastUtils.showTranslatedToast("base.service.errortips", R.string.base_service_errortips)
                }
            }
        }

        viewModel.getTranslationData().observe(this) { result ->
            if (result.status == DataStatus.SUCCESS) {
                hideEmptyAndErrorView()
                // A success with no data returns early and the screen stays open.
                val translationBean = result.data ?: return@observe
                // Computed before setLanguage, from the stored language code and the newly picked
                // one.
                val isRtlLanguage = LocaleUtils.isRtlLanguage(MMKVSettingHelper.getInstance().getLanguageCode(), selectedLanguageCode)
                TranslationManager.setLanguage(selectedLanguageCode, languageName)
                TranslationManager.setRegion(translationBean.lastUpdateTime)
                TranslationManager.setTranslations(translationBean.translationMap)
                FeatureFlagManager.getInstance().refreshUser()
                // For right-to-left switches only FinishSelfEvent is posted; otherwise
                // TranslationEvent and FullScreenEvent are posted. TranslationEntry is posted and
                // the screen finishes in both cases.
                if (isRtlLanguage) {
                    EventBus.getDefault().post(FinishSelfEvent())
                } else {
                    EventBus.getDefault().post(TranslationEvent())
                    EventBus.getDefault().post(FullScreenEvent())
                }
                EventBus.getDefault().post(TranslationEntry())
                finish()
            } else {
                val e = result.error
                ToastUtils.showShortToast(e?.msg)
                // On failure, this TranslationEvent also reaches updateTranslation below, which
                // sets the title again.
                EventBus.getDefault().post(TranslationEvent())
            }
        }
    }

    /**
     * Sets the top-bar title again, with the same key and resource id as onCreate, whenever a
     * TranslationEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTranslation(event: TranslationEvent) {
        setTopBarTitle("static.common.language", R.string.static_common_language)
    }
}
