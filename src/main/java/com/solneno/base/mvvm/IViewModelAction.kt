/*
 * Declares the loading, error-view, hide and lifecycle-binding operations an implementer must
 * provide; the three showErrorView overloads differ only in arguments supplied.
 */
package com.solneno.base.mvvm

import android.view.View

import androidx.lifecycle.LifecycleOwner

interface IViewModelAction {

    fun showLoading()

    fun hideLoading()

    fun showErrorView(hintContentText: String, listener: View.OnClickListener)

    fun showErrorView(listener: View.OnClickListener)

    fun showErrorView()

    fun hideEmptyAndErrorView()

    fun bindLifecycleOwner(owner: LifecycleOwner)
}
