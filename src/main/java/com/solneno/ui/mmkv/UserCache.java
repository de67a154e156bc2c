/*
 * Caches the user's profile and a close counter in the MMKV store with ID "user". saveUserInfo
 * writes the whole bean as a Parcelable and also each field under its own key. getUserInfo reads
 * the Parcelable first and rebuilds the bean from the per-field strings only when it is absent.
 * The close counter treats getInt's -1 result as "not stored yet" and then moves the value over
 * from MMKVSettingHelper. The singleton is created lazily from the application context, which the
 * constructor does not use.
 */
package com.solneno.ui.mmkv;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.ui.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserCache {
    public UserCache(Context context) {
    }

    public static UserCache instance;

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache(CiderApplication.getApplicationInstance());
        }
        return instance;
    }

    /**
     * 增加关闭新用户次数缓存
     */
    public void incrementCloseNewComerCount() {
        // Reading through getCloseNewComerCount means a first increment starts from any migrated
        // old value: an old count of 2 is stored as 3.
        putInt(KEY_CLOSE_NEW_COMER_COUNT, getCloseNewComerCount() + 1);
    }

    /**
     * 重置关闭新用户次数缓存
     */
    public int getCloseCount() {
        return getCloseNewComerCount();
    }

    public void resetCloseCount() {
        resetCloseNewComerCount();
    }

    public void resetCloseNewComerCount() {
        putInt(KEY_CLOSE_NEW_COMER_COUNT, 0);
    }

    public void putInt(String key, int value) {
        // A null or empty key writes nothing.
        if (!TextUtils.isEmpty(key)) {
            MMKV.mmkvWithID("user").encode(key, value);
        }
    }

    public void clear() {
        // This wipes every key in the "user" store, including the close counter, so the next count
        // read takes the migration path again.
        MMKV.mmkvWithID("user").clearAll();
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        // A null bean leaves every stored value unchanged.
        if (userInfoBean == null) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID("user");
        // getUserInfo prefers this Parcelable copy, and the per-field keys below are its fallback.
        mmkv.encode(KEY_USER_INFO, userInfoBean);
        mmkv.encode(KEY_UID, userInfoBean.uid);
        mmkv.encode(KEY_FIRST_NAME, userInfoBean.firstName);
        mmkv.encode(KEY_LAST_NAME, userInfoBean.lastName);
        mmkv.encode(KEY_EMAIL, userInfoBean.email);
        mmkv.encode(KEY_ACCESSTOKEN, userInfoBean.accessToken);
        mmkv.encode(KEY_USERNAME, userInfoBean.userName);
        mmkv.encode(KEY_HEADIMG, userInfoBean.headImg);
        mmkv.encode(KEY_MOBILE, userInfoBean.mobile);
        mmkv.encode(KEY_PHONE, userInfoBean.phone);
        mmkv.encode(KEY_PHONE_CODE, userInfoBean.phoneCode);
        mmkv.encode(KEY_PHONE_COUNTRY, userInfoBean.phoneCountry);
        mmkv.encode(KEY_BIRTHDAY, userInfoBean.birthday);
    }

    /**
     * 键不存在时返回 -1
     */
    public int getInt(String key, int defaultVal) {
        if (!TextUtils.isEmpty(key)) {
            MMKV mmkv = MMKV.mmkvWithID("user");
            // The containsKey check makes a missing or empty key return -1 whatever defaultVal is,
            // so getInt("x", 5) on an absent key gives -1, and a stored -1 looks the same as a
            // missing key.
            if (mmkv.containsKey(key)) {
                return mmkv.getInt(key, defaultVal);
            }
        }
        return -1;
    }

    public int getCloseNewComerCount() {
        int newCount = getInt(KEY_CLOSE_NEW_COMER_COUNT, 0);
        if (newCount == -1) {
            // 未缓存时从 MMKVSettingHelper 迁移旧值
            int oldCount = MMKVSettingHelper.getInstance().getInt2(KEY_CLOSE_NEW_COMER_COUNT, 0);
            // Removing the old key and then storing the value here makes later reads find the key
            // and skip this branch.
            MMKVSettingHelper.getInstance().removeKey(KEY_CLOSE_NEW_COMER_COUNT);
            newCount = oldCount;
            putInt(KEY_CLOSE_NEW_COMER_COUNT, newCount);
        }
        return newCount;
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> clz) {
        // An empty key gives null, the same result as a missing entry.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MMKV mmkv = MMKV.mmkvWithID("user");
        return mmkv.decodeParcelable(key, clz);
    }

    public String getString(String key) {
        MMKV mmkv = MMKV.mmkvWithID("user");
        if (!TextUtils.isEmpty(key)) {
            return mmkv.getString(key, null);
        }
        return null;
    }

    public UserInfoBean getUserInfo() {
        UserInfoBean userInfoBean = getParcelable(KEY_USER_INFO, UserInfoBean.class);
        if (userInfoBean != null) {
            return userInfoBean;
        }
        // Any field never saved under its own key comes back as null in the rebuilt bean.
        return new UserInfoBean(getString(KEY_UID),
                getString(KEY_ACCESSTOKEN),
                getString(KEY_HEADIMG),
                getString(KEY_USERNAME),
                getString(KEY_EMAIL),
                getString(KEY_FIRST_NAME),
                getString(KEY_LAST_NAME),
                getString(KEY_MOBILE),
                getString(KEY_PHONE),
                getString(KEY_PHONE_CODE),
                getString(KEY_PHONE_COUNTRY),
                getString(KEY_BIRTHDAY));
    }


    /**
     * saveUserInfo and getUserInfo share these key names, so renaming one makes data stored under
     * the old name unreadable.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_USERNAME = "userName";
    private static final String KEY_ACCESSTOKEN = "accessToken";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_HEADIMG = "headImg";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_CLOSE_NEW_COMER_COUNT = "close_new_comer_count";
    private static final String KEY_PHONE_CODE = "phoneCode";
    private static final String KEY_PHONE_COUNTRY = "phoneCountry";
}
