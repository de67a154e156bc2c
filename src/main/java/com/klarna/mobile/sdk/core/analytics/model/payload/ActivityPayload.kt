/*
 * Describes an Android Activity as an analytics payload tagged "activity", flattening its
 * component name, package, intent action and categories into a string map. Instances come either
 * from fromActivity, which reads a live Activity, or from create, which takes the four values
 * directly.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload

import android.app.Activity

/**
 * A [AnalyticsPayload] that holds information about an Activity in Android.
 */
internal data class ActivityPayload(
    val activityName: String?,
    val packageName: String?,
    val action: String?,
    val categories: Collection<String>?
) : AnalyticsPayload {
    override val type: String
        get() = "activity"

    /**
     * Null fields are left out instead of being stored as null, so a payload whose four fields are
     * all null yields an empty map.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf<String, String?>().apply {
        activityName?.let { put("activityName", it) }
        packageName?.let { put("packageName", it) }
        action?.let { put("action", it) }
        // Categories become a single comma-joined value, so ["a", "b"] is stored as "a,b".
        categories?.let { put("categories", categories.joinToString(",")) }
    }

    internal companion object {
        /**
         * The name and package are taken from the activity's own component.
         */
        fun fromActivity(activity: Activity): ActivityPayload = create(
            activityName = activity.componentName?.shortClassName,
            packageName = activity.componentName?.packageName,
            action = activity.intent.action,
            categories = activity.intent.categories
        )

        fun create(
            activityName: String?,
            packageName: String?,
            action: String?,
            categories: Collection<String>?
        ) = ActivityPayload(
            activityName = activityName,
            packageName = packageName,
            action = action,
            categories = categories
        )
    }
}
