/*
 * Sets up process-wide services when the app starts and holds state shared by the store's screens.
 * onCreate stores the application context and instance, creates an in-memory theme cache,
 * initialises Fresco, the Kalle HTTP client, the update helper and analytics, then binds to the
 * launcher's plugin service. When that binding connects, the callback fills the user id, the
 * current dial, wallpaper and theme ids and the screen type, which other code reads through the
 * getters; until then they hold their defaults. Activities registered with addActivity are
 * finished together by exit before the process is killed.
 */
package com.belranex.themestore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.OkHttpConnectFactory;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.simple.cache.DiskCacheStore;
import com.evletix.zmappupdate.EvletixUpdateUtil;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.http.JsonConverter;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.belranex.themestore.umeng.MobclickAgentUtil;
import com.belranex.themestore.util.ImageLoaderUtil;
import com.belranex.themestore.util.LocalThemeCache;
import com.belranex.themestore.util.MemoryCache;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xcrash.XCrash;

public class App extends Application {

    /**
     * Null until onCreate runs, so getContext returns null before that point.
     */
    private static Context context;
    private static App mInstance;
    //remote iterfaces
    private OsPluginController dataController;
    private ImageLoaderUtil mImageLoaderUtil;
    //default desktop layout type
    private String mLauncherType;
    /**
     * Stays 0 until the service reports a user id or setUid is called.
     */
    private int mUid = 0;
    private String projectName = "*";
    /**
     * LinkedList allows duplicates, so an activity added twice needs two removeActivity calls to
     * leave the list.
     */
    private List<Activity> mList = new LinkedList<>();
    /**
     * These ids stay 0 until the service connects; grid size and support change only through their
     * setters.
     */
    private int mCurDialId = 0;
    private int mCurWallPaperId = 0;
    private int mCurThemeId = 0;
    private int mCurLauncherGridSize = 0;
    private int mCurLauncherSupport = 0;
    private PayInfoRsp mPayInfoRsp = null;
    /**
     * Created as a MemoryCache in onCreate and set back to null in onTerminate.
     */
    private LocalThemeCache mLocalThemeCache = null;

    /**
     * Receives the result of the bindService call in onCreate, on the main thread after startup.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in a proxy, so each call below is a cross-process call.
            dataController = OsPluginController.Stub.asInterface(service);
            // Fields assigned before a failing remote call keep their new values, and the rest
            // keep their old ones, because the exception is only printed.
            try {
                mUid = dataController.getUserId();
                // plugin types: 1 dial, 4 wallpaper, 3 theme
                mCurDialId = dataController.getCurPluginId(1);
                mCurWallPaperId = dataController.getCurPluginId(4);
                mCurThemeId = dataController.getCurPluginId(3);
                mLauncherType = dataController.getScreenType();

                Log.d("cby_store", "Uid = " + mUid + ", DialId = " + mCurDialId + ", PaperId = " + mCurWallPaperId + ", ThemeId = " + mCurThemeId + ", Type = " + mLauncherType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @SuppressLint("MissingPermission")
    public static String getAppMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    value = bundle.getString(key, "");
                    Log.e("", "");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Returns the instance stored by onCreate; if none is stored yet it constructs one with new,
     * and onCreate then keeps that existing object instead of itself.
     */
    public static synchronized App getApplication() {
        if (mInstance == null) {
            mInstance = new App();
        }
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Activities stay in the list until they are destroyed (removeActivity) or the app exits.
     */
    public void addActivity(Activity curActivity) {
        mList.add(curActivity);
    }

    public void removeActivity(Activity curActivity) {
        // Removes only the first matching entry; an activity that was never added is ignored.
        mList.remove(curActivity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XCrash.init(this);
    }

    /**
     * Finishes every non-null registered activity and then ends the process; System.exit sits in
     * finally so the process ends even if finishing throws.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null) {
                    Log.d("zt", "exit:" + activity.getClass().getName());
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

    public int getCurDialId() {
        return mCurDialId;
    }

    public int getCurThemeId() {
        return mCurThemeId;
    }

    public int getCurWallPaperId() {
        return mCurWallPaperId;
    }

    public OsPluginController getDataController() {
        return dataController;
    }

    /**
     * Created lazily on first call from the application context and reused afterwards.
     */
    public ImageLoaderUtil getImageLoaderUtil() {
        if (mImageLoaderUtil == null) {
            mImageLoaderUtil = ImageLoaderUtil.getInstance(this.getApplicationContext());
        }
        return mImageLoaderUtil;
    }

    public String getLauncherType() {
        return mLauncherType;
    }

    public LocalThemeCache getLocalThemeCache() {
        return mLocalThemeCache;
    }

    public PayInfoRsp getPayInfoRsp() {
        return mPayInfoRsp;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public int getUid() {
        return mUid;
    }

    public int getmCurLauncherGridSize() {
        return mCurLauncherGridSize;
    }

    public int getmCurLauncherSupport() {
        return mCurLauncherSupport;
    }

    public void initKalle() {
        // Must run first because the disk cache store below is built on PATH_APP_CACHE, which this
        // prepares.
        OsPluginConfig.get().initFileDir();
        // Both timeouts are 30 * 1000 ms, that is 30 seconds; this must run before any Kalle
        // request is sent.
        Kalle.setConfig(KalleConfig.newBuilder()
                .connectFactory(OkHttpConnectFactory.newBuilder().build())
                .cookieStore(DBCookieStore.newBuilder(this).build())
                .cacheStore(DiskCacheStore.newBuilder(OsPluginConfig.get().PATH_APP_CACHE).build())
                .network(new BroadcastNetwork(this))
                .connectionTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .converter(new JsonConverter(this))
                .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.context = getApplicationContext();
        // Keeps an instance that getApplication may already have created.
        if (mInstance == null) {
            mInstance = this;
        }
        if (mLocalThemeCache == null) {
            mLocalThemeCache = new MemoryCache();
        }

        // EvletixUpdateUtil must be initialised before any BaseReq is built, because BaseReq reads
        // its context.
        Fresco.initialize(this);
        // Runs before the update helper and analytics are set up.
        initKalle();
        EvletixUpdateUtil.getInstance().init(this);
        MobclickAgentUtil.init(getApplicationContext());

        // Explicit package plus action targets the launcher's plugin service; BIND_AUTO_CREATE
        // starts it if needed, and the ids arrive later through serviceConnection.
        Intent intent = new Intent();
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect garbage; it is not guaranteed to run.
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // After this, getLocalThemeCache returns null.
        mLocalThemeCache = null;
    }

    public void setCurDialId(int curDialId) {
        this.mCurDialId = curDialId;
    }

    public void setCurThemeId(int mCurThemeId) {
        this.mCurThemeId = mCurThemeId;
    }

    public void setCurWallPaperId(int mCurWallPaperId) {
        this.mCurWallPaperId = mCurWallPaperId;
    }

    public void setLauncherType(String mLauncherType) {
        this.mLauncherType = mLauncherType;
    }

    public void setPayInfoRsp(PayInfoRsp mPayInfoRsp) {
        this.mPayInfoRsp = mPayInfoRsp;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public void setmCurLauncherGridSize(int mCurLauncherGridSize) {
        this.mCurLauncherGridSize = mCurLauncherGridSize;
    }

    public void setmCurLauncherSupport(int mCurLauncherSupport) {
        this.mCurLauncherSupport = mCurLauncherSupport;
    }

}
