package com.belranex.themestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.v2.ThemeBuyInfoActivity;
import com.belranex.themestore.activity.v2.V2CategoryMenuActivity;
import com.belranex.themestore.entity.OsPluginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyInfoAndMenuTest {

    /**
     * Sum of the dy values seen by the scroll listener in the knob test. JUnit creates a new
     * instance for each test, so it starts at 0.
     */
    private int scrolled;

    /** Opens the purchase records for a user once the launcher connection has landed. */
    private static ThemeBuyInfoActivity openBuyInfo(int uid, int... bought) {
        // Purchases are recorded before the screen opens, so they are in its first answer.
        for (int id : bought) {
            TestSupport.server().markPaid(uid, id);
        }
        TestSupport.server();
        // Runs main-looper tasks that are already due, without advancing the clock.
        idleFor(0);
        App.getApplication().setUid(uid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThemeBuyInfoActivity.class);
        return Robolectric.buildActivity(ThemeBuyInfoActivity.class, i).setup().get();
    }

    private static void idleFor(int ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the row's texts typed as Object, to be compared with Arrays.asList; the holder must
     * already be bound.
     */
    private static Object row(RecyclerView rv, int position) {
        return TestSupport.texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void purchasesListedWithTypeLabelsRefreshAndTap() throws Exception {
        // User 10005 owns dials 1002 and 1003, theme 3002 and suite 5003.
        ThemeBuyInfoActivity a = openBuyInfo(10005, 1002, 1003, 3002, 5003);
        // the launcher opens it
        assertTrue(a.getPackageManager().getActivityInfo(a.getComponentName(), 0).exported);
        // The loading dialog shows as soon as setup() returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rv = a.findViewById(R.id.main_recycler_view);
        SwipeRefreshLayout srl = a.findViewById(R.id.main_refresh_layout);
        TestSupport.idleUntil(() -> !srl.isRefreshing());
        // The dialog is checked only after a further simulated second.
        idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // header, four purchases, load-more footer
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("购买记录"), row(rv, 0));
        assertEquals(Arrays.asList("表盘 2", "表盘"), row(rv, 1));
        assertEquals(Arrays.asList("主题 2", "主题"), row(rv, 3));
        assertEquals(Arrays.asList("套装 3", "套装"), row(rv, 4));
        // The blurred background has received an image.
        assertNotNull(((ImageView) a.findViewById(R.id.blurBGImageView)).getDrawable());

        // pull to refresh: the answer replaces the rows
        int asked = TestSupport.server().requestCount("/ztosserver/theme/getbuyinfo");
        pull(srl);
        TestSupport.idleUntil(() -> TestSupport.server().requestCount("/ztosserver/theme/getbuyinfo") > asked
                && !srl.isRefreshing());
        idleFor(1000);
        assertEquals(6, rv.getAdapter().getItemCount());

        // The header shifts rows by one, so adapter position 3 is the third purchase, theme 3002.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3002, ((OsPluginData) next.getParcelableExtra("data")).getId());
        assertEquals(3, next.getIntExtra("type", 0));
        a.findViewById(R.id.ic_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w120dp-h120dp")
    public void knobFirstTurnInstallsLaterTurnsScroll240() {
        ThemeBuyInfoActivity a = openBuyInfo(10005, 1002, 1003, 3002, 5003);
        RecyclerView rv = a.findViewById(R.id.main_recycler_view);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 6);
        idleFor(1000);
        // Added after the first load settles, so only the knob turns count.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                scrolled += dy;
            }
        });
        turn(rv, 1);
        assertEquals(0, scrolled);
        turn(rv, 1);
        assertEquals(240, scrolled);
        turn(rv, -1);
        assertEquals(0, scrolled);
    }

    /**
     * Restores the proxy after a test that pointed it at a closed port.
     */
    @After
    public void restoreServer() {
        TestSupport.server();
    }

    @Test
    public void serverErrorThenNoPurchases() throws Exception {
        TestSupport.server();
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Opened without openBuyInfo, so the closed port stays in place and the request fails with
        // a toast.
        ThemeBuyInfoActivity a = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup().get();
        SwipeRefreshLayout srl = a.findViewById(R.id.main_refresh_layout);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(srl.isRefreshing());
        idleFor(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // openBuyInfo calls server(), which restores the proxy. User 10002 owns nothing, so the
        // answer brings a second toast.
        RecyclerView rv = openBuyInfo(10002).findViewById(R.id.main_recycler_view);
        // Waiting for a second toast tells the empty-answer toast apart from the earlier error
        // toast.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount()); // header and footer only
    }

    @Test
    public void leavingBeforeTheAnswerClosesTheLoadingDialog() {
        TestSupport.server();
        // The screen is destroyed without idling, before any answer is handled, so the dialog must
        // close on destroy alone.
        ActivityController<ThemeBuyInfoActivity> c = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuHighlightsCurrentAndTapReturnsIt() {
        TestSupport.server();
        // Category 3 is the current one passed to the menu.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), V2CategoryMenuActivity.class)
                .putExtra("categoryid", 3);
        Activity a = Robolectric.buildActivity(V2CategoryMenuActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 4);
        idleFor(0);
        for (int p = 0; p < 4; p++) {
            TextView name = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.menu_item_tv);
            // Only position 2, where category 3 sits, is drawn in orange 0xFFFF9341; the others
            // are white.
            assertEquals(p == 2 ? 0xFFFF9341 : 0xFFFFFFFF, name.getCurrentTextColor());
        }
        // The entry at position 1 is category 2, "运动", returned as the result.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals(2, Shadows.shadowOf(a).getResultIntent().getIntExtra("categoryid", 0));
        assertEquals("运动", Shadows.shadowOf(a).getResultIntent().getStringExtra("categoryname"));
        assertTrue(a.isFinishing());
    }

    /** A knob turn (rotary input) on the list, then the smooth scroll runs out. */
    private static void turn(View v, float amount) {
        // A single pointer whose AXIS_SCROLL value is the turn amount; the event's source is set
        // to SOURCE_ROTARY_ENCODER below.
        MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
        pc.setAxisValue(MotionEvent.AXIS_SCROLL, amount);
        // Arguments: down time 0, event time now, ACTION_SCROLL, one pointer, no meta or button
        // state, precision 1 on both axes, device 0, no edge flags, rotary source, no flags.
        v.dispatchGenericMotionEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[]{pp}, new MotionEvent.PointerCoords[]{pc},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0));
        // Two simulated seconds let the smooth scroll finish before scrolled is read.
        idleFor(2000);
    }

    /** The pull's end: SwipeRefreshLayout calls its listener once its spinner animation ends (not run here). */
    private static void pull(SwipeRefreshLayout v) throws ReflectiveOperationException {
        // The field name must match the support library's, or getDeclaredField throws
        // NoSuchFieldException; the listener is then called directly.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }
}
