/*
 * Empty marker class; its instances hold no data at all.
 */
package com.solneno.ui.event

class NoNewComerEvent  //没有马上来事件
