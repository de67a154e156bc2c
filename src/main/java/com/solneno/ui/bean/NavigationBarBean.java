/*
 * Plain field holder for a navigation entry and its list of TagBarBean tags. It has no methods and
 * is not Parcelable, so callers read and write the fields directly.
 */
package com.solneno.ui.bean;

import java.util.List;

public class NavigationBarBean {

    public String valueContent;
    public String keyword;
    public long operationUpdateTime;
    /** 标签页 */
    public List<TagBarBean> tagBar;

    public int sort;

    public String productLineName;

    /** 显示标题 没有就不展示 */
    public boolean showFirstTitle;


    public static class TagBarBean {
        public boolean hasExposure;
        public String productLineName;
        public String scmId;
        public int sort;
    }
}
