package com.solneno.ui.event

/**
 * Description: ugc视频feed流提示event
 */
class UGCVideoFeedTipEvent
