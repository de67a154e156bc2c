package app.callback

import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddressChangeCountryBean

/**
 * Results of the two requests behind changing the address country: the country's settings, then
 * the translations of its language. Each carries the change the user asked for through.
 */
interface AddressChangeCountryCallback {
    fun onCountryInfoLoaded(
        countryCode: String?,
        position: Int,
        changeNeededData: AddressChangeCountryBean,
        countryInfoBean: CountryInfoBean?
    )

    fun onCountryInfoFailed(countryCode: String?, re: ResultException?)

    fun onTranslationLoaded(
        languageCode: String?,
        countryLanguage: String?,
        position: Int,
        changeNeededData: AddressChangeCountryBean,
        translationBean: TranslationBean?
    )

    fun onTranslationFailed(re: ResultException?)
}
