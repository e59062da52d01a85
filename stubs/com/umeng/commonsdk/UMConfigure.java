// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk): a plain stand-in; the analytics service is not rebuilt.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Nothing is sent: there is no analytics service here. */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
