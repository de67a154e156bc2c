/*
 * Inflates a view binding supplied by the subclass in onCreate and makes its root the content
 * view, then exposes that binding through a property and a getter.
 */
package com.solneno.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {
    private lateinit var _binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContent()
    }

    private fun setBindingContent() {
        _binding = initBinding(layoutInflater)
        setContentView(_binding.root)
    }

    val binding: VB
        /**
         * The JVM getter is renamed so it does not clash with the explicit getBinding() below.
         */
        @JvmName("bindingValue")
        get() = _binding

    fun getBinding(): VB = _binding

    abstract fun initBinding(inflater: LayoutInflater): VB
}
