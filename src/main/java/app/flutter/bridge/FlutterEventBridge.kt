/*
 * Relays EventBus events to a FlutterViewActivity. register subscribes to the default bus, and
 * each handler then runs on the main thread and passes its event to the activity method of the
 * same name. unregister leaves the bus and drops the activity, so any later call does nothing.
 */
package app.flutter.bridge

import com.solneno.ui.activity.flutter.FlutterViewActivity
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.event.AddToBagResult
import com.solneno.ui.event.FlutterEvent
import com.solneno.ui.event.JsToFlutter
import com.solneno.ui.event.ShoppingBagEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FlutterEventBridge(@JvmField var activity: FlutterViewActivity?) {
// Receives bus events on the main thread and forwards them to the activity while it is attached.

  fun register() {
    EventBus.getDefault().register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun addToBagResult(result: AddToBagResult) {
    activity?.addToBagResult(result)
  }

  fun unregister() {
    EventBus.getDefault().unregister(this)
    // Nulling the field releases the activity, and the safe call in every handler turns any event
    // still delivered into a no-op.
    activity = null
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun changeTranslation(translationEntry: TranslationEntry) {
    activity?.changeTranslation(translationEntry)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun jsToFlutter(bean: JsToFlutter) {
    activity?.jsToFlutter(bean)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun updateNewComerDialog(flutterEvent: FlutterEvent) {
    activity?.updateNewComerDialog(flutterEvent)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun updateShoppingBag(shoppingBagEvent: ShoppingBagEvent) {
    activity?.updateShoppingBag(shoppingBagEvent)
  }

}
