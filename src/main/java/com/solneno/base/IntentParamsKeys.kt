package com.solneno.base

/**
 *
 * Intent参数 Key值
 *
 */
interface IntentParamsKeys {

    /**
     * Empty companion so keys can be declared as companion extensions.
     */
    companion object
}
