// Stand-in for the watch launcher host (com.jx.launcher): a plain stand-in answering the OsPluginController AIDL.
package com.jx.launcher;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the user id, the screen type and the current plugin per type (1 dial, 3 theme,
 * 4 wallpaper, ...). Setting a theme (type 3) broadcasts "launcher.reboot.msg", as the launcher
 * restarts to apply it.
 */
public class LauncherStandIn extends OsPluginController.Stub {

    public static final String ACTION_REBOOT = "launcher.reboot.msg";

    private final Context mContext;
    private final int mUserId;
    private final String mScreenType;
    private final Map<Integer, Integer> mCurIds = new HashMap<>();
    private final Map<Integer, String> mPaths = new HashMap<>();

    public LauncherStandIn(Context context, int userId, String screenType) {
        mContext = context;
        mUserId = userId;
        mScreenType = screenType;
    }

    @Override
    public int getUserId() {
        return mUserId;
    }

    /** 0 when no plugin of that type is set. */
    @Override
    public int getCurPluginId(int type) {
        Integer id = mCurIds.get(type);
        return id == null ? 0 : id;
    }

    public void setCurPluginId(int type, int id) {
        mCurIds.put(type, id);
    }

    /** Path last given for the type, null when none. */
    public String getPluginPath(int type) {
        return mPaths.get(type);
    }

    @Override
    public String getScreenType() {
        return mScreenType;
    }

    @Override
    public void updateThemePlugin(int type, int id, String path) {
        mCurIds.put(type, id);
        mPaths.put(type, path);
        if (type == 3) {
            mContext.sendBroadcast(new Intent(ACTION_REBOOT));
        }
    }
}
