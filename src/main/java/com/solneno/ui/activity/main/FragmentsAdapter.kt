package com.solneno.ui.activity.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsAdapter : FragmentStateAdapter {
    val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    /**
     * Returns null for a position outside the list, where createFragment would throw instead.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.getOrNull(position)
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the same prebuilt instance from the list each time, not a fresh fragment.
        return fragments[position]
    }

    /**
     * Each instance of the list is its own item, so fragments that a recreated activity restores
     * are not taken for the list's: the pager removes them and shows the list's instances.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
