/*
 * Copies the screen's intent extras into its Autowired fields. comment_id and isAppStartRouter
 * keep their current values when absent, while write_review_list becomes null.
 */
package com.solneno.ui.activity.order.review

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.ui.bean.kt.WriteReview

class `EditReviewActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
		val substitute: EditReviewActivity = `object` as EditReviewActivity

        // Unchecked cast of the Serializable extra. The list is null when the extra is missing.
        substitute.writeReviewList = substitute.intent.getSerializableExtra("write_review_list") as ArrayList<WriteReview>?
        substitute.commentId = substitute.intent.getLongExtra("comment_id", substitute.commentId)
        val mAppStartRouter = substitute.intent.extras
        // Left unchanged when the intent has no extras bundle.
        substitute.appStartRouter = if (null == mAppStartRouter) substitute.appStartRouter else mAppStartRouter.getString("isAppStartRouter", substitute.appStartRouter)
	}
}
