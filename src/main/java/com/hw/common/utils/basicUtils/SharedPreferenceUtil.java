/*
 * Reads and writes one private preferences file through static helpers, and each helper fetches
 * the file from the given context. Objects are stored as fastjson strings. Every write uses apply,
 * which returns before the disk write finishes.
 */
package com.hw.common.utils.basicUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * SharedPreferences存取；对象以JSON保存，读出时按类型解析
 */
public class SharedPreferenceUtil {

    private static final String NAME = "hw_common_share";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * value为null时删除该key
     */
    public static void saveSharedPreObject(Context context, String key, Object value) {
        if (value == null) {
            getSp(context).edit().remove(key).apply();
        } else {
            getSp(context).edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }

    /**
     * 不存在或无法解析时返回null
     */
    public static <T> T getSharedPreObject(Context context, String key, Class<T> cls) {
        String json = getSp(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Parses the stored text into cls. JSON that does not fit that class is logged and
            // read as null.
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            MLogUtil.e("getSharedPreObject " + key + " " + e);
            return null;
        }
    }

    public static void saveSharedPreString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreString(Context context, String key) {
        // A missing key reads as the empty string, not null.
        return getSp(context).getString(key, "");
    }

    public static void saveSharedPreBoolean(Context context, String key, Boolean value) {
        // null is stored as false, so it reads the same as a missing key.
        getSp(context).edit().putBoolean(key, value != null && value).apply();
    }

    public static Boolean getSharedPreBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }
}
