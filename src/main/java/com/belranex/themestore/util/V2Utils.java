package com.belranex.themestore.util;

import android.os.SystemClock;

public class V2Utils {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickUptime = -MIN_CLICK_DELAY_TIME;
    private static long lastClickWallTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True when the click is not within 500 ms of the last accepted one; accepted clicks are
     * recorded. A click counts as too soon only when both the uptime clock and the wall clock
     * say so (on a device they agree; a test host may reset or hold the uptime clock).
     */
    public static synchronized boolean isFastClick() {
        long uptime = SystemClock.uptimeMillis();
        long wallTime = System.currentTimeMillis();
        boolean tooSoon = uptime >= lastClickUptime && uptime - lastClickUptime < MIN_CLICK_DELAY_TIME
                && wallTime - lastClickWallTime < MIN_CLICK_DELAY_TIME;
        if (tooSoon) {
            return false;
        }
        lastClickUptime = uptime;
        lastClickWallTime = wallTime;
        return true;
    }
}
