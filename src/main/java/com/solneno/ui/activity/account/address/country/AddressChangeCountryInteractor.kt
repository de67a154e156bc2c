/*
 * Sends the two network requests used in a country switch: one for country info and one for a
 * translation list. Each request's result goes to an AddressChangeCountryCallback through a small
 * observer, which carries the caller's arguments along unchanged. On error, the server message is
 * shown as a short toast before the callback's failure method runs. Both requests use the
 * lifecycleOwner from BaseModel.
 */
package com.solneno.ui.activity.account.address.country

import app.callback.AddressChangeCountryCallback
import app.util2.ToastUtils
import com.solneno.base.BaseModel
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddressChangeCountryBean
import com.solneno.ui.mmkv.MMKVSettingHelper

class AddressChangeCountryInteractor
    : BaseModel<AddressChangeCountryView>() {

    fun fetchCountryInfo(countryId:String?,
                         position: Int,
                         changeNeededData: AddressChangeCountryBean,
                         callback: AddressChangeCountryCallback) {
        ApiRequests.fetchCountryInfoByCode(countryId, lifecycleOwner,
            CountryInfoObserver(callback, countryId, position, changeNeededData))
    }

    fun fetchTranslation(languageCode: String?,
                         countryLanguage: String?,
                         position: Int,
                         changeNeededData: AddressChangeCountryBean,
                         callback: AddressChangeCountryCallback) {
        // Sends the translation time saved in MMKVSettingHelper for this language code along with
        // the code itself.
        ApiRequests.fetchTranslationList(languageCode,
            MMKVSettingHelper.getInstance().getTranslationTime(languageCode), lifecycleOwner,
            TranslationObserver(callback, languageCode, countryLanguage, position, changeNeededData)
        )
    }

    // Only forwards data: position and changeNeededData are not used here, but they reach
    // onCountryInfoLoaded exactly as the caller passed them.
    class CountryInfoObserver(private val callback: AddressChangeCountryCallback,
                              private val countryCode:String?,
                              private val position: Int,
                              private val changeNeededData: AddressChangeCountryBean) : CiderObserver<CountryInfoBean>() {

        override fun onNext(countryInfoBean: CountryInfoBean) {
            callback.onCountryInfoLoaded(countryCode, position, changeNeededData, countryInfoBean)
        }

        override fun onCustomError(re: ResultException) {
            // The toast comes first. Then the failure callback gets the requested country code and
            // the exception.
            ToastUtils.showShortToast(re.msg)
            callback.onCountryInfoFailed(countryCode, re)
        }

    }

    // Works the same way for translations. On failure, only the exception is forwarded; the codes,
    // position and change data are dropped.
    class TranslationObserver(private val callback: AddressChangeCountryCallback,
                              private val languageCode: String?,
                              private val countryLanguage: String?,
                              private val position: Int,
                              private val changeNeededData: AddressChangeCountryBean) : CiderObserver<TranslationBean>() {

        override fun onNext(translationBean: TranslationBean) {
            callback.onTranslationLoaded(languageCode, countryLanguage, position, changeNeededData, translationBean)
        }

        /**
         * The toast shows the message from the ResultException before onTranslationFailed is
         * called.
         */
        override fun onCustomError(re: ResultException) {
            ToastUtils.showShortToast(re.msg)
            callback.onTranslationFailed(re)
        }

    }

}
