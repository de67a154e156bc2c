/*
 * Retrofit service that POSTs an event map as the JSON body to a fixed event path and emits the
 * parsed AppLovinResult as an Observable.
 */
package com.solneno.network;

import com.solneno.network.result.AppLovinResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppLovinEventApi {
    @POST("/v1/event?pixel_id=<PIXEL_ID>")
    Observable<AppLovinResult> postEvent(@Body Map<String, Object> payload);
}
