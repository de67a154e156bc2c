/*
 * Callback contract for changing an address's country. One pair of methods reports loading a
 * translation and the other reports the country change, each with a success and a failure form.
 */
package com.solneno.ui.activity.account.address.country

import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddressChangeCountryBean

interface IAddressChangeCountry {
    fun onGetTranslationSuccess(
        languageCode: String, languageName: String, changeAddressSource: Int,
        changeNeededData: AddressChangeCountryBean, translationBean: TranslationBean?,
    )

    /**
     * configBean is nullable, so implementers must cope with a missing country config.
     */
    fun onChangeCountrySuccess(
        lastCountryCode: String,
        changeAddressSource: Int,
        changeNeededData: AddressChangeCountryBean,
        configBean: CountryInfoBean?
    )

    fun onChangeCountryFailed(lastCountryCode: String, re: ResultException)

    fun onGetTranslationFaild(re: ResultException)
}
