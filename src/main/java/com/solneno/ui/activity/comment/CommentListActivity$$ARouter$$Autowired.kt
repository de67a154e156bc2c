/*
 * Copies launch extras from the target activity's intent into its fields, using the same keys as
 * the activity's @Autowired names. Each read passes the field's current value as its default, so a
 * missing extra leaves that field as it was. String extras are read only when the extras bundle
 * exists.
 */
package com.solneno.ui.activity.comment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommentListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails with a ClassCastException for any target other than CommentListActivity.
        val substitute = target as CommentListActivity
        substitute.productId = substitute.intent.getLongExtra(
            "pid", substitute.productId
        )
        substitute.spuCode =
            if (substitute.intent.extras == null) substitute.spuCode else substitute.intent
                .extras!!.getString("spuCode", substitute.spuCode)
        // This read has no default, so an absent extra sets commentListBean to null.
        substitute.commentListBean =
            substitute.intent.getParcelableExtra("comment_list_bean")
        substitute.chosenCountrySize =
            if (substitute.intent.extras == null) substitute.chosenCountrySize else substitute.intent
                .extras!!.getString("choose_country_size", substitute.chosenCountrySize)
        substitute.businessTracking =
            if (substitute.intent.extras == null) substitute.businessTracking else substitute.intent
                .extras!!.getString("businessTracking", substitute.businessTracking)
    }
}
