package com.torriTra.isv.utils;

import android.content.res.Configuration;

import f.a.n.d;

/**
 * Copies the stored configuration into each incoming one before handing it to the parent. A null
 * configuration is passed on unchanged.
 */
class LocaleConfigCallback extends d {
    Configuration configuration;
    @Override
    public void a(Configuration newConfig) {
        if (newConfig != null) {
            newConfig.setTo(configuration);
        }

        super.a(newConfig);
    }
}
