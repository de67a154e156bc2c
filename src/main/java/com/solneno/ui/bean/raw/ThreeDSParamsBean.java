/*
 * Holds the parameters for a 3DS step: type, method, status and channel strings, the SDK settings,
 * and an action payload.
 */
package com.solneno.ui.bean.raw;

import com.google.gson.JsonObject;

public class ThreeDSParamsBean {

    public String type;
    public String method;
    // Kept as raw JSON; its shape depends on the 3DS channel
    public JsonObject action;
    public SdkBean sdk;
    public String status;
    public String channel;

    public static class SdkBean {

        public String locale;
        public String environment;
        public String clientKey;
    }

    /**
     * Typed form of an action with a redirect URL, a return URL and form-style data; nothing in
     * this file converts action into it.
     */
    public static class ActionInnerBean {

        public String redirectUrl;
        public ActionData data;
        public String returnUrl;

        public static class ActionData {

            public String TermUrl;
            public String MD;
            public String PaReq;
        }
    }
}
