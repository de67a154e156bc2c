/*
 * Event pairing the selected TabSizeBean with an index that says where the size was chosen. Both
 * are public fields set in the constructor, and getters return them unchanged.
 */
package com.solneno.ui.event;

import com.solneno.ui.bean.TabSizeBean;

/**
 * 详情页页面 尺码发生选择变更 ，记录当前选择尺码，及选择的哪里的尺码
 */
public class UpdateSelectSizeEvent {
    public UpdateSelectSizeEvent(TabSizeBean currSelectSizeBean,int index){
        this.currSelectSizeBean=currSelectSizeBean;
        this.index=index;
    }

    public TabSizeBean currSelectSizeBean;

    public TabSizeBean getCurrSelectSizeBean() {
        return currSelectSizeBean;
    }

    public int getIndex() {//0:rn页面的size；1：主详情页底部的size
        return index;
    }

    public int index;
}
