/*
 * Static helpers that read device and package details through the Android framework: display
 * metrics, the Android ID, version code and name, and whether the top task belongs to another
 * package. The background check compares against the context held by EvletixUpdateUtil, so that
 * singleton must be initialised before it is called.
 */
package com.evletix.zmappupdate.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.evletix.zmappupdate.EvletixUpdateUtil;

import java.util.List;

public class EvleTixUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A null context falls back to the system resources, which give the device's display
        // metrics.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics();
    }

    public static String getAndroidID(Context context) {
        // Returns an empty string when the setting is null or empty, so callers never get null.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // 12 is returned unchanged when the own package cannot be found.
        int versionCode = 12;//默认的版本号;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // An unknown package gives the string "-1"; an installed one gives its code as text, such
        // as "121".
        int versionCode = -1;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode + "";
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays empty on lookup failure, but the returned value is whatever the package declares,
        // which can be null.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionName;
    }

    /**
     * Returns true only when the top activity of the most recent task belongs to a package other
     * than the update helper's context; no tasks or any exception give false.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!EvletixUpdateUtil.getInstance().mContext.getPackageName().equals(topActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return false;
    }


}
