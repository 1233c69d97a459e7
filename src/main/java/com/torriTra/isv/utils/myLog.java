/*
 * Wraps android.util.Log under several static names: d, log, c and debug write at debug level,
 * logAction, info and print at info level, and e at error level, each passing tag and message
 * through unchanged.
 */
package com.torriTra.isv.utils;

import android.util.Log;

/**
 * 日志工具类, every method writes one line through android.util.Log.
 */
public class myLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logAction(String tag, String message) {
        Log.i(tag, message);
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void print(String tag, String message) {
        Log.i(tag, message);
    }
}
