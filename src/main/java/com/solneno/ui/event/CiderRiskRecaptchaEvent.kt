package com.solneno.ui.event

/**
 * 功能描述:刷新风控google验证码
 */
class CiderRiskRecaptchaEvent
