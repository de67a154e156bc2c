/*
 * Relays EventBus events to a FlutterViewActivity on the main thread. Between onCreate and
 * onDestroy the proxy is registered on the default bus, and each subscriber passes its event type
 * to the activity method of the same name. Because onDestroy clears the activity reference, any
 * event delivered afterwards is dropped by the safe calls instead of reaching a destroyed screen.
 */
package com.solneno.ui.activity.flutter

import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.event.AddToBagResult
import com.solneno.ui.event.FlutterEvent
import com.solneno.ui.event.JsToFlutter
import com.solneno.ui.event.ShoppingBagEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlutterProxy(private var activity: FlutterViewActivity? = null) {

    fun onCreate() {
        // Must be paired with onDestroy, because EventBus throws if the same subscriber is
        // registered twice without unregistering.
        EventBus.getDefault().register(this)
    }


    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        activity = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTranslation(translationEntry: TranslationEntry) {
        activity?.changeTranslation(translationEntry)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNewComerDialog(flutterEvent: FlutterEvent) {
        activity?.updateNewComerDialog(flutterEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addToBagResult(result: AddToBagResult) {
        activity?.addToBagResult(result)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateShoppingBag(shoppingBagEvent: ShoppingBagEvent) {
        activity?.updateShoppingBag(shoppingBagEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jsToFlutter(bean: JsToFlutter) {
        activity?.jsToFlutter(bean)
    }


}
