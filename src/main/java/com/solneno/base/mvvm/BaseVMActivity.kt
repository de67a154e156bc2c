/*
 * Creates an activity's view model from its own generic type and turns the model's action events
 * into loading and error-view calls. The binding base sets the content view first. The model is
 * then created and bound to this activity. After that the activity subscribes to actions and calls
 * startObserver, so subclass observers can use viewModel.
 */
package com.solneno.base.mvvm

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.solneno.base.BaseBindingActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : BaseViewModel, VB : ViewBinding> : BaseBindingActivity<VB>() {

    @get:JvmName("viewModelValue")
    lateinit var viewModel: VM

    fun getViewModel(): VM = viewModel

    abstract fun startObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        observerData()
    }

    private fun initViewModel() {
        // The concrete class must extend this one directly, with a concrete view-model type as the
        // first argument. Otherwise the ParameterizedType or Class cast fails at runtime.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        viewModel = ViewModelProvider(this)[type as Class<VM>]
        viewModel.bindLifecycleOwner(this)
    }

    private fun observerData() {
        viewModel.actionLiveData.observe(this) {
            when (it.action) {
                ActionStatus.SHOW_LOADING -> showLoading()
                ActionStatus.HIDE_LOADING -> hideLoading()
                ActionStatus.SHOW_ERROR_VIEW -> showErrorView()
                ActionStatus.SHOW_ERROR_VIEW_CLICK -> showErrorView(it.listener)
                ActionStatus.SHOW_ERROR_VIEW_TEXT_CLICK -> showErrorView(it.hintContentText, it.listener)
                ActionStatus.HIDE_EMPTY_AND_ERROR_VIEW -> hideEmptyAndErrorView()
            }
        }
        startObserver()
    }
}
