/*
 * Sets up the DoKit debug panel and toggles its floating icon. install registers the four custom
 * kits in a fixed order and builds DoKit for the given product id. showOrHide flips the icon
 * between shown and hidden.
 */
package com.solneno.debug

import android.app.Application
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit
import kotlin.jvm.JvmStatic

object DoKitTool {

    @JvmStatic
    fun install(app: Application, productId: String = "") {
        val kitList: MutableList<AbstractKit> = ArrayList()
        kitList.add(ApiListKit())
        kitList.add(EnvSettingsKit())
        kitList.add(SurveyKit())
        kitList.add(FontsKit())
        DoKit.Builder(app)
            .customKits(kitList)
            .productId(productId)
            .build()
    }

    @JvmStatic
    fun showOrHide() {
        // The current icon state is read on each call, so two calls in a row leave the panel as it
        // was.
        if (DoKit.isMainIconShow) {
            DoKit.hide()
        } else {
            DoKit.show()
        }
    }
}
