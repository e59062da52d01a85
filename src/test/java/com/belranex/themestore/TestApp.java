package com.belranex.themestore;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.util.V2Utils;
import com.jx.launcher.LauncherStandIn;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part under Robolectric: what a watch's system sets before App starts (native library
 * folder, mounted storage, a fresh process with its statics unset) and the launcher service that
 * App binds.
 */
public class TestApp extends App {

    public static LauncherStandIn launcher;

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Statics outlive a single test's application, so without these resets an earlier test's
        // singletons and last click time would carry over.
        resetStatic(App.class, "mInstance");
        resetStatic(OsPluginConfig.class, "sInstance");
        resetStatic(V2Utils.class, "lastClickTime");
        launcher = new LauncherStandIn(this, 10001, "CIRCLE");
        // bindService with this action and package connects to launcher through the component
        // registered below.
        Intent intent = new Intent("com.jx.launcher.aidl.watchplugin").setPackage("com.jx.launcher");
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.jx.launcher", "com.jx.launcher.PluginService"), launcher);
        // Runs last, so App starts with everything above already in place.
        super.onCreate();
    }

    private static void resetStatic(Class<?> clazz, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // long fields get -500L and all others get null. A primitive of any other type would
            // make set throw on null.
            field.set(null, field.getType() == long.class ? (Object) (-500L) : null);
        } catch (ReflectiveOperationException e) {
            // Rethrows as unchecked so a renamed or missing field stops the application from
            // starting.
            throw new IllegalStateException(e);
        }
    }
}
