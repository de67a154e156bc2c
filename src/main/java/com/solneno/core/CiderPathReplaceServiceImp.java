/*
 * Implements ARouter's PathReplaceService as a pass-through: forString and forUri log whatever
 * they receive through Logger2 and return it unchanged, so no route is rewritten, and init does
 * nothing.
 */
package com.solneno.core;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import app.util2.Logger2;

@Route(path = "/cider/path")
public class CiderPathReplaceServiceImp implements PathReplaceService {
    @Override
    public void init(Context context) {
    }

    @Override
    public String forString(String path) {
        Logger2.log("path : " + path);
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        Logger2.log("uri : " + uri);
        return uri;
    }
}
