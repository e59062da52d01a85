/*
 * Robolectric tests that drive the theme package detail and list activities against the test
 * server reached through TestSupport. The detail helper sets the user id, opens a package and
 * waits until its buy button is enabled. applyUntilExit then advances the main looper until the
 * activity queues its exit message, and the tests check what it handed to TestApp.launcher and
 * wrote to the plugin folders. Request counts are read before and after each action, so the
 * assertions check only the requests that action caused.
 */
package com.belranex.themestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.v2.ThemePackageDetailActivity;
import com.belranex.themestore.activity.v2.ThemePackageListActivity;
import com.belranex.themestore.config.OsPluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** J9 package list, J8 package detail: price, buy, download, set through the launcher, exit. */
@RunWith(RobolectricTestRunner.class)
public class ThemePackageTest {

    /**
     * Prefix of plugin jar downloads on the server; counting requests for a full jar path shows
     * whether that jar was fetched.
     */
    private static final String PLUGIN = "/ztosserver/files/plugin/";

    @Test
    public void listShowsPagesAndOpensDetail() {
        // Baseline count, so the later assertion sees only the page requests made here.
        int asked = TestSupport.server().requestCount("/ztosserver/theme/getpackagelist");
        ThemePackageDetailActivity detail = detail(5002, 10004);
        // The detail screen's more button starts the list, and the captured intent is reused so
        // the list gets the same extras.
        detail.findViewById(R.id.main_more).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        ThemePackageListActivity list = Robolectric.buildActivity(ThemePackageListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Eleven items is the first page the server returns.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        // Without a measure and layout no view holders exist, so row() would get null.
        layout(rv);
        assertEquals(Arrays.asList("套装 1", "免费"), TestSupport.texts(row(rv, 0)));
        assertEquals(Arrays.asList("套装 2", "50", "60"), TestSupport.texts(row(rv, 1)));
        TextView listPrice = row(rv, 1).findViewById(R.id.plugin_type);
        // The list price in the second row is drawn struck through, beside the lower price.
        assertTrue((listPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Reaching the end loads the next page, the last one: reaching it again asks no more.
        for (int i = 0; i < 2; i++) {
            // The second pass finds 13 items already, so idleUntil returns at once; the request
            // count below then proves that no third page was asked for.
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
            TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 13);
        }
        assertEquals(13, rv.getAdapter().getItemCount());
        // Two requests in total: the first page and the single page after it.
        assertEquals(asked + 2, TestSupport.server().requestCount("/ztosserver/theme/getpackagelist"));
        // Positions are zero-based, so row 11 is the twelfth package.
        assertEquals("套装 12", ((TextView) row(rv, 11).findViewById(R.id.plugin_name)).getText().toString());

        row(rv, 11).performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ThemePackageDetailActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row's package id travels to the detail activity as the packageid extra.
        assertEquals(5012, open.getIntExtra("packageid", 0));
    }

    @Test
    public void unpaidGoesToQrThenPaidDownloadsAndSetsAll() throws Exception {
        ThemePackageDetailActivity activity = detail(5002, 10004);
        // the launcher opens it
        assertTrue(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).exported);
        View button = activity.findViewById(R.id.buy_btn);
        // The button shows the full price and then the discounted one.
        assertEquals(Arrays.asList("60", "特惠50"), TestSupport.texts(button));
        RecyclerView rv = activity.findViewById(R.id.themepackage_recyclerview);
        layout(rv);
        // The package's contents, as the recycler view's texts.
        assertEquals(Arrays.asList("表盘 4", "壁纸 3", "主题 5"), TestSupport.texts(rv));

        button.performClick();
        // The purchase answer arrives asynchronously, so wait until a started activity is queued
        // before reading it.
        TestSupport.idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MarketQrCodeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());

        // Once the server marks the package paid, the next tap only changes the button text and
        // starts no activity.
        TestSupport.server().markPaid(10004, 5002);
        button.performClick();
        TestSupport.idleUntil(() -> TestSupport.texts(button).equals(Arrays.asList("下载并使用")));
        assertTrue(Shadows.shadowOf(activity).peekNextStartedActivity() == null);

        button.performClick();
        Handler events = applyUntilExit(activity);
        assertEquals(1004, TestApp.launcher.getCurPluginId(1));
        assertEquals(4003, TestApp.launcher.getCurPluginId(4));
        assertEquals(3005, TestApp.launcher.getCurPluginId(3));
        OsPluginConfig config = OsPluginConfig.get();
        assertEquals(new File(config.PATH_APP_DIAL, "1004.jar").getPath(), TestApp.launcher.getPluginPath(1));
        assertTrue(new File(config.PATH_APP_THEME, "3005.jar").isFile());
        assertTrue(new File(config.PATH_APP_WALLPAPER, "4003.jar").isFile());
        // Removing the exit message keeps the activity alive while the clock is advanced past the
        // timeout.
        events.removeMessages(2);
        // The broadcast also dropped the 15 s timeout.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);
        assertFalse(TestSupport.texts(button).contains("设置超时"));
    }

    @Test
    public void ownedSkipsFilesThereAndWallpaperOnGridSeven() throws Exception {
        // Type 5 set to 7 here leaves the package's wallpaper fetched but not applied, so type 4
        // stays 0.
        TestApp.launcher.setCurPluginId(5, 7);
        File dial = new File(OsPluginConfig.get().PATH_APP_DIAL, "1006.jar");
        dial.getParentFile().mkdirs();
        // createNewFile returning true proves the jar did not already exist; its presence must
        // make the download skip it.
        assertTrue(dial.createNewFile());
        int dialAsked = TestSupport.server().requestCount(PLUGIN + "1006.jar");
        int wallAsked = TestSupport.server().requestCount(PLUGIN + "4005.jar");
        TestSupport.server().markPaid(10006, 5003);
        ThemePackageDetailActivity activity = detail(5003, 10006);
        View button = activity.findViewById(R.id.buy_btn);
        assertEquals(Arrays.asList("下载并使用"), TestSupport.texts(button));

        button.performClick();
        Handler events = applyUntilExit(activity);
        events.removeMessages(2);
        // The dial jar already on disk was not requested again.
        assertEquals(dialAsked, TestSupport.server().requestCount(PLUGIN + "1006.jar"));
        assertEquals(wallAsked + 1, TestSupport.server().requestCount(PLUGIN + "4005.jar"));
        assertEquals(1006, TestApp.launcher.getCurPluginId(1));
        assertEquals(3007, TestApp.launcher.getCurPluginId(3));
        assertEquals(0, TestApp.launcher.getCurPluginId(4));
    }

    private static ThemePackageDetailActivity detail(int packageId, int uid) {
        TestSupport.server();
        // App's launcher binding (the user id) completes first, as on the watch.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        App.getApplication().setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePackageDetailActivity.class)
                .putExtra("packageid", packageId);
        ThemePackageDetailActivity activity = Robolectric.buildActivity(ThemePackageDetailActivity.class, intent)
                .setup().get();
        View button = activity.findViewById(R.id.buy_btn);
        // The buy button is enabled only once the package details have loaded.
        TestSupport.idleUntil(button::isEnabled);
        return activity;
    }

    /** Steps the clock 100 ms at a time until the exit (message 2) is queued; never lets it run. */
    private static Handler applyUntilExit(ThemePackageDetailActivity activity) throws Exception {
        // eventHandler is private, so it is read by reflection.
        Field field = ThemePackageDetailActivity.class.getDeclaredField("eventHandler");
        field.setAccessible(true);
        Handler events = (Handler) field.get(activity);
        BooleanSupplier exit = () -> events.hasMessages(2);
        // The limit is wall-clock time; the short sleep gives worker threads time to finish
        // downloads between clock steps.
        long end = System.currentTimeMillis() + 10000;
        while (!exit.getAsBoolean()) {
            assertTrue("no exit scheduled", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return events;
    }

    private static void layout(RecyclerView rv) {
        // A fixed 320 by 320 size, so the recycler binds the visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 320);
    }

    private static View row(RecyclerView rv, int position) {
        // Throws NullPointerException when the position has no bound holder, such as a row
        // scrolled out of view.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
