package com.torriTra.isv.utils.http;

import com.torriTra.isv.utils.myLog;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends each line of HttpLoggingInterceptor to the log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        // Every line is logged at debug level, including whatever headers or bodies the
        // interceptor's level lets through.
        myLog.d(TAG, message);
    }
}
