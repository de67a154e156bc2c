package com.solneno.ui.bean.kt

/**代购失败关联账号*/
data class RelatedAccount(
    val account: String?
)
