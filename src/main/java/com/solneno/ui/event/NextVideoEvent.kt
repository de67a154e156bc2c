/*
 * Carries no fields; receivers react to the type, not contents.
 */
package com.solneno.ui.event

class NextVideoEvent  //下一个视频事件
