/*
 * Copies the "comment_content" intent extra into InputPostCommentActivity; a missing bundle or key
 * keeps the field's current value.
 */
package com.solneno.ui.activity.main.fragment.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `InputPostCommentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = RouterManager.instance.getService(SerializationService::class.java)

        // The cast throws if the target is any other type.
        val activity = target as InputPostCommentActivity
        val bundle = activity.intent.extras
        activity.commentContent = bundle?.getString("comment_content", activity.commentContent) ?: activity.commentContent
    }
}
