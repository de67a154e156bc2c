package com.solneno.manager

/**
 * Java-side entry to the five-step page path kept by FiveStepManager (Java callers use
 * FiveStepJavaManagerKt.addLink and friends).
 */
fun addLink(pageName: String, spu: Long, tag: String?, listId: String?, listType: Int, listTitle: String?) {
    FiveStepManager.instance.addLink(
        pageName, tag = tag, list_id = listId, list_type = listType, list_title = listTitle, spu = spu
    )
}

fun removeLastLink(pageName: String?) {
    FiveStepManager.instance.removeLastLink(pageName)
}

fun getLinkString(): String = FiveStepManager.instance.getLinkString()
