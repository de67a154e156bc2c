/*
 * Holds a learn-more url, a nullable list of logo strings and content text.
 */
package com.solneno.ui.bean.kt

data class BnplListBeanV2(
    var learnMoreUrl: String?,
    var logoList: List<String>?,
    var content: String?,
)
