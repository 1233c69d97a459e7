/*
 * A theme wrapper that replaces any override configuration with its stored configuration before
 * handing it to the base class; the field must be set first.
 */
package com.torriTra.isv.utils;

import android.content.res.Configuration;

import androidx.appcompat.view.ContextThemeWrapper;

class LocaleConfigCallback extends ContextThemeWrapper {
    Configuration configuration;
    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        if (newConfig != null) {
            newConfig.setTo(configuration);
        }

        super.applyOverrideConfiguration(newConfig);
    }
}
