package com.solneno.ui.bean.kt

import com.google.gson.annotations.SerializedName

/**
 * 款式属性
 * */
data class StyleAttr(
    var Composition: String? = null,
    var Stretch: String? = null,
    @SerializedName(value = "Fit Type")
    var FitType: String? = null,
    @SerializedName(value = "Fabric Thickness")
    var FabricThickness: String? = null,
    @SerializedName(value = "Fabric Sheerness")
    var FabricSheerness: String? = null,
    var Occasion: String? = null,
    @SerializedName(value = "Pattern Type")
    var PatternType: String? = null,
    @SerializedName(value = "Pant Leg Style")
    var PantLegStyle: String? = null,
    var Material: String? = null,
    var Length: String? = null,
    var Pocket: String? = null,
    @SerializedName(value = "Clothing Detail")
    var ClothingDetail: String? = null
)
