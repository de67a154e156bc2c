/*
 * Carries no data; only its type tells it apart from others.
 */
package com.solneno.ui.event

class ApplyUserCenterRedeemCouponEvent
