/*
 * Reads two phone identifiers from TelephonyManager, the IMEI from getDeviceId and the IMSI from
 * getSubscriberId, in the same way, so callers never get null.
 */
package com.belranex.themestore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identifiers; "" when there is no telephony or no permission.
 */
public class SystemUtil {

    /**
     * These lint checks are silenced because a missing permission shows up as the
     * SecurityException caught below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String IMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            // The id can be null even when the service exists.
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String IMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
