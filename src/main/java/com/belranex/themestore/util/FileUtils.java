package com.belranex.themestore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's external files dir when external storage is mounted, else its internal files dir.
     */
    public static File getAppRootPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return context.getFilesDir();
    }

    /**
     * The file name without its last extension, e.g. "12.jar" gives "12".
     */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > -1 ? filename.substring(0, dot) : filename;
    }
}
