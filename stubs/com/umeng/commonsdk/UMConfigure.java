// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk): a plain stand-in that only records its initialisation.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInit;
    private static String sAppkey;
    private static String sChannel;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppkey = appkey;
        sChannel = channel;
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }

    public static String getAppkey() {
        return sAppkey;
    }

    public static String getChannel() {
        return sChannel;
    }
}
