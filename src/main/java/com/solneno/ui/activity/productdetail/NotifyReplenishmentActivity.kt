/*
 * Dialog-style screen that registers a restock alert for the SKU held in CiderGlobalManager, tells
 * the user which channels (push, email, SMS) will notify them, offers a login link, and lists
 * similar products below. onCreate builds the header and list, sets the subtitle and title through
 * refreshDialogMessage, and asks SimilarPresenter for the first page. The presenter answers
 * through getSimilarListSuccess or getSimilarListFailed, and load-more requests the next page.
 * onResume runs refreshDialogMessage again, so the header follows login or notification changes
 * made on other screens. Flags on CiderGlobalManager carry the login state between this dialog and
 * the login flow.
 */
package com.solneno.ui.activity.productdetail

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.base.CiderGlobalManager
import com.solneno.core.CiderApplication
import com.solneno.core.HttpConfig
import com.solneno.databinding.AcNotifyReplenishmentBinding
import com.solneno.databinding.LayoutNotifyReplenishmentHeaderBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.ActivityJumpUtil
import com.solneno.ui.activity.main.fragment.homefragment.DressProductItemDecoration
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.main.similar.SimilarInteractor
import com.solneno.ui.activity.main.similar.SimilarPresenter
import com.solneno.ui.activity.main.similar.SimilarView
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.NotificationsUtils
import app.util2.ScreenSize as ScreenUtils
import app.util2.RichTextBuilder as SpannableStringUtils
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import com.gyf.immersionbar.ImmersionBar

@Keep
class NotifyReplenishmentActivity : BaseDialogActivity<AcNotifyReplenishmentBinding>(), SimilarView {
    /**
     * Set from the "pid" extra by the generated injector; if it is empty, initView closes the
     * dialog.
     */
    @JvmField
    @Autowired
    var productId = ""
    /**
     * Set from "page_name"; only the value "find_similar" changes how list pages are labelled in
     * getSimilarListSuccess.
     */
    @JvmField
    @Autowired
    var pageName = ""

    /**
     * Stays -1 when the extra is absent and is passed unchanged to getSimilarList.
     */
    @JvmField
    @Autowired
    var styleId = -1L
    /**
     * Inflated in initHeaderView; setSubtitleContent and refreshDialogMessage write into it, so
     * they must run after initHeaderView.
     */
    private lateinit var headerBinding: LayoutNotifyReplenishmentHeaderBinding
    private var itemDecoration: DressProductItemDecoration? = null
    private var mPresenter: SimilarPresenter? = null
    /**
     * Each page's products are appended here before the adapter is notified, and click handlers
     * look up positions in this list.
     */
    private var listProduct = ArrayList<ProductListBean>()
    private var productListAdapter: ProductForWishListAdapter? = null
    private var gridLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Next page to request; it starts at 1 and advances only when a response reports more pages.
     */
    private var currentPage = 1
    private val pageSize = 10
    private val manager = TranslationManager.getInstance()
    private var isLogin = false
    private var isNotificationEnabled = false
    /**
     * Set when the login link is tapped; onResume closes the dialog if the user returns still
     * logged out.
     */
    private var isLoginEntranceClicked = false
    /**
     * The grid manager that is attached to the list, with a span lookup that gives the header the
     * full row.
     */
    private var gridLayoutManagerV2: GridLayoutManager? = null

    override fun initBinding(layoutInflater: LayoutInflater): AcNotifyReplenishmentBinding {
        return AcNotifyReplenishmentBinding.inflate(layoutInflater)
    }

    /**
     * initView must run before initListener, because it may finish the activity when productId is
     * empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        mPresenter = SimilarPresenter(this, SimilarInteractor())
        // Without a product id there is nothing to find similar items for, so the dialog closes
        // before the header, list or requests are set up.
        if (TextUtils.isEmpty(productId)) {
            finish()
            return
        }
        initHeaderView()
        initAdapter()

        // Needs headerBinding, so it must come after initHeaderView.
        refreshDialogMessage()

        // Load-more requests skip the network cache, while the first request below uses the
        // default of true.
        binding.refreshLayout.setOnLoadMoreListener {
            getList(currentPage, pageSize, false)
        }
        getList(currentPage, pageSize)

        // Fixes the panel at 90% of the screen height; for example, a 2000 px screen gives an 1800
        // px panel.
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val layoutParams = binding.llNotifyReplenishment.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = (screenHeight * 0.9).toInt()
        binding.llNotifyReplenishment.layoutParams = layoutParams

        // The bottom margin clears the navigation bar plus 8 dp so the last row is not hidden
        // behind it.
        val params = LinearLayout.LayoutParams(binding.refreshLayout.layoutParams)
        params.bottomMargin = ImmersionBar.getNavigationBarHeight(this) + Util.dip2px(8f)
        params.topMargin = Util.dip2px(8f)
        binding.refreshLayout.layoutParams = params
    }


    /**
     * Both the close icon and the blank area outside the panel dismiss the dialog.
     */
    private fun initListener() {
        binding.ivDialogClose.setOnClickListener {
            finish()
        }
        binding.viewBlank.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds the list header; when logged out, it makes the translated "here" word in the login
     * sentence a tappable link.
     */
    private fun initHeaderView() {
        headerBinding = LayoutNotifyReplenishmentHeaderBinding.inflate(layoutInflater)
        val logged = HttpConfig.getInstance().isLogin
        if (logged) {
            headerBinding.tvLoginEntrance.visibility = View.GONE
        } else {
            headerBinding.tvLoginEntrance.visibility = View.VISIBLE
            // Without LinkMovementMethod, the ClickableSpan set below would not receive taps.
            headerBinding.tvLoginEntrance.movementMethod = LinkMovementMethod.getInstance()
            val arg = HashMap<String, String>()
            // The link word is translated on its own and inserted into the sentence, so the same
            // string can be found again and split on.
            arg["here"] = manager.getTranslationByKey(
                "restock.complete.loginEntranceHere",
                R.string.restock_complete_loginEntranceHere
            )
            val contentText = manager.getStringDynamic(
                "restock.complete.loginEntrance",
                R.string.restock_complete_loginEntrance,
                arg
            )
            // For example, "Log in here to track" splits into "Log in " and " to track", and the
            // sentence is rebuilt with "here" bold, underlined, black and clickable; if the word
            // is not found, the text stays as laid out.
            val splitTexts = contentText.split(arg["here"].toString())
            if (splitTexts.size >= 2) {
                val builder = SpannableStringUtils.getBuilder(splitTexts[0])
                    .append(arg["here"].toString()).setBold().setUnderline()
                    .setForegroundColor(ContextCompat.getColor(this, R.color.black))
                    .setClickSpan(object : ClickableSpan() {
                        // Opens login and records the tap, so onResume can close the dialog if the
                        // login is abandoned, and also sets the global registration-success flag.
                        override fun onClick(widget: View) {
                            ActivityJumpUtil.jumpLoginActivity(CiderApplication.getInstance())
                            isLoginEntranceClicked = true
                            CiderGlobalManager.getInstance().isNotifyReplenishmentRegistrationSuccess = true
                            ReportPointManager.getInstance().skuUnavailableNotifyResultPopupSignUpClick()
                        }
                    }).append(splitTexts[1])
                headerBinding.tvLoginEntrance.text = builder.create()
            }
        }
        // The header is attached whether or not the user is logged in; refreshDialogMessage later
        // shows or hides the login link.
        binding.rvProductList.setHeaderView(headerBinding.root)
    }

    /**
     * The null check keeps repeated calls from adding a second decoration or replacing the
     * adapter.
     */
    private fun initAdapter() {
        if (productListAdapter == null) {
            // Spacing values are converted from dp to pixels for this activity.
            itemDecoration = DressProductItemDecoration(
                1,
                Util.dip2px(mActivity, 12f),
                Util.dip2px(mActivity, 5.5f),
                Util.dip2px(mActivity, 12f)
            )
            binding.rvProductList.addItemDecoration(itemDecoration!!)
            productListAdapter?.setHeaderCount(1)
            binding.rvProductList.isNestedScrollingEnabled = true
            productListAdapter = ProductForWishListAdapter(
                mActivity,
                listProduct, binding.rvProductList, true
            )
            // The clicked view's tag holds its ProductListBean.
            productListAdapter!!.setItemClickListener { view: View ->
                val mFeedInfo = view.tag as ProductListBean
                // Returns -1 when the bean is not in the list.
                val index = listProduct.indexOf(mFeedInfo)
                ReportPointManager.getInstance().reportQuickAddToBagClick(mFeedInfo)
                // Empty when the bean is not in the list; otherwise the zero-based index as text.
                val productIndex =
                    if (listProduct.contains(mFeedInfo)) listProduct.indexOf(mFeedInfo).toString() + "" else ""

                val currentSpmStr = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                    mFeedInfo.pageName,
                    mFeedInfo.sectionId,
                    (mFeedInfo.productHolderIndex + 1).getValue().toString() + ""
                )
                val currentScmStr =
                    CompanyReportPointManager.getInstance().getCurrentScmStr(
                        mFeedInfo.containerName,
                        "P-" + mFeedInfo.productId.getValue()
                    )
                // The pointTracking entries are added last, so any key they share with the home
                // spm, scm or stag entries replaces those values.
                val paramsMap: MutableMap<String, Any> = HashMap()
                val lastHomeOperationSpm = CiderGlobalManager.getInstance().lastHomeSpm
                paramsMap["lastHomeOperationSpm"] = lastHomeOperationSpm
                val lastHomeOperationScm = CiderGlobalManager.getInstance().lastHomeScm
                paramsMap["lastHomeOperationScm"] = lastHomeOperationScm
                val stagEventInfo =
                    CompanyReportPointManager.getInstance().getAllStagEventInfo(null)
                paramsMap["stagEventInfo"] = stagEventInfo
                val trackingMap = mFeedInfo.pointTracking
                if (trackingMap != null && !trackingMap.isEmpty()) {
                    paramsMap.putAll(trackingMap)
                }
                CompanyReportPointManager.getInstance().cReportQuickAddToShoppingBagEvent(
                    currentSpmStr,
                    currentScmStr,
                    paramsMap
                )
                // The item goes straight into the bag only when the skip flag is 1, a positive
                // skuId is given and businessTracking is non-empty; otherwise the quick-add screen
                // opens.
                if (mFeedInfo.skipAddItemPopViewInfo != null && mFeedInfo.skipAddItemPopViewInfo.skipAddItemPopView == 1 && mFeedInfo.skipAddItemPopViewInfo.skuId > 0 && !TextUtils.isEmpty(
                        mFeedInfo.businessTracking
                    )
                ) {
                    val skuId = mFeedInfo.skipAddItemPopViewInfo.skuId
                    val size =
                        if (!TextUtils.isEmpty(mFeedInfo.skipAddItemPopViewInfo.size)) mFeedInfo.skipAddItemPopViewInfo.size else ""
                    mPresenter?.addItemToBag(
                        mFeedInfo,
                        currentSpmStr,
                        paramsMap,
                        skuId,
                        mFeedInfo.listSource,
                        size,
                        "", productIndex, "", "1", mFeedInfo.businessTracking
                    )
                } else {
                    // index.rem(pageSize) is the position within a page; for example, index 23
                    // with page size 10 gives 3.
                    ActivityJumpUtil.jumpQuickAddToBagActivity(
                        0,
                        index.rem(pageSize),
                        index,
                        mFeedInfo.productId,
                        0,
                        1,
                        5,
                        "similar_list",
                        "0",
                        mFeedInfo.listTitle,
                        "",
                        mFeedInfo.productName,
                        mFeedInfo.businessTracking,
                        ""
                    )
                }
                // Reported in both branches, after the add or jump has been started.
                ReportPointManager.getInstance().reportQuickAddToShoppingBagEvent(
                    productIndex, mFeedInfo.productId, mFeedInfo.spuCode,
                    mFeedInfo.productName, "SimilarList",
                    CiderGlobalManager.getInstance().operationUpdateTime.toString()
                )
            }
            binding.rvProductList.adapter = productListAdapter
             gridLayoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            gridLayoutManagerV2 = CiderGridLayoutManager(this,2)
            gridLayoutManagerV2!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The adapter is queried with position - 1 because position 0 is the header. Types
                // 100, 200 and 800 take one of the two columns, and every other type takes the
                // full row.
                override fun getSpanSize(position: Int): Int {
                    // The header occupies the whole row
                    if (position == 0) {
                        return 2
                    }
                    val spanSize = productListAdapter?.getItemViewType(position - 1)
                    if (spanSize == 100 ||
                        spanSize == 200 ||
                        spanSize == 800
                    ) {
                        return 1
                    } else if (spanSize == 300 ||
                        spanSize == 700) {
                        return 2
                    }
                    return 2
                }
            }
            binding.rvProductList.layoutManager = gridLayoutManagerV2
        }
    }

    /**
     * isNetCache defaults to true, which only the first load relies on.
     */
    private fun getList(page: Int, pageSize: Int, isNetCache: Boolean = true) {
        mPresenter?.getSimilarList(productId, styleId, page, pageSize, isNetCache)
    }

    /**
     * Sets the subtitle for one channel case: 1 push, 2 email, 3 SMS, 4 push and email, 5 push and
     * SMS. Each case builds a translated sentence and bolds the inserted value or values.
     */
    private fun setSubtitleContent(caseValue: Int) {
        val mMMKVSettingHelper = MMKVSettingHelper.getInstance()
        when (caseValue) {
            1 -> {
                val notify = TranslationManager.getInstance().getTranslationByKey(
                    "restock.complete.appnotifications",
                    R.string.restock_complete_appnotifications
                )
                val contentText = manager.getStringDynamicOnlyOne(
                    "restock.complete.pushSubscribe",
                    R.string.restock_complete_pushSubscribe,
                    notify
                )
                // If the translated sentence does not contain the inserted word, the subtitle
                // keeps whatever text it already had.
                if (contentText.contains(notify)) {
                    val index = contentText.indexOf(notify)
                    val beforeNotifyText = contentText.substring(0, index)
                    val afterNotifyText = contentText.substring(index + notify.length)
                    val builder = SpannableStringUtils.getBuilder(beforeNotifyText)
                    builder.append(notify).setBold().append(afterNotifyText)
                    headerBinding.tvNotifyReplenishmentSubtitle.text = builder.create()
                }
            }

            2 -> {
                // Falls back to the email saved at the last login when the profile has none.
                val email = if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.email)) {
                    HttpConfig.getInstance().userInfoBean.email
                } else {
                    mMMKVSettingHelper.getStringValue("last_login_email")
                }
                val contentText =
                    manager.getStringDynamicOnlyOne(
                        "restock.complete.emailSubscribe",
                        R.string.restock_complete_emailSubscribe,
                        email
                    )
                if (contentText.contains(email)) {
                    val index = contentText.indexOf(email)
                    val beforeEmailText = contentText.substring(0, index)
                    val afterEmailText = contentText.substring(index + email.length)
                    val builder = SpannableStringUtils.getBuilder(beforeEmailText)
                    builder.append(email).setBold().append(afterEmailText)
                    headerBinding.tvNotifyReplenishmentSubtitle.text = builder.create()
                }
            }

            3 -> {
                // Falls back to the phone number saved at the last login when the profile has
                // none.
                val phone =
                    if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.phoneNumber)) {
                        HttpConfig.getInstance().userInfoBean.phoneNumber
                    } else {
                        mMMKVSettingHelper.getStringValue("last_login_phone_number")
                    }
                val contentText =
                    manager.getStringDynamicOnlyOne(
                        "restock.complete.SmsSubscribe",
                        R.string.restock_complete_SmsSubscribe,
                        phone
                    )
                if (contentText.contains(phone)) {
                    val index = contentText.indexOf(phone)
                    val beforePhoneText = contentText.substring(0, index)
                    val afterPhoneText = contentText.substring(index + phone.length)
                    val builder = SpannableStringUtils.getBuilder(beforePhoneText)
                    builder.append(phone).setBold().append(afterPhoneText)
                    headerBinding.tvNotifyReplenishmentSubtitle.text = builder.create()
                }
            }

            4 -> {
                val notify = TranslationManager.getInstance().getTranslationByKey(
                    "restock.complete.appnotifications",
                    R.string.restock_complete_appnotifications
                )
                val email = if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.email)) {
                    HttpConfig.getInstance().userInfoBean.email
                } else {
                    mMMKVSettingHelper.getStringValue("last_login_email")
                }
                val args = HashMap<String, String>()
                args["AppNotifications"] = notify
                args["SubscribeEmail"] = email
                val contentText = TranslationManager.getInstance().getStringDynamic(
                    "restock.complete.pushEmailSubscribe",
                    R.string.restock_complete_pushEmailSubscribe,
                    args
                )
                // Slices the sentence around the first occurrence of each value, with the
                // notification word first; for example, "Turn on <notify>, mail to <email>." gives
                // "Turn on ", ", mail to " and ".".
                if (contentText.contains(notify) && contentText.contains(email)) {
                    val indexNotifyStart = contentText.indexOf(notify)
                    val indexEmailStart = contentText.indexOf(email)
                    val textPart1 = contentText.substring(0, indexNotifyStart)
                    val textPart2 =
                        contentText.substring(indexNotifyStart + notify.length, indexEmailStart)
                    val textPart3 = contentText.substring(indexEmailStart + email.length)
                    val builder = SpannableStringUtils.getBuilder(textPart1)
                    builder.append(notify).setBold()
                        .append(textPart2)
                        .append(email).setBold()
                        .append(textPart3)
                    headerBinding.tvNotifyReplenishmentSubtitle.text = builder.create()
                }
            }

            5 -> {
                val phone = if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.phoneNumber)) {
                    HttpConfig.getInstance().userInfoBean.phoneNumber
                } else {
                    mMMKVSettingHelper.getStringValue("last_login_phone_number")
                }
                val notify = TranslationManager.getInstance().getTranslationByKey(
                    "restock.complete.appnotifications",
                    R.string.restock_complete_appnotifications
                )
                val args = HashMap<String, String>()
                args["AppNotifications"] = notify
                args["SubscribePhone"] = phone
                val contentText = TranslationManager.getInstance().getStringDynamic(
                    "restock.complete.pushSmsSubscribe",
                    R.string.restock_complete_pushSmsSubscribe,
                    args
                )
                // Same slicing as case 4, with the phone number in place of the email.
                if (contentText.contains(notify) && contentText.contains(phone)) {
                    val indexNotifyStart = contentText.indexOf(notify)
                    val indexPhoneStart = contentText.indexOf(phone)
                    val textPart1 = contentText.substring(0, indexNotifyStart)
                    val textPart2 =
                        contentText.substring(indexNotifyStart + notify.length, indexPhoneStart)
                    val textPart3 = contentText.substring(indexPhoneStart + phone.length)
                    val builder = SpannableStringUtils.getBuilder(textPart1)
                    builder.append(notify).setBold()
                        .append(textPart2)
                        .append(phone).setBold()
                        .append(textPart3)
                    headerBinding.tvNotifyReplenishmentSubtitle.text = builder.create()
                }
            }
        }
    }

    /**
     * Chooses the subtitle case and the reported result from notification permission, login state
     * and the last login method. It also switches the title after a login and registers the
     * restock alert.
     */
    private fun refreshDialogMessage() {
        // Resets the title to the default on every call, because onResume calls this again.
        binding.tvNotifyReplenishmentTitle.setText("restock.complete.titleLoginCompleted",R.string.restock_complete_titleLoginCompleted)
        isLogin = HttpConfig.getInstance().isLogin
        isNotificationEnabled = NotificationsUtils.isNotificationEnabled(this)
        val mMMKVSettingHelper = MMKVSettingHelper.getInstance()
        // With push enabled and a main-method login, email users with an email get case 4 and
        // phone users with a number get case 5; otherwise case 1. Logged in by another method
        // reports 5, and logged out reports 2.
        if (isNotificationEnabled) {
            if (isLogin) {
                if (mMMKVSettingHelper.isLastLoginMainMethod) {
                    if (mMMKVSettingHelper.isLastMainLoginEmail) {
                        if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.email)) {
                            setSubtitleContent(4)
                        } else {
                            setSubtitleContent(1)
                        }
                    } else {
                        if (!TextUtils.isEmpty(HttpConfig.getInstance().userInfoBean.phoneNumber)) {
                            setSubtitleContent(5)
                        } else {
                            setSubtitleContent(1)
                        }
                    }
                    ReportPointManager.getInstance().skuUnavailableNotifyResult(1)
                } else {
                    setSubtitleContent(1)
                    ReportPointManager.getInstance().skuUnavailableNotifyResult(5)
                }
            } else {
                setSubtitleContent(1)
                ReportPointManager.getInstance().skuUnavailableNotifyResult(2)
            }
        } else if (isLogin && mMMKVSettingHelper.isLastLoginMainMethod) {
            if (mMMKVSettingHelper.isLastMainLoginEmail) {
                setSubtitleContent(2)
            } else {
                setSubtitleContent(3)
            }
            ReportPointManager.getInstance().skuUnavailableNotifyResult(3)
        }

        if (isLogin) {
            // The login title is shown once per login: the flag is cleared right after, so a later
            // resume keeps the default title unless the push-dialog flag is still set.
            if (CiderGlobalManager.getInstance().isLoginAtNotifyReplenishment ||
                CiderGlobalManager.getInstance().isLoginAtOpenPushDialogToChangeTitle) {
                binding.tvNotifyReplenishmentTitle.setText("restock.complete.titleLogin",R.string.restock_complete_titleLogin)
                CiderGlobalManager.getInstance().isLoginAtNotifyReplenishment = false
                ReportPointManager.getInstance().skuUnavailableSignUpResult("popup")
            }
            headerBinding.tvLoginEntrance.visibility = View.GONE
        } else {
            // Marks that the user was logged out here, so that after logging in, the refresh from
            // onResume switches to the login title.
            CiderGlobalManager.getInstance().isLoginAtNotifyReplenishment = true
            headerBinding.tvLoginEntrance.visibility = View.VISIBLE
        }
        // Runs on every refresh, using the SKU stored globally by the product page.
        noticePushSuccess()
    }

    /**
     * Only failures give feedback, as a toast; a successful response is ignored.
     */
    private fun noticePushSuccess() {
        NetworkManager.getInstance().noticeWhenInStock("",
            CiderGlobalManager.getInstance().pdpRestockSkuId,"", "",
            this, object : CiderObserver<Any>() {
                override fun onCustomError(re: ResultException) {
                    ToastUtil.showToast("failed to get notify")
                }
                override fun onNext(data: Any) {
                }
            })
    }

    /**
     * For example, on page 1 of 3 the counter moves to 2 and load-more stays enabled, while on
     * page 3 of 3 load-more is turned off. A response without pageInfo closes the dialog.
     */
    override fun getSimilarListSuccess(productList: ProductList) {
        val pageInfo = productList.pageInfo
        binding.refreshLayout.finishLoadMore()
        if (pageInfo != null) {
            if (currentPage < pageInfo.totalPage) {
                currentPage++
                binding.refreshLayout.setEnableLoadMore(true)
            } else {
                binding.refreshLayout.setEnableLoadMore(false)
            }
            // Default title for the page, replaced with pageName plus list type 18 and id 0 when
            // opened as find_similar.
            productList.listTitle = "home_feed_similar_toast"

            if (TextUtils.equals("find_similar", pageName)) {
                productList.listTitle = pageName
                productList.listType = 18
                productList.listId = 0
            }
            // Stamps each product with the fixed page and section ids and a container name; for
            // example, sceneName "abc" and collectionId "7" give "XXTc71,R-abc,C-7".
            for (product in productList.productList) {
                Util.transProductListParams(product, productList)
                product.isRecommend = true
                product.sceneName = productList.sceneName
                product.pageName = "XXTc71"
                product.sectionId = "8WRGHl"
                var containerName = "XXTc71"
                if (!TextUtils.isEmpty(productList.sceneName)) {
                    containerName += ",R-" + productList.sceneName
                }
                if (!TextUtils.isEmpty(productList.collectionId)) {
                    containerName += ",C-" + productList.collectionId
                }
                product.containerName = containerName
                listProduct.add(product)
            }
            productListAdapter?.notifyDataSetChanged()
        } else {
            finish()
        }
    }

    /**
     * Marks the load as failed while currentPage stays the same, so the next load-more asks for
     * the same page again.
     */
    override fun getSimilarListFailed() {
        binding.refreshLayout.finishLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        // Closes the dialog if the user tapped the login link but came back still logged out;
        // otherwise the header is refreshed for any change in login state.
        if (isLoginEntranceClicked && !HttpConfig.getInstance().isLogin) {
            finish()
        }
        refreshDialogMessage()
    }

    /**
     * Clears the push-dialog title flag so it does not change the title of a later dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        productListAdapter?.release()
        CiderGlobalManager.getInstance().isLoginAtOpenPushDialogToChangeTitle = false
    }
}
