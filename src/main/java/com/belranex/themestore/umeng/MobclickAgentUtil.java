package com.belranex.themestore.umeng;

import android.content.Context;

import com.belranex.themestore.App;
import com.umeng.commonsdk.UMConfigure;

public class MobclickAgentUtil {

    /**
     * Starts the analytics SDK with the "UMENG_APPKEY" and "UMENG_CHANNEL" meta-data ("" when absent).
     */
    public static void init(Context context) {
        UMConfigure.init(context, App.getAppMetaData(context, "UMENG_APPKEY"),
                App.getAppMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
