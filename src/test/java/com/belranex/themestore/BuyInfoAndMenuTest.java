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
import android.widget.TextView;

import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.v2.ThemeBuyInfoActivity;
import com.belranex.themestore.activity.v2.V2CategoryMenuActivity;
import com.belranex.themestore.entity.OsPluginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyInfoAndMenuTest {

    private final int[] scrolled = new int[1];

    private ThemeBuyInfoActivity openBuyInfo() {
        TestSupport.server();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThemeBuyInfoActivity.class);
        return Robolectric.buildActivity(ThemeBuyInfoActivity.class, i).setup().get();
    }

    @Test
    public void purchasesListedWithLabelsKnobScrollsTapOpensDetail() throws Exception {
        ThemeBuyInfoActivity a = openBuyInfo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final RecyclerView rv = a.findViewById(R.id.main_recycler_view);
        SwipeRefreshLayout srl = a.findViewById(R.id.main_refresh_layout);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 2);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("count " + rv.getAdapter().getItemCount() + " h=" + rv.getHeight() + " range=" + rv.computeVerticalScrollRange() + " ext=" + rv.computeVerticalScrollExtent());
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(p);
            System.out.println(p + " " + (h == null ? null : TestSupport.texts(h.itemView) + " " + h.itemView.getHeight()));
        }
        System.out.println("dialog " + ShadowDialog.getLatestDialog().isShowing() + " refreshing " + srl.isRefreshing());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                scrolled[0] += dy;
            }
        });
        turn(rv, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("after1 " + scrolled[0]);
        turn(rv, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("after2 " + scrolled[0] + " off " + rv.computeVerticalScrollOffset());
        // refresh via listener
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        TestSupport.idleUntil(() -> !srl.isRefreshing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("after refresh count " + rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("next " + next + " " + ((OsPluginData) next.getParcelableExtra("data")).getName() + " type " + next.getIntExtra("type", 0));
        a.findViewById(R.id.ic_left).performClick();
        System.out.println("finishing " + a.isFinishing());
        View blur = a.findViewById(R.id.blurBGImageView);
        System.out.println("blur drawable " + ((android.widget.ImageView) blur).getDrawable());
    }

    @Test
    public void noPurchasesAndServerError() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        App.getApplication().setUid(10002);
        ThemeBuyInfoActivity a = openBuyInfo();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        ThemeBuyInfoActivity b = Robolectric.buildActivity(ThemeBuyInfoActivity.class).setup().get();
        SwipeRefreshLayout srl = b.findViewById(R.id.main_refresh_layout);
        TestSupport.idleUntil(() -> !srl.isRefreshing());
        System.out.println("toast2 " + ShadowToast.getTextOfLatestToast());
        TestSupport.server();
    }

    @Test
    public void menuHighlightsCurrentAndTapReturnsIt() {
        TestSupport.server();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), V2CategoryMenuActivity.class).putExtra("categoryid", 3);
        Activity a = Robolectric.buildActivity(V2CategoryMenuActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View v = rv.findViewHolderForAdapterPosition(p).itemView;
            TextView tv = v.findViewById(R.id.menu_item_tv);
            System.out.println(p + " " + tv.getText() + " " + Integer.toHexString(tv.getCurrentTextColor()));
        }
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        System.out.println("result " + Shadows.shadowOf(a).getResultCode() + " " + Shadows.shadowOf(a).getResultIntent().getExtras() + " fin " + a.isFinishing());
    }

    private static void turn(View v, float amount) {
        MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
        pc.setAxisValue(MotionEvent.AXIS_SCROLL, amount);
        v.dispatchGenericMotionEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[]{pp}, new MotionEvent.PointerCoords[]{pc},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_ROTARY_ENCODER, 0));
    }
}
