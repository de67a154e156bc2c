/*
 * Holds the request paths of the app's backend calls as String constants, one per endpoint; the
 * paths carry no scheme or host, so a base address has to be put in front of each before a request
 * is sent. Fields of an interface are implicitly public, static and final, and each here is set
 * from a literal, so every value is a compile-time constant that Java copies into the classes that
 * read it; editing a path only reaches those callers once they are recompiled. Most paths start
 * with /ms/ followed by a service segment and a version segment, many payment paths start with
 * /pay/ instead, and a few fall outside both.
 */
package com.solneno.network;

/**
 * Declares no methods, so it exists only to share these names: a class can implement it to use
 * them unqualified, or read them as UrlConstants.NAME from anywhere.
 */
public interface UrlConstants {

    String OFFLINE_PACKAGE_CONFIG_V2 = "/ms/offline-package/content/v2/config/offlinePackageConfig";

    /**
     * Belongs to the same offline-package service as the config path above, but the version sits
     * after an extra segment and differs (v1 against v2), so a path can't be rebuilt from service
     * and version alone and each one must be copied exactly.
     */
    String GET_WEB_APP_ROUTER_MAP = "/ms/offline-package/offlinePackage/v1/webAppPath/maxWebAppPath";

    /**
     * Cart endpoints each carry their own version: list and delete are v2, add is v3, batch delete
     * and total count are v1, so changing the version of one cart call leaves the others
     * untouched.
     */
    String POST_V2_CART_LIST = "/ms/cart/v2/cartList";

    /**
     * Holds the same string as LENOVO_LIST_QUERY and GET_ORDER_DETAIL_RECOMMEND_LIST further down,
     * so three names reach one endpoint; pointing one caller elsewhere means editing only its own
     * constant, and any lookup keyed by the path string treats the three as a single entry.
     */
    String GET_ALL_DONE_RECOMMEND_LIST = "/ms/product/v1/list/feedRecommendList";

    String ADS_REPORT_STRATEGY = "/ms/ads-report/strategy";

    String LIVECHAT_UNREADMSG = "/ms/customer-v2/plus/im/getUnreadMsg";

    String POST_BATCH_DELETE_ITEM = "/ms/cart/v1/batchDeleteItem";

    String PCC_PRE_CHECK = "/ms/order-v2/v1/address/pccPreCheck";

    String SEARCH_TOP_RANK = "/ms/search/v3/top/rank";

    String SEARCH_HOT_WORD = "/ms/search/v3/trending/hotWord";

    String ASSOCIATE_M_DEVICE = "/ms/content/v1/w2p/associate";

    String ADD_ON_ITEM_LIST = "/ms/product/v1/list/addOnItem";

    String POST_PAGE_DETAIL = "/ms/community/v1/post/postPageDetail";

    String USER_PUBLISH_LIST = "/ms/community/v1/post/list/userPublishList";

    String USER_ORDER_PRODUCT_LIST = "/ms/community/v1/common/userOrderProductList";

    String CHECK_USER_USE_COUPON = "ms/coupon/v1/user/checkUserUseCoupon";

    String POST_LIKE = "/ms/community/v1/post/like";

    String POST_CANCEL_LIKE = "/ms/community/v1/post/cancelLike";

    String CANCEL_PAY_POP_WINDOW = "/ms/order-v2/v1/pay/cancelPayPopWindow";

    String EXCHANGE_PRODUCT_DETAIL = "/ms/product/v1/info/exchangeProductDetail";

    String CHECK_SUSPECTED_ACCOUNT = "/ms/order-v2/v1/checkSuspectedAccount";

    String POST_COMMENT_ADD = "/ms/community/v1/post/comment/add";

    String DEVICES_PUSH_RECEIPT = "/ms/crm/msg/push/receipt";

    String POST_PRODUCT_EXCHANGE = "/ms/points/v1/product/exchange";

    /**
     * The three internal-gateway-admin paths here share that service prefix but not a layout: two
     * sit under v1/route, while MULTI_TEST_ENV puts an extra segment before its version.
     */
    String CHECK_IS_GRAY = "/ms/internal-gateway-admin/v1/route/isGray";

    String MULTI_TEST_ENV = "/ms/internal-gateway-admin/mutienv/v1/c-config/all";

    String UPDATE_GRAY_STATUS = "/ms/internal-gateway-admin/v1/route/grayRoute/updateGrayStatus";

    String GET_COMBINATION = "/ms/product/v1/info/getCombination";

    String GET_REDEEM_PRODUCT_LIST = "/ms/points/v1/product/redeemAbleVirtualProductList";

    String CART_DELETE_ITEM = "/ms/cart/v2/deleteItem";

    String CART_GET_TOTAL_NUM = "/ms/cart/v1/getTotalNum";

    String HELLO_WORLD = "/ms/user/v2/helloWorld";

    String CART_RECOMMEND_LIST = "/ms/product/v1/list/cartRecommendList";

    String CARD_APPLY_CODE = "/ms/coupon/card/v1/applyCode";

    String RISK_BEHAVIOR_V1_RISK_TOKEN = "/ms/risk-behavior/v1/risk/token";

    /**
     * Payment paths under /pay/ have no /ms/ prefix and no service segment; the version follows
     * pay directly, and card calls add a card segment after it.
     */
    String CARD_PAY = "/pay/v1/card/pay";

    String PAY_3DS_CONFIRM = "/pay/v1/card/3ds/confirm";

    String PAY_SEND_SMS = "/pay/v2/sendSMS";

    String APPLY_CODE = "/ms/coupon/v1/applyCode";

    String GET_IP_COUNTRY_INFO = "/ms/i18n/v1/info";

    /**
     * The v2 in the constant name matches the v2 segment of the path here, but the service segment
     * order-v2 also contains v2, so the name alone doesn't tell which version an order call uses.
     */
    String ORDER_PAY_V2 = "/ms/order-v2/v2/pay";

    String PAY_CALLBACK = "/pay/v2/callback";

    String PRODUCT_DETAIL = "/ms/product/v1/info/productDetail";

    String PRODUCT_DETAIL_RECOMMEND_SIZE = "/ms/product/v1/info/getProductRecommendSize";

    String UNPAID_ORDER_CANCEL_REASONS_V2 = "/ms/order-v2/v1/unpaidOrderCancelReasonList";

    String GET_COUNTRY_INFO = "/ms/i18n/v1/getCountryInfo";

    String SHORT_LIST = "/ms/product/v1/list/shortList";

    String SUSPENSION_WINDOW = "/ms/content/v1/suspension/window";

    String TRIGGER_PUSH_SUBSCRIBE_ACTION = "/ms/points/v1/triggerPushPushSubscribeAction";

    String PRODUCT_DETAIL_SHIPPING_INFO = "/ms/product/v2/info/productDetailShippingInfo";

    String URL_ONE_LINK = "/ms/onelink/v1/attribute";

    /**
     * Despite the name, the path adds a product subscription under product v1, so go by the string
     * when deciding which endpoint a caller reaches.
     */
    String SUB_SHORT_LIST = "/ms/product/v1/subscribe/add";

    String HOME_LIST = "/ms/product/v1/list/homeList";

    String RECENTLY_VIEWED = "/ms/product/v1/list/userBrowseRecords";

    String RECOMMEND_LIST = "/ms/product/v1/list/recommendList";

    String PROMOTION_LIST = "/ms/product/v1/list/promotion";

    String FAVOR_LIST = "/ms/product/v1/list/favorList";

    String PDP_DROP_LIST = "/ms/product/v1/list/dropList";

    String ORDER_CHECK_POINTS_PRODUCT = "/ms/order-v2/v1/preCheckPointsProduct";

    /**
     * The V2 suffix in this name reflects the order-v2 service segment only; the path itself calls
     * version v1, unlike ORDER_SETTLEMENT_V2 and ORDER_PLACE_ORDER_V2 below, which call v2.
     */
    String PAY_SHOW_INFO_V2 = "/ms/order-v2/v1/payShowInfo";

    String ORDER_SETTLEMENT_V2 = "/ms/order-v2/v2/settlement";

    /**
     * The path names no country: it is the general zipcode search under user v2 address, and the
     * other address calls (save, update, verify, autofill) sit under the same prefix.
     */
    String GERMANY_ADDRESS_ZIPCODE_AUTOFILL = "/ms/user/v2/address/zipcode/search";

    String MASTER_COUNTRY_INFO = "/ms/i18n/v1/getMasterCountryInfo";

    String ORDER_PLACE_ORDER_V2 = "/ms/order-v2/v2/placeOrder";

    String HOME_PAGE = "/ms/content/v2/page/homePage";

    String TOPIC_POST_LIST = "/ms/community/v1/post/list/topicList";

    String POST_COMMENT_LIST = "/ms/community/v1/post/comment/list";

    String POST_DETAIL_RECOMMEND_LIST = "/ms/community/v1/post/list/detailRecommend";

    String POST_DETAIL = "/ms/community/v1/post/detail";

    String POST_VIDEO_FEED = "/ms/community/v1/post/videoFeed";

    String ORDER_COMMENTS_PAGE_V2 = "/ms/order-v2/v1/getOrderCommentsPage";

    String REVIEW_CENTER_STATUS_COUNT = "/ms/order-v2/v1/reviewCenterStatusCount";

    String ORDER_COMMENTS_CENTER = "/ms/order-v2/v1/getReviewCenter";

    String ORDER_CANCEL_V2 = "/ms/order-v2/v2/cancel";

    String AUTO_CANCEL_AND_RESETTLE = "/ms/order-v2/v1/autoCancelAndReSettle";

    /**
     * Sits outside the /ms/ tree entirely, so a base address shared with the /ms/ calls must also
     * serve this path, or callers must use another one.
     */
    String COLLECTION_REPORT_TRACKING = "/collection/point";

    String POST_LIST_FEED = "/ms/community/v1/post/list/homeFeed";

    String POST_CREATE = "/ms/community/v1/post/create";

    String CART_ADD_ITEM = "/ms/cart/v3/addCartItem";

    String SIZE_SUBSCRIBE_URL = "/ms/product/v1/info/sizeSubscribe";

    /**
     * Same value as GET_ALL_DONE_RECOMMEND_LIST near the top; edits here don't change that
     * constant.
     */
    String LENOVO_LIST_QUERY = "/ms/product/v1/list/feedRecommendList";

    String GET_ORDER_LIST_NEW = "/ms/order-v2/v1/getOrderList";

    String ADDRESS_SAVE = "/ms/user/v2/address/save";

    String ADDRESS_UPDATE = "/ms/user/v2/address/update";

    /**
     * Adding a favourite calls user v4 while REMOVE_USER_FAVOR below calls v3, so the pair isn't
     * versioned together and updating one doesn't move the other.
     */
    String ADD_USER_FAVOR = "/ms/user/v4/addUserFavor";

    String POST_DELETE_ACCOUNT = "/ms/user/v2/access/delete";

    String GET_USER_LEVEL_POINTS_PAGE = "/ms/points/v1/getUserLevelPointsPage";

    String PERSONAL_CENTER = "/ms/content/v1/app/personalCenter";

    String GET_STORE_CREDIT_LIST = "/ms/coupon/card/v1/getStoreCreditList";

    String GET_BALANCE_CARD_LIST = "/ms/coupon/card/v1/getCardList";

    String GET_GIFT_CARD_LIST = "/ms/coupon/card/v1/getGiftCardList";

    String GET_COUPON_LIST = "/ms/coupon/v1/getCouponList";

    /**
     * Unlike the other content paths it has no /ms/ prefix, so it resolves to a different place
     * under the same base address.
     */
    String SHORT_URL_PARSE_REDIRECT = "/content/v1/parseRedirect";

    String QUICK_REPLACE = "/ms/order-v2/v2/address/quickReplace";

    String APP_NAVIGATION_BAR = "/ms/content/v1/navigationBar/getOne";

    String SPLIT_PACKAGE = "/ms/order-v2/v2/splitPackage";

    String ORDER_STATUS_V2 = "/ms/order-v2/v1/status";

    String LIST_QUERY = "/ms/product/v2/list/query";

    String GET_POPUP_REPORT_CONTENT = "/ms/content/v1/comment/getPopupReportContent";

    String DELETE_COMMENT = "/ms/content/v1/comment/deleteComment";

    String UPDATE_COMMENT = "/ms/content/v1/comment/update";

    String TRANSLATE = "/ms/content/v1/comment/translate";

    String GET_BASE_CONFIG_BY_KEY = "/ms/content/v1/app/getBaseConfigByKey";

    String GET_ALI_STS = "/ms/content/v1/app/aliSTS";

    String APP_DEBUG = "/ms/analysis/v2/appDebug";

    String COMMENT_PAGING = "/ms/content/v1/comment/paging";

    String GET_APPLY_PAYMENT_RESULT = "/pay/v2/getApplyPaymentResult";

    String SYS_TIMESTAMP = "/ms/basics/v1/sys/timestamp";

    /**
     * These three sibling paths differ only in their last segment under basics v1, so a typo in
     * that one segment silently targets a different endpoint.
     */
    String S_R = "/ms/basics/v1/s/r";

    String S_REF = "/ms/basics/v1/s/ref";

    String S_S = "/ms/basics/v1/s/s";

    String APP_CONFIG = "/ms/content/v1/app/appConfig";

    /**
     * Shares its last segment with USER_INFO further down, which calls v1; the two constants reach
     * different versions of the same operation and are not interchangeable.
     */
    String GET_USER_INFO = "/ms/user/v2/getUserInfo";

    /**
     * Calls content v1, while ACTIVITY_PAGE below calls v2 of the same operation, and
     * ACTIVITY_PAGE_FLUSH belongs with the v2 one.
     */
    String GET_ACTIVITY_PAGE = "/ms/content/v1/activity/getActivityPage";

    String TRANSLATION_LIST = "/ms/i18n/v2/manager/translation/list";

    String USER_GROUP_LIST = "/ms/user/v1/userGroupList";

    String APPLY_PAYMENT = "/pay/v2/applyPayment";

    String ORDER_EDIT_SIZE = "/ms/order-v2/v2/editSize";

    String ORDER_PICKUPPOINT = "/ms/courier/v2/pickupPoint/list";

    String SHARE_CUSTOM_INFO = "/ms/marketing/v2/share/getShareCustomInfo";

    String GENERATE_QR_CODE = "/ms/marketing/share/generateQrCode";

    String GENERATE_SHORT_URL = "/ms/marketing/share/generateShortUrl";

    String CART_UPDATE_ITEM = "/ms/cart/v2/updateItem";

    String NOTICE_POPUP_VIEW = "/ms/content/v1/notice/popupView";

    String NOTICE_POPUP_SCREEN = "/ms/content/v1/notice/getPopupScreen";

    String HOME_PAGE_UPDATE = "/ms/content/v2/page/flushComponent";

    String REMOVE_USER_FAVOR = "/ms/user/v3/removeUserFavor";

    String SITE_MESSAGE = "/ms/crm/v1/msg/letter/groupInfo";

    /**
     * The v2 counterpart of GET_ACTIVITY_PAGE above; both constants are present, so each caller
     * picks its version by which name it uses.
     */
    String ACTIVITY_PAGE = "/ms/content/v2/activity/getActivityPage";

    String MSG_DATA = "/ms/crm/msg/inapp/msgData";

    String OPEN_DOOR = "/ms/content/v1/component/openDoor";

    String RESET_PASSWORD = "/ms/user/v2/resetPassword";

    String ACTIVITY_PAGE_FLUSH = "ms/content/v2/activity/flushComponent";

    String SET_DEFAULT_ADDRESS = "/ms/user/v2/setDefaultAddress";

    String SPECIFIC_STRATEGY = "/ms/crm/msg/inapp/specificStrategy";

    String REMOVE_ADDRESS = "/ms/user/v2/removeAddress";

    String OVERALL_STRATEGY = "/ms/crm/msg/inapp/overallStrategy";

    String COMMENT_THUMBS_UP = "/ms/content/v1/comment/thumbsUp";

    String SAVE_COMMENT = "/ms/content/v1/comment/save";

    String ORDER_RECEIPT_AND_REVIEW = "/ms/order-v2/v1/confirmReceiptAndReview";

    String AUTO_REMOVE_CART_AFTER_CHOOSE_PAY = "/ms/order-v2/v1/autoRemoveCartAfterChoosePay";

    String ORDER_QUICK_ENTRY_INFO = "/ms/order-v2/v1/getOrderQuickEntryInfo";

    String REGION_ADDRESS_COURIER = "/ms/courier/v2/region/address";

    String REGION_ADDRESS = "/ms/user/v2/region/address";

    String ORDER_STATUS_COUNT = "/ms/order-v2/v1/statusCount";

    String PRODUCT_DETAIL_RECOMMEND_LIST = "/ms/product/v1/list/productDetailRecommendList";

    String PAID_ORDER_CANCEL_REASONS_V2 = "/ms/order-v2/v1/paidOrderCancelReasonList";

    String GET_ORDER_DETAIL_NEW = "/ms/order-v2/v1/getOrderDetail";

    String GET_POLICY_BAR = "/ms/content/v1/baseConfig/policyBar";

    String ADDRESS_VERIFY = "/ms/user/v2/address/addressVerify";

    String ADDRESS_COMPONENTS = "/ms/user/v2/address/components";

    String ADDRESS_AUTOFILL = "/ms/user/v2/address/autofill";

    String ADDRESS_DEFAULT_VALUE = "/ms/user/v2/address/addAddressDefaultValue";

    String REPURCHASE = "/ms/cart/v2/repurchase";

    String ALLOWS_API_LIST = "/ms/basics/v1/allows-api/list";

    String CART_APPLY_CODE = "/ms/coupon/code/v1/applyCode";

    String GET_CARD_INFO = "/pay/v1/card/info/get";

    String ADDRESS_LIST = "/ms/user/v1/addressList";

    String PICTURE_PRODUCT_LIST = "/ms/product/v1/search/image/query";

    String USER_SWITCH = "/ms/user/v2/userSwitch";

    /**
     * The v1 form of the user-info call; GET_USER_INFO above is the v2 form.
     */
    String USER_INFO = "/ms/user/v1/getUserInfo";

    String USER_LOGIN = "/ms/user/v2/login";

    String USER_REGISTER = "/ms/user/v2/register";

    String SEARCH_LENOVO = "/ms/search/v1/suggest/querySuggest";

    /**
     * Names a static JSON resource rather than an /ms/ service call, so it has no version segment
     * and ends with a file extension.
     */
    String SYSTEM_UPDATE = "/app/systemupdate.json";

    String PAY_SECURITY_MESSAGE = "/pay/v1/common/content/security/get";

    String RELATED_ACCOUNT = "/ms/user/v2/access/relatedAccount";

    String LOGOUT = "/ms/user/v1/access/logout";

    String BIND_METHOD = "/ms/user/v2/access/bindMethod";

    String REBIND_VERIFY = "/ms/user/v2/access/rebindVerify";

    String REBIND_METHOD = "/ms/user/v2/access/rebindMethod";

    String BIND_INVITE_RELATION = "/ms/marketing/share/bindInviteRelation";

    String GET_USER_PHONE_VERIFICATION_RULE = "/ms/user/v1/access/getVerificationRule";

    String USER_CHECK_NEW_USER_POLICY = "/ms/user/v2/access/checkNewUserPolicy";

    String REPORT_POINT = "/ms/analysis/v1/reportPoint";

    String SUBSCRIBE_SENDCODE = "/ms/crm/msg/limit/subscribe/sendcode";

    String SEND_CODE = "/ms/user/v1/access/sendCode";

    String UPDATE_USER_INFO = "/ms/user/v2/updateUserInfo";

    String UPDATE_HEADIMG = "/ms/user/v2/update/headImg";

    /**
     * Card bind management lives under pay v1 card/bind, next to CARD_PAY and GET_CARD_INFO, not
     * under the user service.
     */
    String SETTINGS_BIND_UNTIE = "/pay/v1/card/bind/untie";

    String SETTINGS_BIND_LIST = "/pay/v1/card/bind/list";

    String PAY_SHOW_POINTS_INFO = "/ms/points/v1/getPaySuccessPointsPage";

    String REMIND_USER_PAY_ORDER_V2 = "/ms/order-v2/v1/remind/remindUserPayOrder";

    String SALE_ORDER_CONFIRM_V2 = "/ms/order-v2/v1/saleOrder/confirm";

    String BUILD_FAVOR_SHORTLINK = "/ms/product/v1/list/buildFavorShortLink";

    String UPDATE_BILLING_ADDRESS_V2 = "/ms/order-v2/v1/address/updateBillingAddress";

    String GET_BILLING_ADDRESS_V2 = "/ms/order-v2/v1/address/getBillingAddress";

    String NEW_CUSTOMER_PREFERENCE_COLLECT = "/ms/content/v1/popup/newCustomerPreferenceCollect";

    String SUBMIT_POPUP_REPORT = "/ms/content/v1/comment/submitPopupReport";

    String UPDATE_ORDER_TAX_NUMBER_V2 = "/ms/order-v2/v2/address/updateOrderTaxNumber";

    String GET_BODY_SIZE_INFO = "/ms/user/v2/bodySize/getBodySizeInfo";

    String GET_LOGIN_METHOD = "/ms/user/v2/access/loginMethod";

    String ALL_BIND_METHODS = "/ms/user/v2/access/allBindMethods";

    String GET_MAP_ADDRESS = "/ms/user/v2/address/getMapAddress";

    String UPDATE_ORDER_ADDRESS = "/ms/order-v2/v1/address/updateShippingAddress";

    String GET_PAYMENT_METHOD = "/pay/v2/getPaymentMethod";

    String PRODUCT_INFO_ARRIVAL_NOTICE = "/ms/product/v2/info/arrival/notice";

    String BASE_CONFIG_NOTIFICATION_BAR = "/ms/content/v1/baseConfig/notificationBar";

    /**
     * The third constant holding this path; all three must be edited separately if the endpoint
     * moves.
     */
    String GET_ORDER_DETAIL_RECOMMEND_LIST = "/ms/product/v1/list/feedRecommendList";

    String PUSH_STATUS = "/ms/crm/msg/push/status";

    String SETTINGS_INFO = "/ms/crm/msg/settings/info";

    String SETTINGS_UPDATE_BTN = "/ms/crm/msg/settings/status";

    /**
     * Order cancelling is spread over several paths: this menu and both reason lists call order
     * v1, while ORDER_CANCEL_V2 calls v2.
     */
    String GET_ORDER_DETAIL_CANCEL_MENU = "/ms/order-v2/v1/cancelMenu";
}
