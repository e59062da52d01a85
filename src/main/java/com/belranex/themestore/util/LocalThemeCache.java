package com.belranex.themestore.util;

/**
 * Cache of local theme data held by App.
 */
public interface LocalThemeCache {
}
