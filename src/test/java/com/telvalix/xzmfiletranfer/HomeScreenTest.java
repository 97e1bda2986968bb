/*
 * Runs the home screen (MainActivity) as a user would. Each test first calls startDebug, which
 * marks the build debuggable and stores the activity in main for the click helper. click performs
 * the click, idles the main looper, and returns the next started intent, or null when none
 * started. This lets tests assert null for actions the screen blocks and check a toast instead.
 */
package com.telvalix.xzmfiletranfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.AD.ADSDK;
import com.telvalix.xzmfiletranfer.Activity.FileHistoryActivity;
import com.telvalix.xzmfiletranfer.Activity.FileMainActivity;
import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.Activity.WebViewActivity;
import com.telvalix.xzmfiletranfer.HttpDev.DevHistoryActivity;
import com.telvalix.xzmfiletranfer.ToolBox.ToolBoxActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, clicked as a user would on a debug build. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Set by startDebug; click and the tests act on it.
     */
    private MainActivity main;

    private MainActivity startDebug() {
        TestSupport.debuggable();
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands out each started intent once, so every call sees only the intents
        // started since the previous one.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String detail(Activity a, int id) {
        // In rows and the title bar, the second child is the text that describes the row.
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(1)).getText().toString();
    }

    @Test
    public void releaseStartExitsAndDebugStartShowsVersionAndDrawer() {
        // Before the debug flag is set, MainActivity finishes itself during setup. That is the
        // release path, so this must run before startDebug.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        startDebug();
        assertFalse(main.isFinishing());
        assertEquals("当前版本：1.0", detail(main, R.id.id_bt_update));
        click(R.id.bt_left);
        // Advancing the clock one second and then drawing the decor view once lets the drawer
        // finish opening before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) main.findViewById(R.id.id_drawlayout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void feedbackRowMailsAndToastsWithoutMailApp() {
        startDebug();
        Intent mail = click(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("v1.0"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains(main.getString(R.string.pbb) + Build.BRAND + "\n" + main.getString(R.string.pdn) + Build.MODEL));
        // With checkActivities on, intents that no activity resolves are not started. The mail
        // intent then yields null and the screen shows its toast.
        shadowOf(main.getApplication()).checkActivities(true);
        assertNull(click(R.id.id_bt_quetion));
        assertEquals("手机不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareUpdateAndListRows() {
        startDebug();
        // Share wraps an ACTION_SEND in a chooser whose text ends with the app's package name.
        Intent chooser = click(R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("pkgname=com.telvalix.xzmfiletranfer"));
        // Update reports the app as already on the latest version.
        click(R.id.id_bt_update);
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
        // Both share rows open alert dialogs, told apart by title.
        click(R.id.bt_share_list);
        assertEquals("分享列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(R.id.bt_share_sdk);
        assertEquals("分享", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void policyRowsOpenWebView() {
        startDebug();
        // Policy rows open WebViewActivity with the page URL in the "url" extra.
        assertEquals(ADSDK.HOST + "/server.html", click(R.id.id_server).getStringExtra("url"));
        Intent intent = click(R.id.id_private);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("《隐私政策》", detail(web, R.id.id_title_bar));
        // With the default nowCheckVersion the privacy row loads private.html.
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
        ((ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // Child 0 of the web screen's title bar is back, which finishes it.
        assertTrue(web.isFinishing());
    }

    @Test
    public void exitAsksAndConfirmFinishesEveryActivity() {
        startDebug();
        // A second activity is opened so the test can show exit finishes more than the home
        // screen.
        Activity other = Robolectric.buildActivity(WebViewActivity.class, click(R.id.id_private)).setup().get();
        click(R.id.id_bt_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels the exit and leaves both activities running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing() || other.isFinishing());
        click(R.id.id_bt_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming finishes both the home screen and the web screen.
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    @Test
    public void sendTileChecksNetworkThenStorage() throws Exception {
        startDebug();
        // The network is checked first: with none, nothing starts and a toast explains.
        TestSupport.offline();
        assertNull(click(R.id.id_int_layout));
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        TestSupport.online(true);
        // With a network but no storage permission, the tile refuses with a different toast.
        click(R.id.id_int_layout);
        assertEquals("设为服务端需要存储权限！", ShadowToast.getTextOfLatestToast());
        TestSupport.grantStorage();
        // Only with both network and storage does the server screen start.
        assertEquals(FileMainActivity.class.getName(), click(R.id.id_int_layout).getComponent().getClassName());
    }

    @Test
    public void receiveHistoryAndToolTiles() throws Exception {
        startDebug();
        TestSupport.offline();
        assertNull(click(R.id.id_out_layout));
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        // Mobile data is enough for receiving, unlike the send tile's server screen.
        TestSupport.online(false);
        assertEquals(DevHistoryActivity.class.getName(), click(R.id.id_out_layout).getComponent().getClassName());
        // History and toolbox tiles start their screens without the network or storage checks.
        assertEquals(FileHistoryActivity.class.getName(), click(R.id.id_history_layout).getComponent().getClassName());
        assertEquals(ToolBoxActivity.class.getName(), click(R.id.bt_tool).getComponent().getClassName());
    }
}
