/*
 * A DoKit debug-panel entry that, when tapped, opens NWApiListActivity from the tapped activity,
 * and shows the account icon with the api_list label.
 */
package com.solneno.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solneno.R
import com.solneno.network.networkwatcher.NWApiListActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

class ApiListKit : AbstractKit() {
    override fun onClickWithReturn(activity: Activity): Boolean {
        val intent = Intent(activity, NWApiListActivity::class.java)
        activity.startActivity(intent)
        // Returns the base class result after the launch, so opening the list does not change how
        // the panel treats the click.
        return super.onClickWithReturn(activity)
    }



    override fun onAppInit(context: Context?) {
    }

    override val icon: Int get() {
        return R.mipmap.icon_account
    }

    override val name: Int get() {
        return R.string.api_list
    }


}
