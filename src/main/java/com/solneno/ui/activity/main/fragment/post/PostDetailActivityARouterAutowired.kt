/*
 * Copies the "id" and "source" intent extras into a PostDetailActivity; when an extra is absent,
 * the activity field keeps its current value, which is passed in as the default.
 */
package com.solneno.ui.activity.main.fragment.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by class name
class `PostDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if inject receives anything other than a
        // PostDetailActivity.
        val substitute = target as PostDetailActivity
        substitute.id = substitute.intent.getLongExtra("id", substitute.id)
        // The extras Bundle is null-checked first because getString is called on it directly; with
        // no extras at all, source is left unchanged.
        substitute.source = if (substitute.intent.extras == null) substitute.source else substitute.intent.extras!!.getString("source", substitute.source)

    }

}
