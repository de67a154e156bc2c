/*
 * Compresses local images with the Luban library, with one overload for a list of paths and one
 * for a single path, reporting results through whichever listeners are supplied.
 */
package com.solneno.tools

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnNewCompressListener

object LubanUtil {

    /**
     * 选中界面图片得到后 压缩图片
     *
     * @param context  上下文
     * @param paths    图片本地路径
     * @param onCompressListener 压缩结果返回
     */
    fun start(
        context: Context, paths: List<String>,
        onCompressListener: OnCompressListener? = null,
        onNewCompressListener: OnNewCompressListener? = null) {
        Luban.with(context)
            .load(paths)
            .ignoreBy(100)
            .setCompressListener(onCompressListener)
            .setCompressListener(onNewCompressListener)
            .launch()
    }

    fun start(
        context: Context,
        path: String,
        onCompressListener: OnCompressListener? = null,
        onNewCompressListener: OnNewCompressListener? = null
    ) {
        Luban.with(context)
            .load(path)
            .ignoreBy(100)
            .setCompressListener(onCompressListener)
            .setCompressListener(onNewCompressListener)
            .launch()
    }

}
