package com.belranex.themestore.util;

/**
 * In-memory LocalThemeCache.
 */
public class MemoryCache implements LocalThemeCache {
}
