package com.solneno.router.processor;

import android.content.Context;

/**
 * One step of CRouter's routing: each registered processor is handed every link routed.
 */
public interface CiderRouterProcessor {
    void route(Context targetContext, String url, Object extra);
}
