package com.solneno.ui.activity.flutter

import android.os.Bundle
import com.solneno.core.CiderApplication
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.event.AddToBagResult
import com.solneno.ui.event.FlutterEvent
import com.solneno.ui.event.JsToFlutter
import com.solneno.ui.event.ShoppingBagEvent
import com.solneno.utils.flutter.FlutterUtil
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

/**
 * Hosts a Flutter route (started through FlutterUtil.createIntent). The app's events reach it
 * through FlutterProxy and go on to the Dart side over the method channel; a Dart call that waits
 * for an answer from the app (FlutterEvent with a result) is answered when that answer arrives.
 */
class FlutterViewActivity : FlutterActivity() {

    private val proxy = FlutterProxy(this)

    /**
     * The Dart call waiting for the add-to-bag outcome.
     */
    private var pendingResult: MethodChannel.Result? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CiderApplication.addFlutterActivity(this)
        proxy.onCreate()
    }

    override fun onDestroy() {
        proxy.onDestroy()
        CiderApplication.getFlutterActivities().remove(this)
        super.onDestroy()
    }

    fun changeTranslation(translationEntry: TranslationEntry) {
        FlutterUtil.getInstance().invokeFlutterMethod("changeTranslation")
    }

    fun updateNewComerDialog(flutterEvent: FlutterEvent) {
        pendingResult = flutterEvent.result
    }

    fun addToBagResult(result: AddToBagResult) {
        pendingResult?.success(result.isSuccess)
        pendingResult = null
    }

    fun updateShoppingBag(shoppingBagEvent: ShoppingBagEvent) {
        FlutterUtil.getInstance().invokeFlutterMethod("updateShoppingBag")
    }

    fun jsToFlutter(bean: JsToFlutter) {
        FlutterUtil.getInstance().invokeFlutterMethod("jsToFlutter", bean.json)
    }
}
