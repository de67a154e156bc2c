/*
 * Holds four configuration values as raw strings; nothing here parses them.
 */
package com.solneno.ui.bean;

public class BaseConfigBean {

	public String hostListByParseRedirect;// 用户解析接口返回跳转的域名白名单
	public String webViewDomainWhiteList;
	public String clientRouterMappingV3;
	public String appCategoryNavigation; // 首页分类数据
}
