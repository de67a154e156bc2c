/*
 * Forwards page report calls to two report managers: category clicks and operation-slot clicks and
 * exposures go to ReportPointManager, while comment, cart, tab page view and community post events
 * go to CompanyReportPointManager. Pages reach it through the single instance from getInstance, so
 * the stored values are shared by every caller. Apart from comment clicks, every method only
 * passes its arguments through. Pages also leave a filter type, a category title and a temporary
 * order id on that shared instance.
 */
package com.solneno.manager

/**
 * Page-side report calls (category, operation slots, comments, community posts) handed to the
 * report point managers, plus the few values pages leave for later reports.
 */
class AppManager {

    private var filterResultType: Int = 0
    private var categoryTitle: String? = null
    /**
     * Public so other code can read or set it directly. saveTempOrderId does the same assignment,
     * and passing null clears it.
     */
    var tempOrderId: String? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first getInstance call from any thread
         * creates the one shared instance.
         */
        private val holder: AppManager by lazy { AppManager() }

        /**
         * Lets Java callers write AppManager.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): AppManager = holder
    }

    fun saveTempOrderId(orderId: String?) {
        tempOrderId = orderId
    }

    fun setFilterResultType(type: Int) {
        filterResultType = type
    }

    fun setCategoryTitle(title: String?) {
        categoryTitle = title
    }

    fun reportCategoryClick(categoryName: String?, linkUrl: String?) {
        ReportPointManager.getInstance().reportCategoryClick(categoryName, linkUrl)
    }

    /**
     * Same target as trackOperationClick but uses the eight-argument overload, which takes no tag.
     */
    fun reportOperationClick(
        linkUrl: String?, pageTitle: String?, position: String?, type: String?, content: String?,
        image: String?, isAutoSlide: Boolean, contentType: String?
    ) {
        ReportPointManager.getInstance()
            .reportOperationPositionClick(linkUrl, pageTitle, position, type, content, image, isAutoSlide, contentType)
    }

    /**
     * Differs from reportOperationClick only by the tag argument between type and content, which
     * selects the nine-argument reportOperationPositionClick.
     */
    fun trackOperationClick(
        linkUrl: String?, pageTitle: String?, position: String?, type: String?, tag: String?, content: String?,
        image: String?, isAutoSlide: Boolean, contentType: String?
    ) {
        ReportPointManager.getInstance()
            .reportOperationPositionClick(linkUrl, pageTitle, position, type, tag, content, image, isAutoSlide, contentType)
    }

    /**
     * Exposure takes updateTime where the click methods take isAutoSlide and contentType.
     */
    fun reportOperationExposure(
        linkUrl: String?, pageTitle: String?, position: String?, type: String?, content: String?,
        image: String?, updateTime: String?
    ) {
        ReportPointManager.getInstance()
            .reportOperationPositionExposure(linkUrl, pageTitle, position, type, content, image, updateTime)
    }

    fun trackCommentExposure(productId: Long, spuCode: String?, index: Int, count: Int) {
        CompanyReportPointManager.getInstance().reportCommentItemView(productId, spuCode, index, count)
    }

    fun trackExpandToggle(productId: Long, spuCode: String?) {
        CompanyReportPointManager.getInstance().reportCommentItemExpand(productId, spuCode)
    }

    fun trackExpandShown(productId: Long, spuCode: String?) {
        CompanyReportPointManager.getInstance().reportCommentItemExpandView(productId, spuCode)
    }

    /**
     * Unlike its neighbours, this builds the payload here and sends it as the generic
     * "comment_click" event. HashMap keeps null values, so a null spuCode or itemName is still
     * sent as a key.
     */
    fun trackCommentClick(productId: Long, spuCode: String?, itemName: String?) {
        val params = HashMap<String, Any?>()
        params["product_id"] = productId
        params["spu_code"] = spuCode
        params["item_name"] = itemName
        CompanyReportPointManager.getInstance().reportEvent(params, "comment_click", true)
    }

    fun trackAddToCart(productId: Long, spuCode: String?, index: Int) {
        CompanyReportPointManager.getInstance().reportCommentBagClick(productId, spuCode, index)
    }

    fun trackPageView(pageSource: String?) {
        CompanyReportPointManager.getInstance().reportAppTabPageView(pageSource)
    }

    fun trackCreatePostClick(source: String?) {
        CompanyReportPointManager.getInstance().reportUgcPostClick(source)
    }

    /**
     * The argument order must match reportUgcCardClick exactly. interaction_volume comes last,
     * after sorting.
     */
    fun trackPostClick(
        image: String?, content: String?, updateTime: String?, from: String?, postId: Long, creatorId: Long,
        source: String?, operationType: String?, sorting: Int, interaction_volume: Int
    ) {
        CompanyReportPointManager.getInstance()
            .reportUgcCardClick(image, content, updateTime, from, postId, creatorId, source, operationType, sorting, interaction_volume)
    }

    /**
     * Same card fields as trackPostClick plus action. This method has no interaction_volume.
     */
    fun trackPostLike(
        image: String?, content: String?, updateTime: String?, from: String?, action: String?, postId: Long,
        creatorId: Long, source: String?, operationType: String?, sorting: Int
    ) {
        CompanyReportPointManager.getInstance()
            .reportUgcCardLike(image, content, updateTime, from, action, postId, creatorId, source, operationType, sorting)
    }
}
