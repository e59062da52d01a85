/*
 * Robolectric tests of MainActivity's update check, which shows the update dialog as a PopupWindow
 * when the server reports a newer version. The tests set the latest version and whether the update
 * is forced, then wait through start() until the check request has been sent and a new popup
 * appears. They then check the dialog's buttons, the download into UpdateDialog.EXT_ROOT, the
 * install intent, a failing download, the no-update case and the unmounted-storage reminder.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belranex.themestore.activity.MainActivity;
import com.evletix.zmappupdate.R;
import com.evletix.zmappupdate.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J11: MainActivity's update check, the update dialog, the download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Path of the version check, counted to know when MainActivity has asked.
     */
    private static final String CHECK = "/ztosserver/appupdate/checkversion";
    /**
     * Release notes the dialog is expected to show in its tips view.
     */
    private static final String TIPS = "1. 新增主题套装\n2. 修复已知问题";

    @Before
    public void setUp() {
        // UpdateDialog fixes its folder once per class load; keep this test's storage there too.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(UpdateDialog.EXT_ROOT));
    }

    @After
    public void restore() {
        // Restores version 2, not forced; version 1 shows no dialog, so 2 counts as newer, and
        // downloadErrorClosesDialog relies on it because it sets no version itself.
        TestSupport.server().setLatestVersion(2, false);
    }

    private static PopupWindow popup() {
        // The most recent popup the application showed, or null when none has been shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Starts MainActivity and waits for the update check's answer to be handled. */
    private static Activity start(PopupWindow before) {
        int sent = TestSupport.server().requestCount(CHECK);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A popup from an earlier step stays the latest until a new one appears, so the wait also
        // requires a popup other than the one passed in.
        TestSupport.idleUntil(() -> TestSupport.server().requestCount(CHECK) > sent
                && popup() != null && popup() != before);
        return activity;
    }

    @Test
    public void newerVersionShowsDialogAndInstallsDownload() {
        // The second argument makes the update forced, which hides the cancel button.
        TestSupport.server().setLatestVersion(2, true);
        start(null);
        View forced = popup().getContentView();
        assertTrue(popup().isShowing());
        assertEquals(TIPS, ((TextView) forced.findViewById(R.id.tips)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        // Dismissed so the next start() can tell its own popup from this one.
        popup().dismiss();

        TestSupport.server().setLatestVersion(2, false);
        Activity activity = start(popup());
        View v = popup().getContentView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.cancel).getVisibility());
        // Tapping update shows the download layout at once, before any bytes arrive.
        v.findViewById(R.id.update).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.download_layout).getVisibility());
        Intent[] install = new Intent[1];
        // The array lets the lambda keep the intent, because getNextStartedActivity removes it
        // from the queue.
        TestSupport.idleUntil(() -> (install[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("100%", ((TextView) v.findViewById(R.id.progress_text)).getText().toString());
        assertEquals("点击安装", ((TextView) v.findViewById(R.id.download_tip)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        // The apk is handed over as a content URI from the app's file provider, with read
        // permission granted.
        assertEquals("com.belranex.themestore.android7.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/主题商店.apk"));
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File dir = new File(UpdateDialog.EXT_ROOT, activity.getPackageName());
        // The finished apk is 4096 bytes, and the temporary file is gone once the download
        // completes.
        assertEquals(4096, new File(dir, "主题商店.apk").length());
        assertFalse(new File(dir, "主题商店.tmp").exists());
    }

    @Test
    public void downloadErrorClosesDialog() {
        // a folder where the download's .tmp file goes makes the write fail
        File blocker = new File(UpdateDialog.EXT_ROOT + "/com.belranex.themestore/主题商店.tmp");
        // mkdirs returning true proves nothing was left from an earlier run; the finally block
        // removes the folder so later downloads can write.
        assertTrue(blocker.mkdirs());
        try {
            start(null);
            popup().getContentView().findViewById(R.id.update).performClick();
            // A failed download closes the dialog and shows an error toast.
            TestSupport.idleUntil(() -> !popup().isShowing());
            assertEquals("下载出错", ShadowToast.getTextOfLatestToast());
        } finally {
            blocker.delete();
        }
    }

    @Test
    public void sameVersionShowsNoDialog() {
        TestSupport.server().setLatestVersion(1, false);
        int sent = TestSupport.server().requestCount(CHECK);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.idleUntil(() -> TestSupport.server().requestCount(CHECK) > sent);
        // the answer follows the request at once: give it a second to be handled
        long end = System.currentTimeMillis() + 1000;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        // No popup at all was shown.
        assertNull(popup());
    }

    @Test
    public void unmountedStorageShowsReminderAndQuits() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("温馨提示"));
        // The negative button finishes MainActivity and closes the reminder.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
