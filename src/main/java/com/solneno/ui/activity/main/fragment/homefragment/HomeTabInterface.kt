/*
 * Declares the callbacks a home tab host implements: showing or hiding the tab animation,
 * reporting a newcomer state, and switching tabs.
 */
package com.solneno.ui.activity.main.fragment.homefragment

interface HomeTabInterface {
    fun tabAnimation(isShow:Boolean)
    fun showNewComer(newState: Int)
    fun switchTab()
}
