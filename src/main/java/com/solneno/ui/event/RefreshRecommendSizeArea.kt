/*
 * Fieldless class used purely as a type-level signal.
 */
package com.solneno.ui.event

class RefreshRecommendSizeArea //刷新推荐的尺码信息
