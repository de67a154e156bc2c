/*
 * Keeps an in-memory trail of page visits, storing each as a FiveStep in which blank strings and
 * null, 0 or -1 numbers are kept as null. addLink appends steps to the end of the trail, and the
 * remove methods drop entries by page name, tag or both. getLinkString turns the newest five
 * steps, or all of them if there are fewer, into JSON keyed by position. One shared instance is
 * reached through instance or getInstance, and the trail is a plain ArrayList with no locking.
 */
package com.solneno.manager

import com.solneno.bean.FiveStep
import com.solneno.bean.FiveStepsBean
import com.solneno.utils.BlankJUtils

class FiveStepManager {
    companion object {
        /**
         * The Kotlin property getter would also be named getInstance, so it is renamed for Java to
         * avoid clashing with the explicit getInstance below, and both return the same lazily
         * created object.
         */
        @get:JvmName("instanceValue")
        val instance: FiveStepManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FiveStepManager()
        }

        @JvmStatic fun getInstance(): FiveStepManager = instance
    }

    /**
     * 最大步骤数
     */
    private val KStep = 5

    /**
     * 存储列表
     */
    private val mLinkArrayList = ArrayList<FiveStep>()

    /**
     * H5页面
     */
    private val mH5PageList = ArrayList<String>()

    /**
     * Fills mH5PageList with the pathName of every H5PageName entry, once, when the singleton is
     * built.
     */
    init {
        for (i in H5PageName.values()) {
            mH5PageList.add(i.pathName)
        }
    }

    /**
     * 主动去添加
     */
    fun addLink(
        pageName: String, tag: String? = null,
        list_id: String? = null,
        list_type: Int? = null,
        list_title: String? = null,
        list_source: String? = null,
        operation_position: String? = null,
        operation_type: String? = null,
        operation_content: String? = null,
        operationpage_title: String? = null,
        operation_tag: String? = null,
        link_url: String? = null,
        spu: Long? = null,
        spu_code: String? = null,
        activityId: String? = null,
        orderId: String? = null,
        live_id: Int? = null
    ) {
        // Each optional argument is kept only if it carries a value: null, empty or whitespace
        // strings become null, and numbers pass through isCompliance, so list_type = 0 or spu =
        // -1L are stored as null.
        val list = FiveStep(
            pageName,
            tag = tag.takeIf { !tag.isNullOrBlank() },
            list_id = list_id.takeIf { !list_id.isNullOrBlank() },
            list_type = list_type.takeIf { isCompliance(list_type) },
            list_title = list_title.takeIf { !list_title.isNullOrBlank() },
            list_source = list_source.takeIf { !list_source.isNullOrBlank() },
            operation_position = operation_position.takeIf { !operation_position.isNullOrBlank() },
            operation_type = operation_type.takeIf { !operation_type.isNullOrBlank() },
            operation_content = operation_content.takeIf { !operation_content.isNullOrBlank() },
            operationpage_title = operationpage_title.takeIf { !operationpage_title.isNullOrBlank() },
            operation_tag = operation_tag.takeIf { !operation_tag.isNullOrBlank() },
            link_url = link_url.takeIf { !link_url.isNullOrBlank() },
            spu = spu.takeIf { isCompliance(spu) },
            spu_code = spu_code.takeIf { !spu_code.isNullOrBlank() },
            activity_id = activityId.takeIf { !activityId.isNullOrBlank() },
            order_id = orderId.takeIf { !orderId.isNullOrBlank() },
            live_id = live_id.takeIf { isCompliance(live_id) },
        )
        // The list has no size cap and keeps growing until entries are removed, and getLinkString
        // reads only its tail.
        mLinkArrayList.add(list)
    }

    /**
     * 删除某个五步路径
     * @param pageName 路径名称
     */
    fun removeLastLink(pageName: String?) {


        // A null or blank name could match nothing, so the trail is left unchanged.
        if (pageName.isNullOrBlank()) {
            return
        }
        //倒着遍历
        for (i in mLinkArrayList.indices.reversed()) {
            if (pageName == mLinkArrayList[i].page_name) {
                mLinkArrayList.remove(mLinkArrayList[i])
                // Stopping after the first match from the end removes only the most recent visit,
                // so a trail of A, B, A becomes A, B.
                break
            }
        }
    }


    /**
     * 删除具体的页面名字 以及 标签名称
     * @param pageName 页面名称
     * @param tag 标签
     */
    fun removeLink(
        pageName: String?,
        tag: String?
    ) {
        // The three conditions exclude each other: with both values given, only entries matching
        // both go; with only a page name, every entry for that page goes; with only a tag, every
        // entry with that tag goes; with both blank, nothing is removed.
        if (!pageName.isNullOrBlank() && !tag.isNullOrBlank()) {
            val iterator = mLinkArrayList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (pageName == next.page_name && tag == next.tag) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list while looping over it would throw.
                    iterator.remove()
                }
            }
        }
        if (!pageName.isNullOrBlank() && tag.isNullOrBlank()) {
            val iterator = mLinkArrayList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (pageName == next.page_name) {
                    iterator.remove()
                }
            }
        }
        if (pageName.isNullOrBlank() && !tag.isNullOrBlank()) {
            val iterator = mLinkArrayList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (tag == next.tag) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * 删除所有
     */
    fun removeAll() {
        mLinkArrayList.clear()
    }

    /**
     * 获取最近5次访问的页面
     */
    fun getLinkString(): String {


        // An empty trail returns an empty string, not an empty JSON object.
        if (mLinkArrayList.size <= 0) {
            return ""
        }
        val maxStepIndex = mLinkArrayList.size

        // Start of the window: with 8 steps and KStep 5, midStepIndex is 8 - 5 = 3, so indices 3
        // to 7 are taken, and with 3 steps it starts at 0.
        val midStepIndex: Int = if (maxStepIndex <= KStep) {
            0
        } else {
            maxStepIndex - KStep
        }

        //获取最后5步路径，或者不到5步从第一步开始
        var index = 1 //正序


        // LinkedHashMap keeps insertion order, so keys "1" to "5" run from oldest to newest within
        // the window.
        val fiveStepsBean = FiveStepsBean(LinkedHashMap())
        for (i in midStepIndex until maxStepIndex) {
            fiveStepsBean.list[index.toString()] = mLinkArrayList[i]
            index++
        }

        // Only the map is serialised, not the FiveStepsBean around it.
        return BlankJUtils.toJson(fiveStepsBean.list, false)!!

    }

    /**
     * 具有合规性
     */
    private fun isCompliance(value: Int?): Boolean {
        // Zero and -1 count as absent values, the same as null.
        return value != null && value != -1 && value != 0
    }

    /**
     * 具有合规性
     */
    private fun isCompliance(value: Long?): Boolean {
        return value != null && value != -1L && value != 0L
    }
}
