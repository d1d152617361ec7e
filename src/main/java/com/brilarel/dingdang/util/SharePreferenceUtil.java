package com.brilarel.dingdang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 共享参数的读写，一个实例对应一个文件
 */
public class SharePreferenceUtil {

    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void setPref(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setPref(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setPref(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getPref(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getPref(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getPref(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
