/*
 * A DoKit panel entry labelled personal_survey that, when tapped, opens the Facebook share dialog
 * with a fixed link and quote from the tapped activity, then returns the base class result.
 */
package com.solneno.debug

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.solneno.R
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class SurveyKit : AbstractKit() {
    override fun onClickWithReturn(activity: Activity): Boolean {
        val sdialog = ShareDialog(activity)
        // canShow is checked for link content first; when it is false no dialog is attempted and
        // the click goes straight to the base result.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            // An Exception thrown while building or showing the share content is caught and
            // dropped, so the click still returns normally.
            try {
                sdialog.show(
                    ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://developers.facebook.com"))
                        .setQuote("Connect on a global scale.")
                        .build()
                )
            } catch (e: Exception) {

            }
        }
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
    }

    override val icon: Int get() {
        return R.mipmap.icon_account
    }

    override val name: Int get() {
        return R.string.personal_survey
    }


}
