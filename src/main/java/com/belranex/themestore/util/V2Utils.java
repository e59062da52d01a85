package com.belranex.themestore.util;

import android.os.SystemClock;

public class V2Utils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when the click is not within 500 ms of the last accepted one; accepted clicks are
     * recorded.
     */
    public static synchronized boolean isNotFastClick() {
        long curClickTime = SystemClock.uptimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }
}
