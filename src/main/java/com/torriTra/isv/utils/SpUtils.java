/*
 * Reads and writes strings in one private preferences file named by Common.MY_DEVICE_SP, including
 * the chosen language code. getPrefs opens the file once with the first context passed and caches
 * it in a static field. Later calls reuse that instance whatever context they pass.
 */
package com.torriTra.isv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */

public class SpUtils
{
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;


    /**
     * 获得已选择的语言
     */
    public static String getSelectedLanguage(Context context) {
        return getPrefs(context)
                .getString(Common.SELECT_LANGUAGE, Common.DEFAUT_LANGUAGE);
    }


    /**
     * 获取String
     */
    public static String getString3(Context context, String key) {
        return getPrefs(context)
                .getString(key, "");
    }

    /**
     * 获取String
     */
    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context)
                .getString(key, defValue);
    }

    /**
     * 保存String
     */
    public static void putString(Context context, String key, String value) {

        // Each save opens its own editor and commits synchronously on the calling thread; the
        // boolean result of commit is ignored.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }



    /**
     * 保存选择的语言
     */
    public static void saveLanguage(Activity activity, String language) {
        // 保存设置语言的编码
        SharedPreferences sp = activity.getSharedPreferences(Common.MY_DEVICE_SP, Context.MODE_PRIVATE);
        // Opens the same file by name directly from the activity, so getSelectedLanguage reads the
        // value back afterwards.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(Common.SELECT_LANGUAGE, language);
        edit.commit();
    }


    private static SharedPreferences getPrefs(Context context) {

        if (null == sp) {
            sp = context.getSharedPreferences(Common.MY_DEVICE_SP,
                    Context.MODE_PRIVATE);
            editor = sp.edit();

        }
        return sp;
    }



}
