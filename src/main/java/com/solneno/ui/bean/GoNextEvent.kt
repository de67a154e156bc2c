package com.solneno.ui.bean

/**
 * Posted when a welcome step (preferences, notify-me) closes, so the welcome flow goes on.
 */
class GoNextEvent
