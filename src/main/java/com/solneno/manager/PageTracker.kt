/*
 * Thin static front end over the shared FiveStepTracker. Each track method forwards a chosen
 * subset of step fields to addStep, and the last two read the JSON and drop a page's latest step.
 */
package com.solneno.manager

/**
 * 简化接口
 */
object PageTracker {



    /**
     * 记录页面访问 - 最简形式
     */
    @JvmStatic
    fun trackPage(pageName: String) {
        FiveStepTracker.getInstance().addStep(pageName)
    }

    /**
     * 记录页面访问 - 包含访问时间和来源
     */
    @JvmStatic
    fun trackPageWithDetails(pageName: String, timestamp: Long? = null,source: String? = null,pageUrl: String?=null,pageOrder: Int?=null,pageTitle: String?=null) {

        // pageId and the product fields stay null here; addStep drops a zero or -1 timestamp or
        // pageOrder.
        FiveStepTracker.getInstance().addStep(pageName, pageUrl = pageUrl, pageOrder = pageOrder, pageTitle = pageTitle, timestamp = timestamp, source = source)
    }

    /**
     * 记录页面访问 - 包含商品信息
     */
    @JvmStatic
    fun trackPageWithIds(pageName: String, pageUrl: String?, pageOrder: Int?, pageTitle: String?,
                         productId: String? = null) {

        // Same as trackPageWithDetails, but with productId in place of timestamp and source.
        FiveStepTracker.getInstance().addStep(
            pageName,pageUrl = pageUrl, pageOrder = pageOrder, pageTitle = pageTitle,
            productId = productId
        )
    }

    /**
     * 记录页面访问 - 完整信息
     */
    @JvmStatic
    fun trackPageFull(
        pageName: String,  pageUrl: String?, pageOrder: Int?, pageTitle: String?,
        productId: String? = null, productName: String? = null, brand: String? = null,
        category: String? = null, currency: String? = null, price: String? = null,
        skuCode: String? = null
    ) {
        // Carries all product fields but no timestamp, source or tag.
        FiveStepTracker.getInstance().addStep(
            pageName,  pageUrl = pageUrl, pageOrder = pageOrder, pageTitle = pageTitle,
            productId = productId, productName = productName, brand = brand,
            category = category, currency = currency, price = price, skuCode = skuCode
        )
    }

    /**
     * 记录页面访问 - 包含自定义标签
     */
    @JvmStatic
    fun trackPageWithTag(pageName: String,  tag: String? = null,
                         tagValue: String? = null) {
        // Sends only the page name and tag fields; a later removeSteps call can match this tag.
        FiveStepTracker.getInstance().addStep(


            pageName,

           tag=tag, tagValue=tagValue
        )
    }


    /**
     * 获取追踪步骤
     */
    @JvmStatic
    fun getStepsJson(): String {
        return FiveStepTracker.getInstance().getStepsJson()
    }

    @JvmStatic
    fun removePage(pageName: String?) {
        // Removes only the most recent step with that name; null or blank names are ignored.
        FiveStepTracker.getInstance().removeLastStep(pageName)
    }



}
