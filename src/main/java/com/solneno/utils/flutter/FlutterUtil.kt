/*
 * Creates, caches and tracks Flutter engines for FlutterActivity screens, and serves the calls the
 * Dart side makes over a method channel. createCachedIntent picks or generates an engine id.
 * cacheEngine then builds an engine only when FlutterEngineCache has none for that id, records it
 * in engines and engineIds, and binds a MethodChannel whose handler is handleMethodCall. Lifecycle
 * listeners attached to each engine undo this bookkeeping when the engine is destroyed.
 * handleMethodCall dispatches on the method name and either replies at once or passes the Result
 * on to an EventBus event or a network observer that replies later. One shared instance comes from
 * getInstance().
 */
package com.solneno.utils.flutter

import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import app.util.SafeValues
import com.solneno.ui.event.FlutterEvent
import event.SiteMessageReloadEvent
import app.route.RouterHelper
import app.router.UrlRouter
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.KakaoLoginManager
import com.solneno.network.ProductApi
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterUtil{
    /**
     * Holds the channel of the most recently created engine only, so invokeFlutterMethod reaches
     * that engine. It stays null until cacheEngine has built one.
     */
    private var methodChannel: MethodChannel? = null
    //引擎会被重用，是否重用取决于engineId
    val engines = HashMap<String, FlutterEngine>()

    //给route使用的
    private var initialRoute: String? = null
    /**
     * Shared with the result observers, so response data is serialized with this same Gson
     * instance.
     */
    internal val gson = Gson()
    /**
     * Ids passed to cacheEngine. The lifecycle listeners remove them again when their engine is
     * destroyed.
     */
    internal val engineIds = ArrayList<String>()

    // 线程安全的懒加载单例
    companion object {
        // The JvmName keeps the delegated property's generated getter from clashing in JVM
        // signature with getInstance() below.
        @get:JvmName("instanceValue") private val instance: FlutterUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FlutterUtil()
        }

        // 公开的获取单例方法
        fun getInstance(): FlutterUtil {
            return instance
        }
    }

    /**
     * 创建Intent的方法
     */
    fun createIntent(
        context: Context,
        activityClass: Class<out FlutterActivity>,
        destroyEngineWithActivity: Boolean? = false,
        engineId: String? = null,
        initialRoute:String?
    ): Intent {
         // Delegates with no route, so nothing is pushed onto the engine beyond its initial route.
         return createCachedIntent(context,activityClass,destroyEngineWithActivity,engineId,initialRoute,null)
    }

    /**
     * 创建Intent的方法
     */
    fun createCachedIntent(
        context: Context,
        activityClass: Class<out FlutterActivity>,
        destroyEngineWithActivity: Boolean? = false,
        engineId: String? = null,
        initialRoute:String? = null,
        route:String? = null
    ): Intent {
        // A null or blank id gets a fresh one: "flutter_engine" followed by the current epoch
        // milliseconds, so such a call makes a new engine. A given id reuses its cached engine.
        val newEngineId = if (engineId.isNullOrBlank()){
            "flutter_engine" + System.currentTimeMillis()
        }else{
            engineId
        }
        // Must run before the route push, because the engine is only found in engines after
        // cacheEngine has stored it.
        cacheEngine(context,newEngineId,initialRoute)
        if (!route.isNullOrBlank()){
            val engine = engines[newEngineId]
            // The route is pushed through the engine's navigation channel, on top of the initial
            // route the engine started with.
            engine?.navigationChannel?.pushRoute(route)
        }
        // The activity attaches to the cached engine by id instead of creating its own. A null
        // flag counts as false, so by default the engine outlives the activity.
        return FlutterActivity
            .CachedEngineIntentBuilder(activityClass,newEngineId)
            .destroyEngineWithActivity(destroyEngineWithActivity ?: false) // 绑定engine生命周期
            .build(context)

    }

    /**
     * Registers the id and creates an engine only when none is cached under it. Calling again with
     * an existing id reuses that engine and keeps the current methodChannel.
     */
    fun cacheEngine(context: Context,engineId: String,initialRoute:String? = null){
        engineIds.add(engineId)
        if (!initialRoute.isNullOrBlank()){
            // A non-blank route is remembered and used for this engine and for later ones; a blank
            // or null argument leaves the remembered route in effect. Example: cacheEngine(ctx,
            // "a", "/home") and then cacheEngine(ctx, "b") start engine b at "/home".
            this.initialRoute = initialRoute
        }
        //这个是因为引擎缓存了，所以能共用，但是引擎只能创建一次，所以使用了判空处理
        if (FlutterEngineCache.getInstance().get(engineId) == null){
            //缓存引擎
            val engine = createEngine(context,engineId,this.initialRoute)
            engines[engineId] = engine
            //创建MethodChannel时需要用到缓存的引擎，所以放在缓存引擎方法之后
            methodChannel = initMethodChannel(context,engine)
        }
    }

    /**
     * Each call builds a new FlutterEngineGroup and starts an engine with the optional initial
     * route. It stores the engine in FlutterEngineCache under the id and attaches an
     * EngineCreatedListener that undoes the bookkeeping on destroy.
     */
    private fun createEngine(context: Context,engineId: String,initialRoute:String?):FlutterEngine{
        val engineGroup = FlutterEngineGroup(context)
        val engineGroupOptions: FlutterEngineGroup.Options = FlutterEngineGroup.Options(context)
        if (!initialRoute.isNullOrBlank()){
            engineGroupOptions.setInitialRoute(initialRoute)
        }
        // 创建并运行引擎
        val flutterEngine:FlutterEngine = engineGroup.createAndRunEngine(engineGroupOptions)
        // 缓存引擎以供以后使用
        FlutterEngineCache.getInstance().put(engineId, flutterEngine)

        // 添加引擎生命周期监听
        flutterEngine.addEngineLifecycleListener(EngineCreatedListener(engineId,this))


        return flutterEngine
    }

    /**
     * The channel is bound on this engine's messenger, and its name must match the one the Dart
     * side uses. Every incoming call goes to handleMethodCall with the context captured here.
     */
    private fun initMethodChannel(context: Context,flutterEngine: FlutterEngine):MethodChannel{
        val methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.solneno.flutterMethodChannel")
        methodChannel.setMethodCallHandler { call, result ->
            handleMethodCall(context,call,result)
        }
        return methodChannel
    }

    /**
     * Does nothing before the first engine exists, because methodChannel is still null. The
     * optional result receives the Dart reply.
     */
    fun invokeFlutterMethod(methodName:String,arguments:Any? = null,result:MethodChannel.Result? = null){
        methodChannel?.invokeMethod(methodName,arguments,result)
    }

    /**
     * 注册引擎生命周期监听的方法
     */
    fun registerEngineListener(engineId: String){
        // 添加引擎生命周期监听
        val engine = FlutterEngineCache.getInstance().get(engineId)
        // An id with no cached engine is ignored.
        engine?.addEngineLifecycleListener(EngineRegisteredListener(engineId,this))
    }


    /**
     * Arguments are read as a string-keyed map, so Dart must send a map for every method. Most
     * branches reply here, but FLUTTER_UPLOAD_IMAGE, FLUTTER_ADD_TO_BAG, FLUTTER_NETWORK and the
     * logout path hand the result to an event or observer that replies later.
     */
    private fun handleMethodCall(context: Context,call: MethodCall, result: MethodChannel.Result) {
        Logger2.logLocation("setMethodCallHandler: 触发了${call.method}方法,参数=${call.arguments}")
        val params = call.arguments as HashMap<String,Any?>
        when (call.method) {
            "FLUTTER_LOCALE" -> {
                val localeKey = params["localeKey"] as String?
                val defaultString = (params["defaultString"] ?: "") as String
                // Replies with the supplied default text, or with an empty string when none is
                // given.
                result.success(defaultString)
            }

            "FLUTTER_SWITCH_TABBAR" -> {
                val tabIndex = (params["tabbarIndex"] ?: 0) as Int
                // Only indexes 0 to 3 switch tabs. For example, 5 changes nothing, yet the call
                // still succeeds with the method name.
                if (tabIndex in 0..3){
                    RouterHelper.openMainTab(tabIndex)
                }
                result.success("FLUTTER_SWITCH_TABBAR")
            }

            "FLUTTER_UPLOAD_IMAGE" -> {
                // The event carries the result and a timestamp, so its subscriber must send the
                // reply.
                EventBus.getDefault()
                    .post(
                        FlutterEvent("FLUTTER_UPLOAD_IMAGE", params, result,System.currentTimeMillis()))
            }

            "FLUTTER_NETWORK" -> {
                // "cart/list" and "/cart/list" both become "/ms/cart/list"; the leading slash only
                // decides whether one is added.
                var path = params["path"] as String?
                if (!path.isNullOrBlank() && path.startsWith("/")){
                    path = "/ms$path"
                }else{
                    path = "/ms/$path"
                }
                val httpMethod = params["method"] as String?
                val parameter = params["parameters"] as HashMap<String,Any?>
                // Only POST and GET are dispatched, and the observer created for each one replies
                // when the request finishes.
                if (httpMethod == "POST"){
                    sendPostRequest(path,parameter,result)
                }else if (httpMethod == "GET"){
                    sendGetRequest(path,parameter,result)
                }
            }

            "FLUTTER_GET_APPCONFIG" -> {
                // A missing or non-string key, or a config with no value, replies with an empty
                // string.
                val key = params["key"] as? String
                if (key != null){
                    val configValue = AppConfigPresenter.getConfig(key)
                    result.success(configValue ?: "")
                }else{
                    result.success("")
                }
            }

            "FLUTTER_NOTIFICATION" -> {
                val name = params["name"]
                // Only onSiteMessageReload posts an event. Any other name is acknowledged with
                // true and otherwise ignored.
                if (name == "onSiteMessageReload") {
                    val count = params["globalLetterCount"] as? Int
                    val  type = params["globalCountType"] as? String
                    EventBus.getDefault().post(SiteMessageReloadEvent(SafeValues.intOrZero(count),SafeValues.nonNullString(type)))
                }
                result.success(true)
            }

            "FLUTTER_TRACKING" -> {
                val type = (params["type"] ?: 0) as Int
                // A missing type defaults to 0, which becomes true for the tracker's boolean
                // argument; any other number becomes false. A blank or missing name records
                // nothing and replies false.
                val name = params["name"] as String?
                @Suppress("UNCHECKED_CAST")
                val parameters = params["parameters"] as Map<String?, Any?>?
                if (!name.isNullOrBlank()){
                    AnalyticsTracker.getInstance().trackMapEvent(parameters, name, type == 0)
                    result.success(true)
                }else{
                    result.success(false)
                }
            }
            "FLUTTER_CHANGE_LOGIN" -> {
                // Only an explicit false logs out. True or a missing value opens the login screen
                // and replies true at once.
                val isLogin = params["isLogin"] as Boolean?
                if (isLogin == false){
                    KakaoLoginManager.logoutKakao()
                    // Kakao is signed out before the server logout starts, and the reply comes
                    // from LogOutObserver.
                    ProductApi.instance.logout(null, LogOutObserver(result))//接口去退出
                }else{
                    RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                    result.success(true)
                }
            }
            
            "FLUTTER_ADD_OSS_SUFFIX" -> {
                val originUrl = params["urlString"] as? String
                val scale = params["scale"] as? String
                // Both arguments are required. Without them the call returns error code -1001 and
                // nothing else runs.
                if (originUrl == null || scale == null){
                    result.error("-1001","Argument missing",null)
                    return
                }
                val screenWidth = ScreenUtils.getScreenWidth(context)
                // Scale codes pick a fraction of the screen width. With a 1080-pixel screen, "12"
                // gives 540, "13" gives 360, "23" gives 720, "34" gives 810, "18" gives 135 and
                // "0" gives 0. "1" or any unknown code gives the full 1080.
                val width:Int = when(scale){
                    "0" -> 0
                    "1" -> ScreenUtils.getScreenWidth(context)
                    "12" -> ScreenUtils.getScreenWidth(context)/2
                    "13" -> ScreenUtils.getScreenWidth(context)/3
                    "14" -> ScreenUtils.getScreenWidth(context)/4
                    "18" -> ScreenUtils.getScreenWidth(context)/8
                    "23" -> ScreenUtils.getScreenWidth(context)*2/3
                    "34" -> ScreenUtils.getScreenWidth(context)*3/4
                    else -> screenWidth
                }
                val newUrl = ImageUrlUtils.buildWidthRangeUrl(originUrl,width)
                result.success(newUrl)
            }
            
            "FLUTTER_LOCAL_STORAGE" -> {
                // Action 0 stores a value and action 1 reads one; any other action does nothing.
                // Keys are prefixed with "localStorage", so key "token" is kept under
                // "localStoragetoken".
                val action = (params["action"] ?: 0) as Int
                val key = params["key"] as String?
                when(action){
                    //set
                    0 -> {
                        val value = params["value"] as String?
                        MMKVSettingHelper.getInstance().putString("localStorage"+key,value)
                        result.success("FLUTTER_LOCAL_STORAGE")
                    }
                    //get
                    1 -> {
                        var storageValue = MMKVSettingHelper.getInstance().getStringValue("localStorage"+key)
                        // A blank stored value falls back to the app config under the unprefixed
                        // key, and to an empty string if that is null too.
                        if (storageValue.isNullOrBlank()){
                            storageValue = AppConfigPresenter.getConfig(key)
                        }
                        result.success(storageValue ?: "")
                    }
                    else -> {}
                }
            }
            
            "FLUTTER_LOGIN_STATUS" -> {
                result.success(UserSession.getInstance().isLoggedIn())
            }
            
            "FLUTTER_ROUTE" -> {
                val path = params["path"] as String?
                if (path != null){
                    // A missing path skips dispatch but still replies with the method name.
                    UrlRouter.getInstance().dispatch(context, path)
                }
                result.success("FLUTTER_ROUTE")
            }

            "FLUTTER_GETLOCALEJSON" -> {
                //注意，此时获取的国家语言信息来自于本地而不是网络
                val languageCode: String = MMKVSettingHelper.getInstance().getLanguageCode()
                val countryCode: String = MMKVSettingHelper.getInstance().getCountryCode()
                val translationMap = MMKVSettingHelper.getInstance().getTranslationMap(languageCode)
                // Replies with country set to language and country joined by an underscore ("en"
                // and "US" give "en_US"), plus the parsed translation map. Missing or unparsable
                // translations reply with the string "error".
                if (!translationMap.isNullOrBlank()) {
                    val type = object : TypeToken<Map<String, Any?>>() {}.type
                    try {
                        val map = gson.fromJson<Map<String, Any?>>(translationMap, type)
                        result.success(
                            mapOf(
                                "country" to languageCode + "_" + countryCode,
                                "map" to map
                            )
                        )
                    }catch (e:Exception){
                        result.success("error")
                    }
                } else {
                    result.success("error")
                }
            }

            "FLUTTER_USER_INFO" -> {
                val userInfo = UserSession.getInstance().getUserInfo()
                val userInfoJson = gson.toJson(userInfo)
                // The JSON round trip turns the user object into a plain map the channel codec can
                // send. Gson reads numbers back as Double in such a map.
                val userInfoMap: Map<String?, Any?> = gson.fromJson(userInfoJson, HashMap<String?, Any?>().javaClass)
                result.success(userInfoMap)
            }

            "FLUTTER_ADD_TO_BAG" -> {
                EventBus.getDefault().post(FlutterEvent("FLUTTER_ADD_TO_BAG", params, result,System.currentTimeMillis()))
            }

            else -> result.notImplemented()
        }
    }

    /**
     * 在app层实现一个通用网络请求,接收path和参数,然后请求网络,返回请求结果
     */
    private fun sendGetRequest(path: String, parameter: Map<String,Any?>, methodResult: MethodChannel.Result) {
        // Hands the Result to GetResultObserver, which replies when the response or an error
        // arrives.
        ProductApi.instance.postRequest(path,parameter,null,GetResultObserver(methodResult,this))
    }

    private fun sendPostRequest(path: String, parameter: HashMap<String,Any?>, methodResult: MethodChannel.Result) {
        // Hands the Result to PostResultObserver, which replies when the response or an error
        // arrives.
        ProductApi.instance.postWithParams(path,parameter,null,PostResultObserver(methodResult,this))
    }

}
