package app.comments

import com.solneno.ui.bean.AddressAutofillBean

/**
 * Carries the address fields the web page filled in; the entry is passed by reference.
 */
class AddressAutofillEvent(@JvmField var fillBean: AddressAutofillBean.FillBean?)
