/*
 * Event carrying a navigation item type string, which is set once in the constructor and read
 * through the only getter.
 */
package com.solneno.ui.event;

public class SetWebViewRightIconEvent { //动态设置右侧图标事件
    private String navigationItemType;

    public SetWebViewRightIconEvent(String type) {
        navigationItemType = type;
    }

    public String getNavigationItemType() {
        return navigationItemType;
    }

}
