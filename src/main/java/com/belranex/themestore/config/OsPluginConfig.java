package com.belranex.themestore.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.kalle.util.IOUtils;
import com.belranex.themestore.App;
import com.belranex.themestore.util.FileUtils;
import com.belranex.themestore.util.Logger;

import java.io.File;

/**
 * Process-wide holder for the "watchos" preference file and the storage folder layout. Every path
 * below is fixed once, when the single instance is built.
 */
public class OsPluginConfig {
	public static final String PLUGIN_SUFFIX = ".jar";

	private static OsPluginConfig sInstance;

	/**
	 * All getters and setters in this class use this one private preference file, so keys from
	 * every caller share one namespace.
	 */
	private final SharedPreferences mPreferences = App.getApplication().getSharedPreferences("watchos", Context.MODE_PRIVATE);

	/**
	 * Root of all app storage. The later paths are built from it in declaration order, so it has
	 * to stay declared before them.
	 */
	public final String PATH_APP_ROOT = FileUtils.getAppRootPath(App.getApplication()).getAbsolutePath() +
			File.separator + "watchos";

	//下载主目録
	public final String PATH_APP_DOWNLOAD = PATH_APP_ROOT + File.separator + "Download";

	//图片主目録
	public final String PATH_APP_IMAGE = PATH_APP_ROOT + File.separator + "Images";

	//缓存目録
	public final String PATH_APP_CACHE = PATH_APP_ROOT + File.separator + "Cache";

	//表盘存储目録
	public final String PATH_APP_DIAL = PATH_APP_DOWNLOAD + File.separator + "Dial";

	//主题存储目録
	public final String PATH_APP_THEME = PATH_APP_DOWNLOAD + File.separator + "Theme";

	//壁纸存储目録
	public final String PATH_APP_WALLPAPER = PATH_APP_DOWNLOAD + File.separator + "WallPaper";

	//锁屏存储目録
	public final String PATH_APP_LOCK = PATH_APP_DOWNLOAD + File.separator + "Lock";

	/**
	 * Private, so get() is the only way to create the instance. Creating it turns logging off for
	 * the whole process.
	 */
	private OsPluginConfig() {
		//关闭调试
		Logger.setEnable(false);
	}

	/**
	 * 获取本类实例
	 *
	 * @return
	 */
	public static OsPluginConfig get() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops a thread that waited on the lock from building a second instance.
		if (null == sInstance) {
			synchronized (OsPluginConfig.class) {
				if (null == sInstance) {
					sInstance = new OsPluginConfig();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 获取 get Boolean
	 *
	 * @param key          关键
	 * @param defaultValue 默认值
	 * @return
	 */
	public Boolean getBoolean(String key, boolean defaultValue) {
		return mPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * 获取 get Float
	 *
	 * @param key          关键
	 * @param defaultValue 默认值
	 * @return
	 */
	public float getFloat(String key, float defaultValue) {
		return mPreferences.getFloat(key, defaultValue);
	}

	/**
	 * 获取 get Int
	 *
	 * @param key          关键
	 * @param defaultValue 默认值
	 * @return
	 */
	public int getInt(String key, int defaultValue) {
		return mPreferences.getInt(key, defaultValue);
	}

	/**
	 * 获取 get Long
	 *
	 * @param key          关键
	 * @param defaultValue 默认值
	 * @return
	 */
	public long getLong(String key, long defaultValue) {
		return mPreferences.getLong(key, defaultValue);
	}

	/**
	 * 获取 get Object
	 *
	 * @param key   关键
	 * @param clazz 类
	 * @return
	 */
	@Nullable
	public <P extends Parcelable> P getObject(String key, Class<P> clazz) {
		// Objects are stored as JSON strings. The setObject methods write an empty string for
		// null, so a missing key and a cleared key both return null here.
		String json = getString(key, "");
		if (!TextUtils.isEmpty(json)) {
			try {
				// A stored string that does not parse into clazz returns null instead of throwing.
				return JSON.parseObject(json, clazz);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取 get String
	 *
	 * @param key          关键
	 * @param defaultValue 默认值
	 * @return
	 */
	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	/**
	 * 初始化file的目録
	 */
	public void initFileDir() {
		// Only the root and the four Download subfolders are requested here; the Images and Cache
		// paths are not.
		IOUtils.createFolder(PATH_APP_ROOT);
		IOUtils.createFolder(PATH_APP_DIAL);
		IOUtils.createFolder(PATH_APP_THEME);
		IOUtils.createFolder(PATH_APP_WALLPAPER);
		IOUtils.createFolder(PATH_APP_LOCK);
	}

	/**
	 * 设置 set Boolean
	 *
	 * @param key   关键
	 * @param value Boolean
	 */
	public void setBooleanApply(String key, boolean value) {
		// apply() queues the write and returns at once with no result. Use the Commit variant when
		// the caller needs to know whether the write succeeded.
		mPreferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * 设置 set Boolean
	 *
	 * @param key   关键
	 * @param value Boolean
	 */
	public boolean setBooleanCommit(String key, boolean value) {
		// commit() writes synchronously and returns whether it succeeded, so the calling thread
		// waits for the disk write.
		return mPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 设置 set Float
	 *
	 * @param key   关键
	 * @param value Float
	 */
	public void setFloatApply(String key, float value) {
		mPreferences.edit().putFloat(key, value).apply();
	}

	/**
	 * 设置 set Float
	 *
	 * @param key   关键
	 * @param value Float
	 */
	public boolean setFloatCommit(String key, float value) {
		return mPreferences.edit().putFloat(key, value).commit();
	}

	/**
	 * 设置 set int
	 *
	 * @param key   关键
	 * @param value int
	 */
	public void setIntApply(String key, int value) {
		mPreferences.edit().putInt(key, value).apply();
	}

	/**
	 * 设置 set int
	 *
	 * @param key   关键
	 * @param value int
	 */
	public boolean setIntCommit(String key, int value) {
		return mPreferences.edit().putInt(key, value).commit();
	}

	/**
	 * 设置 set long
	 *
	 * @param key   关键
	 * @param value long
	 */
	public void setLongApply(String key, long value) {
		mPreferences.edit().putLong(key, value).apply();
	}

	/**
	 * 设置 set long
	 *
	 * @param key   关键
	 * @param value long
	 */
	public boolean setLongCommit(String key, long value) {
		return mPreferences.edit().putLong(key, value).commit();
	}

	/**
	 * 设置 set Object
	 *
	 * @param key       关键
	 * @param parcelable Object
	 */
	public <P extends Parcelable> void setObjectApply(String key, P parcelable) {
		// Null is stored as an empty string rather than by removing the key, and getObject reads
		// that back as null.
		if (null != parcelable) {
			mPreferences.edit().putString(key, JSON.toJSONString(parcelable)).apply();
		} else {
			mPreferences.edit().putString(key, "").apply();
		}
	}

	/**
	 * 设置 set Object
	 *
	 * @param key       关键
	 * @param parcelable Object
	 */
	public <P extends Parcelable> boolean setObjectCommit(String key, P parcelable) {
		// As in setObjectApply, null becomes an empty string, and the returned value is commit()'s
		// success flag.
		if (null != parcelable) {
			return mPreferences.edit().putString(key, JSON.toJSONString(parcelable)).commit();
		}
		return mPreferences.edit().putString(key, "").commit();
	}

	/**
	 * 设置 set String
	 *
	 * @param key   关键
	 * @param value String
	 */
	public void setStringApply(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	/**
	 * 设置 set String
	 *
	 * @param key   关键
	 * @param value String
	 */
	public boolean setStringCommit(String key, String value) {
		return mPreferences.edit().putString(key, value).commit();
	}
}
