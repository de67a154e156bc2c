/*
 * Event that hands one ItemListBean, given at construction, to its receivers.
 */
package com.solneno.ui.event;

import com.solneno.ui.bean.ItemListBean;

public class HomeCountdownNotification {
    public ItemListBean itemListBean;
    public HomeCountdownNotification(ItemListBean itemListBean){
        this.itemListBean=itemListBean;
    }
}
