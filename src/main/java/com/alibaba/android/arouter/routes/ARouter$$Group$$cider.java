/*
 * Fills the routing library's path table with every destination in the "cider" group. Each put
 * maps a path string to a RouteMeta that names the activity or provider class, the route kind, a
 * lowercased copy of the path and the group name. It also records the fields that may be injected
 * from launch extras with their type codes, a priority of -1 and an extra flag. The router calls
 * loadInto when it first needs this group and then resolves lookups against the filled map. No
 * state is kept here; the class only writes into the map it is handed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solneno.debug.FontsActivity;
import com.solneno.ui.activity.account.address.AddShoppingAddressActivity;
import com.solneno.ui.activity.account.address.SelectLocationActivity;
import com.solneno.ui.activity.account.promos.PromosActivity;
import com.solneno.ui.activity.activities.ComponentProductListActivity;
import com.solneno.ui.activity.activities.NativeActivityPageActivity;
import com.solneno.ui.activity.activities.TiledVideoActivity;
import com.solneno.ui.activity.comment.CommentListActivity;
import com.solneno.ui.activity.comment.CommentMediasActivity;
import com.solneno.ui.activity.comment.UserLevelActivity;
import com.solneno.ui.activity.comment.report.ReportCommentActivity;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.login.LoginEmailNotRegisteredActivity;
import com.solneno.ui.activity.login.LoginEmailSentActivity;
import com.solneno.ui.activity.login.LoginForgotPasswordActivity;
import com.solneno.ui.activity.login.LoginPasswordActivity;
import com.solneno.ui.activity.login.LoginVerificationCodeActivity;
import com.solneno.ui.activity.main.LoadingActivity;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.NewComerActivity;
import com.solneno.ui.activity.main.fragment.me.ClubLeadActivity;
import com.solneno.ui.activity.main.fragment.post.CreatePostActivity;
import com.solneno.ui.activity.main.fragment.post.InputPostCommentActivity;
import com.solneno.ui.activity.main.fragment.post.OrderProductListActivity;
import com.solneno.ui.activity.main.fragment.post.PostCommentListActivity;
import com.solneno.ui.activity.main.fragment.post.PostFeedActivity;
import com.solneno.ui.activity.main.fragment.post.PostProductListActivity;
import com.solneno.ui.activity.main.fragment.post.UserPostListActivity;
import com.solneno.ui.activity.main.similar.SimilarActivity;
import com.solneno.ui.activity.main.video.ProductVideoActivity;
import com.solneno.ui.activity.main.wishlist.WishListEditActivity;
import com.solneno.ui.activity.order.EasyBuyProductActivity;
import com.solneno.ui.activity.order.OrderCheckoutActivity;
import com.solneno.ui.activity.order.pay.PaySuccessActivity;
import com.solneno.ui.activity.order.pay.PaySuccessTaxInfoNeededActivity;
import com.solneno.ui.activity.order.pay.tax.PayFillTaxInfoActivity;
import com.solneno.ui.activity.order.pickuppoint.PickUpPointListActivity;
import com.solneno.ui.activity.order.review.EditReviewActivity;
import com.solneno.ui.activity.order.review.PicturesPreviewActivity;
import com.solneno.ui.activity.order.review.ReviewCenterActivity;
import com.solneno.ui.activity.order.review.WriteReviewActivity;
import com.solneno.ui.activity.pdp.NotifyReplenishmentActivity;
import com.solneno.ui.activity.pdp.ProductMediaImageActivity;
import com.solneno.ui.activity.pdp.address.ShippingAddress2LevelActivity;
import com.solneno.ui.activity.productlist.SearchActivity;
import com.solneno.ui.activity.productlist.SearchResultActivity;
import com.solneno.ui.activity.settings.AboutCiderActivity;
import com.solneno.ui.activity.settings.CountryChooseActivity;
import com.solneno.ui.activity.settings.EnvSettingsActivity;
import com.solneno.ui.activity.settings.NetWorkDiagnoseActivity;
import com.solneno.ui.activity.settings.coutryregion.ChangeCountryRegionActivity;
import com.solneno.ui.activity.shoppingbag.CartActivity;
import com.solneno.ui.activity.shoppingbag.RedeemCouponActivity;
import com.solneno.ui.activity.shoppingbag.RepurchaseResultActivity;
import com.solneno.ui.activity.shoppingbag.redeem.RedeemProductActivity;
import com.solneno.ui.activity.splash.NotifyMeActivity;
import com.solneno.ui.activity.splash.PopMainActivity;
import com.solneno.ui.activity.splash.WelcomeActivity;
import com.solneno.ui.activity.takephone.ChoosePictureActivity;
import com.solneno.ui.activity.takephone.PictureSearchActivity;
import com.solneno.ui.activity.takephone.QRCodeScanActivity;
import com.solneno.ui.activity.takephone.TakePhotoActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.activity.webview.WebviewDialogActivity;
import com.solneno.ui.bean.JsonServiceImpl;

import java.util.Map;

/**
 * Implements the library's group contract. The router creates the class through its implicit
 * public no-argument constructor and calls loadInto, so adding a constructor that takes arguments
 * would break group loading.
 */
public class ARouter$$Group$$cider implements IRouteGroup {
  /**
   * Adds one entry per route, building each parameter map fresh on every call. Lookups match the
   * key string exactly, so "/cider/SelectLocation" must be requested with that casing even though
   * its RouteMeta carries "/cider/selectlocation". Because this is Map.put, a repeated key would
   * silently replace the earlier entry, and so would a key already in the map from another group.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In each parameter map, the key is the extra name that the target reads into a field, and the
    // value is the library's type code for that field. Here "default_longitude" and
    // "default_latitude" carry the same code, so both are read the same way. A null map means
    // nothing is injected.
    atlas.put("/cider/SelectLocation", RouteMeta.build(RouteType.ACTIVITY, SelectLocationActivity.class, "/cider/selectlocation", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("default_longitude", 7); put("default_latitude", 7); put("select_address", 0); }}, -1, Integer.MIN_VALUE));
    // A null parameter map means the activity declares no injectable fields, so the router copies
    // no extras into it on injection.
    atlas.put("/cider/about_cider", RouteMeta.build(RouteType.ACTIVITY, AboutCiderActivity.class, "/cider/about_cider", "cider", null, -1, Integer.MIN_VALUE));
    // Unlike most routes, the last argument is 10000 instead of Integer.MIN_VALUE. Any interceptor
    // that checks a route's extra value therefore sees this route differently. The same 10000 flag
    // appears on order_review_together, pay_success, payment, promos and qrcode_scan, so changing
    // it here alone would split that set.
    atlas.put("/cider/addShoppingAddress", RouteMeta.build(RouteType.ACTIVITY, AddShoppingAddressActivity.class, "/cider/addshoppingaddress", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("update_address_from_od", 0); put("update_address_from_billing_address", 0); put("addressType", 3); put("oid", 8); put("update_address_from_address_list", 0); put("update_address_from_ps", 0); put("addressData", 10); }}, -1, 10000));
    // Each double-brace map is an anonymous HashMap subclass, so entry order carries no meaning.
    // Only the key and code pairs matter, and "isAppStartRouter" is registered with the same code
    // wherever it appears.
    atlas.put("/cider/cart", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/cider/cart", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("to_promos", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/changeCountryRegion", RouteMeta.build(RouteType.ACTIVITY, ChangeCountryRegionActivity.class, "/cider/changecountryregion", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); }}, -1, Integer.MIN_VALUE));
    // This route omits "isAppStartRouter", which is present on most routes. Extras under that name
    // sent to this activity are not injected through this table.
    atlas.put("/cider/choosePicture", RouteMeta.build(RouteType.ACTIVITY, ChoosePictureActivity.class, "/cider/choosepicture", "cider", new java.util.HashMap<String, Integer>(){{put("is_crop", 0); put("is_circle", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/clubLead", RouteMeta.build(RouteType.ACTIVITY, ClubLeadActivity.class, "/cider/clublead", "cider", new java.util.HashMap<String, Integer>(){{put("user_level_points", 10); }}, -1, Integer.MIN_VALUE));
    // Here "pid" is registered with code 4, while notify_replenishment and similar register "pid"
    // with code 8. Type codes belong to each route, so a caller must put the extra in the form the
    // target route declares.
    atlas.put("/cider/comment_list", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/cider/comment_list", "cider", new java.util.HashMap<String, Integer>(){{put("comment_list_bean", 10); put("spuCode", 8); put("pid", 4); put("businessTracking", 8); put("choose_country_size", 8); }}, -1, Integer.MIN_VALUE));
    // Eleven injectable keys, including the list-typed "mediaList" and "comment_list", which share
    // a code. Adding a field to the activity needs a matching key here, or the router will not
    // fill it.
    atlas.put("/cider/comment_pictures", RouteMeta.build(RouteType.ACTIVITY, CommentMediasActivity.class, "/cider/comment_pictures", "cider", new java.util.HashMap<String, Integer>(){{put("with_picture", 3); put("isAppStartRouter", 8); put("negative", 3); put("mediaList", 9); put("time_priority", 3); put("comment_list", 9); put("pid", 4); put("show_more", 0); put("current_page", 3); put("imageIndex", 3); put("local_site", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/componentProductList", RouteMeta.build(RouteType.ACTIVITY, ComponentProductListActivity.class, "/cider/componentproductlist", "cider", new java.util.HashMap<String, Integer>(){{put("listTitle", 8); put("blockingId", 8); put("page", 3); put("pageId", 8); put("listType", 3); put("combination_title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/countryChoose", RouteMeta.build(RouteType.ACTIVITY, CountryChooseActivity.class, "/cider/countrychoose", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("pre_order_country_bean", 10); put("pre_order_current_country", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/create_post", RouteMeta.build(RouteType.ACTIVITY, CreatePostActivity.class, "/cider/create_post", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/easy_buy_product", RouteMeta.build(RouteType.ACTIVITY, EasyBuyProductActivity.class, "/cider/easy_buy_product", "cider", new java.util.HashMap<String, Integer>(){{put("productId", 4); put("styleId", 4); put("productName", 8); put("skuId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/edit_review", RouteMeta.build(RouteType.ACTIVITY, EditReviewActivity.class, "/cider/edit_review", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("write_review_list", 9); put("comment_id", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/envSettings", RouteMeta.build(RouteType.ACTIVITY, EnvSettingsActivity.class, "/cider/envsettings", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/fonts_show", RouteMeta.build(RouteType.ACTIVITY, FontsActivity.class, "/cider/fonts_show", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/input_post_comment", RouteMeta.build(RouteType.ACTIVITY, InputPostCommentActivity.class, "/cider/input_post_comment", "cider", new java.util.HashMap<String, Integer>(){{put("comment_content", 8); }}, -1, Integer.MIN_VALUE));
    // The only PROVIDER route in the group. Resolving "/cider/json" yields a service object of the
    // named class rather than launching a screen. Its null map means no fields are injected from
    // extras.
    atlas.put("/cider/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/cider/json", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/loading", RouteMeta.build(RouteType.ACTIVITY, LoadingActivity.class, "/cider/loading", "cider", null, -1, Integer.MIN_VALUE));
    // The login routes from here through verificationCode share keys such as
    // "login_register_source" and "login_from_h5" with matching codes. This lets a caller forward
    // the same extras from one login screen to the next.
    atlas.put("/cider/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/cider/login", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("login_from_h5", 0); put("login_register_source", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/login/emailNotRegister", RouteMeta.build(RouteType.ACTIVITY, LoginEmailNotRegisteredActivity.class, "/cider/login/emailnotregister", "cider", new java.util.HashMap<String, Integer>(){{put("input_email", 8); put("edmAgree", 3); put("login_from_h5", 0); put("login_register_source", 8); }}, -1, Integer.MIN_VALUE));
    // Takes only "input_email", so extras such as "edmAgree" passed along the login flow are not
    // injected into this screen.
    atlas.put("/cider/login/emailSent", RouteMeta.build(RouteType.ACTIVITY, LoginEmailSentActivity.class, "/cider/login/emailsent", "cider", new java.util.HashMap<String, Integer>(){{put("input_email", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/login/forgetPassword", RouteMeta.build(RouteType.ACTIVITY, LoginForgotPasswordActivity.class, "/cider/login/forgetpassword", "cider", new java.util.HashMap<String, Integer>(){{put("input_email", 8); put("edmAgree", 3); put("login_from_h5", 0); put("login_register_source", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/login/password", RouteMeta.build(RouteType.ACTIVITY, LoginPasswordActivity.class, "/cider/login/password", "cider", new java.util.HashMap<String, Integer>(){{put("input_email", 8); put("edmAgree", 3); put("login_from_h5", 0); put("login_register_source", 8); }}, -1, Integer.MIN_VALUE));
    // Fourteen keys, the largest login map. Both email and phone inputs are declared, and
    // "curr_is_email" has its own code, which separates the two cases.
    atlas.put("/cider/login/verificationCode", RouteMeta.build(RouteType.ACTIVITY, LoginVerificationCodeActivity.class, "/cider/login/verificationcode", "cider", new java.util.HashMap<String, Integer>(){{put("input_email", 8); put("input_phone_with_phone_code", 8); put("curr_is_email", 0); put("login_register_source", 8); put("verificationMsg", 8); put("user_select_phone_code", 8); put("show_phone_policy_compliance", 0); put("user_country_code", 8); put("codeReceiveText", 8); put("left_time", 3); put("edmAgree", 3); put("login_from_h5", 0); put("checked_phone_policy", 8); put("input_phone", 8); }}, -1, Integer.MIN_VALUE));
    // The main screen accepts "target_index_key" with an integer-kind code alongside the common
    // "isAppStartRouter" key.
    atlas.put("/cider/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/cider/main", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("target_index_key", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/native_activities", RouteMeta.build(RouteType.ACTIVITY, NativeActivityPageActivity.class, "/cider/native_activities", "cider", new java.util.HashMap<String, Integer>(){{put("activity_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/net_diagnose", RouteMeta.build(RouteType.ACTIVITY, NetWorkDiagnoseActivity.class, "/cider/net_diagnose", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/new_comer", RouteMeta.build(RouteType.ACTIVITY, NewComerActivity.class, "/cider/new_comer", "cider", new java.util.HashMap<String, Integer>(){{put("newCustomerVO", 10); put("from_home", 0); put("fromWeb2App", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/notify_me", RouteMeta.build(RouteType.ACTIVITY, NotifyMeActivity.class, "/cider/notify_me", "cider", null, -1, Integer.MIN_VALUE));
    // Here "pid" uses code 8 while "styleId" uses code 4. The same name can therefore be read as a
    // different kind than it is on comment_list.
    atlas.put("/cider/notify_replenishment", RouteMeta.build(RouteType.ACTIVITY, NotifyReplenishmentActivity.class, "/cider/notify_replenishment", "cider", new java.util.HashMap<String, Integer>(){{put("styleId", 4); put("page_name", 8); put("pid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/order_product_list", RouteMeta.build(RouteType.ACTIVITY, OrderProductListActivity.class, "/cider/order_product_list", "cider", null, -1, Integer.MIN_VALUE));
    // The key "/cider/order_review_together" leads to ReviewCenterActivity. Routing depends only
    // on the key string, never on class names, and the 10000 flag marks this route like the other
    // flagged entries.
    atlas.put("/cider/order_review_together", RouteMeta.build(RouteType.ACTIVITY, ReviewCenterActivity.class, "/cider/order_review_together", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("oid", 8); }}, -1, 10000));
    atlas.put("/cider/pay_fill_my_tax_info", RouteMeta.build(RouteType.ACTIVITY, PayFillTaxInfoActivity.class, "/cider/pay_fill_my_tax_info", "cider", new java.util.HashMap<String, Integer>(){{put("pay_success_desc_key", 10); put("oid", 8); put("isFromOrderDetail", 0); }}, -1, Integer.MIN_VALUE));
    // Carries the 10000 flag and shares "pay_success_desc_key" with pay_fill_my_tax_info and
    // pay_success_payment under the same code. One object can then be passed between these screens
    // under a single name.
    atlas.put("/cider/pay_success", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/cider/pay_success", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("pay_success_desc_key", 10); put("isFromTaxFillInfo", 0); put("show_tax_info_tips_flag", 0); put("oid", 8); }}, -1, 10000));
    atlas.put("/cider/pay_success_payment", RouteMeta.build(RouteType.ACTIVITY, PaySuccessTaxInfoNeededActivity.class, "/cider/pay_success_payment", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("pay_success_desc_key", 10); put("pay_show_info_bean", 10); put("tax_info_country_code", 8); }}, -1, Integer.MIN_VALUE));
    // The key "/cider/payment" leads to OrderCheckoutActivity. "cartIds" and "ids" are registered
    // with different codes, so the first is read as a list-like value and the second as the code
    // shared with string-style keys such as "couponId".
    atlas.put("/cider/payment", RouteMeta.build(RouteType.ACTIVITY, OrderCheckoutActivity.class, "/cider/payment", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("cartIds", 9); put("do_not_report", 0); put("ids", 8); put("storeCreditCode", 8); put("couponId", 8); put("giftCardCode", 8); }}, -1, 10000));
    atlas.put("/cider/pick_up_point", RouteMeta.build(RouteType.ACTIVITY, PickUpPointListActivity.class, "/cider/pick_up_point", "cider", new java.util.HashMap<String, Integer>(){{put("address_id", 8); put("selete_country_code", 8); put("selete_pick_up_point", 10); }}, -1, Integer.MIN_VALUE));
    // Two keys with different codes: "preview_picture" uses the code shared with bean-style keys
    // and "preview_picture_type" the string-style code.
    atlas.put("/cider/pictureSearch", RouteMeta.build(RouteType.ACTIVITY, PictureSearchActivity.class, "/cider/picturesearch", "cider", new java.util.HashMap<String, Integer>(){{put("preview_picture", 10); put("preview_picture_type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/pictures_preview", RouteMeta.build(RouteType.ACTIVITY, PicturesPreviewActivity.class, "/cider/pictures_preview", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("mediaList", 9); put("imageIndex", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/popMain", RouteMeta.build(RouteType.ACTIVITY, PopMainActivity.class, "/cider/popmain", "cider", new java.util.HashMap<String, Integer>(){{put("noticeBean", 10); put("popType", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/post_comment_list", RouteMeta.build(RouteType.ACTIVITY, PostCommentListActivity.class, "/cider/post_comment_list", "cider", new java.util.HashMap<String, Integer>(){{put("comment_list", 9); put("comment_content", 8); put("id", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/post_detail", RouteMeta.build(RouteType.ACTIVITY, PostFeedActivity.class, "/cider/post_detail", "cider", new java.util.HashMap<String, Integer>(){{put("post_detail", 10); put("id", 4); put("source", 8); }}, -1, Integer.MIN_VALUE));
    // The field key "product/list" contains a slash, but it is only an extra name inside the
    // parameter map, not part of the route path. It has no effect on which route is matched.
    atlas.put("/cider/post_product_list", RouteMeta.build(RouteType.ACTIVITY, PostProductListActivity.class, "/cider/post_product_list", "cider", new java.util.HashMap<String, Integer>(){{put("id", 4); put("product/list", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/productSearch", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/cider/productsearch", "cider", new java.util.HashMap<String, Integer>(){{put("source_from", 8); put("isAppStartRouter", 8); put("search_item_tip", 10); put("searchInputString", 8); put("search_item_position", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/productSearchResult", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/cider/productsearchresult", "cider", new java.util.HashMap<String, Integer>(){{put("operation_info_key", 10); put("search_position", 3); put("search_source", 3); put("search_key_word", 8); }}, -1, Integer.MIN_VALUE));
    // Eight keys, where "pid" and "videoPosition" share one code and "colorIndex" and "imageIndex"
    // share another. "style_list" uses the code shared with other list extras.
    atlas.put("/cider/product_media_image", RouteMeta.build(RouteType.ACTIVITY, ProductMediaImageActivity.class, "/cider/product_media_image", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("spu_code", 8); put("colorIndex", 3); put("pid", 4); put("style_list", 9); put("bitmapUrl", 8); put("videoPosition", 4); put("imageIndex", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/product_video", RouteMeta.build(RouteType.ACTIVITY, ProductVideoActivity.class, "/cider/product_video", "cider", new java.util.HashMap<String, Integer>(){{put("card_value", 10); put("operation_info_key", 10); put("isAppStartRouter", 8); put("businessTracking", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/promos", RouteMeta.build(RouteType.ACTIVITY, PromosActivity.class, "/cider/promos", "cider", new java.util.HashMap<String, Integer>(){{put("tab_index", 3); }}, -1, 10000));
    // Has no injectable fields yet still carries the 10000 flag. The parameter map and the extra
    // flag are independent, so either can change without touching the other.
    atlas.put("/cider/qrcode_scan", RouteMeta.build(RouteType.ACTIVITY, QRCodeScanActivity.class, "/cider/qrcode_scan", "cider", null, -1, 10000));
    atlas.put("/cider/redeemCoupon", RouteMeta.build(RouteType.ACTIVITY, RedeemCouponActivity.class, "/cider/redeemcoupon", "cider", new java.util.HashMap<String, Integer>(){{put("user_checked_amount", 8); put("coupon_id", 8); put("scene_params", 8); }}, -1, Integer.MIN_VALUE));
    // All four keys share one code, including "user_order_earn_points". A caller passing that
    // value in another form will not have it injected.
    atlas.put("/cider/redeemProduct", RouteMeta.build(RouteType.ACTIVITY, RedeemProductActivity.class, "/cider/redeemproduct", "cider", new java.util.HashMap<String, Integer>(){{put("empty_data_jump_url", 8); put("user_order_earn_points", 8); put("scene_params", 8); put("redeem_product_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/report_comment", RouteMeta.build(RouteType.ACTIVITY, ReportCommentActivity.class, "/cider/report_comment", "cider", new java.util.HashMap<String, Integer>(){{put("report_content", 9); put("comment_id", 4); }}, -1, Integer.MIN_VALUE));
    // Mixes string-style keys with "repurchaseResult" under the integer-kind code. A caller must
    // send the result in that form for injection to fill it.
    atlas.put("/cider/repurchaseResult", RouteMeta.build(RouteType.ACTIVITY, RepurchaseResultActivity.class, "/cider/repurchaseresult", "cider", new java.util.HashMap<String, Integer>(){{put("businessTrackingP0", 8); put("isAppStartRouter", 8); put("repurchaseToast", 8); put("repurchaseResult", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/shippingAddress2Level", RouteMeta.build(RouteType.ACTIVITY, ShippingAddress2LevelActivity.class, "/cider/shippingaddress2level", "cider", new java.util.HashMap<String, Integer>(){{put("ware_house_ids", 8); put("default_selected_country_name", 8); put("default_selected_state_name", 8); put("local_user_has_address", 0); put("country_list_data", 10); }}, -1, Integer.MIN_VALUE));
    // Ten keys. "styleId" and "pid" appear with the same codes as on notify_replenishment, so both
    // routes can be sent the same extras.
    atlas.put("/cider/similar", RouteMeta.build(RouteType.ACTIVITY, SimilarActivity.class, "/cider/similar", "cider", new java.util.HashMap<String, Integer>(){{put("listTitle", 8); put("isAppStartRouter", 8); put("push_back_to_main", 0); put("styleId", 4); put("page_name", 8); put("pid", 8); put("productIdsToPinTop", 8); put("listType", 3); put("list_source", 8); put("scene", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/takephoto", RouteMeta.build(RouteType.ACTIVITY, TakePhotoActivity.class, "/cider/takephoto", "cider", null, -1, Integer.MIN_VALUE));
    atlas.put("/cider/tiled_video", RouteMeta.build(RouteType.ACTIVITY, TiledVideoActivity.class, "/cider/tiled_video", "cider", new java.util.HashMap<String, Integer>(){{put("video_cover", 8); put("video_url", 8); }}, -1, Integer.MIN_VALUE));
    // The single bean-style key "comment_bean" shares its code with other object extras such as
    // "post_detail".
    atlas.put("/cider/user_level", RouteMeta.build(RouteType.ACTIVITY, UserLevelActivity.class, "/cider/user_level", "cider", new java.util.HashMap<String, Integer>(){{put("comment_bean", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cider/user_post_list", RouteMeta.build(RouteType.ACTIVITY, UserPostListActivity.class, "/cider/user_post_list", "cider", new java.util.HashMap<String, Integer>(){{put("user_type", 3); put("user_id", 8); }}, -1, Integer.MIN_VALUE));
    // Fourteen keys, the largest map in the group. Besides string-style keys it declares the
    // list-coded "orderFeeListBeans" and "cartItemListBeans" and the flag-style "hide_status_bar"
    // and "backToOrderDetail".
    atlas.put("/cider/webView", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/cider/webview", "cider", new java.util.HashMap<String, Integer>(){{put("isAppStartRouter", 8); put("push_back_to_main", 0); put("post_data_string", 8); put("orderFeeListBeans", 9); put("orderId", 8); put("totalPriceAmount", 8); put("hide_status_bar", 0); put("originalUrl", 8); put("request_method", 8); put("title", 8); put("backToOrderDetail", 0); put("cartItemListBeans", 9); put("activityId", 8); put("couponCode", 8); }}, -1, Integer.MIN_VALUE));
    // This dialog route reads "original_url" where webView reads "originalUrl". Extra names are
    // matched per route, so a caller must use the spelling the target declares.
    atlas.put("/cider/webview_dialog", RouteMeta.build(RouteType.ACTIVITY, WebviewDialogActivity.class, "/cider/webview_dialog", "cider", new java.util.HashMap<String, Integer>(){{put("post_data_string", 8); put("bind_activity_hashcode", 8); put("original_url", 8); put("request_method", 8); }}, -1, Integer.MIN_VALUE));
    // A null map like the other start-up screens, so only route resolution happens and no extras
    // are injected.
    atlas.put("/cider/welcome", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/cider/welcome", "cider", null, -1, Integer.MIN_VALUE));
    // Both page counters share the integer-kind code, so both must be sent in that form.
    atlas.put("/cider/wishlistedit", RouteMeta.build(RouteType.ACTIVITY, WishListEditActivity.class, "/cider/wishlistedit", "cider", new java.util.HashMap<String, Integer>(){{put("totalWishListPage", 3); put("lastWishListPage", 3); }}, -1, Integer.MIN_VALUE));
    // The final entry. "only_one" uses the flag-style code, while "oid" keeps the same code it has
    // on the order and payment routes.
    atlas.put("/cider/write_review", RouteMeta.build(RouteType.ACTIVITY, WriteReviewActivity.class, "/cider/write_review", "cider", new java.util.HashMap<String, Integer>(){{put("only_one", 0); put("pageSource", 8); put("oid", 8); put("skuCode", 8); }}, -1, Integer.MIN_VALUE));
  }
}
