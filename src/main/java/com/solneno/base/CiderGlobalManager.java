/*
 * Holds process-wide app state in one lazily created singleton. That state covers server config
 * beans, UI and session flags, search and tracking strings, and three bounded Runnable queues.
 * Most fields are public and unsynchronized, so callers read and write them directly; only the
 * spm/scm referral chains are guarded by the instance lock, and several fields are volatile. The
 * two referral chains keep the ten newest codes and render them newest-first joined by "@".
 * resetUserParams returns newcomer, toast and in-app flags to their defaults, clears persisted
 * newcomer and address data, and empties the product size cache that maps variant ids to size
 * strings.
 */
package com.solneno.base;

import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.InAppPushPageRuleBean;
import com.solneno.ui.bean.NotificationBean;
import com.solneno.ui.bean.PersonalProductInfoBean;
import com.solneno.ui.bean.PolicyBarBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.RouterInfo;
import com.solneno.ui.bean.ShareCustomInfoBean;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.bean.kt.MeMenuBean;
import com.solneno.ui.bean.kt.OfflinePackageConfigV2Bean;
import com.solneno.ui.bean.kt.OrderFee;
import com.solneno.ui.bean.kt.PageInfo;
import com.solneno.ui.bean.kt.PreloadDataBean;
import com.solneno.ui.bean.kt.RelatedProduct;
import com.solneno.ui.bean.kt.SummaryImageBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.mmkv.MMKVUserHelper;
import app.util2.AppUtils;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CiderGlobalManager {

    /**
     * volatile is needed by the double-checked locking in getInstance: without it another thread
     * could see a non-null reference before the constructor's writes, such as productSizeCache,
     * are visible.
     */
    private static volatile CiderGlobalManager INSTANCE;

    private CiderGlobalManager() {
        // Guava cache bounded to 50 entries that evicts on its own, so a size stored earlier may
        // later read back as null.
        productSizeCache = CacheBuilder.newBuilder()
                .maximumSize(50)
                .build();
    }

    public static CiderGlobalManager getInstance() {
        // The fast path skips the lock once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {
            synchronized (CiderGlobalManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CiderGlobalManager();
                }
            }
        }
        return INSTANCE;
    }

    public BaseConfigByKeyBean baseConfigByKeyBean;
    /*
    TOOL_V3_PRODUCTLIST_SMALL,
    TOOL_V3_SEARCHRESULTS_SMALL,
    TOOL_V3_PRODUCTDETAIL_SMALL,
     */
    public boolean isHomeSmallOpen = true;
    public boolean isListSmallOpen = true;
    public boolean isDetailSmallOpen = true;
    public HashSet<Integer> checkedRelatedSet;
    public List<PersonalProductInfoBean> componentProductList;
    /**
     * Shared capacity of the three Runnable queues: each holds at most 8 tasks, after which add
     * throws IllegalStateException, offer returns false and put blocks until space frees.
     */
    private final int initCapacity = 8;
    //在goroot前获取完成信息服务器配置
    public BlockingQueue<Runnable> runnableBlockingQueue = new ArrayBlockingQueue<>(initCapacity);
    public NotificationBean homeNotificationBean;
    public NotificationBean productDetailActivities;
    public NotificationBean categoryActivities;
    public ShareCustomInfoBean shareCustomInfoBean;
    public InAppPushPageRuleBean inAppPushPageRuleBean;
    //全部push类型配置页（动作类型push使用）
    public BlockingQueue<Runnable> runnableBlockingActivityQueue = new ArrayBlockingQueue<>(initCapacity);
    //清空session或者reset（保持push类型配置页可以在退登录后使用）
    public BlockingQueue<Runnable> runnablePushBlockingActivityQueue = new ArrayBlockingQueue<>(initCapacity);
    /**
     * volatile covers only the reference: assigning a new list is seen by other threads, but
     * changes made inside the existing ArrayList get no such visibility guarantee.
     */
    public volatile List<String> routerWhiteDomains = new ArrayList<>();//路由白名单
    public volatile List<String> needRedirectWhiteDomains = new ArrayList<>();//需要重定向的白名单，如果遇到，需要先跳webview然后重定向一次再跳到最终地址
    public boolean closeNewComerContainer = false;//新客到浮层首页后第一次什么都不选择关闭浮层
    public boolean closeNewComerBig = false;//新客到浮层后关闭大齿轮
    public boolean hasCloseNewComerBigUnLogin = false;//判断是否在未登录状态点击过关闭大齿轮
    public boolean hasShowSuccessToast = false;//已显示注册成功Toast
    public boolean hasShowFailToast = false;//已显示注册失败Toast
    public boolean isClickNewComer2Login = false;//新客点击进入登录后退回
    public boolean hasReportCompanyNewUserGiftPopupView = false;//浮层任务曝光上报打点的控制
    //通知是否打开了的状态
    public boolean needNotificationStatus = false;
    public String notificationSource = "";
    public boolean hasShowCartScrollAnimation = false;
    public boolean hasShowCartScrollAnimationUnLogin = false;
    public long operationUpdateTime;//跳转运营的时间戳，统一

    //----------------------------------------push，home页面浮层相关------------------------

    //home页面请求interapp信息的状态
    public boolean homeRequestInApp = false;
    //home页面接口返回展示interapp的状态
    public boolean homeShowInApp = false;
    //close slide
    public boolean closeHomeSlide = false;
    //控制漏斗图曝光上报
    public Map<String, Boolean> reportImageViewMap = new HashMap<>();
    //home页面和fcm push的msg信息
    public String notificationMsg = "";
    //上报外部数据
    public String branchData = "";
    //浮层第一次刷新
    public boolean isFirstNewComer = true;
    //-----------------------------------------------------------------------------

    public boolean appAddCardQuicklyAB = true;
    public String fcmJumpUrl = "";//FCM跳转的页面

    public boolean googlePayTestSwitch = false;

    public CartInfoBean lastCartInfo = null;//记录上一次切换页面是更新购物车弹窗-紫蓝动画

    public boolean isCurrentPostPage = false;//在post页面标记，端内full screen push

    public byte[] pushImage = null;//记录端内push的图片url拿到的bitmap

    public boolean isLoginAtNotifyReplenishment = false;//锁在登陆时跳转首页重新拉取baseConfig
    public boolean isNotifyReplenishmentRegistrationSuccess = false;//是否补货通知注册成功

    public boolean isLoginAtOpenPushAndLoginDialog = false;
    public boolean isLoginAtOpenPushDialogToChangeTitle = false;
    public long pdpRestockSkuId = 0;//补货提醒的skuId

    //检测购物车商品是否都补货，除去缺货免费退，降价，属性未选择的状态
    public ArrayList<OrderFee> cartOrderFeeArrayList = null;
    public ArrayList<String> cartProductImages = null;
    public ArrayList<SummaryImageBean> cartSummaryImages = null;

    //存放Spm的头部列表
    private final LinkedList<String> spmList = new LinkedList<>();
    /**
     * Returns the chain as it stood before this spm is added, so the caller gets the referrer path
     * without its own code. Example: with [a, b] stored, adding c returns "b@a" and leaves [a, b,
     * c]. Holding the lock across the read and the append keeps concurrent callers from
     * interleaving.
     */
    public synchronized String addSpm2Refer(String spm){
        String spmStr = getSpmRefer();
        spmList.addLast(spm);
        // Each call appends one element, so this drops at most the single oldest entry and caps
        // the list at 10.
        while (spmList.size() > 10) {//超过十个就弹出
            spmList.removeFirst();
        }
        return spmStr;
    }
    //倒序拼接Spm列表
    public synchronized String getSpmRefer(){
        // Walks from the newest entry to the oldest, putting "@" between entries but not after the
        // last; an empty list gives "", and a single entry is returned alone.
        StringBuilder sb = new StringBuilder();
        for (int i = spmList.size() - 1; i >= 0; i--) {
            sb.append(spmList.get(i));
            if (i != 0) {
                sb.append("@");
            }
        }
        return sb.toString();
    }

    //存放Scm的头部列表
    private final LinkedList<String> scmList = new LinkedList<>();
    /**
     * Same scheme as addSpm2Refer for scm codes, kept in a separate list with its own cap of 10.
     */
    public synchronized String addScm2Refer(String scm){
        String scmStr = getScmRefer();
        scmList.addLast(scm);
        while (scmList.size() > 10) {//超过十个就弹出
            scmList.removeFirst();
        }
        return scmStr;
    }
    //倒序拼接Scm列表
    public synchronized String getScmRefer(){
        // Renders scm entries newest-first joined by "@", matching getSpmRefer.
        StringBuilder sb = new StringBuilder();
        for (int i = scmList.size() - 1; i >= 0; i--) {
            sb.append(scmList.get(i));
            if (i != 0) {
                sb.append("@");
            }
        }
        return sb.toString();
    }

    public String offlinePackageConfigMsg = null;
    public PreloadDataBean preloadDataV2 = null;
    public OfflinePackageConfigV2Bean offlinePackageConfigV2Bean = null;

    public boolean isPushReported = false;
    public long attributionTimeInterval = 1500;
    private String lastHomeSpm = "";
    private String lastHomeScm = "";
    public MeMenuBean referEarnData;
    public ArrayList<RelatedProduct> userRelatedList;
    public PageInfo userRelatedPageInfo;
    public List<ProductListBean> wishList = new ArrayList<>();
    public HashMap<String, String> filterIdMap = new HashMap<>();
    public List<PolicyBarBean> policyBars;
    public String currUtmSource = "";
    public String GOOGLE_CONSENT = "yes";//google合规

    public String currentActivityTitle = "";
    public String currentActivityId = "";

    public String sourceSearchWord = "";
    public String currentSearchWord = "";
    public boolean isClarityInited = false;

    private String realClientIp= "";

    public void setRealClientIp(String ip){
        realClientIp = ip;
    }

    public String getRealClientIp(){
        // Falls back to AppUtils.getIP whenever no address or an empty one was set, so
        // setRealClientIp("") restores the fallback.
        return TextUtils.isEmpty(realClientIp) ? AppUtils.getIP(CiderApplication.getInstance().getApplicationContext()) : realClientIp;
    }

    public String createDeviceIdType;
    /** The home page variant (homepage_feed_exp "type") the main activity was built for. */
    public int homeType;
    public volatile Map<String, RouterInfo> routerMap;
    public volatile boolean hasGotAttribution = false;

    public volatile ProductList productList;
    public volatile PopupViewBean.NewCustomerVOBean newCustomerVO;
    public volatile String ciderLinkId = "";

    public List<CountryInfoBean.LanguageListBean> languageList;
    public volatile int maxAttributionTimes = 10;
    public int attributionTimes = 0;
    public boolean statsigHasInit = false;
    /**
     * Stores both codes together; getLastHomeSpm and getLastHomeScm return them as given, and both
     * return "" until this is first called.
     */
    public void setLastHomeSpmScm(String spm, String scm){
        lastHomeSpm = spm;
        lastHomeScm = scm;
    }

    public String getLastHomeSpm(){
        return lastHomeSpm;
    }

    public String getLastHomeScm(){
        return lastHomeScm;
    }

    public int reportPointCount = 0;
    public int reportPointAnalysisCount = 0;
    public int reportPointTrackingCount = 0;

    public String skipCalInappName;//跳过下次浮层计算的inappName

    /**
     * Fields not touched here, such as the spm/scm chains, the Runnable queues and the config
     * beans, keep their values through the reset.
     */
    public void resetUserParams() {//登陆后重置一些参数（持久话和临时一起）//Login和SkipNewer

        hasShowSuccessToast = false;
        hasShowFailToast = false;
        isClickNewComer2Login = false;

        //默认打开了，只能关掉
        closeNewComerContainer = false;//新客到浮层首页后第一次什么都不选择关闭浮层
        closeNewComerBig = false;//新客到浮层后关闭大齿轮
        hasCloseNewComerBigUnLogin = false;//判断是否在未登录状态点击过关闭大齿轮
        hasReportCompanyNewUserGiftPopupView = false;
        //控制浮层曝光刷新
        isFirstNewComer = true;

        //刷新Inapp状态
        homeShowInApp = false;//显示
        homeRequestInApp = false;//请求
        closeHomeSlide = false;//slide本地状态

        // Besides the in-memory flags, persisted state is cleared too: the newcomer close count
        // here, and the "addressDataCache" entry, which is overwritten with null.
        MMKVUserHelper.getInstance().clearCloseNewComerCount();

        //清除首页地址数据
        MMKVSettingHelper.getInstance().putParcelable("addressDataCache", null);

        // Drops every variant size, so sizes saved before the reset are not reused after it.
        productSizeCache.invalidateAll();

    }

    /**
     * Keys are variant ids and values are size strings; writes go through addProductSize and reads
     * through getCacheProductSize.
     */
    private final Cache<Long, String> productSizeCache;
    public void addProductSize(long variantId, String size) {
        // A null or empty size removes the entry instead of storing it, so getCacheProductSize
        // then returns null for that variant.
        if (TextUtils.isEmpty(size)){
            productSizeCache.invalidate(variantId);
        }else {
            productSizeCache.put(variantId,size);
        }
    }

    /**
     * Returns null when the variant was never stored, was cleared by an empty size or by
     * resetUserParams, or was evicted by the 50-entry bound.
     */
    public String getCacheProductSize(long variantId){
        return productSizeCache.getIfPresent(variantId);
    }
}
