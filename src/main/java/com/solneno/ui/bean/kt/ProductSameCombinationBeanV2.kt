/*
 * Carries a product's same-combination data: titles, id and type, jump flag and scope, subscribed
 * sizes.
 */
package com.solneno.ui.bean.kt

/**
 * All seven fields are nullable but have no defaults.
 */
data class ProductSameCombinationBeanV2(var combinationTitle: String?,
                                        var titlePrefix: String?,
                                        var productId: Long?,
                                        var productType: Int?,
                                        var skipScope: List<String>?,
                                        var canJump: Boolean?,
                                        var subscribeSizeList: List<String>?)
