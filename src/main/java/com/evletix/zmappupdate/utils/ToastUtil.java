/*
 * Shows messages through a single Toast built from EvletixUpdateUtil's context and reused for
 * every later message.
 */
package com.evletix.zmappupdate.utils;

import android.widget.Toast;

import com.evletix.zmappupdate.EvletixUpdateUtil;

/**
 * 复用同一个Toast显示消息
 */
public class ToastUtil {

    private static long oneTime = 0;
    private static long twoTime = 0;

    protected static Toast toast = null;
    private static String oldMsg = "";

    /**
     * Resolves the text through the update helper's context, so that helper must be initialised
     * first.
     */
    public static void showMessage(int resId) {
        String msg = EvletixUpdateUtil.getInstance().mContext.getString(resId);
        showMessage(msg);
    }

    /**
     * Null is ignored. The first call creates and shows the toast; later calls either re-show the
     * same text or swap in new text.
     */
    public static void showMessage(String msg) {
        if (msg == null) {
            return;
        }
        try {
            if (toast == null) {
                toast = Toast.makeText(EvletixUpdateUtil.getInstance().mContext, msg, Toast.LENGTH_SHORT);
                toast.show();
                oneTime = System.currentTimeMillis();
                oldMsg = msg;
            } else {
                twoTime = System.currentTimeMillis();
                if (msg.equals(oldMsg)) {
                    // Trace: the first call leaves oneTime at the old twoTime, 0, so a second
                    // identical message at time 5000 gives 5000 > 0 and shows; a third within the
                    // same millisecond gives 0 and is skipped.
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                } else {
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.show();
                }
            }
            // Runs on every path, so on the first call oneTime becomes the previous twoTime rather
            // than the time just read.
            oneTime = twoTime;
        } catch (Exception ignored) {
        }
    }
}
