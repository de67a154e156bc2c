/*
 * Keeps an in-memory list of page-visit steps and writes the latest five as JSON. Callers reach
 * one shared instance through the companion, add steps with addStep, read them with getStepsJson
 * and prune them by page name or tag. The list grows until it is cleared or pruned; only the
 * output is capped. PageTracker is a simplified front end to it.
 */
package com.solneno.manager

import app.util2.DeviceUtils
import com.solneno.ui.bean.legacy.FiveStep
import com.solneno.ui.bean.legacy.FiveStepsBean

/**
 * Most recent steps on tracking user path
 */
class FiveStepTracker {
    companion object {
        /**
         * Created once, on first access and under a lock; getInstance, instance and
         * getLazyInstance all return this same object.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }
        fun getInstance(): FiveStepTracker {
            return lazyInstance.value
        }

        /**
         * Without this rename, the property getter would compile to getInstance() and clash with
         * the function above on the JVM.
         */
        @get:JvmName("instanceValue")
        val instance: FiveStepTracker
            get() = lazyInstance.value

        fun getLazyInstance(): FiveStepTracker = lazyInstance.value

        private fun createInstance(): FiveStepTracker {
            return FiveStepTracker()
        }

    }
    private val maxSteps = 5
    private val steps = mutableListOf<FiveStep>()
    private val pageNames: MutableList<String?> = mutableListOf()

    /**
     * Fills pageNames with every H5PageName pathName, in declaration order.
     */
    init {
        val array = H5PageName.values()
        for (name in array) {
            pageNames.add(name.pathName)
        }
    }

    fun addStep(
        pageName: String,
        pageId: String? = null,
        pageUrl: String? = null,
        pageOrder: Int? = null,
        pageTitle: String? = null,
        productId: String? = null,
        productName: String? = null,
        brand: String? = null,
        category: String? = null,
        currency: String? = null,
        price: String? = null,
        skuCode: String? = null,
        timestamp: Long? = null,
        source: String? = null,
        tag: String? = null,
        tagValue: String? = null,
        count: Int? = null
    ) {
        // Blank strings become null, and 0 or -1 for pageOrder, count and timestamp become null;
        // pageName is kept as given, even when blank.
        val step = FiveStep(
            page_name = pageName,
            page_id = pageId?.takeIf { it.isNotBlank() },
            page_url = pageUrl?.takeIf { it.isNotBlank() },
            page_order = pageOrder.takeIf { isValidInteger(it) },
            page_title = pageTitle?.takeIf { it.isNotBlank() },
            product_id = productId?.takeIf { it.isNotBlank() },
            product_name = productName?.takeIf { it.isNotBlank() },
            brand = brand?.takeIf { it.isNotBlank() },
            category = category?.takeIf { it.isNotBlank() },
            currency = currency?.takeIf { it.isNotBlank() },
            price = price?.takeIf { it.isNotBlank() },
            sku_code = skuCode?.takeIf { it.isNotBlank() },
            time = timestamp.takeIf { isValidLong(it) },
            source = source?.takeIf { it.isNotBlank() },
            tag = tag?.takeIf { it.isNotBlank() },
            tag_value = tagValue?.takeIf { it.isNotBlank() },
            count = count.takeIf { isValidInteger(it) }
        )
        steps.add(step)
    }

    /**
     * Verify if an integer is valid
     */
    private fun isValidInteger(value: Int?): Boolean {
        return value != null && value != -1 && value != 0
    }

    /**
     * Verify if a long is valid
     */
    private fun isValidLong(value: Long?): Boolean {
        return value != null && value != -1L && value != 0L
    }

    /**
     * Get the most recent five steps in JSON format
     */
    fun getStepsJson(): String {
        val list = steps
        val size = list.size
        if (size <= 0) return ""
        // Example: with 8 steps, start is 3, so steps 3 to 7 are written under keys 1 to 5, oldest
        // first.
        val start = if (size <= maxSteps) 0 else size - maxSteps
        // A linked map keeps insertion order, so the keys come out in step order.
        val json = FiveStepsBean(linkedMapOf())
        var group = 1
        for (i in start until size) {
            val step = list[i]
            json.list[group.toString()] = step
            group++
        }
        // Throws if toJson2 returns null; an empty list has already returned an empty string
        // above.
        return DeviceUtils.toJson2(json.list, false)!!
    }


    fun clear() {
        steps.clear()
    }

    fun removeLastStep(pageName: String?) {
        if (!pageName.isNullOrBlank()) {
            // Only the most recent matching step is removed; with no match, step is null and
            // remove changes nothing.
            val step = steps.findLast { it.page_name == pageName }
            steps.remove(step)
        }
    }

    fun removeSteps(pageName: String?, tag: String?) {
        // With both given, removes steps matching both; with one given, matches that field alone;
        // with both blank, removes nothing. The iterator allows removal while traversing.
        if (!pageName.isNullOrBlank() && !tag.isNullOrBlank()) {
            val iterator = steps.iterator()
            while (iterator.hasNext()) {
                val step = iterator.next()
                if (pageName == step.page_name && tag == step.tag) {
                    iterator.remove()
                }
            }
        } else if (!pageName.isNullOrBlank() && tag.isNullOrBlank()) {
            val iterator = steps.iterator()
            while (iterator.hasNext()) {
                if (pageName == iterator.next().page_name) {
                    iterator.remove()
                }
            }
        } else if (pageName.isNullOrBlank() && !tag.isNullOrBlank()) {
            val iterator = steps.iterator()
            while (iterator.hasNext()) {
                if (tag == iterator.next().tag) {
                    iterator.remove()
                }
            }
        }
    }
}
