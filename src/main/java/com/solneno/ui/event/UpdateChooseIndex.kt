package com.solneno.ui.event

/**
 * Description: 修改选择异步item下标的
 */
class UpdateChooseIndex(var inedex: Int)
