/*
 * Event carrying one network-availability flag that is fixed at construction.
 */
package com.solneno.ui.event;

public class TopNotification {
    private boolean state; //true表示有网络，false表示无网络

    public TopNotification(boolean state) {
        this.state = state;
    }
    public boolean isState() {
        return state;
    }
}
