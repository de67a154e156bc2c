package com.solneno.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {
    private lateinit var _binding: VB

    val binding: VB
        get() = _binding

    val isBindingInit: Boolean
        get() = ::_binding.isInitialized

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * The layout comes from the binding, not from a resource id.
     */
    override fun getResID(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Same steps as BaseFragment.onCreateView, with the binding's root as the view: built once
        // and reused when the view is recreated.
        if (mView == null) {
            _binding = initBinding(inflater, container)
            mView = _binding.root
            beforeInitView()
            if (!useLazyLoad()) {
                initView()
                mIsInit = true
            }
        }
        (mView.parent as? ViewGroup)?.removeView(mView)
        return mView
    }
}
