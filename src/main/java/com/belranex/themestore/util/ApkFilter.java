/*
 * Filters a directory listing, such as File.listFiles, down to regular files with the plugin
 * suffix, so directories never pass.
 */
package com.belranex.themestore.util;

import com.belranex.themestore.config.OsPluginConfig;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts plugin files (names ending in OsPluginConfig.PLUGIN_SUFFIX).
 */
public class ApkFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(OsPluginConfig.PLUGIN_SUFFIX);
    }
}
