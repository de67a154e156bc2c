/*
 * Builds one radio button per reason in reportContent inside the report_reasons group; tapping a
 * button stores that reason's id in reasonId and enables the submit button. Submitting sends
 * reasonId with commentId while a loading indicator shows. A success toasts the server's
 * submitMessage and closes the page; an error toasts its message and leaves the page open for
 * another attempt.
 */
package com.solneno.ui.activity.comment.report

import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseActivity
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ReportReason
import com.solneno.ui.bean.kt.ReportResult
import app.util2.ToastUtils

/**
 * The report page of a review: the reasons the review list loaded (report_content), one picked, then
 * submitted for comment_id.
 */
@Route(path = "/cider/report_comment")
class ReportCommentActivity : BaseActivity() {

    @Autowired(name = "report_content")
    @JvmField
    var reportContent: ArrayList<ReportReason>? = null

    @Autowired(name = "comment_id")
    @JvmField
    var commentId: Long = 0

    /**
     * Stays null until a reason button is tapped; submit is disabled until then, so this screen
     * never sends the request with a null reason.
     */
    private var reasonId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_report_comment)
        val reasons = findViewById<RadioGroup>(R.id.report_reasons)
        val submit = findViewById<TextView>(R.id.report_submit)
        // A null or empty list adds no buttons, so submit stays disabled.
        reportContent?.forEach { reason ->
            val button = RadioButton(this)
            button.text = reason.name
            button.setOnClickListener { reasonId = reason.id; submit.isEnabled = true }
            reasons.addView(button)
        }
        // Nothing can be sent until a reason is picked.
        submit.isEnabled = false
        submit.setOnClickListener { submitReport() }
    }

    private fun submitReport() {
        showLoading()
        ApiRequests.submitCommentReport(reasonId, commentId, this, object : CiderObserver<ReportResult>() {
            override fun onNext(t: ReportResult) {
                hideLoading()
                ToastUtils.show(t.submitMessage)
                finish()
            }

            // Loading is hidden but the page stays open with the picked reason kept, so the user
            // can submit again.
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.show(re.msg)
            }
        })
    }
}
