/*
 * Stores user data in the MMKV store with id "user", and reopens that store by id in each method
 * instead of holding a reference. User info is written both as one Parcelable under key_user_info
 * and as separate string fields. It is read back from the Parcelable first, with the fields as a
 * fallback. The close-new-comer counter is moved from MMKVSettingHelper into this store on its
 * first read.
 */
package com.solneno.ui.mmkv;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.ui.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class MMKVUserHelper {
    private static final String dirName = "user";
    private static MMKVUserHelper instance;
    private static final String keyUserInfo = "key_user_info";


    /**
     * Created on the first call with the application context. The constructor keeps nothing, so
     * every read and write goes straight to MMKV.
     */
    public static MMKVUserHelper getInstance() {
        if (instance == null) {
            instance = new MMKVUserHelper(CiderApplication.getInstance());
        }
        return instance;
    }

    private MMKVUserHelper(Context context) {
    }

    public void clearUserData() {
        // Wipes every key in the "user" store, including the saved user info and the
        // close-new-comer counter.
        MMKV.mmkvWithID(dirName).clearAll();
    }

    public String getStringValue(String key) {
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        // A null or empty key returns null without a lookup.
        if (key == null || key.equals("")) {
            return null;
        }
        return mmkv.getString(key, null);
    }

    public void putStringValue(String key, String value) {
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        // A null or empty key is ignored, so nothing is written.
        if (key == null || key.equals("")) return;
        mmkv.encode(key, value);
    }

    public void remove(String key) {
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        mmkv.remove(key);
    }

    public int getCloseNewComerCount() {
        // A result of -1 means the key is absent here. The value is then read from
        // MMKVSettingHelper (default 0), removed there and written here, so later calls skip this
        // step. For example, if the settings store holds 3, the first call returns 3 and stores it
        // here.
        int count = returnValueIfExistKey("close_new_comer_count", 0);
        if (count == -1) {
            count = MMKVSettingHelper.getInstance().getIntValue("close_new_comer_count", 0);
            MMKVSettingHelper.getInstance().remove("close_new_comer_count");
            putIntValue("close_new_comer_count", count);
        }
        return count;
    }

    public void addCloseNewComerCount() {
        // Read-modify-write: a stored 2 becomes 3. The first call may first migrate the old value.
        int count = getCloseNewComerCount();
        count++;
        putIntValue("close_new_comer_count", count);
    }

    public void clearCloseNewComerCount() {
        putIntValue("close_new_comer_count", 0);
    }

    /**
     * 如果存在key，则返回value，不存在返回-1
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return value / defaultValue/-1
     */
    public int returnValueIfExistKey(String key, int defaultValue) {
        // An empty key is treated like a missing one and also yields -1.
        if (!TextUtils.isEmpty(key)) {
            MMKV mmkv = MMKV.mmkvWithID(dirName);
            if (mmkv.containsKey(key)) {
                return mmkv.getInt(key, defaultValue);
            }
        }
        return -1;
    }

    public void putIntValue(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            MMKV mmkv = MMKV.mmkvWithID(dirName);
            mmkv.encode(key, value);
        }
    }

    public int getIntValue(String key, int defaultValue){
        // An empty key skips MMKV and returns defaultValue.
        if (!TextUtils.isEmpty(key)) {
            MMKV mmkv = MMKV.mmkvWithID(dirName);
            return mmkv.getInt(key, defaultValue);
        }
        else {
            return defaultValue;
        }
    }

    public void putUserInfo(UserInfoBean bean) {
        // A null bean writes nothing.
        if (bean == null) return;
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        // Storing each field under its own name as well lets getUserInfoBean rebuild the bean when
        // the Parcelable cannot be decoded.
        mmkv.encode(keyUserInfo, bean);
        mmkv.encode("uid", bean.uid);
        mmkv.encode("firstName", bean.firstName);
        mmkv.encode("lastName", bean.lastName);
        mmkv.encode("email", bean.email);
        mmkv.encode("accessToken", bean.accessToken);
        mmkv.encode("userName", bean.userName);
        mmkv.encode("headImg", bean.headImg);
        mmkv.encode("mobile", bean.mobile);
        mmkv.encode("phone", bean.phone);
        mmkv.encode("phoneCode", bean.phoneCode);
        mmkv.encode("phoneCountry", bean.phoneCountry);
        mmkv.encode("birthday", bean.birthday);
    }

    public UserInfoBean getUserInfoBean() {
        UserInfoBean userInfoBean = getParcelable(keyUserInfo, UserInfoBean.class);
        if (userInfoBean != null) {
            return userInfoBean;
        } else {
            // Fallback built from the separate fields. The argument order must match the
            // UserInfoBean constructor. Fields that were never stored come back as null from
            // getStringValue.
            return new UserInfoBean(
                    getStringValue("uid"),
                    getStringValue("accessToken"),
                    getStringValue("headImg"),
                    getStringValue("userName"),
                    getStringValue("email"),
                    getStringValue("firstName"),
                    getStringValue("lastName"),
                    getStringValue("mobile"),
                    getStringValue("phone"),
                    getStringValue("phoneCode"),
                    getStringValue("phoneCountry"),
                    getStringValue("birthday")
            );
        }
    }

    public  <T extends Parcelable> boolean putParcelable(String key, T type) {
        // Returns false only for an empty key. Otherwise it returns true after encoding.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        mmkv.encode(key, type);
        return true;
    }

    public  <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        // An empty key returns null, the same result as a missing or undecodable value.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MMKV mmkv = MMKV.mmkvWithID(dirName);
        return mmkv.decodeParcelable(key, tClass);
    }

}
