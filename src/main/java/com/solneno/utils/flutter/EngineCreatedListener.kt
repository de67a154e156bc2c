/*
 * When an engine built by FlutterUtil.createEngine is about to be destroyed, this listener removes
 * its id from FlutterEngineCache and from FlutterUtil's engineIds and engines. Restart events are
 * ignored.
 */
package com.solneno.utils.flutter

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * 当引擎被销毁时,移除该引擎的缓存
 */
class EngineCreatedListener(private val engineId: String,private val util: FlutterUtil): FlutterEngine.EngineLifecycleListener{
    override fun onPreEngineRestart() {}
    override fun onEngineWillDestroy() {
        // 移除缓存中的FlutterEngine
        FlutterEngineCache.getInstance().remove(engineId)

        // 清理Flutter引擎相关资源
        util.engineIds.remove(engineId)
        util.engines.remove(engineId)
    }
}
