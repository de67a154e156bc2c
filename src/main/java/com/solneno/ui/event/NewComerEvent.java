/*
 * Event with one flag, isShowSmall, which stays false when the no-argument constructor is used.
 */
package com.solneno.ui.event;

public class NewComerEvent {
    public NewComerEvent() {
    }
    private boolean isShowSmall;
    public NewComerEvent(boolean isShowSmall){
        this.isShowSmall=isShowSmall;
    }
    public boolean isShowSmall() {
        return isShowSmall;
    }
}
