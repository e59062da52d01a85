/*
 * Robolectric tests of the account screen and the search screen against the TestSupport server.
 * The account tests open MarketQrCodeActivity, decode the QR bitmap it shows with ZXing, and wait
 * with idleUntil until the balance text and the loading dialog settle. They force network failure
 * by pointing the HTTP proxy port at a port where nothing answers and evicting Kalle's pooled
 * connections. The search test sends SearchActivity a blank word, a word with matches and a word
 * with none.
 */
package com.belranex.themestore;

import static com.belranex.themestore.TestSupport.idleUntil;
import static com.belranex.themestore.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketMainActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.SearchActivity;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.huodong.PayInfoRsp;
import com.belranex.themestore.observer.ObserverManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.kalle.Kalle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** J5 (account and top-up) and J6 (search). */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSearchTest {

    /**
     * Runs after each test. It sets uid 10001's balance back to 120 and drops the
     * MarketMainActivity observer, because both outlive a single test.
     */
    @After
    public void restore() {
        server().setDiamond(10001, 120);
        ObserverManager.getInstance().unregister(MarketMainActivity.class);
    }

    /**
     * Makes sure the server is up and lets queued main-thread work run, then creates, starts and
     * resumes the QR activity through setup.
     */
    private static MarketQrCodeActivity openQr() {
        server();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the launcher binding sets the uid
        return Robolectric.buildActivity(MarketQrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarketQrCodeActivity.class)).setup().get();
    }

    /**
     * Copies the shown bitmap's pixels row by row into an int array and lets ZXing find and read
     * the QR code; this throws when no code can be read.
     */
    private static String decodeQr(MarketQrCodeActivity a) throws Exception {
        ImageView image = a.findViewById(R.id.icon_qrcode);
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static void waitMoney(MarketQrCodeActivity a, String money) {
        TextView txt = a.findViewById(R.id.txt_money);
        // Passes only when the balance text matches and the most recent dialog is closed again.
        idleUntil(() -> money.equals(txt.getText().toString()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountShowsUidQrAndBalance() throws Exception {
        // Collects each value the activity sends to observers of MarketMainActivity; the first one
        // must equal the balance shown.
        List<String> seen = new ArrayList<>();
        ObserverManager.getInstance().register(MarketMainActivity.class, seen::add);
        MarketQrCodeActivity a = openQr();
        assertEquals("用户: 10001", ((TextView) a.findViewById(R.id.txt_account_uid)).getText().toString());
        assertEquals("http://pay.example/weixin/Account/WatchPay?watchid=10001&packagename="
                + a.getPackageName() + "&elder=0", decodeQr(a));
        waitMoney(a, "120");
        assertEquals("120", seen.get(0));

        // Changing the server balance and pressing the check button must fetch it again, so 120
        // becomes 200.
        server().setDiamond(10001, 200);
        a.findViewById(R.id.btn_checkpay).performClick();
        waitMoney(a, "200");

        // Opens a socket on a free port and closes it at once, so the proxy port then points where
        // nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Drops pooled connections so the next request opens a new one through the dead proxy
        // port; the failed check then shows 0.
        Kalle.getClient().connectionPool().evictAll();
        a.findViewById(R.id.btn_checkpay).performClick();
        waitMoney(a, "0");
    }

    @Test
    public void chargeUrlAndGiftNoticeComeFromPayInfo() throws Exception {
        // The charge url from the pay info becomes the base of the QR address, with the watch id
        // appended to it.
        PayInfoRsp info = new PayInfoRsp();
        info.setChargeurl("http://pay.example/charge");
        App.getApplication().setPayInfoRsp(info);
        MarketQrCodeActivity a = openQr();
        assertTrue(decodeQr(a).startsWith("http://pay.example/charge?watchid=10001&"));
        assertEquals("充值送礼包", ShadowToast.getTextOfLatestToast());

        // leaving before the balance answer (from a server that has not answered yet) closes the loading dialog
        try (ServerSocket silent = new ServerSocket(0)) {
            // This socket stays open but never answers, so the balance request hangs and the
            // loading dialog stays up.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Kalle.getClient().connectionPool().evictAll();
            // Built without an explicit intent; setup runs create, start and resume.
            ActivityController<MarketQrCodeActivity> c = Robolectric.buildActivity(MarketQrCodeActivity.class).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            c.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void searchByName() {
        // Counts the search requests made so far, so the check below sees only this test's calls.
        int before = server().requestCount("/ztosserver/theme/searchplugin");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.edit_search);
        RecyclerView rv = a.findViewById(R.id.recycler_view);

        // A word of only spaces is rejected in the app with a toast, and no request is sent.
        edit.setText("  ");
        a.findViewById(R.id.btn_search).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        edit.setText("星空");
        a.findViewById(R.id.btn_search).performClick();
        // Waits until both results of this search are in the list.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(before + 1, server().requestCount("/ztosserver/theme/searchplugin")); // none for the blank word
        // Measuring and laying out the list at 400 by 800 creates the row views that
        // findViewHolderForAdapterPosition needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 400, 800);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        assertEquals("星空主题", ((TextView) row.itemView.findViewById(R.id.plugin_name)).getText().toString());
        // The started intent is only recorded by the shadow and not launched, so the search
        // activity stays current for the next search.
        row.itemView.performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MarketDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(3026, ((OsPluginData) next.getParcelableExtra("data")).getId());

        // A word with no match empties the list and shows the empty-content toast.
        edit.setText("没有这个");
        a.findViewById(R.id.btn_search).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(a.getString(R.string.get_content_null), ShadowToast.getTextOfLatestToast());
    }
}
