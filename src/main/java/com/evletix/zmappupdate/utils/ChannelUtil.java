/*
 * Reads the install channel from the application meta-data in the manifest and always answers with
 * text.
 */
package com.evletix.zmappupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelUtil {

    /**
     * The "UMENG_CHANNEL" application meta-data as text; "" when absent.
     */
    public static String getUmengChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application has no meta-data entries. Using get rather
            // than getString also returns a number-valued entry, which toString turns into text.
            Object value = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
