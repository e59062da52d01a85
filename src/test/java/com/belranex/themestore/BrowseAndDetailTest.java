package com.belranex.themestore;

import static com.belranex.themestore.TestSupport.idleUntil;
import static com.belranex.themestore.TestSupport.server;
import static com.belranex.themestore.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketMainActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

/** J3 (a type's plugin list: pages, error, back, row tap) and J4 (detail: buy, download, apply). */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndDetailTest {

    /**
     * The list request's path, counted on the server to prove that the last page stops further
     * requests.
     */
    private static final String LIST = "/ztosserver/theme/getpluginlist";

    @After
    public void restoreServer() {
        server();
    }

    /**
     * The type travels in the "osplugin_type" extra, and setup() runs the activity through create,
     * start and resume.
     */
    private static MarketMainActivity openList(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketMainActivity.class)
                .putExtra("osplugin_type", type);
        return Robolectric.buildActivity(MarketMainActivity.class, intent).setup().get();
    }

    /** The shown texts of list row i, once scrolled to and laid out. */
    private static String row(RecyclerView rv, int i) {
        // A row has no view holder until it lies in the laid-out window, so the list scrolls first
        // and then idles until the holder is bound.
        rv.scrollToPosition(i);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        // texts skips hidden views and empty TextViews, so a row reads in layout order, for
        // example "主题 2 30 主题".
        return String.join(" ", texts(rv.findViewHolderForAdapterPosition(i).itemView));
    }

    /** Scrolls (settling) to the last row, as a user reaching the end of the list. */
    private static void reachEnd(RecyclerView rv) {
        // The last adapter position is the extra row past the data; the counts asserted below,
        // such as 10 + 1, include it.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        // 30 rounds of 50 ms give 1.5 s of simulated time for the smooth scroll to settle.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps list row i of the type and opens the detail screen with the intent the tap started. */
    private static MarketDetailActivity openDetail(int type, int i) {
        server();
        MarketMainActivity main = openList(type);
        RecyclerView rv = main.findViewById(R.id.recycler_view);
        // More than one item means at least one data row has arrived in addition to the extra row.
        idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        // Called only to scroll row i into place and bind it; its text is not needed.
        row(rv, i);
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.llItem).performClick();
        // Under Robolectric the tap only records the intent. The detail activity is built from
        // that intent, so it receives exactly the extras the list sent.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, so this fails for any non-zero type.
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsPagesOfTheTypeUntilTheLast() {
        server();
        MarketMainActivity activity = openList(3);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals("精选主题", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // The first page holds 10 plugins plus the extra row.
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        assertEquals("主题 1 免费 主题", row(rv, 0));
        assertEquals("主题 2 30 主题", row(rv, 1));

        // Each time the end is reached the next page is fetched: 10 plugins, then 20, then 26. The
        // third page adds only 6.
        reachEnd(rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 20 + 1);
        assertEquals("主题 11 20 主题", row(rv, 10));
        reachEnd(rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 26 + 1);
        assertEquals("星空主题 20 主题", row(rv, 25));
        // nextpage 0: reaching the end again asks nothing more.
        int asked = server().requestCount(LIST);
        // Checked right after reachEnd's 1.5 s of idling, with the request count and item count
        // unchanged.
        reachEnd(rv);
        assertEquals(asked, server().requestCount(LIST));
        assertEquals(26 + 1, rv.getAdapter().getItemCount());

        // The back image finishes the activity.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerEndsInErrorToast() throws Exception {
        // Binding port 0 takes a free port. Closing it at the end of the block leaves a port with
        // no listener, so every proxied request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Type 1 is the dial list, as the "表盘" rows below show.
        MarketMainActivity activity = openList(1);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // The refresh spinner must stop after a failure too.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());

        // the next page, once the server answers, fills the list that the failed refresh left empty
        server();
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // loadMore is called directly because an empty list has no end to scroll to.
        activity.loadMore();
        idleUntil(() -> rv.getAdapter().getItemCount() == 10 + 1);
        assertEquals("表盘 1 免费 表盘", row(rv, 0));
    }

    @Test
    public void downloadFromTheListShowsItsProgress() {
        server();
        MarketMainActivity activity = openList(1);
        TextView button = activity.findViewById(R.id.download_btn);
        OsPluginData data = new OsPluginData();
        data.setId(1004);
        data.setType(1);
        data.setFileurl("http://account.example:9220/ztosserver/files/plugin/1004.jar");
        activity.tryDownload(data);
        // The button text changes to "应用" once the download has finished.
        idleUntil(() -> "应用".contentEquals(button.getText()));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(3701, new File(OsPluginConfig.get().PATH_APP_DIAL, "1004.jar").length());
    }

    @Test
    public void freeDialDownloadsAndApplies() {
        // Row 0 of the dial list is plugin 1001, the file checked below.
        MarketDetailActivity detail = openDetail(1, 0);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("表盘 1", "免费", "下载")));
        TextView button = detail.findViewById(R.id.download_btn);
        button.performClick();
        idleUntil(() -> "应用".contentEquals(button.getText()));
        File file = new File(OsPluginConfig.get().PATH_APP_DIAL, "1001.jar");
        assertEquals(2534, file.length());

        button.performClick();
        assertEquals(1001, TestApp.launcher.getCurPluginId(1));
        assertEquals(file.getAbsolutePath(), TestApp.launcher.getPluginPath(1));
        assertEquals(1001, App.getApplication().getCurDialId());
    }

    @Test
    public void paidThemeAsksForPaymentThenDownloads() {
        // Row 2 of the theme list is theme 3003, priced at 40.
        MarketDetailActivity detail = openDetail(3, 2); // as the started app's user, 10001, who owns nothing
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("主题 3", "40")));
        TextView button = detail.findViewById(R.id.download_btn);
        File file = new File(OsPluginConfig.get().PATH_APP_THEME, "3003.jar");
        button.performClick();
        // The first tap opens MarketQrCodeActivity for payment instead of downloading, so no file
        // appears.
        idleUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(MarketQrCodeActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(file.exists());

        // After the server marks 3003 paid for user 10001, the same tap downloads the theme
        // instead.
        server().markPaid(10001, 3003);
        button.performClick();
        idleUntil(() -> "应用".contentEquals(button.getText()));
        assertEquals(3506, file.length());
    }
}
