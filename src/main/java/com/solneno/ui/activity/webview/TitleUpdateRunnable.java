/*
 * Posted by PageStateClient one second after a page finishes, it re-reads the newcomer flag from
 * the activity's current URL.
 */
package com.solneno.ui.activity.webview;

public class TitleUpdateRunnable implements Runnable {

    public final PageStateClient pageStateClient;

    public TitleUpdateRunnable(PageStateClient pageStateClient) {
        this.pageStateClient = pageStateClient;
    }

    @Override
    public void run() {
        WebViewActivity activity = pageStateClient.activity;
        activity.applyNewComerFlag(activity.currentUrl);
    }
}
