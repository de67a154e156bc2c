/*
 * Maps subscriber classes to the event-handler methods EventBus should call on them, so that
 * registering a subscriber can read its handlers from a table instead of scanning its methods by
 * reflection. The static initializer builds one SimpleSubscriberInfo per class and stores each
 * through putIndex in one shared map. Each entry names handlers by string, with the single event
 * type each takes and, where given, the thread it runs on. When EventBus holds this index, it
 * calls getSubscriberInfo for each class in a subscriber's hierarchy at register time; a null
 * answer makes it fall back to reflection for that class. The map is filled once, while the class
 * is initialised, and only read afterwards.
 */
package org.greenrobot.eventbusperf;

import com.solneno.base.BaseActivity;
import com.solneno.base.BaseFragment;
import com.solneno.core.LoginInterceptor;
import com.solneno.network.networkwatcher.NWApiListActivity;
import com.solneno.router.CRouter;
import com.solneno.ui.activity.account.MyProfileActivity;
import com.solneno.ui.activity.account.ProfileCouponActivity;
import com.solneno.ui.activity.activities.NativeActivitiesActivity;
import com.solneno.ui.activity.comment.CommentListActivity;
import com.solneno.ui.activity.comment.CommentListFragment;
import com.solneno.ui.activity.comment.CommentPicturesActivity;
import com.solneno.ui.activity.flutter.FlutterProxy;
import com.solneno.ui.activity.login.NewLoginActivity;
import com.solneno.ui.activity.login.NewLoginPasswordActivity;
import com.solneno.ui.activity.login.NewLoginVerificationCodeActivity;
import com.solneno.ui.activity.main.LoadingActivity;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.fragment.categoryfragment.CategoryNewFragment;
import com.solneno.ui.activity.main.fragment.homefragment.HomeFragment;
import com.solneno.ui.activity.main.fragment.homefragment.HomeFragmentPresenter;
import com.solneno.ui.activity.main.fragment.me.MeFragment;
import com.solneno.ui.activity.main.fragment.post.CreatePostActivity;
import com.solneno.ui.activity.main.fragment.post.PostDetailActivity;
import com.solneno.ui.activity.main.fragment.post.PostListFragment;
import com.solneno.ui.activity.main.fragment.post.PostProductListActivity;
import com.solneno.ui.activity.main.fragment.post.PostVideoActivity;
import com.solneno.ui.activity.main.fragment.post.TopicPostListActivity;
import com.solneno.ui.activity.main.fragment.post.UserPostListActivity;
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter;
import com.solneno.ui.activity.main.fragment.wishlist.WishListFragment;
import com.solneno.ui.activity.order.AddressDetailFragment;
import com.solneno.ui.activity.order.OrderCheckoutActivity;
import com.solneno.ui.activity.order.orderdetail.OrderDetailNewActivity;
import com.solneno.ui.activity.order.orderlist.NewOrderListActivity;
import com.solneno.ui.activity.order.orderlist.OrderListFragment;
import com.solneno.ui.activity.order.pay.OrderPaymentActivity;
import com.solneno.ui.activity.order.pay.PaySuccessActivity;
import com.solneno.ui.activity.order.pay.PaySuccessPaymentActivity;
import com.solneno.ui.activity.order.pay.cod.CODPaymentActivity;
import com.solneno.ui.activity.order.pickuppoint.PickUpPointListActivity;
import com.solneno.ui.activity.order.review.OrderReviewListFragment;
import com.solneno.ui.activity.order.review.PendingReviewListFragment;
import com.solneno.ui.activity.order.review.ReviewCenterActivity;
import com.solneno.ui.activity.order.review.ReviewedListFragment;
import com.solneno.ui.activity.pdp.PDPActivity;
import com.solneno.ui.activity.pdp.QuickAddToBagV2Activity;
import com.solneno.ui.activity.pdp.SizeSubscribeDialog;
import com.solneno.ui.activity.productdetail.SubscribeBottomDialog;
import com.solneno.ui.activity.productlist.ProductListActivity;
import com.solneno.ui.activity.productlist.ProductListPromotionActivity;
import com.solneno.ui.activity.productlist.SearchActivity;
import com.solneno.ui.activity.settings.SettingsNewActivity;
import com.solneno.ui.activity.settings.account.AccountSecurityActivity;
import com.solneno.ui.activity.settings.account.AddEmailActivity;
import com.solneno.ui.activity.settings.account.AddPhoneActivity;
import com.solneno.ui.activity.settings.language.ChangeLanguageActivity;
import com.solneno.ui.activity.shoppingbag.AddItemSummaryDialog;
import com.solneno.ui.activity.shoppingbag.AddOnItemDialogActivity;
import com.solneno.ui.activity.shoppingbag.CartActivity;
import com.solneno.ui.activity.shoppingbag.RepurchaseResultActivity;
import com.solneno.ui.activity.shoppingbag.SummaryBottomDialog;
import com.solneno.ui.activity.splash.PopMainActivity;
import com.solneno.ui.activity.splash.WelcomeActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.bean.GoNextEvent;
import com.solneno.ui.bean.PickUpPointEvent;
import com.solneno.ui.bean.TranslationEntry;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.kt.PaySuccessRequestEvent;
import com.solneno.ui.bean.kt.ProductMoreEvent;
import com.solneno.ui.event.ActivitiesFilterEvent;
import com.solneno.ui.event.ActivitiesTabEvent;
import com.solneno.ui.event.AddToBagResult;
import com.solneno.ui.event.AddressAutofillEvent;
import com.solneno.ui.event.ApplyCartRedeemCouponEvent;
import com.solneno.ui.event.ApplyCheckoutRedeemCouponEvent;
import com.solneno.ui.event.ApplyUserCenterRedeemCouponEvent;
import com.solneno.ui.event.BindStateEvent;
import com.solneno.ui.event.CartCheckoutAction;
import com.solneno.ui.event.CartChosenEvent;
import com.solneno.ui.event.CategoryToTopEvent;
import com.solneno.ui.event.ChangeCountryEvent;
import com.solneno.ui.event.ChangeSetProductSizeEvent;
import com.solneno.ui.event.ChangeSetProductStyleEvent;
import com.solneno.ui.event.ChangeShippingCountryStateEvent;
import com.solneno.ui.event.ChooseRelatedProductEvent;
import com.solneno.ui.event.CiderRiskRecaptchaEvent;
import com.solneno.ui.event.CloseOrderCheckEvent;
import com.solneno.ui.event.ClosePaymentSuccessEvent;
import com.solneno.ui.event.ClosePdpEvent;
import com.solneno.ui.event.ClosePopMainEvent;
import com.solneno.ui.event.ClosePostEvent;
import com.solneno.ui.event.CodEvent;
import com.solneno.ui.event.CodStateEvent;
import com.solneno.ui.event.CommentFilterEvent;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.DeleteWishListProduct;
import com.solneno.ui.event.EasyBuySelectedEvent;
import com.solneno.ui.event.EditProductSizeEvent;
import com.solneno.ui.event.FinishDialogActEvent;
import com.solneno.ui.event.FinishLoadingEvent;
import com.solneno.ui.event.FinishMainEvent;
import com.solneno.ui.event.FinishPasswordActEvent;
import com.solneno.ui.event.FlutterEvent;
import com.solneno.ui.event.HideCommentEvent;
import com.solneno.ui.event.HomeCountdownNotification;
import com.solneno.ui.event.HomeInAppEvent;
import com.solneno.ui.event.HomeWidgetEvent;
import com.solneno.ui.event.JsToFlutter;
import com.solneno.ui.event.KlarnaTokenEvent;
import com.solneno.ui.event.LoginQuitEvent;
import com.solneno.ui.event.MapAddressEvent;
import com.solneno.ui.event.NewComerEvent;
import com.solneno.ui.event.NextVideoEvent;
import com.solneno.ui.event.NoNewComerEvent;
import com.solneno.ui.event.PDPChangeSetProductSizeEvent;
import com.solneno.ui.event.PDPChangeSetProductStyleEvent;
import com.solneno.ui.event.PostCommentEvent;
import com.solneno.ui.event.PostCommentSuccessEvent;
import com.solneno.ui.event.PostSendCommentEvent;
import com.solneno.ui.event.PostStarEvent;
import com.solneno.ui.event.ProductMediaEvent;
import com.solneno.ui.event.RebindStateEvent;
import com.solneno.ui.event.RefreshCartDataEvent;
import com.solneno.ui.event.RefreshCartListEvent;
import com.solneno.ui.event.RefreshEncyptEvent;
import com.solneno.ui.event.RefreshOrderListEvent;
import com.solneno.ui.event.RefreshRecommendSizeArea;
import com.solneno.ui.event.RefreshSizeUnitAndAreaCode;
import com.solneno.ui.event.RefreshUserListEvent;
import com.solneno.ui.event.RemoveActivityItemEvent;
import com.solneno.ui.event.RequestIdChangeEvent;
import com.solneno.ui.event.ResetCommentFilterEvent;
import com.solneno.ui.event.RestartMainEvent;
import com.solneno.ui.event.ReviewEarnEvent;
import com.solneno.ui.event.ReviewSuccessEvent;
import com.solneno.ui.event.SendCallbackParamsEvent;
import com.solneno.ui.event.SetH5TitleEvent;
import com.solneno.ui.event.SetWebViewRightIconEvent;
import com.solneno.ui.event.ShareCustomInfoRefresh;
import com.solneno.ui.event.ShoppingBagEvent;
import com.solneno.ui.event.ShowCartCouponDialogEvent;
import com.solneno.ui.event.ShowCheckoutCouponDialogEvent;
import com.solneno.ui.event.ShowSizeSubscribeEvent;
import com.solneno.ui.event.ShowUGCEvent;
import com.solneno.ui.event.SizeSubscribeQATBEvent;
import com.solneno.ui.event.SubscriptionForPushEvent;
import com.solneno.ui.event.SuspectedAccountEvent;
import com.solneno.ui.event.SystemUpdatingEvent;
import com.solneno.ui.event.TabAnchorEvent;
import com.solneno.ui.event.ThumbsCommentEvent;
import com.solneno.ui.event.TopNotification;
import com.solneno.ui.event.UGCVideoFeedTipEvent;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.event.UpdateCartAddOnItem;
import com.solneno.ui.event.UpdateChooseIndex;
import com.solneno.ui.event.UpdateFullScreenAdEvent;
import com.solneno.ui.event.UpdateHeadImgEvent;
import com.solneno.ui.event.UpdateHomePageEvent;
import com.solneno.ui.event.UpdatePolicyEvent;
import com.solneno.ui.event.UpdateSearchEvent;
import com.solneno.ui.event.UpdateSelectSizeEventV2;
import com.solneno.ui.event.UpdateSiteMsgCountEvent;
import com.solneno.ui.event.UpdateUserInfo;
import com.solneno.ui.event.VideoLikeEvent;
import com.solneno.ui.event.WebViewTitleEvent;
import com.solneno.ui.event.WishRefreshBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * All data lives in the static map, so every instance of this class answers lookups identically;
 * creating several instances changes nothing about what EventBus finds.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, not by its supertypes. A lookup for a subclass that has
     * no entry of its own returns null even when its superclass has one; EventBus then scans that
     * subclass by reflection and finds the superclass entry on its next step up the hierarchy.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must exist before the first putIndex call below, since putIndex writes into it. It is a
        // plain HashMap written only inside this static block, and every later access is a read
        // through getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo is resolved when the class registers, by looking up a declared
        // method with exactly this name and a single parameter of the listed event type. Renaming
        // a handler or changing its parameter type without editing the matching string here makes
        // that lookup fail at registration. The true flag is stored as the info's
        // shouldCheckSuperClass value.
        putIndex(new SimpleSubscriberInfo(AccountSecurityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getKlarnaToken", KlarnaTokenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishSelf", RestartMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishBindEvent", com.solneno.ui.event.BindStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishRebindEvent", RebindStateEvent.class, ThreadMode.MAIN),
        }));

        // ThreadMode.MAIN delivers on the Android main thread. A post made on the main thread
        // calls the handler directly; a post from any other thread queues the event to the main
        // looper, so the handler runs later, after post has returned.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSiteMessageCount", UpdateSiteMsgCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCountryLanguageCurrency", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCartNum", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateBagNumEvent", UpdateBagNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateHeadImg", UpdateHeadImgEvent.class, ThreadMode.MAIN),
        }));

        // A single ReviewSuccessEvent post reaches every registered instance listed for that type:
        // refreshList in this fragment, ReviewedListFragment, ReviewCenterActivity and
        // OrderReviewListFragment, plus refreshListByReview in OrderListFragment. Only instances
        // registered at the moment of posting are called.
        putIndex(new SimpleSubscriberInfo(PendingReviewListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshList", ReviewSuccessEvent.class, ThreadMode.MAIN),
        }));

        // LoginQuitResult starts with a capital letter. The string must match the declared method
        // name exactly, case included, because resolution is by name. getNewBagNum here runs on
        // the main thread, while the same name in ProductListActivity and SearchActivity has no
        // mode.
        putIndex(new SimpleSubscriberInfo(WebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateNewComerDialog", NewComerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dealNoNewComer", NoNewComerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveCallbackParams", SendCallbackParamsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshEncyptInfoEvent", RefreshEncyptEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setWebViewRightIconAction", SetWebViewRightIconEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setWebViewTitle", WebViewTitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("LoginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setH5TitleEvent", SetH5TitleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getNewBagNum", UpdateBagNumEvent.class, ThreadMode.MAIN),
        }));

        // Entries with no ThreadMode take the SubscriberMethodInfo default of POSTING, so
        // LoginStatus and requestIdChange run synchronously on whatever thread posted the event.
        // For example, a LoginQuitEvent posted from a worker thread runs these handlers on that
        // worker, unlike the MAIN handlers of the same event elsewhere in this table. For a
        // registered subclass of BaseFragment, this entry is reached when EventBus steps up to
        // BaseFragment.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginStatus", LoginQuitEvent.class),
            new SubscriberMethodInfo("requestIdChange", RequestIdChangeEvent.class),
        }));

        // starPost with PostStarEvent is also listed for PostDetailActivity, UserPostListActivity,
        // TopicPostListActivity and PostVideoActivity. One PostStarEvent post therefore calls
        // starPost on every registered instance of these five classes.
        putIndex(new SimpleSubscriberInfo(PostListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("starPost", PostStarEvent.class, ThreadMode.MAIN),
        }));

        // Entries are not limited to screens: any object registered with the bus is looked up by
        // its class, this one included. Its handler has no mode, so it runs inside post on the
        // posting thread.
        putIndex(new SimpleSubscriberInfo(LoginInterceptor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginQuitResult", LoginQuitEvent.class),
        }));

        // Same event as LoginInterceptor but on the main thread. For example, with both registered
        // and a LoginQuitEvent posted from a background thread, LoginInterceptor's handler has
        // already run before post returns, while this one is queued and runs afterwards on the
        // main thread.
        putIndex(new SimpleSubscriberInfo(CRouter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // The dialogs in this table (this one, AddItemSummaryDialog, SubscribeBottomDialog and
        // SizeSubscribeDialog) use loginQuitResult in lower case. CRouter, LoginInterceptor,
        // WebViewActivity and MainActivity use the capitalised LoginQuitResult. Each string has to
        // match its own class's declaration.
        putIndex(new SimpleSubscriberInfo(SummaryBottomDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // EditProductSizeEvent is listed for this class only. If it is posted while no subscriber
        // of its type is registered, nothing handles it, and EventBus by default posts a
        // NoSubscriberEvent in its place.
        putIndex(new SimpleSubscriberInfo(OrderDetailNewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateEditSizeUI", EditProductSizeEvent.class, ThreadMode.MAIN),
        }));

        // Shares refreshList and ReviewSuccessEvent with PendingReviewListFragment; each
        // registered instance receives its own call per post.
        putIndex(new SimpleSubscriberInfo(ReviewedListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshList", ReviewSuccessEvent.class, ThreadMode.MAIN),
        }));

        // applyRedeemCouponEvent is also the handler name in OrderCheckoutActivity and
        // CartActivity, but each class takes a different event type (user-centre, checkout and
        // cart). Delivery is matched by the parameter type, so the shared name links nothing.
        putIndex(new SimpleSubscriberInfo(ProfileCouponActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("applyRedeemCouponEvent", ApplyUserCenterRedeemCouponEvent.class, ThreadMode.MAIN),
        }));

        // One CountryLanguageCurrencyEvent post reaches every registered class listing that type:
        // this fragment, MeFragment, PostListFragment, WishListFragment, SettingsNewActivity,
        // HomeFragment, NativeActivitiesActivity, ChangeLanguageActivity, MainActivity,
        // PDPActivity and CartActivity, under differing method names.
        putIndex(new SimpleSubscriberInfo(CategoryNewFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
        }));

        // Mixes modes. getNewBagNum and cleanShoppingBag have none and run on the posting thread,
        // while updateNewComerDialog and shareCustomInfoRefresh run on the main thread. Android
        // views may only be touched from the main thread, so that rule applies to the first two
        // whenever their events are posted from another thread.
        putIndex(new SimpleSubscriberInfo(ProductListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNewBagNum", UpdateBagNumEvent.class),
            new SubscriberMethodInfo("updateNewComerDialog", NewComerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class),
            new SubscriberMethodInfo("shareCustomInfoRefresh", ShareCustomInfoRefresh.class, ThreadMode.MAIN),
        }));

        // HideCommentEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(CommentPicturesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("hideComment", HideCommentEvent.class, ThreadMode.MAIN),
        }));

        // finishSelf is also the handler name in AccountSecurityActivity,
        // NewLoginPasswordActivity, SettingsNewActivity, MainActivity,
        // NewLoginVerificationCodeActivity and NewLoginActivity, each with its own event type.
        // ClosePopMainEvent is listed only here.
        putIndex(new SimpleSubscriberInfo(PopMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishSelf", ClosePopMainEvent.class, ThreadMode.MAIN),
        }));

        // Same pair of handlers as AddEmailActivity and AccountSecurityActivity, so one
        // BindStateEvent or RebindStateEvent post reaches all three when they are registered
        // together.
        putIndex(new SimpleSubscriberInfo(AddPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishBindEvent", BindStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishRebindEvent", RebindStateEvent.class, ThreadMode.MAIN),
        }));

        // LoginStatus with LoginQuitEvent and no mode also appears in BaseActivity's entry. If
        // this class descends from BaseActivity, EventBus keeps only one method per name and event
        // type, the one found first. That is this class's method, because the subclass is looked
        // up before its superclass.
        putIndex(new SimpleSubscriberInfo(MyProfileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginStatus", LoginQuitEvent.class),
        }));

        // All eight handlers run on the main thread. ChangeSetProductStyleEvent and
        // ChangeSetProductSizeEvent are different types from the PDP-prefixed ones PDPActivity
        // takes, although both classes use the handler names changeSetProductDataByStyle and
        // changeSetProductDataBySize. RefreshRecommendSizeArea and RefreshSizeUnitAndAreaCode
        // reach both classes.
        putIndex(new SimpleSubscriberInfo(QuickAddToBagV2Activity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showSizeSubscribe", ShowSizeSubscribeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("submitUserClickAction", SizeSubscribeQATBEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDataByChangeAreaCode", UpdateSelectSizeEventV2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshRecommendSizeData", RefreshRecommendSizeArea.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeSetProductDataByStyle", ChangeSetProductStyleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeSetProductDataBySize", ChangeSetProductSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshSizeUnitAndAreaCode", RefreshSizeUnitAndAreaCode.class, ThreadMode.MAIN),
        }));

        // FinishPasswordActEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(NewLoginPasswordActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishSelf", FinishPasswordActEvent.class, ThreadMode.MAIN),
        }));

        // TranslationEntry, from the bean package, serves as an event here, since EventBus accepts
        // any object type as an event. updateNewComerDialog here takes FlutterEvent; the same name
        // takes NewComerEvent in WebViewActivity, ProductListActivity, HomeFragment and
        // PDPActivity, and CloseOrderCheckEvent in OrderPaymentActivity.
        putIndex(new SimpleSubscriberInfo(FlutterProxy.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeTranslation", TranslationEntry.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateNewComerDialog", FlutterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addToBagResult", AddToBagResult.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("jsToFlutter", JsToFlutter.class, ThreadMode.MAIN),
        }));

        // PickUpPointEvent also reaches PickUpPointListActivity. CloseOrderCheckEvent goes to
        // finishPay here and to both finishPay and updateNewComerDialog in OrderPaymentActivity,
        // so one post of it makes three calls when both activities are registered.
        putIndex(new SimpleSubscriberInfo(OrderCheckoutActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("pickUpPointEvent", PickUpPointEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showCouponDialogEvent", ShowCheckoutCouponDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("applyRedeemCouponEvent", ApplyCheckoutRedeemCouponEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishPay", CloseOrderCheckEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("easyBuySelectedEventAccept", EasyBuySelectedEvent.class, ThreadMode.MAIN),
        }));

        // WishRefreshBean reaches wishListRefresh in this fragment, ProductForWishListAdapter,
        // PostDetailActivity, CartActivity, PostProductListActivity and PostVideoActivity, on the
        // main thread in each.
        putIndex(new SimpleSubscriberInfo(WishListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateBagNumEvent", UpdateBagNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wishListProductDelete", DeleteWishListProduct.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareCustomInfoRefresh", ShareCustomInfoRefresh.class, ThreadMode.MAIN),
        }));

        // RestartMainEvent goes to finishSelf both here and in AccountSecurityActivity.
        putIndex(new SimpleSubscriberInfo(SettingsNewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateCountryLanguageCurrency", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishSelf", RestartMainEvent.class, ThreadMode.MAIN),
        }));

        // The event type is Object. Under EventBus's default event inheritance, an event is also
        // delivered to subscribers of each of its supertypes, and every class extends Object.
        // CloseNWActivityResult is therefore called for each event posted on the bus while this
        // activity is registered; for example, a single ShoppingBagEvent post calls it alongside
        // every ShoppingBagEvent handler.
        putIndex(new SimpleSubscriberInfo(NWApiListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CloseNWActivityResult", Object.class, ThreadMode.MAIN),
        }));

        // CodStateEvent here and CodEvent in OrderPaymentActivity are distinct types with separate
        // handlers.
        putIndex(new SimpleSubscriberInfo(CODPaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshCodState", CodStateEvent.class, ThreadMode.MAIN),
        }));

        // Only loginQuitResult is listed, on the main thread.
        putIndex(new SimpleSubscriberInfo(AddItemSummaryDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // An adapter rather than a screen; its entry is used only for instances registered with
        // the bus, and those stop receiving WishRefreshBean once unregistered.
        putIndex(new SimpleSubscriberInfo(ProductForWishListAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
        }));

        // Two methods take ShoppingBagEvent. EventBus checks for duplicates by method name plus
        // event type, so both are kept and each post calls both: cleanShoppingBag immediately on
        // the posting thread, and updateShoppingBag on the main thread.
        putIndex(new SimpleSubscriberInfo(RepurchaseResultActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class),
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
        }));

        // FinishLoadingEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(LoadingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishLoading", FinishLoadingEvent.class, ThreadMode.MAIN),
        }));

        // doNextCheckoutAction with CartCheckoutAction also appears in CartActivity, so one such
        // post is handled by both when both are registered.
        putIndex(new SimpleSubscriberInfo(AddOnItemDialogActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshCartDataArea1Event", RefreshCartDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("doNextCheckoutAction", CartCheckoutAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("toTopEventAction", CategoryToTopEvent.class, ThreadMode.MAIN),
        }));

        // PaySuccessRequestEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(PaySuccessActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateAddress", PaySuccessRequestEvent.class, ThreadMode.MAIN),
        }));

        // getNewBagNum and updateShoppingBag have no mode and run on the posting thread; only
        // updateSearchText is moved to the main thread.
        putIndex(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNewBagNum", UpdateBagNumEvent.class),
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class),
            new SubscriberMethodInfo("updateSearchText", UpdateSearchEvent.class, ThreadMode.MAIN),
        }));

        // CommentPagingBean serves as an event type here. Filter reset arrives separately as
        // ResetCommentFilterEvent, while CommentListFragment listens to CommentFilterEvent, a
        // different type.
        putIndex(new SimpleSubscriberInfo(CommentListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateCommentFilter", CommentPagingBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("resetFilterEvent", ResetCommentFilterEvent.class, ThreadMode.MAIN),
        }));

        // updateTranslation appears twice with different parameter types. Each entry is resolved
        // by name plus parameter type, so the two entries bind to two overloads, and a
        // CountryLanguageCurrencyEvent calls only the overload that takes that type.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTopNotification", TopNotification.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCountdownNotification", HomeCountdownNotification.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateNewComerDialog", NewComerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", UpdateHomePageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshInApp", HomeInAppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshWidget", HomeWidgetEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("dealItemMoreEvent", ProductMoreEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateBagNumEvent", UpdateBagNumEvent.class, ThreadMode.MAIN),
        }));

        // Its one handler has no mode and runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(ProductListPromotionActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getNewBagNum", UpdateBagNumEvent.class),
        }));

        // All nine handlers run on the main thread. ShoppingBagEvent is handled here by
        // updateShoppingBagCount, a name no other class in this table uses.
        putIndex(new SimpleSubscriberInfo(NativeActivitiesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("subscriptionForPush", SubscriptionForPushEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("removeItemByPosition", RemoveActivityItemEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("tabFloorByAnchor", TabAnchorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeTabCollection", ActivitiesTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateShoppingBagCount", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("filterClickEvent", ActivitiesFilterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareCustomInfoRefresh", ShareCustomInfoRefresh.class, ThreadMode.MAIN),
        }));

        // Its one entry takes CountryLanguageCurrencyEvent, on the main thread.
        putIndex(new SimpleSubscriberInfo(ChangeLanguageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
        }));

        // ChangeCountryEvent, UpdateUserInfo, ShowUGCEvent, UpdateFullScreenAdEvent and
        // FinishMainEvent are listed for this class alone, so those posts go nowhere else in this
        // table.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateFullScreen", UpdateFullScreenAdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishSelf", FinishMainEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showUGC", ShowUGCEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateUserInfo", UpdateUserInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeCountry", ChangeCountryEvent.class, ThreadMode.MAIN),
        }));

        // Shares PickUpPointEvent with OrderCheckoutActivity under the same handler name.
        putIndex(new SimpleSubscriberInfo(PickUpPointListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("pickUpPointEvent", PickUpPointEvent.class, ThreadMode.MAIN),
        }));

        // closeSelf with ClosePostEvent also appears in UserPostListActivity,
        // TopicPostListActivity and PostVideoActivity, so one ClosePostEvent reaches every
        // registered instance of these four classes.
        putIndex(new SimpleSubscriberInfo(PostDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeSelf", ClosePostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postSendComment", PostSendCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postCommentSuccess", PostCommentSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("starPost", PostStarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // Same bind and rebind pair as AddPhoneActivity; BindStateEvent is written out in full but
        // is the imported class.
        putIndex(new SimpleSubscriberInfo(AddEmailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishBindEvent", com.solneno.ui.event.BindStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishRebindEvent", RebindStateEvent.class, ThreadMode.MAIN),
        }));

        // RefreshUserListEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(UserPostListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshList", RefreshUserListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("starPost", PostStarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeSelf", ClosePostEvent.class, ThreadMode.MAIN),
        }));

        // GoNextEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(WelcomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("goNextEvent", GoNextEvent.class, ThreadMode.MAIN),
        }));

        // FinishDialogActEvent is also handled by finishSelf in NewLoginActivity; one post reaches
        // both when both are registered.
        putIndex(new SimpleSubscriberInfo(NewLoginVerificationCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishSelf", FinishDialogActEvent.class, ThreadMode.MAIN),
        }));

        // Its one handler runs on the main thread.
        putIndex(new SimpleSubscriberInfo(SubscribeBottomDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // Largest entry here, and every handler runs on the main thread. UpdateCartAddOnItem goes
        // to updateCartAddOnItemTips here, while CartActivity takes the same type in
        // refreshCartPageEvent. UpdatePolicyEvent also reaches HomeFragmentPresenter.
        putIndex(new SimpleSubscriberInfo(PDPActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeDetail", ClosePdpEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getNewBagNum", UpdateBagNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showSizeSubscribe", ShowSizeSubscribeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateNewComerDialog", NewComerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateTranslation", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishSelectCountryState", ChangeShippingCountryStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCartAddOnItemTips", UpdateCartAddOnItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updatePolicyEvent", UpdatePolicyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshRecommendSizeData", RefreshRecommendSizeArea.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshSizeUnitAndAreaCode", RefreshSizeUnitAndAreaCode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDialogSelectSize", UpdateSelectSizeEventV2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshProductDetailData", ProductMediaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeSetProductDataByStyle", PDPChangeSetProductStyleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("changeSetProductDataBySize", PDPChangeSetProductSizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareCustomInfoRefresh", ShareCustomInfoRefresh.class, ThreadMode.MAIN),
        }));

        // KlarnaTokenEvent also reaches getKlarnaToken in AccountSecurityActivity.
        putIndex(new SimpleSubscriberInfo(NewLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishSelf", FinishDialogActEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginKlarnaWithToken", KlarnaTokenEvent.class, ThreadMode.MAIN),
        }));

        // AddressAutofillEvent and MapAddressEvent are listed for this fragment only.
        putIndex(new SimpleSubscriberInfo(AddressDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("inputKoAutofill", AddressAutofillEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("chooseAddress", MapAddressEvent.class, ThreadMode.MAIN),
        }));

        // Reacts to ReviewSuccessEvent under refreshListByReview, next to the refreshList handlers
        // of the review screens.
        putIndex(new SimpleSubscriberInfo(OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshListByState", RefreshOrderListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshListByReview", ReviewSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getSuspectedAccountList", SuspectedAccountEvent.class, ThreadMode.MAIN),
        }));

        // Its one handler runs on the main thread.
        putIndex(new SimpleSubscriberInfo(SizeSubscribeDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
        }));

        // ReviewEarnEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(ReviewCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showReviewEarn", ReviewEarnEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshList", ReviewSuccessEvent.class, ThreadMode.MAIN),
        }));

        // All eleven handlers run on the main thread. CountryLanguageCurrencyEvent is handled here
        // by cartTextChange; the event type, not the method name, decides delivery.
        putIndex(new SimpleSubscriberInfo(CartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshCartPageEvent", UpdateCartAddOnItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showCartCouponDialogEvent", ShowCartCouponDialogEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("doNextCheckoutAction", CartCheckoutAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("applyRedeemCouponEvent", ApplyCartRedeemCouponEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCartNum", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateBagNumEvent", UpdateBagNumEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginQuitResult", LoginQuitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshCartListEvent", RefreshCartListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cartTextChange", CountryLanguageCurrencyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cartChosenChange", CartChosenEvent.class, ThreadMode.MAIN),
        }));

        // A presenter, not a view, registered by its class. Its handler runs on the main thread
        // even when UpdatePolicyEvent is posted from elsewhere.
        putIndex(new SimpleSubscriberInfo(HomeFragmentPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updatePolicyEvent", UpdatePolicyEvent.class, ThreadMode.MAIN),
        }));

        // Shares its three event types with the other post screens above.
        putIndex(new SimpleSubscriberInfo(TopicPostListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateShoppingBag", ShoppingBagEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("starPost", PostStarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeSelf", ClosePostEvent.class, ThreadMode.MAIN),
        }));

        // ChooseRelatedProductEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(CreatePostActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeRelatedProductList", ChooseRelatedProductEvent.class, ThreadMode.MAIN),
        }));

        // Joins the set of wishListRefresh subscribers to WishRefreshBean.
        putIndex(new SimpleSubscriberInfo(PostProductListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
        }));

        // systemUpdating runs on the main thread; the other three run on the posting thread. For a
        // registered subclass, these methods are collected when EventBus reaches BaseActivity in
        // its hierarchy walk, after the subclass's own entry. Any method already found with the
        // same name and event type is kept instead.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("LoginStatus", LoginQuitEvent.class),
            new SubscriberMethodInfo("requestIdChange", RequestIdChangeEvent.class),
            new SubscriberMethodInfo("systemUpdating", SystemUpdatingEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("reportRecaptchaToken", CiderRiskRecaptchaEvent.class),
        }));

        // ClosePaymentSuccessEvent is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(PaySuccessPaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("closeMySelf", ClosePaymentSuccessEvent.class, ThreadMode.MAIN),
        }));

        // UpdateChooseIndex is listed for this activity only.
        putIndex(new SimpleSubscriberInfo(NewOrderListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeSelectedIndex", UpdateChooseIndex.class, ThreadMode.MAIN),
        }));

        // Two handlers take CloseOrderCheckEvent, and both are kept because their names differ, so
        // each post calls both. CodEvent here differs from CodStateEvent in CODPaymentActivity.
        putIndex(new SimpleSubscriberInfo(OrderPaymentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("codPay", CodEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateNewComerDialog", CloseOrderCheckEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishPay", CloseOrderCheckEvent.class, ThreadMode.MAIN),
        }));

        // PostCommentEvent, NextVideoEvent, VideoLikeEvent and UGCVideoFeedTipEvent are listed for
        // this activity only.
        putIndex(new SimpleSubscriberInfo(PostVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("starPost", PostStarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("starCommentEvent", PostCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("autoNextVideoEvent", NextVideoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("videoLikeEvent", VideoLikeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showUGCVideoFeedTip", UGCVideoFeedTipEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("wishListRefresh", WishRefreshBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("closeSelf", ClosePostEvent.class, ThreadMode.MAIN),
        }));

        // Fourth refreshList subscriber to ReviewSuccessEvent.
        putIndex(new SimpleSubscriberInfo(OrderReviewListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshList", ReviewSuccessEvent.class, ThreadMode.MAIN),
        }));

        // ThumbsCommentEvent and CommentFilterEvent are listed for this fragment only.
        putIndex(new SimpleSubscriberInfo(CommentListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshItemAfterThumbs", ThumbsCommentEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshCommentList", CommentFilterEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the class the info was built for, so the key matches what
     * getSubscriberInfo is later asked with. A second call for the same class would replace the
     * first; no class is registered twice in the block above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the stored entry, or null when the class was never put; null is what makes EventBus
     * scan that class by reflection. The match is exact, so passing a subclass of an indexed class
     * returns null.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
