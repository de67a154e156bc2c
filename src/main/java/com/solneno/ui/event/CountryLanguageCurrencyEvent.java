package com.solneno.ui.event;

/**
 * 国家,语言,货币信息事件.
 */
public class CountryLanguageCurrencyEvent {
}
