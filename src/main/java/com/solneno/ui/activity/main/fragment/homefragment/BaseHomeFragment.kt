/*
 * Abstract subclass of BaseFragment that declares no members of its own.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import com.solneno.base.BaseFragment

abstract class BaseHomeFragment : BaseFragment()
