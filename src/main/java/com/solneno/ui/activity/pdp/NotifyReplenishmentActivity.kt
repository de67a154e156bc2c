/*
 * Shows a dialog-style screen that confirms a restock-notification request and lists similar
 * products under a header. Routing fills productId, pageName and styleId before onCreate, and
 * initView closes the screen at once if productId is empty. Otherwise it builds the header, sets
 * up a two-column grid and requests page 1. startObserver passes each successful page to
 * appendProducts, which tags the items for tracking, adds them to the list shared with the adapter
 * and advances currentPage while pages remain. refreshLoginState runs at start and on every
 * resume: it picks one of five subtitle variants for applyHeaderText from notification permission,
 * login state and the stored last-login method, sets the title, and then requests the subscription
 * status.
 */
package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcNotifyReplenishmentBinding
import com.solneno.databinding.LayoutNotifyReplenishmentHeaderBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import app.util.SafeValues
import app.route.RouterHelper
import app.util2.AppUtils
import com.solneno.utils.NotificationsUtils as NotificationUtils
import app.util2.RichTextBuilder
import app.util2.ScreenSize as ScreenUtils
import app.util2.ToastUtils

/**
 * @Describe 到货通知弹窗页
 */
@Route(path = "/cider/notify_replenishment")
class NotifyReplenishmentActivity :
    BaseVMDialogActivity<NotifyReplenishmentVM, AcNotifyReplenishmentBinding>() {
    /**
     * Created once in initAdapter and released in onDestroy; it holds productList itself, so
     * changes to that list show up after a notify call.
     */
    private var adapter: ProductForWishListAdapter? = null
    private var decoration: DressProductItemDecoration? = null
    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Rewritten on every refreshLoginState; it decides both the subtitle variant and whether the
     * sign-in prompt is visible.
     */
    private var isLoggedIn = false
    private var notificationsEnabled = false
    /**
     * Set when the sign-in link is tapped, so that onResume can close the screen if the user comes
     * back still logged out.
     */
    private var returnFromLogin = false
    /**
     * Assigned only in initHeader. applyHeaderText and refreshLoginState both write to it, so
     * initView runs initHeader before refreshLoginState.
     */
    private lateinit var headerBinding: LayoutNotifyReplenishmentHeaderBinding
    /**
     * Filled by the router injector from the "pid" extra. An empty value makes initView finish the
     * activity before anything loads.
     */
    @JvmField
    @Autowired(name = "pid")
    var productId: String = ""
    @JvmField
    @Autowired(name = "page_name")
    var pageName: String = ""
    /**
     * Stays -1 when the launching intent has no "styleId"; it is passed unchanged to
     * loadSimilarProducts.
     */
    @JvmField
    @Autowired(name = "styleId")
    var styleId: Long = -1L
    private var productList: ArrayList<ProductListBean> = arrayListOf()
    /**
     * The page number to request next. After a page loads it goes up by one only while it is below
     * totalPage: with totalPage 3 it moves 1→2→3 and then stays at 3.
     */
    private var currentPage = 1
    /**
     * Used as the request size and also to find an item's position inside its page for quick-add
     * (index % pageSize).
     */
    private val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.release()
        // Clears the preloaded flag so that a later screen does not see it; refreshLoginState
        // reads this flag to choose the title.
        SessionState.getInstance().isPreloaded = false
    }

    override fun onResume() {
        super.onResume()
        // A login started from the header link that ends without a session closes the screen.
        // Otherwise the header is recomputed, so a permission changed in system settings is picked
        // up on return.
        if (returnFromLogin && !UserSession.getInstance().isLoggedIn()) {
            finish()
        }
        refreshLoginState()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcNotifyReplenishmentBinding {
        return AcNotifyReplenishmentBinding.inflate(layoutInflater)
    }

    override fun startObserver() {
        // Only SUCCESS results reach appendProducts; all other statuses are ignored here.
        viewModel.productListState.observe(this) { result: DataResult<ProductList> ->
            if (result.status == DataStatus.SUCCESS) {
                appendProducts(result.data)
            }
        }
    }

    private fun initAdapter() {
        // The null check keeps repeated calls from adding a second decoration or replacing the
        // adapter and layout manager.
        if (adapter == null) {
            decoration = DressProductItemDecoration(
                1,
                AppUtils.dpToPxWithContext(mActivity, 0f),
                AppUtils.dpToPxWithContext(mActivity, 2f),
                AppUtils.dpToPxWithContext(mActivity, 12f)
            )
            binding.recyclerView.addItemDecoration(decoration!!)
            adapter?.setHeaderCount(1)
            binding.recyclerView.setNestedScrollingEnabled(true)

            adapter = ProductForWishListAdapter(mActivity, productList, binding.recyclerView, true)
            adapter?.setItemClickListener { view: View ->
                val bean = view.tag as ProductListBean
                val index = productList.indexOf(bean)
                TrackingFacade.getInstance().trackProductListExposure(bean)
                //获取商品所在第几列（构建spm）如果productList中包含这个key,就记录它的列数,列数从0开始
                val row = if (productList.contains(bean)) {
                    productList.indexOf(bean).toString()
                } else {
                    ""
                }

                // Builds the spm key from the bean's page name, its section id and its holder
                // index plus one, so holder index 0 gives "1".
                val spmKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    bean.pageName, bean.sectionId,
                    SafeValues.intOrZero(bean.productHolderIndex + 1).toString()
                )

                // Builds the scm key from the container name plus "P-" and the product id, so
                // product id 123 gives "P-123" and a null id gives "P-0".
                val scmKey = CompanyReportPointManager.getInstance().buildContainerKey(
                    bean.containerName, "P-" + SafeValues.longOrZero(bean.productId)
                )

                val pointTrackExt = HashMap<String, Any?>()
                pointTrackExt["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                pointTrackExt["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                pointTrackExt["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(null)
                // Fields from the bean are merged last with putAll, so a key in bean.pointTracking
                // replaces the session values above.
                val extInfoToMergeMaps = bean.pointTracking
                if (extInfoToMergeMaps != null && !extInfoToMergeMaps.isEmpty()) {
                    pointTrackExt.putAll(extInfoToMergeMaps)
                }

                CompanyReportPointManager.getInstance().reportQuickAddToShoppingBag(
                    spmKey,
                    scmKey, pointTrackExt
                )

                // 根据 skipAddItemPopViewInfo 字段判断是否跳过弹窗,需要同时服从两个条件 1. skipAddItemPopViewInfo.skipAddItemPopView = 1
                // 2. skipAddItemPopViewInfo.skuId > 0 (确保有skuId可以直接添加)如果skipAddItemPopView=1且有skuId，直接添加到购物车
                //都需要businessTracking字段，埋点使用的
                val skipAddItemPopViewInfo = bean.skipAddItemPopViewInfo
                // A direct add needs all of these at once: skipAddItemPopView equal to 1, a skuId
                // above 0 and non-empty businessTracking. For example, skuId 0 still opens the
                // quick-add sheet.
                if (skipAddItemPopViewInfo != null && skipAddItemPopViewInfo.skipAddItemPopView == 1 && skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(
                        bean.businessTracking
                    )
                ) {
                    val skuId = skipAddItemPopViewInfo.skuId
                    // A missing size is sent as an empty string rather than null.
                    val size = if (!TextUtils.isEmpty(skipAddItemPopViewInfo.size))
                        skipAddItemPopViewInfo.size else ""
                    viewModel.addToCart(
                        bean, spmKey, pointTrackExt, skuId, bean.listSource, size, "",
                        row, "", "1", bean.businessTracking
                    )
                    AxonAnalytics.trackAddToCart(bean)
                } else {
                    // The second argument is the position within the page. With pageSize 10, the
                    // item at index 23 gives 3.
                    RouterHelper.openQuickAddCartWithDefault(
                        0,
                        index % pageSize,
                        index,
                        bean.productId, 0, 1, 5, "similar_list", "0", bean.listTitle, "", bean.productName,
                        bean.businessTracking, ""
                    )
                }
                // Recorded on both paths, direct add and quick-add sheet.
                TrackingFacade.getInstance().trackSkuSelect(
                    row,
                    bean.productId, bean.spuCode, bean.productName, "SimilarList",
                    SessionState.getInstance().lastUpdateTime.toString()
                )
            }
            binding.recyclerView.setAdapter(adapter)
            staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            gridLayoutManager = CiderGridLayoutManager(this, 2)
            // Position 0 is the header view, which spans both columns. Other positions are shifted
            // back by one to reach the adapter's own item types.
            gridLayoutManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position == 0) {
                        return 2
                    }
                    val adapterPosition = position - 1
                    val viewType =
                        adapter?.getItemViewType(adapterPosition)

                    // The listed view types fill one column, half the width. Any other type, or a
                    // null adapter, fills the whole row. For example, grid position 5 looks up
                    // adapter item 4.
                    return when (viewType) {
                        100, 200, 800, 817, 815 -> 1
                        else -> {
                            2
                        }
                    }
                }
            })
            binding.recyclerView.setLayoutManager(gridLayoutManager)
        }
    }

    private fun initView() {
        // Nothing is loaded and no header is built without a product id, because finish() is
        // followed by return.
        if (productId.isEmpty()) {
            finish()
            return
        }

        initHeader()
        initAdapter()
        refreshLoginState()
        // Pull-to-refresh clears the list and requests page 1 again.
        binding.refreshLayout.setOnRefreshListener {
            currentPage = 1
            productList.clear()
            adapter?.notifyDataSetChanged()
            // Pull-to-refresh passes isRefresh false, while the first load below uses the default
            // true.
            loadProducts(
                currentPage,
                pageSize,
                false
            )
        }
        loadProducts(currentPage, pageSize)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val layoutParams = binding.clContent.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The content panel takes 90% of the screen height; on a 2000 px screen that is 1800 px.
        layoutParams.height = (screenHeight * 0.9).toInt()
        binding.clContent.layoutParams = layoutParams
        // Keeps the list clear of the navigation bar. The bottom margin is the bar height plus
        // 8dp; for example, a 48 px bar with 8dp at 24 px gives 72 px. The insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v: View?, insets: WindowInsetsCompat ->
            val navigationBarHeight = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom
            val llpBottom = binding.refreshLayout.layoutParams as ViewGroup.MarginLayoutParams
            llpBottom.bottomMargin = navigationBarHeight + AppUtils.dpToPx(8f)
            llpBottom.topMargin = AppUtils.dpToPx(8f)
            binding.refreshLayout.layoutParams = llpBottom
            insets
        }
    }

    private fun bindListeners() {
        // The close icon and the dimmed area outside the panel both dismiss the screen.
        binding.ivClose.setOnClickListener { finish() }
        binding.viewOutside.setOnClickListener { finish() }
    }

    /**
     * Each style fills a translated template and then bolds the inserted values, found with
     * indexOf at their first occurrence. If a value is not found in the filled text, the subtitle
     * keeps its earlier content. Styles outside 1 to 5 change nothing.
     */
    fun applyHeaderText(headerStyle: Int) {
        val mmkvSettingHelper = MMKVSettingHelper.getInstance()
        when (headerStyle) {
            1 -> {
                val notifications = TranslationManager.getTranslationOrResource(
                    "restock.complete.appnotifications",
                    R.string.str_notifications_2181
                )
                val raw = TranslationManager.translateTemplateByKey(
                    "restock.complete.pushSubscribe",
                    R.string.str_notify_push_subscribe_2187,
                    notifications
                )
                // For example, if raw is "Turn on Notifications" and notifications is
                // "Notifications", the text is split into "Turn on " plus a bold "Notifications"
                // plus an empty tail.
                if (raw.contains(notifications)) {
                    val start = raw.indexOf(notifications)
                    val end = start + notifications.length
                    val builder = RichTextBuilder.create(raw.substring(0, start))
                        .append(notifications).bold()
                        .append(raw.substring(end))
                    headerBinding.subtitleText.text = builder.build()
                }
            }

            2 -> {
                // Uses the account email, or the email stored at the last login when the account
                // has none.
                val targetEmail = if (TextUtils.isEmpty(UserSession.getInstance().userInfo.email)) {
                    mmkvSettingHelper.getStringValue("last_login_email")
                } else {
                    UserSession.getInstance().userInfo.email
                }
                val raw = TranslationManager.translateTemplateByKey(
                    "restock.complete.emailSubscribe",
                    R.string.str_notify_email_subscribe_2182,
                    targetEmail
                )
                if (raw.contains(targetEmail)) {
                    val start = raw.indexOf(targetEmail)
                    val end = start + targetEmail.length
                    val builder = RichTextBuilder.create(raw.substring(0, start))
                        .append(targetEmail).bold()
                        .append(raw.substring(end))
                    headerBinding.subtitleText.text = builder.build()
                }
            }

            3 -> {
                val targetPhoneNumber =
                    if (TextUtils.isEmpty(UserSession.getInstance().userInfo.phoneNumber)) {
                        mmkvSettingHelper.getStringValue("last_login_phone_number")
                    } else {
                        UserSession.getInstance().userInfo.phoneNumber
                    }
                val raw = TranslationManager.translateTemplateByKey(
                    "restock.complete.SmsSubscribe",
                    R.string.str_notify_sms_subscribe_2180,
                    targetPhoneNumber
                )
                if (raw.contains(targetPhoneNumber)) {
                    val start = raw.indexOf(targetPhoneNumber)
                    val end = start + targetPhoneNumber.length
                    val builder = RichTextBuilder.create(raw.substring(0, start))
                        .append(targetPhoneNumber).bold()
                        .append(raw.substring(end))
                    headerBinding.subtitleText.text = builder.build()
                }
            }

            4 -> {
                val notifications = TranslationManager.getTranslationOrResource(
                    "restock.complete.appnotifications",
                    R.string.str_notifications_2181
                )
                // Unlike style 2, this style takes the email only from the stored last-login
                // value.
                val targetEmail = mmkvSettingHelper.getStringValue("last_login_email")
                val params = HashMap<String, String>()
                params["AppNotifications"] = notifications
                params["SubscribeEmail"] = targetEmail
                val raw = TranslationManager.formatTranslation(
                    "restock.complete.pushEmailSubscribe",
                    R.string.str_notify_push_email_subscribe_2185,
                    params
                )
                // The template must place the notifications label before the email, because
                // substring(end, emailStart) throws when emailStart is less than end.
                if (raw.contains(notifications)) {
                    if (raw.contains(targetEmail)) {
                        val start = raw.indexOf(notifications)
                        val end = start + notifications.length
                        val emailStart = raw.indexOf(targetEmail)
                        val emailEnd = emailStart + targetEmail.length
                        val builder = RichTextBuilder.create(raw.substring(0, start))
                            .append(notifications).bold()
                            .append(raw.substring(end, emailStart))
                            .append(targetEmail).bold()
                            .append(raw.substring(emailEnd))
                        headerBinding.subtitleText.text = builder.build()
                    }
                }
            }

            5 -> {
                val targetPhoneNumber =
                    if (TextUtils.isEmpty(UserSession.getInstance().userInfo.phoneNumber)) {
                        mmkvSettingHelper.getStringValue("last_login_phone_number")
                    } else {
                        UserSession.getInstance().userInfo.phoneNumber
                    }
                val notifications = TranslationManager.getTranslationOrResource(
                    "restock.complete.appnotifications",
                    R.string.str_notifications_2181
                )
                val params = HashMap<String, String>()
                params["AppNotifications"] = notifications
                params["SubscribePhone"] = targetPhoneNumber
                val raw = TranslationManager.formatTranslation(
                    "restock.complete.pushSmsSubscribe",
                    R.string.str_notify_push_sms_subscribe_2186,
                    params
                )
                // Same rule as style 4: the label must come before the phone number, or
                // substring(end, phoneStart) throws.
                if (raw.contains(notifications) && raw.contains(targetPhoneNumber)) {
                    val start = raw.indexOf(notifications)
                    val end = start + notifications.length
                    val phoneStart = raw.indexOf(targetPhoneNumber)
                    val phoneEnd = phoneStart + targetPhoneNumber.length
                    val builder = RichTextBuilder.create(raw.substring(0, start))
                        .append(notifications).bold()
                        .append(raw.substring(end, phoneStart))
                        .append(targetPhoneNumber).bold()
                        .append(raw.substring(phoneEnd))
                    headerBinding.subtitleText.text = builder.build()
                }
            }
        }
    }

    /**
     * isRefresh defaults to true and is only forwarded; the result comes back through
     * productListState in startObserver.
     */
    fun loadProducts(page: Int, pageSize: Int, isRefresh: Boolean = true) {
        viewModel.loadSimilarProducts(
            productId,
            styleId, page, pageSize, isRefresh
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendProducts(
        data: ProductList?
    ) {
        val pageInfo = data?.pageInfo
        // The refresh indicator is stopped before anything else, whether or not the page holds
        // data.
        binding.refreshLayout.finishRefresh()

        // A response without data or without pageInfo closes the screen instead of showing an
        // empty list.
        if (data != null && pageInfo != null) {
            if (currentPage < pageInfo.totalPage) {
                currentPage++
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            // Every page gets this default list title. When pageName is "find_similar", the title
            // becomes pageName, with listType 18 and listId 0.
            data.listTitle = "home_feed_similar_toast"
            if (TextUtils.equals("find_similar", pageName)) {
                data.listTitle = pageName
                data.listType = 18
                data.listId = 0
            }
            for (producItem in data.productList) {
                // List-level fields are copied onto each item before the fixed page and section
                // ids below are set.
                AppUtils.copyProductListFields(producItem, data)
                producItem.isRecommend = true
                producItem.sceneName = data.sceneName
                //构成spm
                producItem.pageName = "XXTc71"
                producItem.sectionId = "8WRGHl"
                //构成scm
                var container = "XXTc71"
                //如果data中没有sceneName,就不拼接
                if (!TextUtils.isEmpty(data.sceneName)) {
                    container += ",R-" + data.sceneName
                }
                // For example, with sceneName "abc" and collectionId "7" the container becomes
                // "XXTc71,R-abc,C-7". An empty part is left out together with its prefix.
                if (!TextUtils.isEmpty(data.collectionId)) {
                    container += ",C-" + data.collectionId
                }
                //构成container
                producItem.containerName = container
                // Items are appended, so pages add up. Only pull-to-refresh empties the list.
                productList.add(producItem)
            }
            adapter?.notifyDataSetChanged()
        } else {
            finish()
        }
    }

    /**
     * Builds the header that becomes grid position 0. The sign-in line with its tappable word is
     * shown only when logged out.
     */
    fun initHeader() {
        headerBinding = LayoutNotifyReplenishmentHeaderBinding.inflate(
            layoutInflater
        )
        val isLoggedIn = UserSession.getInstance().isLoggedIn()
        if (isLoggedIn) {
            headerBinding.titleText.visibility = View.GONE
        } else {
            // 未登录状态，显示标题
            headerBinding.titleText.visibility = View.VISIBLE
            // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
            headerBinding.titleText.setMovementMethod(LinkMovementMethod.getInstance())
            val params = HashMap<String, String>()
            params["here"] = TranslationManager.getTranslationOrResource(
                "restock.complete.loginEntranceHere",
                R.string.str_gmail_address_2184
            )
            val fullText = TranslationManager.formatTranslation(
                "restock.complete.loginEntrance",
                R.string.str_sign_in_now_to_get_notification_2183,
                params
            )
            // Splits the sentence on the translated "here" word. If the word is missing there is
            // one part and the title gets no text. If it appears more than once, only the text
            // between the first and second occurrence follows the link.
            val parts = fullText.split(params["here"].toString())

            if (parts.size >= 2) {
                val logo = RichTextBuilder.create(parts[0])
                    .append(params["here"].toString())
                    .bold()
                    .setUnderline()
                    .setForegroundColor(ContextCompat.getColor(this, R.color.color_1A2033))
                    .setClickableSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            RouterHelper.openLogin(
                                CiderApplication.getApplicationInstance()
                            )
                            // Set only after starting login, so onResume can tell a login that was
                            // abandoned.
                            returnFromLogin = true
                            SessionState.getInstance().isNetworkAvailable = true
                            TrackingFacade.getInstance().trackSearchClear()
                        }
                    }).append(parts.get(1))
                headerBinding.titleText.text = logo.build()
            }
        }
        binding.recyclerView.setHeaderView(headerBinding.getRoot())
    }

    fun refreshLoginState() {
        // Resets the title to the completed text on each call; the block further down may swap it.
        binding.tvTitle.setTextByKey(
            "restock.complete.titleLoginCompleted",
            R.string.str_notify_login_completed_2189
        )
        isLoggedIn = UserSession.getInstance().isLoggedIn()
        notificationsEnabled = NotificationUtils.isNotificationEnabled(this)
        val mmkvSettingHelper = MMKVSettingHelper.getInstance()
        // Example: permission on, logged in, last login by email through the main method, and the
        // account has an email, gives style 4. The same case without an email gives style 1. Each
        // branch records its own page count value: 1, 5, 2 or 3.
        if (notificationsEnabled) {
            if (isLoggedIn) {
                if (mmkvSettingHelper.isLastLoginMainMethod) {
                    if (mmkvSettingHelper.isLastLoginEmail) {
                        if (!TextUtils.isEmpty(UserSession.getInstance().userInfo.email)) {
                            // 方式4：通知权限已开（本地开关为true）且登录状态为已登录，用户最后一次登录方式为邮件登录，用户的邮箱地址有值
                            applyHeaderText(4)
                        } else {
                            // 方式1（用户有登录渠道，但无邮箱或电话号码）：本地开关为true、登录状态为已登录，用户最后一次主方式登录
                            applyHeaderText(1)
                        }
                    } else {
                        if (!TextUtils.isEmpty(UserSession.getInstance().userInfo.phoneNumber)) {
                            applyHeaderText(5)
                        } else {
                            // 方式1（用户有登录渠道，但无邮箱或电话号码）：本地开关为true、登录状态为已登录，用户最后一次主方式登录
                            applyHeaderText(1)
                        }
                    }
                    TrackingFacade.getInstance().trackPageCount(1)
                } else {
                    // 方式1：本地开关为true、登录状态为已登录
                    applyHeaderText(1)
                    TrackingFacade.getInstance().trackPageCount(5)
                }
            } else {
                // 方式1：本地开关为true、登录状态为未登录
                applyHeaderText(1)
                TrackingFacade.getInstance().trackPageCount(2)
            }
        } else {
            // With notifications off, only a logged-in user whose last login used the main method
            // gets a subtitle. In every other case applyHeaderText is not called and the subtitle
            // keeps its earlier text.
            if (isLoggedIn) {
                if (mmkvSettingHelper.isLastLoginMainMethod) {
                    if (mmkvSettingHelper.isLastLoginEmail) {
                        // 方式2：通知权限未开（本地开关为false），且登录状态为已登录，用户最后一次登录方式为邮件登录
                        applyHeaderText(2)
                    } else {
                        // 方式3：通知权限未开（本地开关为false），且登录状态为已登录，用户最后一次登录方式为电话号码登录
                        applyHeaderText(3)
                    }
                    TrackingFacade.getInstance().trackPageCount(3)
                }
            }
        }

        if (isLoggedIn) {
            // A logged-out pass sets isPaymentInProgress to true. After the user logs in and
            // returns, the next pass shows the alternate title once and clears the flag again.
            if (SessionState.getInstance()
                    .isPaymentInProgress || SessionState.getInstance().isPreloaded
            ) {
                binding.tvTitle.setTextByKey(
                    "restock.complete.titleLogin",
                    R.string.str_notify_login_2188
                )
                SessionState.getInstance().isPaymentInProgress = false
                TrackingFacade.getInstance().trackStockAlert(
                    "popup"
                )
            }
            headerBinding.titleText.visibility = View.GONE
        } else {
            SessionState.getInstance().isPaymentInProgress = true
            headerBinding.titleText.visibility = View.VISIBLE
        }
        // Every refresh ends with a new status request, including the one on each resume.
        fetchNotifyStatus()
    }

    fun fetchNotifyStatus() {
        // Sends empty strings for three parameters and the session's last request time. The
        // response body is not read.
        ProductApi.instance.subscribeArrivalNotice(
            "",
            SessionState.getInstance().lastRequestTime, "",
            "",
            this,
            NotifyStatusObserver()
        )
    }

    /**
     * Shows a short toast when the request fails and does nothing on success.
     */
    class NotifyStatusObserver : CiderObserver<Any>() {
        /**
         * 自定义异常处理回调
         *
         * @param re 重新包装之后的异常描述
         */
        override fun onCustomError(re: ResultException) {
            ToastUtils.showShortToast("failed to get notify")
        }

        /**
         * 正常得到数据时回调
         *
         * @param t 真实数据
         */
        override fun onNext(t: Any) {
        }
    }
}
