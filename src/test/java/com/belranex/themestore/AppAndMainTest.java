/*
 * Robolectric tests of app start-up and of the main screen. The first test sets the current plugin
 * ids on the test launcher, lets the main looper idle, and then checks what App read. The second
 * drives MainActivity's two-page ViewPager with fake drags, taps rows to see which activity each
 * one starts, and sends raw touch sequences to check that a left-to-right swipe finishes the
 * activity only on the first page. The helpers idle the main looper so posted work and animations
 * end before the next assertion.
 */
package com.belranex.themestore;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.belranex.themestore.activity.MainActivity;
import com.belranex.themestore.activity.MarketMainActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.SearchActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppAndMainTest {

    @Test
    public void appStartReadsTheLauncherAndPreparesFolders() {
        // Ids by plugin type: 1 is read back as the dial, 3 as the theme and 4 as the wallpaper.
        TestApp.launcher.setCurPluginId(1, 1002);
        TestApp.launcher.setCurPluginId(3, 3002);
        TestApp.launcher.setCurPluginId(4, 4005);
        // Lets the launcher binding deliver these ids and the uid to App before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        App app = App.getApplication();
        assertEquals(10001, app.getUid());
        assertEquals(1002, app.getCurDialId());
        assertEquals(3002, app.getCurThemeId());
        assertEquals(4005, app.getCurWallPaperId());
        assertEquals("CIRCLE", app.getLauncherType());
        assertTrue(new File(OsPluginConfig.get().PATH_APP_WALLPAPER).isDirectory());
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void mainScreenPagesDotsSwipeBackAndRows() {
        // The server is up before the activity is created.
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = activity.findViewById(R.id.vp);
        LinearLayout dots = activity.findViewById(R.id.dot_horizontal);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // home row 1 opens the theme list
        tapRow(activity, 0, 1);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("osplugin_type", 0));

        // Direction -1 drags the content left, to the next page, and the dots must follow.
        swipe(vp, -1);
        assertEquals(1, vp.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // A right swipe on the second page does not finish the activity.
        rightSwipe(activity);
        assertFalse(activity.isFinishing());

        tapRow(activity, 1, 0);
        assertEquals(MarketQrCodeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapRow(activity, 1, 1);
        assertEquals(SearchActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back on page 0, the same right swipe finishes it.
        swipe(vp, 1);
        assertEquals(0, vp.getCurrentItem());
        rightSwipe(activity);
        assertTrue(activity.isFinishing());
    }

    private static void tapRow(MainActivity activity, int page, int row) {
        // Advances the clock 600 ms and runs due work, so taps in a row are more than 500 ms
        // apart, which is the window V2Utils.isNotFastClick rejects.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        ViewPager vp = activity.findViewById(R.id.vp);
        // Each page holds its own list, and the click goes to the row's item_cl view.
        RecyclerView list = vp.getChildAt(page).findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_cl).performClick();
    }

    /**
     * Ten steps of a tenth of the width drag one full page: negative moves to the next page and
     * positive to the previous one. The one-second idle lets the settle animation end.
     */
    private static void swipe(ViewPager vp, int direction) {
        vp.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            vp.fakeDragBy(direction * vp.getWidth() / 10f);
        }
        vp.endFakeDrag();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * Down at x 5, a move to mid-screen and up at width minus 5, all at y 100 within 100 ms: a
     * fast left-to-right swipe across the whole screen.
     */
    private static void rightSwipe(MainActivity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width / 2f, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, width - 5, 100, 0));
        // Runs the work the gesture posted before the caller checks isFinishing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
