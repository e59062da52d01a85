package com.belranex.themestore.util;

import android.util.Log;

/**
 * Error log that can be switched off for the whole process.
 */
public class Logger {

    private static final String TAG = "ThemeStore";
    private static boolean sEnable = true;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void e(Throwable e) {
        if (sEnable) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
