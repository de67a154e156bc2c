/*
 * A plain holder for one trending search entry: a target, an image URL, a display name, two type
 * strings and two flags.
 */
package com.solneno.ui.bean;

public class SearchTrendingBean {
    public String target;
    public String imgUrl;
    public String trandingShowName;
    public String trandingType;
    public String itemType;
    public boolean isEmpty;
    public boolean isHaveReported;//是否已经上报过
}
