/*
 * Adapts Gson to ARouter's SerializationService under a route path, converting between JSON
 * strings and objects by Class or by generic Type.
 */
package com.solneno.ui.bean;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/cider/json")
public class JsonServiceImpl implements SerializationService {
    public Gson mGson;

    @Override
    public void init(Context context) {
        // init must run before any conversion method, because mGson is only assigned here.
        mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {

        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {

        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {

        return mGson.fromJson(input, clazz);
    }
}
