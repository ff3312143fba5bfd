/*
 * Static wrappers over one private SharedPreferences file. Each setter opens the file, writes one
 * key and commits. Each getter reads one key with a default. The setters return true whatever the
 * commit reports, because its result is not passed back.
 */
package com.gardetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the private preferences file "enyuan".
 */
public class MyShared {

    static final String regularEx = "|";

    //保存字符串
    public static boolean SetString(Context context, String key, String values) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putString(key, values);
        // commit writes synchronously before returning, so calling these setters on the main
        // thread blocks it for the disk write.
        editor.commit();
        return true;
    }

    //保存boolean变量
    public static boolean SetBoolean(Context context, String key, Boolean values) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putBoolean(key, values);
        editor.commit();
        return true;
    }

    //获取string字符串
    public static String GetString(Context context, String key) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        // Missing keys read as ""; a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        return user.getString(key, "");
    }
    
    //获取string字符串
    public static String GetString(Context context, String key,String defaultStr) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        return user.getString(key, defaultStr);
    }

    //获取boolean变量
    public static Boolean GetBoolean(Context context, String key) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        // Missing keys read as false; use GetBooleanDefault to choose a different fallback.
        return user.getBoolean(key, false);
    }
    
    //获取boolean变量并设置默认值
    public static Boolean GetBooleanDefault(Context context, String key, boolean defaultFlag) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        return user.getBoolean(key, defaultFlag);
    }

    public static boolean SetLong(Context context, String key, long current) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putLong(key, current);
        editor.commit();
        return true;
    }


    /**
     * The third argument is only the value returned when the key is absent; it is never stored.
     */
    public static long GetLong(Context context, String key, long current) {
        SharedPreferences user = context.getSharedPreferences("enyuan", Context.MODE_PRIVATE);
        return user.getLong(key, current);
    }


}
