/*
 * Copies the categoryActivities of a config fetched by key into the app-wide AppConfig singleton.
 * Errors are ignored, so whatever value was stored before stays in place.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import com.solneno.base.CiderGlobalManager as AppConfig
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.BaseConfigByKeyBean

class CategoryActivitiesObserver : CiderObserver<BaseConfigByKeyBean>() {
    override fun onNext(t: BaseConfigByKeyBean) {
        AppConfig.getInstance().categoryActivities = t.categoryActivities
    }

    override fun onCustomError(re: ResultException) {
    }

}
