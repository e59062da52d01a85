package com.jx.launcher;

interface OsPluginController {
    int getUserId();
    int getCurPluginId(int type);
    String getScreenType();
    void updateThemePlugin(int type, int id, String path);
}
