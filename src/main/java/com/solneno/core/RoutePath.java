/*
 * Collects route path strings for screens, one public constant each, grouped by a leading segment
 * such as /cider, /user, /cards, /order, /payment, /product or /letter, plus one int constant,
 * NEED_LOGIN. Nothing is computed here: the string values themselves are the keys, so each must
 * match, character for character and including case, wherever the same screen is registered and
 * opened. Renaming a constant is safe for callers that use the constant. Changing a value changes
 * the key everywhere that constant is used.
 */
package com.solneno.core;

/**
 * Description: 路由保存
 */
public class RoutePath {

    /**
     * ABOUT_CIDER and CIDER_ENV_SETTINGS sit under /cider while USER_LIVECHAT sits under /user;
     * the group segment is part of the value, so moving a screen to another group means changing
     * its string.
     */
    public static final String ABOUT_CIDER = "/cider/about_cider";
    public static final String CIDER_ENV_SETTINGS = "/cider/envsettings";
    public static final String USER_LIVECHAT = "/user/livechat";

    /**
     * 首页
     */
    public static final String CIDER_MAIN_ACTIVITY = "/cider/mainActivity";
    /**
     * A separate path from CIDER_MAIN_ACTIVITY, not a variant of it; the two resolve
     * independently.
     */
    public static final String CIDER_POP_MAIN_ACTIVITY = "/cider/popMainActivity";
    public static final String NEW_COMER = "/cider/new_comer";

    /**
     * PRODUCT_SEARCH is a string prefix of PRODUCT_SEARCH_RESULT, but paths are whole keys, so the
     * two are unrelated routes.
     */
    public static final String PICTURE_SEARCH = "/cider/pictureSearch";
    public static final String PRODUCT_SEARCH = "/cider/productSearch";
    public static final String PRODUCT_SEARCH_RESULT = "/cider/productSearchResult";

    /**
     * 购物车
     */
    public static final String CART = "/cider/cart";

    /**
     * 心愿单
     */
    public static final String CIDER_WISHLIST = "/cider/wishlist";
    /**
     * A sibling of CIDER_WISHLIST, not a path nested under it.
     */
    public static final String CIDER_WISHLIST_EDIT = "/cider/wishlistedit";


    public static final String CIDER_WELCOME = "/cider/welcome";

    /**
     * 加载页
     */
    public static final String CIDER_LOADING = "/cider/loading";

    /**
     * 选择国家
     */
    public static final String CIDER_CHOUNTRY_CHOOSE = "/cider/chountrychoose";

    /**
     * 选择地点
     */
    public static final String CIDER_SELECT_LOCATION = "/cider/SelectLocation";

    /**
     * 登录
     */
    public static final String CIDER_LOGIN_ACTIVITY = "/cider/login";
    /**
     * 忘记密码界面
     */
    public static final String CIDER_LOGIN_FORGET_PASSWORD = "/cider/login/forgetPassword";
    /**
     * 密码登录
     */
    public static final String CIDER_LOGIN_PASSWORD = "/cider/login/password";
    /**
     * 验证码登录
     */
    public static final String CIDER_LOGIN_VERIFICATION_CODE = "/cider/login/verificationCode";
    /**
     * 邮箱不存在界面
     */
    public static final String CIDER_LOGIN_EMAIL_NOT_REGISTER = "/cider/login/emailNotRegister";
    /**
     * 邮件发送成功界面
     */
    public static final String CIDER_LOGIN_EMAIL_SENT = "/cider/login/emailSent";
    /**
     * 绑定验证码
     */
    public static final String CIDER_BIND_VERIFICATION_CODE = "/user/bindVerificationCode";
    /**
     * 消息设置
     */
    public static final String CIDER_SETTINGS_MESSAGE_SETTINGS = "/user/messageSettings";
    /**
     * 新的设置页面
     */
    public static final String CIDER_SETTINGS_NEW = "/user/setting";

    /**
     * Payment options sits under /user, not under the /payment group that ORDER_PAYMENT uses.
     */
    public static final String CIDER_SETTINGS_PAYMENT_OPTIONS = "/user/paymentOptions";
    /**
     * 删除账户
     */
    public static final String CIDER_SETTINGS_DELETE_ACCOUNT = "/user/deleteAccount";
    /**
     * The confirm step has its own path, separate from CIDER_SETTINGS_DELETE_ACCOUNT above.
     */
    public static final String CIDER_SETTINGS_DELETE_ACCOUNT_CONFIRM = "/user/deleteAccountConfirm";
    /**
     * 切换货币和语言
     */
    public static final String CHANGE_CURRENCY = "/user/currency";
    public static final String CHANGE_LANGUAGE = "/user/language";
    /**
     * 账户和安全
     */
    public static final String CIDER_ACCOUNT_SECURITY = "/user/accountSecurity";
    /**
     * 账户界面页面
     */
    public static final String CIDER_ACCOUNT = "/user/account";

    /**
     * 地址管理
     */
    public static final String CIDER_SHOPPING_ADDRESS = "/user/address";
    //引导登录
    public static final int NEED_LOGIN = 10000;
    public static final String CIDER_ADD_EMAIL = "/user/addEmail";
    public static final String CIDER_ADD_PHONE = "/user/addPhone";
    /**
     * The only value here that uses a hyphen; it must stay exactly as written to match.
     */
    public static final String CIDER_MY_PROFILE = "/user/my-profile";
    /**
     * cider card
     */
    public static final String CIDER_PROFILE_GC = "/cards/giftCard";
    /**
     * With CIDER_PROFILE_GC and CIDER_PROFILE_SC, this forms the /cards group.
     */
    public static final String CIDER_PROFILE_COUPON = "/cards/coupons";
    public static final String CIDER_PROFILE_SC = "/cards/storeCredit";
    /**
     * ORDER_DETAIL and ORDER_DETAIL_NEW are two independent keys; code that switches between the
     * two screens does so by choosing the string.
     */
    public static final String ORDER_DETAIL = "/order/detail";
    public static final String ORDER_DETAIL_NEW = "/order/detail_new";


    public static final String ORDER_DETAIL_EDIT_SIZE = "/order/modify_size";
    /**
     * Under /cider, while CIDER_SHOPPING_ADDRESS is under /user.
     */
    public static final String CIDER_ADD_SHOPPING_ADDRESS = "/cider/addShoppingAddress";
    /**
     * 优惠券兑换页面
     */
    public static final String CIDER_REDEEM_COUPON = "/cider/redeemCoupon";
    //支付
    public static final String ORDER_PAYMENT = "/payment/purchase";
    /**
     * These join ORDER_PAYMENT under /payment; ORDER_CHECKOUT further down uses /cider/payment,
     * which is a different key.
     */
    public static final String ORDER_PAYMENT_STORE = "/payment/store";
    public static final String ORDER_PAYMENT_COD = "/payment/cod";
    /**
     * Sits in the /product group even though its flow adds to the cart.
     */
    public static final String PRODUCT_DETAIL_QUICK_ADD_CART = "/product/detailQuickAddCart";
    /**
     * The only route in the /letter group.
     */
    public static final String LETTER_VIEW = "/letter/view";
    /**
     * The value uses underscores, while the constant name has none between pick, up and point.
     */
    public static final String ORDER_PICKUPPOINT = "/cider/pick_up_point";
    /**
     * 预售商品未勾选
     */
    public static final String PREORDER_UNCHECK = "/cider/preorder_uncheck";
    public static final String REGISTRATION_SUCCESS = "/cider/registration_success";

    public static final String NOTIFY_ME = "/cider/notify_me";
    /**
     * A separate key from NOTIFY_ME, though the two share the /cider/notify_ prefix.
     */
    public static final String NOTIFY_REPLENISHMENT = "/cider/notify_replenishment";


    public static final String USER_LEVEL = "/cider/user_level";

    /**
     * The /product group: list, promotion list, add-on items and combination detail.
     */
    public static final String PRODUCT_LIST = "/product/list";
    public static final String PRODUCT_LIST_PROMOTION = "/product/list_promotion";
    public static final String PRODUCT_LIST_ADD_ON_ITEM = "/product/addOnItem";
    public static final String PRODUCT_DETAIL_COMBINATION = "/product/detailCombination";

    public static final String CHANGE_COUNTRY_REGION = "/cider/changeCountryRegion";
    //orderList path
    public static final String ORDER_LIST = "/order/list";
    /**
     * Paired with ORDER_LIST the same way ORDER_DETAIL_NEW is paired with ORDER_DETAIL.
     */
    public static final String ORDER_LIST_NEW = "/order/list_new";

    /**
     * webViewActivity
     */
    public static final String WEBVIEW_ACTIVITY = "/cider/webView_activity";
    /**
     * The value spells webview in lower case, while WEBVIEW_ACTIVITY uses webView; keys are
     * case-sensitive, so the spellings cannot be swapped.
     */
    public static final String WEBVIEW_DIALOG_ACTIVITY = "/cider/webview_dialog_activity";
    /**
     * 拍照页面
     */
    public static final String TAKE_PHOTO = "/cider/takephoto";
    public static final String CHOOSE_PICTURE = "/cider/choosePicture";
    /**
     * 商品详情
     */
    public static final String PRODUCT_DETAIL = "/product/detail";
    /**
     * A separate key from PRODUCT_DETAIL; it does not fall back to it.
     */
    public static final String PRODUCT_DETAIL_DEV = "/product/detail_dev";
    /**
     * 组件化商品列表
     */
    public static final String COMPONENT_PRODUCT_LIST = "/cider/componentProductList";

    /**
     * 评论列表
     */
    public static final String COMMENT_LIST = "/cider/comment_list";

    /**
     * Comment-related routes, COMMENT_LIST above and the post routes below, all share the /cider
     * group.
     */
    public static final String COMMENT_PICTURES = "/cider/comment_pictures";

    public static final String POST_COMMENT_LIST = "/cider/post_comment_list";

    public static final String INPUT_POST_COMMENT = "/cider/input_post_comment";

    /**
     * 商品视频界面
     */
    public static final String PRODUCT_VIDEO = "/cider/product_video";
    /**
     * POST_DETAIL and POST_VIDEO_DETAIL are separate keys, one for each kind of post screen.
     */
    public static final String POST_DETAIL = "/cider/post_detail";
    public static final String POST_VIDEO_DETAIL = "/cider/post_video_detail";

    public static final String CREATE_POST = "/cider/create_post";

    public static final String USER_POST_LIST = "/cider/user_post_list";
    /**
     * 支付成功页面
     */
    public static final String PAY_SUCCESS = "/cider/pay_success";

    /**
     * 支付模块 支付成功页面
     */
    public static final String PAY_SUCCESS_PAYMENT = "/cider/pay_success_payment";

    public static final String NET_DIAGNOSE = "/cider/net_diagnose";

    /**
     * 俱乐部推广
     */
    public static final String CLUB_LEAD = "/cider/clubLead";

    public static final String POST_PRODUCT_LIST = "/cider/post_product_list";

    public static final String QRCODE_SCAN = "/cider/qrcode_scan";
    public static final String REPORT_COMMENT = "/cider/report_comment";

    public static final String TOPIC_POST_LIST = "/cider/topic_post_list";

    /**
     * 写评论
     */
    public static final String ORDER_WRITE_REVIEW = "/cider/write_review";

    /**
     * The review routes are under /cider, not /order, although they start from orders.
     */
    public static final String ORDER_REVIEW_TOGETHER = "/cider/order_review_together";

    public static final String ORDER_EDIT_REVIEW = "/cider/edit_review";

    public static final String ORDER_PICTURES_PREVIEW = "/cider/pictures_preview";

    public static final String PRODUCT_MEDIA_IMAGE = "/cider/product_media_image";

    public static final String NATIVE_ACTIVITIES = "/cider/native_activities";

    /**
     * 相似商品列表
     */
    public static final String PRODUCT_SIMILAR = "/cider/similar";

    /**
     * 确认偏好
     */
    public static final String CONFIRM_PREFERENCES = "/cider/confirm_preferences";

    /**
     * 邮箱输入
     */
    public static final String EMAIL_INPUT = "/cider/email_input";

    /**
     * Unlike ORDER_LIST, this lives under /cider.
     */
    public static final String ORDER_PRODUCT_LIST = "/cider/order_product_list";

    /**
     * 快捷购买商品
     */
    public static final String EASY_BUY_PRODUCT = "/cider/easy_buy_product";
    /**
     * 收货地址 2级联动
     */
    public static final String SHIPPING_ADDRESS_2_LEVEL = "/cider/shippingAddress2Level";


    /**
     * 复购结果页
     */
    public static final String SHOPPING_REPURCHASE_RESULT = "/cider/repurchaseResult";

    /**
     * 提交订单
     */
    public static final String ORDER_CHECKOUT = "/cider/payment";

    public static final String FONTS_SHOW = "/cider/fonts_show";

    /**
     * The last route in the class; new routes follow the same public static final String pattern.
     */
    public static final String PAY_FILL_MY_TAX_INFO = "/cider/pay_fill_my_tax_info";

}
