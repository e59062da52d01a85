/*
 * Base request body for the update service, filled with app, device and screen details when it is
 * constructed. Version and package data come from the context held by EvletixUpdateUtil, SIM
 * identifiers from the telephony service and size and density from the default display. The second
 * constructor adds the user id and token on top of the first.
 */
package com.evletix.zmappupdate.bean;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evletix.zmappupdate.EvletixUpdateUtil;
import com.evletix.zmappupdate.utils.EvleTixUtil;

public class BaseReq extends BaseReqMini {

    private String os = "android";
    private int version;//(不加'.') 当前app的版本号如121
    private String version_name;//字符串型1.0.2
    private boolean is_sdk=false;//是否通过sdk请求的;
    private String company;//扩展字段
    private String model = Build.MODEL;

    private String system_ver = Build.VERSION.RELEASE;


    private int scrw;
    private int scrh;
    private String imsi;//手机卡的imsi
    private String iccid;//手机卡的id
    private String imei;//imei
    private float scrn_density;//屏幕密度
    private float scrn_density_dpi;
    private String package_name;//包名

    /**
     * Reads the context from the EvletixUpdateUtil singleton, so that must be initialised before any
     * request is built. The superclass fields start as null.
     */
    public BaseReq(String company) {
        super(null, null, null);
        //获取版本信息
        Context context = EvletixUpdateUtil.getInstance().mContext;
        version = EvleTixUtil.getVersionCode(context);
        version_name = EvleTixUtil.getVersionName(context);
        this.company = company;
        // These getters can throw without phone-state permission; the exception is swallowed so
        // imsi, imei and iccid stay null and construction goes on.
        try {
            //获取手机卡信息
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            imei = telephonyManager.getDeviceId();
            iccid = telephonyManager.getSimSerialNumber();
        } catch (Exception ignored) {
        }

        //获取屏幕信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width and height are in pixels for the default display's current orientation.
        scrw = windowManager.getDefaultDisplay().getWidth();
        scrh = windowManager.getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        scrn_density = dm.density;
        // densityDpi is an int, stored here as a float, for example 480 becomes 480.0.
        scrn_density_dpi = dm.densityDpi;
        //获取包名
        package_name = context.getPackageName();
    }

    /**
     * Runs the one-argument constructor first, then sets the superclass user id and token.
     */
    public BaseReq(String company, int app_userid, String token) {
        this(company);
        setApp_userid(app_userid);
        setToken(token);
    }

}
