package com.solneno.ui.bean.legacy

import java.util.LinkedHashMap

/**
 * Description:  埋点
 */
data class FiveStepsBean(
        var list: LinkedHashMap<String, FiveStep>
)
