/*
 * Turns a saved or given language code into a Locale and applies it to a Context's resources. On
 * API 25 and later it returns a new context built from a changed configuration, so callers must
 * use the returned context. On older releases it updates the given context's resources in place
 * and returns that same context. Codes outside the supported map fall back to the device locale
 * when its language is supported, otherwise to English.
 */
package com.torriTra.isv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";

    /**
     * Keys match Common's two language codes. The map holds no null key, so a null code is treated
     * as unsupported.
     */
    private static final HashMap<String, Locale> supportLanguage = new HashMap<String, Locale>(4) {
        {
            put("en", Locale.ENGLISH);
            put("zh", Locale.CHINA);
        }
    };

    public static Context applySavedLanguage(Context context) {
        String language = SpUtils.getSelectedLanguage(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createLocaleContext(context, language);
        }else {
            return updateLocaleLegacy(context, language);
        }

    }

    public static Context applyLanguage(Context context, String language) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createLocaleContext(context, language);
        }else {
            return updateLocaleLegacy(context, language);
        }
    }

    private static Locale getSystemLocale() {


        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the device-wide locale list, which an app-level override does not change, and
            // takes its first entry.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    private static Locale findLocale(String language) {

        if (supportLanguage.containsKey(language)) {
            return supportLanguage.get(language);
        } else {
            Locale currentLanguage = getSystemLocale();
            for (String key :
                    supportLanguage.keySet()) {
                // Example: code "fr" with a device locale of zh_TW matches "zh" and returns zh_TW
                // itself, country included; with de_DE nothing matches and English is returned.
                if (TextUtils.equals(supportLanguage.get(key).getLanguage(), currentLanguage.getLanguage())) {
                    return currentLanguage;
                }
            }
            return Locale.ENGLISH;
        }

    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createLocaleContext(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = findLocale(language);
        myLog.print("LanguageUtil", "current Language locale = " + locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = findLocale(language);
        myLog.print(TAG, "updateLocalApiLow==== " + locale.getLanguage());

        // This method runs only below API 25, so this branch covers API 24 alone and the else
        // branch covers earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            configuration.setLocales(new LocaleList(locale));
        }
        else
        {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());

        return context;
    }
}
