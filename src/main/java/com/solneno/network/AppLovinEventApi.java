package com.solneno.network;

import com.solneno.network.result.AppLovinResult;

import java.util.Map;

import http.JsonPayload;
import http.PostEndpoint;
import reactive.EventStream;

public interface AppLovinEventApi {
    /**
     * Posts one event as a JSON body; the pixel id travels in the query string.
     */
    @PostEndpoint("/v1/event?pixel_id=<PIXEL_ID>")
    EventStream<AppLovinResult> postEvent(@JsonPayload Map<String, Object> payload);
}
