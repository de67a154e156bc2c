/*
 * Declares one callback that acts on a disliked product, identified by its list position.
 */
package com.solneno.ui.activity.main.fragment.homefragment

interface IHomeMoreAction {
    fun dislikeProduct(position:Int)
}
