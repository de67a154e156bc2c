/*
 * Plain holder for a title plus the title, image and link used when sharing.
 */
package com.solneno.ui.bean;

public class ActivityShareBean {
	
	public String title;
	public String shareTitle;
	public String shareImg;
	public String shareUrl;
}
