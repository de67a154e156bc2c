/*
 * Plain holder for a share's title, description, image link and target link.
 */
package com.solneno.ui.bean;

public class FavorShortShareBean {
    public String shareTitle;
    public String shareDesc;
    public String shareImgUrl;
    public String shareLinkUrl;
}
