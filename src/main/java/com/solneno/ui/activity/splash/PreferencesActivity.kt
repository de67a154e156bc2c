/*
 * Lets the user confirm or change country, language and currency before moving on, then saves the
 * choices and signals the next step. On create it seeds working fields from MMKVSettingHelper,
 * shows them and asks the view model for country info; results come back through the LiveData
 * observers set in startObserver. Each picker returns through onActivityResult, which sets
 * mHasChange, and a country change refetches country info that resets language and currency.
 * Pressing next may show a consent dialog whose dismissal writes Firebase consent, and a
 * translation fetch saves all choices before finish posts GoNextEvent.
 */
package com.solneno.ui.activity.splash

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.ImageLoader

import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcPreferencesBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderABBusiness
import com.solneno.manager.FirebaseReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.GoNextEvent
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.BlankJUtils
import app.util2.Logger2 as LogUtil
import app.util2.MultiLanguageUtil
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.dialog.TransInfoDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.ImmersionBar

import java.util.EnumMap

import org.greenrobot.eventbus.EventBus

/**
 * The fields below hold the working selection; they are written to storage only in
 * saveTranslationInfo, so nothing is persisted until a translation fetch succeeds.
 */
class PreferencesActivity : BaseVMActivity<PreferencesVM, AcPreferencesBinding>(),
    View.OnClickListener {

    /**
     * Set on any RESULT_OK from a picker; decides whether next must fetch translations and save
     * before leaving.
     */
    private var mHasChange = false
    /**
     * Set only by the dialog's disable button, then read and cleared in the dismiss listener, so
     * closing with X or pressing allow both grant consent.
     */
    private var mIsChooseReject = false //是否拒绝，有disable，x，allow
    /**
     * Once true, continueExecute finishes without fetching, because by then the save has either
     * already run before the dialog or was not needed.
     */
    private var mIsDialogShowed = false //是否弹窗显示了
    /**
     * Set when next is pressed in the consent branch so getTranslationSuccess shows the dialog
     * after saving instead of finishing.
     */
    private var mIsNeedDialog = false //接口返回后是否需要弹出google隐私弹窗

    /**
     * Working country values, empty until initView reads stored settings, then replaced by country
     * info results or the country picker.
     */
    private var mCurrentCountryCode: String? = ""
    private var mCurrentCountryName: String? = ""
    private var mCurrentContinentCode: String? = "" //大洲code

    private var mCurrentLanguageName: String? = ""
    private var mCurrentLanguageCode: String? = ""

    /**
     * mCurrentCurrency is the display form built from code and symbol, e.g. code USD and symbol $
     * give "USD $".
     */
    private var mCurrencyCode: String? = ""
    private var mCurrencySymbol: String? = ""
    private var mCurrentCurrency: String? = ""

    /**
     * mSiteCode and mSiteId come only from country info; mCountryId comes from storage or the
     * country picker.
     */
    private var mCountryId: Int? = 0
    private var mSiteCode: String? = ""
    private var mSiteId: Int? = 0

    override fun initBinding(layoutInflater: LayoutInflater): AcPreferencesBinding {
        return AcPreferencesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Anything other than SUCCESS goes to the failure path; for country info that puts the last
     * working values back on screen.
     */
    override fun startObserver() {
        viewModel.countryInfoLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                getCountryInfoSuccess(it.data)
            } else {
                getCountryInfoFailed(it.exception)
            }
        }

        viewModel.translationLiveData.observe(this) {
            if (it.status == DataStatus.SUCCESS) {
                getTranslationSuccess(it.data)
            } else {
                getTranslationFailed()
            }
        }
    }

    override fun isAutonomousLayout() = true

    /**
     * Empty body, so this screen applies no layout direction change of its own.
     */
    override fun setLayoutDirection() {
    }

    //onCreate中调用
    private fun initView() {
        // Tablets get a fixed title size in dp and a next button bottom margin of the navigation
        // bar height plus 10dp.
        if (Util.isTablet(this)) {
            binding.tvTitle.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = BlankJUtils.dp2px(30f)
                layoutParams = params
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)//强制使用dp单位
            }
            binding.tvNext.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = ImmersionBar.getNavigationBarHeight(this@PreferencesActivity) + BlankJUtils.dp2px(10f)
                layoutParams = params
            }
        } else {
            toBottomMargin()
        }
        ReportPointManager.getInstance().reportCCLInitView()
        with(ImageLoader) {
            binding.ivBg.loadBlurImage(
            this@PreferencesActivity,
            R.mipmap.splash_welcome_full_v13,
            25,
            5
        ) }

        // Stored settings fill the fields and labels first, so the screen shows something while
        // country info loads and keeps fallbacks if it fails.
        MMKVSettingHelper.getInstance().run {
            mCurrentCountryCode = countryCode
            mCurrentCountryName = countryCodeName
            mCountryId = getPDCountryId()
            binding.tvCountryName.text = mCurrentCountryName

            mCurrencyCode = currency
            mCurrencySymbol = currencySymbol
            mCurrentCurrency = currencyName
            binding.tvCurrencyInfo.text = mCurrentCurrency

            // isDefault true makes setLanguage fall back to the stored language instead of the
            // list's first entry.
            setLanguage(CiderGlobalManager.getInstance().languageList,true)

            // The result reaches getCountryInfoSuccess, which overwrites country, language and
            // currency through updateInfo.
            viewModel.getCountryInfo(mCurrentCountryCode.orEmpty())
        }

        toBottomMargin()

        // All four views share onClick, which branches on the view id.
        binding.tvCountryName.setOnClickListener(this)
        binding.tvLanguageInfo.setOnClickListener(this)
        binding.tvCurrencyInfo.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    //调整next按钮距离底部距离
    private fun toBottomMargin() {
        // Only adjusts when a navigation bar exists: the margin becomes the bar height plus 20dp
        // converted to pixels.
        if (ImmersionBar.hasNavigationBar(this)) {
            val navigationHeight = ImmersionBar.getNavigationBarHeight(this)
            binding.tvNext.layoutParams = (binding.tvNext.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                bottomMargin = navigationHeight + BlankJUtils.dp2px(20f)
            }
        }
    }

    /**
     * Picks the entry whose languageName equals the system locale's language, e.g. system "en"
     * matches an entry named "en"; if several match, the last one wins. With no match, isDefault
     * keeps the stored language, otherwise the first list entry is used.
     */
    private fun setLanguage(
        languageList: List<CountryInfoBean.LanguageListBean>?,
        isDefault: Boolean = false,
    ) {
        var tempLangName = ""
        if (!languageList.isNullOrEmpty()) {
            //请求回来的语言和系统语言相同，默认用系统语言，否则默认选择第一个
            val systemLang = MultiLanguageUtil.getInstance().systemLocale.language
            for (languageBean in languageList) {
                if (TextUtils.equals(systemLang, languageBean.languageName)) {
                    tempLangName = systemLang
                    mCurrentLanguageName = languageBean.languageName
                    mCurrentLanguageCode = languageBean.languageCode
                }
            }
        }
        if (TextUtils.isEmpty(tempLangName)) {//默认本地持久化
            if (isDefault) {
                mCurrentLanguageName = MMKVSettingHelper.getInstance().languageName
                mCurrentLanguageCode = MMKVSettingHelper.getInstance().languageCode
                binding.tvLanguageInfo.text = mCurrentLanguageName
            }else{//更新
                val languageListBean = languageList?.firstOrNull()
                binding.tvLanguageInfo.text = languageListBean?.languageName
                mCurrentLanguageName = languageListBean?.languageName.toString()
                mCurrentLanguageCode = languageListBean?.languageCode.toString()
            }
        } else {//更新
            binding.tvLanguageInfo.text = tempLangName
        }
    }

    /**
     * Reports the stored values next to the working ones, so each change event carries both before
     * and after.
     */
    private fun reportCCLInitChange() {
        MMKVSettingHelper.getInstance().run {
            ReportPointManager.getInstance().reportCCLInitChange(
                countryCodeName,
                currency,
                languageName,
                mCurrentCountryName,
                mCurrentCurrency,
                mCurrentLanguageName
            )
        }
    }

    /**
     * Copies a country info result into the working fields; a null result sets them to null.
     * Currency is replaced only when the list is non-empty, taking its first entry, e.g. EUR and €
     * show "EUR €".
     */
    private fun updateInfo(result: CountryInfoBean?) {
        mSiteCode = result?.siteCode
        mSiteId = result?.siteId
        mCurrentCountryCode = result?.simpleCode
        mCurrentCountryName = result?.countryName
        mCurrentContinentCode = result?.continentCode
        binding.tvCountryName.text = result?.countryName

        // isDefault is false here, so without a system language match the first offered language
        // is chosen.
        setLanguage(result?.languageList)

        val currencyList = result?.currencyList
        if (!currencyList.isNullOrEmpty()) {
            val currencyBean = currencyList?.get(0)
            mCurrencyCode = currencyBean?.currencyCode
            mCurrencySymbol = currencyBean?.currencySymbol
            mCurrentCurrency = TextUtils.concat(mCurrencyCode, " ", mCurrencySymbol).toString()
            binding.tvCurrencyInfo.text = mCurrentCurrency
        }
        reportCCLInitChange()
    }

    //请求多语言
    private fun getTranslation() {
        // Uses the working language code; the result lands in getTranslationSuccess or
        // getTranslationFailed.
        viewModel.getTranslation(mCurrentLanguageCode.orEmpty())
    }

    override fun onClick(v: View?) {
        // Each picker opens for a result with its own request code, matched against the same code
        // in onActivityResult.
        when (v?.id) {
            R.id.tvCountryName -> {
                ARouter.getInstance()
                    .build("/cider/changeCountryRegion")
                    .withBoolean("only_change_country", true)
                    .withString("current_country_code", mCurrentCountryCode)
                    .navigation(this, 4100)
            }
            R.id.tvLanguageInfo -> {
                ARouter.getInstance()
                    .build("/user/language")
                    .withBoolean("only_change_language", true)
                    .withString("simple_code", mCurrentCountryCode)
                    .withString("current_language_code", mCurrentLanguageCode)
                    .navigation(this, 4101)
            }
            R.id.tvCurrencyInfo -> {
                ARouter.getInstance()
                    .build("/user/currency")
                    .withBoolean("only_change_currency", true)
                    .withString("simple_code", mCurrentCountryCode)
                    .withString("current_currency", mCurrentCurrency)
                    .navigation(this, 4102)
            }
            R.id.tvNext -> {
                LogUtil.d("Google隐私弹窗: $mCurrentContinentCode   ${CiderGlobalManager.getInstance().currUtmSource}")
                //欧盟且非facebook来源时弹出google隐私弹窗
                if (mCurrentContinentCode == "EU" && CiderGlobalManager.getInstance().currUtmSource != "facebook") {
                    // With changes, translations are fetched and saved first and the dialog
                    // follows in getTranslationSuccess; without changes there is nothing to save,
                    // so the dialog opens at once.
                    mIsNeedDialog = true
                    if (mHasChange) {
                        viewModel?.getTranslation(mCurrentLanguageCode.orEmpty())
                    } else {
                        showGoogleDialog()
                    }
                } else {
                    // Outside the consent case, next goes straight to submit.
                    continueExecute()
                }
            }
            else -> {/** ignore **/}
        }
    }

    /**
     * Builds the consent dialog from translated keys, each with a string resource fallback, plus
     * an underlined clickable learn-more link. The dismiss listener maps the choice to one consent
     * status for all four types, hands it to FirebaseReportPointManager, then calls
     * continueExecute.
     */
    private fun showGoogleDialog() {
        // Set before showing so continueExecute, reached from the dismiss listener, finishes
        // instead of fetching again.
        mIsDialogShowed = true
        //打开google弹窗
        ReportPointManager.getInstance().reportGoogleConsentPopup("consent_banner_impr")
        TranslationManager.getInstance().let {
            val spannableString = SpannableStringUtils.getBuilder(
                it.getTranslationByKey("static.cookie.content", R.string.str_static_cookie_content) + "\n"
            ).append(
                it.getTranslationByKey(
                    "static.common.learnMore",
                    R.string.str_static_common_learnMore
                )
            ).setUnderline().setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtil.d("Google隐私弹窗: 点击learn More")
                    ActivityJumpUtil.jumpWebViewActivity("https://www.storefront.example/policies/cookie")
                }
            }).create()
            val dialog = TransInfoDialog.Builder(mActivity)
                .setTitle(it.getTranslationByKey("static.cookie.title", R.string.str_static_cookie_title))
                .setContentSpannableString(spannableString)
                .setCloseXGone(false)
                .setCloseBtnListener { dialog, which ->
                    dialog.dismiss()
                    ReportPointManager.getInstance().reportGoogleConsentPopup("consent_click_close")
                    LogUtil.d("Google隐私弹窗: 点了关闭")
                }
                .setOKBtnText(it.getTranslationByKey("static.common.allow", R.string.str_static_common_allow))
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.white))
                .setOKBtnListener { dialog, which ->
                    dialog.dismiss()
                    ReportPointManager.getInstance().reportGoogleConsentPopup("consent_click_allow")
                    LogUtil.d("Google隐私弹窗: 点了允许")
                }
                .setCancelBtnText(it.getTranslationByKey("static.common.disable", R.string.str_static_common_disable))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.black))
                .setCancelTextFont(Typeface.BOLD)
                .setCancelBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_white))
                .setCancelBtnListener { dialog, which ->
                    mIsChooseReject = true
                    dialog.dismiss()
                    ReportPointManager.getInstance().reportGoogleConsentPopup("consent_click_disable")
                }
                .setDialogDismissListener { dialog, isDirectDismiss ->
                    ImmersionBar.with(mActivity).transparentBar().init()
                    // EnumMap keyed by consent type; all four entries get the same status, so
                    // disable gives DENIED for each, while close or allow gives GRANTED.
                    val consentSettings: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> =
                        EnumMap(FirebaseAnalytics.ConsentType::class.java)
                    var consentStatus = FirebaseAnalytics.ConsentStatus.GRANTED
                    if (mIsChooseReject) {
                        consentStatus = FirebaseAnalytics.ConsentStatus.DENIED
                        // Reset so a later showing starts again from granted.
                        mIsChooseReject = false
                    }
                    consentSettings[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = consentStatus
                    consentSettings[FirebaseAnalytics.ConsentType.AD_STORAGE] = consentStatus
                    consentSettings[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = consentStatus
                    consentSettings[FirebaseAnalytics.ConsentType.AD_USER_DATA] = consentStatus
                    FirebaseReportPointManager.getInstance().setGoogleConsent(consentSettings)
                    FirebaseReportPointManager.getInstance().getConsentStatus()
                    continueExecute()
                }.create()
            // The dialog is shown only while the activity is still alive.
            if (mActivity != null && !mActivity.isFinishing && !mActivity.isDestroyed) {
                dialog.show()
            }
        }
    }

    /**
     * Reports the submit, swaps the next label for a progress bar, then fetches translations when
     * choices changed and no dialog has run; otherwise it finishes.
     */
    private fun continueExecute() {
        MMKVSettingHelper.getInstance().run {
            ReportPointManager.getInstance().reportCCLInitSubmit(
                countryCodeName,
                currency,
                languageName,
                mCurrentCountryName,
                mCurrentCurrency,
                mCurrentLanguageName
            )
        }

        binding.tvNext.text = ""
        binding.pbNext.visibility = View.VISIBLE
        if (!mIsDialogShowed && mHasChange) {
            getTranslation()
        } else {
            finish()
        }
    }

    /**
     * Back press is ignored, so the screen leaves only through finish.
     */
    override fun onBackPressed() {}

    /**
     * GoNextEvent is posted on every path that finishes the screen, since all of them go through
     * this override.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(GoNextEvent())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result counts as a change, even if the same value was picked again.
        if (resultCode == RESULT_OK) {
            mHasChange = true
            when (requestCode) {
                4100 -> {
                    mCurrentCountryCode = data?.getStringExtra("simple_code").toString()
                    // The current id is passed as the default, so a missing extra keeps it.
                    mCountryId = data?.getIntExtra("country_id", mCountryId.getValue()).getValue()
                    // A non-empty code blanks all three labels and shows the total progress bar
                    // until country info returns and resets language and currency.
                    if (!TextUtils.isEmpty(mCurrentCountryCode)) {
                        binding.tvCountryName.text = ""
                        binding.tvLanguageInfo.text = ""
                        binding.tvCurrencyInfo.text = ""

                        binding.pbTotal.visibility = View.VISIBLE
                        viewModel.getCountryInfo(mCurrentCountryCode.orEmpty())
                    }
                }
                4101 -> {
                    mCurrentLanguageName = data?.getStringExtra("language_name").toString()
                    mCurrentLanguageCode = data?.getStringExtra("language_code").toString()
                    binding.tvLanguageInfo.text = mCurrentLanguageName
                    reportCCLInitChange()
                }
                4102 -> {
                    mCurrencyCode = data?.getStringExtra("currency_code").toString()
                    mCurrencySymbol = data?.getStringExtra("currency_symbol").toString()
                    // The label and the stored display string use the same form, e.g. GBP and £
                    // give "GBP £".
                    binding.tvCurrencyInfo.text = TextUtils.concat(mCurrencyCode, " ", mCurrencySymbol)
                    mCurrentCurrency = TextUtils.concat(mCurrencyCode, " ", mCurrencySymbol).toString()
                    reportCCLInitChange()
                }
                else -> {}
            }
        }
    }

    /**
     * Hides the progress bar shown for a country change before applying the result.
     */
    private fun getCountryInfoSuccess(result: CountryInfoBean?) {
        binding.pbTotal.visibility = View.GONE
        updateInfo(result)
    }

    /**
     * Puts the working values back into the labels that a country change blanked, and hides the
     * progress bar.
     */
    private fun getCountryInfoFailed(re: ResultException?) {
        ToastUtil.showToast(re?.msg)
        binding.tvCountryName.text = mCurrentCountryName
        binding.tvLanguageInfo.text = mCurrentLanguageName
        binding.tvCurrencyInfo.text = mCurrentCurrency
        binding.pbTotal.visibility = View.GONE
    }

    /**
     * Saves first, then shows the pending consent dialog if next asked for it; otherwise finishes.
     */
    private fun getTranslationSuccess(data: TranslationBean?) {//包含语言翻译和site站切换请求
        saveTranslationInfo(data)
        if (mIsNeedDialog) {
            mIsNeedDialog = false
            showGoogleDialog()
            return
        }
        finish()
    }

    /**
     * Persists the whole working selection in one pass: site, country id and code, language with
     * its translation map and update time, and currency, where a null or empty symbol is stored as
     * an empty string; then starts an async user update.
     */
    private fun saveTranslationInfo(data: TranslationBean?) {
        MMKVSettingHelper.getInstance().run {
            putSiteCode(mSiteCode)
            putSiteId(mSiteId.getValue())
            putPDCountryIdByManual(mCountryId.getValue())
            putPDCountryCodeByManual(mCurrentCountryCode)
            putCountryCodeByManual(mCurrentCountryCode, mCurrentCountryName)
            TranslationManager.getInstance().apply {
                setLanguageByManual(mCurrentLanguageCode,mCurrentLanguageName) //切换语言
                setTranslationTime(data?.lastUpdateTime)
                setTranslationMap(data?.translationMap)
            }
            putCurrencyByManual(mCurrencyCode, if (TextUtils.isEmpty(mCurrencySymbol)) "" else mCurrencySymbol)
            CiderABBusiness.instance.updateUserAsync()
        }
        // Restores the next label and hides its progress bar.
        binding.tvNext.setText(R.string.ready_to_go)
        binding.pbNext.visibility = View.GONE
    }

    /**
     * The screen stays open with nothing saved, so next can be pressed again.
     */
    private fun getTranslationFailed() {
        binding.tvNext.setText(R.string.ready_to_go)
        binding.pbNext.visibility = View.GONE
        ToastUtil.showToast(getString(R.string.preference_get_failed))
    }

    /**
     * Bars are made transparent, the same call the dialog's dismiss listener repeats.
     */
    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }

}
