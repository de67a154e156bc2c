/*
 * Copies the route's intent extras into SimilarActivity's fields. Each field keeps its current
 * value as the fallback when there is no extras bundle or the key is absent. String fields are
 * read from the extras bundle, while listType, styleId and pushBackToMain use the typed getExtra
 * calls, which fall back the same way.
 */
package com.solneno.ui.activity.main.similar

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class SimilarActivityAutowired : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            RouterManager.getInstance().navigation(SerializationService::class.java)

        // The target must be a SimilarActivity; the cast throws for any other object.
        val t = target as SimilarActivity

        val substitute = t.pid
        // getExtras() is checked before each string read, so the non-null assertion on extras
        // cannot fail.
        t.pid = if (t.intent.getExtras() == null) {
            substitute
        } else {
            t.intent.extras!!.getString("pid", substitute)
        }

        val ShopByRoomsubstitute = t.pageName
        t.pageName = if (t.intent.getExtras() == null) {
            ShopByRoomsubstitute
        } else {
            t.intent.extras!!.getString("page_name", ShopByRoomsubstitute)
        }
        val listTitlesubstitute = t.listTitle
        t.listTitle = if (t.intent.getExtras() == null) {
            listTitlesubstitute
        } else {
            t.intent.extras!!.getString("listTitle", listTitlesubstitute)
        }
        // A missing "listType" keeps 0 and a missing "styleId" keeps -1.
        t.listType = t.intent.getIntExtra("listType", t.listType)

        t.styleId = t.intent.getLongExtra("styleId", t.styleId)
        t.scene = if (t.intent.getExtras() == null) {
            t.scene
        } else {
            t.intent.extras!!.getString("scene", t.scene)
        }
        t.listSource = if (t.intent.getExtras() == null) {
            t.listSource
        } else {
            t.intent.extras!!.getString("list_source", t.listSource)
        }

        t.productIdsToPinTop = if (t.intent.getExtras() == null) {
            t.productIdsToPinTop
        } else {
            t.intent.extras!!.getString("productIdsToPinTop", t.productIdsToPinTop)
        }

        t.pushBackToMain = t.intent.getBooleanExtra("push_back_to_main", t.pushBackToMain);


        val appStartRouter_substitute = t.appStartRouter
        t.appStartRouter = if (t.intent.getExtras() == null) {
            appStartRouter_substitute
        } else {
            t.intent.extras!!.getString("isAppStartRouter", appStartRouter_substitute)
        }
    }
}
