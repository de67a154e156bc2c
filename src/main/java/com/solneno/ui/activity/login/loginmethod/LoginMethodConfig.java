/*
 * Builds the set of login options shown on the login page and filters it against the keys the
 * server returns. getLoginMethodList takes a fresh map from getLoginMethodDefaultMap and keeps
 * each returned key it knows, in the given order. When that leaves nothing, it falls back to every
 * preset option except Kakao. A barcode of 1 drops email and phone in both passes.
 */
package com.solneno.ui.activity.login.loginmethod;

import android.text.TextUtils;

import com.solneno.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供Login模块中，页面所展示的所有登录方式
 */
public class LoginMethodConfig {

    /**
     * 默认展示的全部登录方式
     */
    public static Map<String, LoginMethodItemBean> getLoginMethodDefaultMap() {
        // A new map and new beans are built on each call, so a caller's changes never reach
        // another call; as a HashMap it keeps no insertion order, which decides the order of the
        // fallback loop below.
        Map<String, LoginMethodItemBean> map = new HashMap<>();

        map.put(ELoginMethod.PHONE.getKey(),
                new LoginMethodItemBean(ELoginMethod.PHONE.getName(), ELoginMethod.PHONE.getKey(), R.mipmap.login_pic_phone, R.string.sign_in_with_phone, 0));
        map.put(ELoginMethod.KAKAO.getKey(),
                new LoginMethodItemBean(ELoginMethod.KAKAO.getName(), ELoginMethod.KAKAO.getKey(), R.mipmap.login_pic_kakao, R.string.sign_in_with_kaokao, R.mipmap.icon_btn_kakao));
        map.put(ELoginMethod.GOOGLE.getKey(),
                new LoginMethodItemBean(ELoginMethod.GOOGLE.getName(), ELoginMethod.GOOGLE.getKey(), R.mipmap.login_pic_google, R.string.sign_in_with_google, R.mipmap.icon_btn_google));
        map.put(ELoginMethod.FACEBOOK.getKey(),
                new LoginMethodItemBean(ELoginMethod.FACEBOOK.getName(), ELoginMethod.FACEBOOK.getKey(), R.mipmap.login_pic_facebook, R.string.sign_in_with_facebook, R.mipmap.icon_btn_facebook));
        map.put(ELoginMethod.EMAIL.getKey(),
                new LoginMethodItemBean(ELoginMethod.EMAIL.getName(), ELoginMethod.EMAIL.getKey(), R.mipmap.login_pic_email, R.string.sign_in_with_email, 0));
        map.put(ELoginMethod.KLARNA.getKey(),
                new LoginMethodItemBean(ELoginMethod.KLARNA.getName(), ELoginMethod.KLARNA.getKey(), R.mipmap.login_pic_klarna, R.string.sign_in_with_klarna, R.mipmap.icon_btn_klarna));

        return map;
    }

    /**
     * 根据接口返回的登录方式key，得到对应的登录方式详情列表
     *
     * @param loginKeys 返回的支持登录的key集合
     * @param barcode   0 展示全部登录方式；1 不展示邮箱和手机登录；其他值不展示接口返回的登录方式
     */
    public static List<LoginMethodItemBean> getLoginMethodList(List<String> loginKeys, int barcode) {
        Map<String, LoginMethodItemBean> defaultMap = getLoginMethodDefaultMap();
        List<LoginMethodItemBean> finalItems = new ArrayList<>();

        //1.仅展示接口返回的key值所对应的登录方式
        if (loginKeys != null && loginKeys.size() > 0) {
            // Items follow the order of loginKeys: a key listed twice adds the same bean twice,
            // and a key missing from the map is skipped.
            for (String key : loginKeys) {
                if (defaultMap.containsKey(key)) {
                    // Any barcode other than 0 or 1 fails this test, so step 1 adds nothing.
                    if (barcode == 0 || (barcode == 1 &&
                            !TextUtils.equals(key, ELoginMethod.EMAIL.getKey()) &&
                            !TextUtils.equals(key, ELoginMethod.PHONE.getKey()))) {
                        finalItems.add(defaultMap.get(key));
                    }
                }
            }
        }
        //2.如果接口没有返回或没有可展示的登录方式，则使用兜底方案展示预设的登录方式，
        //但是，kakao不作展示
        if (loginKeys == null || loginKeys.size() == 0 || finalItems.size() == 0) {
            // This also runs when every returned key was unknown or removed by barcode; e.g. keys
            // [email key] with barcode 1 leave step 1 empty, so this loop yields Google, Facebook
            // and Klarna in HashMap order.
            for (Map.Entry<String, LoginMethodItemBean> entry : defaultMap.entrySet()) {
                // With a barcode other than 0 or 1 nothing passes here either, so the method
                // returns an empty list.
                if (barcode == 0 || (barcode == 1 &&
                        !TextUtils.equals(entry.getKey(), ELoginMethod.EMAIL.getKey()) &&
                        !TextUtils.equals(entry.getKey(), ELoginMethod.PHONE.getKey())
                )) {
                    if (TextUtils.equals(entry.getKey(), ELoginMethod.KAKAO.getKey())) {
                        continue;
                    }
                    finalItems.add(entry.getValue());
                }
            }
        }

        return finalItems;
    }


}
