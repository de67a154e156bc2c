package com.solneno.ui.event

/**
 * Description: pdp QATB提醒Event
 */
class ShowSizeSubscribeEvent
