/*
 * Runs the file-sharing server screen end to end under Robolectric, with native graphics so that
 * bitmaps really draw and QR codes can be decoded. Tests write files into FileConstants.DIR and
 * open FileMainActivity, either through the home tile or through open. They then drive it with
 * clicks, dialog item picks and confirmations, and each of these idles the main looper so posted
 * work runs. Results are read from views, toasts, the clipboard and started intents, and from real
 * HTTP requests to the loopback server. Server and FileProvider state are static, so both are
 * reset around every test.
 */
package com.telvalix.xzmfiletranfer;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.telvalix.xzmfiletranfer.AD.ADSDK;
import com.telvalix.xzmfiletranfer.Activity.FileHelpActivity;
import com.telvalix.xzmfiletranfer.Activity.FileMainActivity;
import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileConstants;
import com.telvalix.xzmfiletranfer.FilePcSDK.WebService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The server screen and the browser side, from the send tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileMainActivityTest {
    private static final String ADDRESS = "http://127.0.0.1:12345";

    /**
     * With both annotations the same cleanup runs before and after each test, so a server left by
     * a failed test cannot hold the port for the next one.
     */
    @Before
    @After
    public void reset() throws Exception {
        WebService.stop(null);
        // FileProvider caches its storage roots statically, and storage folders change between
        // tests, so the cache is dropped.
        TestSupport.resetFileProvider();
    }

    @Test
    public void sendTileServesSharedFolder() throws Exception {
        TestSupport.debuggable();
        TestSupport.online(true);
        TestSupport.grantStorage();
        write(new File(FileConstants.DIR, "a.txt"), "hello");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The send tile only records an intent, so the next line builds FileMainActivity from that
        // intent to follow the path a user takes.
        click(main.findViewById(R.id.id_int_layout));
        ActivityController<FileMainActivity> c = Robolectric.buildActivity(FileMainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FileMainActivity a = c.get();
        assertEquals(ADDRESS, ((TextView) a.findViewById(R.id.shared_wifi_address)).getText().toString());
        // The screen saves its QR code as app_server.png in its files dir; decoding that file must
        // yield the same address the text view shows.
        assertEquals(ADDRESS, qr(BitmapFactory.decodeFile(a.getFilesDir() + "/app_server.png")));
        // The root page lists the shared folder as HTML links under the /files/ prefix.
        assertTrue(get(ADDRESS + "/").contains("<a href=\"/files/a.txt\">a.txt</a>"));
        click(row(a, "a.txt").findViewById(R.id.iv_more));
        // Item 2 of a row's more menu copies that file's download link to the clipboard.
        pick(2);
        String link = clip(a);
        assertEquals(ADDRESS + "/files/a.txt", link);
        // Fetching the copied link returns the file body, so the link and the server's routing
        // agree.
        assertEquals("hello", get(link));
        click(row(a, "a.txt").findViewById(R.id.iv_more));
        // Item 3 shares the link; the started intent is a chooser that wraps the real share intent
        // in EXTRA_INTENT.
        pick(3);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + link));
        // get returns the status code as text when it is not 200, so a missing file reads as
        // "404".
        assertEquals("404", get(ADDRESS + "/files/b.txt"));
        // Destroying the screen must unregister it from EventBus and shut the server down.
        c.destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
        // Once the server is down, the connection to the port is refused, which surfaces as an
        // IOException.
        try {
            get(ADDRESS + "/");
            fail("server still running");
        } catch (IOException expected) {
        }
    }

    @Test
    public void noWifiLayoutFollowsNetwork() throws Exception {
        TestSupport.debuggable();
        TestSupport.grantStorage();
        // Mobile data only: the screen opens but shows its no-Wi-Fi layout.
        TestSupport.online(false);
        FileMainActivity a = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        View noWifi = a.findViewById(R.id.id_no_wifi_layout);
        assertEquals(View.VISIBLE, noWifi.getVisibility());
        // Item 1 of the title menu shares the server; with no Wi-Fi it fails with a toast.
        menu(a, 1);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        write(new File(Environment.getExternalStorageDirectory(), "b.pdf"), "pdf");
        // Importing a PDF still works without Wi-Fi. The dialog lists PDFs from external storage,
        // item 0 is b.pdf as the only one, and ok confirms.
        click(a.findViewById(R.id.bt_add_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_pdf));
        pick(0);
        ok();
        // The copy runs on a background thread, so the test polls for the success toast.
        TestSupport.waitFor(() -> "导入成功！".equals(ShadowToast.getTextOfLatestToast()));
        WifiManager wm = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(false);
        // The open-Wi-Fi button turns Wi-Fi on through WifiManager, which is why it is disabled
        // first.
        click(a.findViewById(R.id.id_open_wifi));
        assertTrue(wm.isWifiEnabled());
        TestSupport.online(true);
        // Switching the active network alone changes nothing on screen. The connectivity broadcast
        // makes the screen re-check, and idle lets its receiver run.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, noWifi.getVisibility());
        assertEquals(ADDRESS, ((TextView) a.findViewById(R.id.shared_wifi_address)).getText().toString());
        // Waits until the imported file is listed before fetching it from the server.
        row(a, "b.pdf");
        assertEquals("pdf", get(ADDRESS + "/files/b.pdf"));
        // Losing the network and broadcasting again brings the no-Wi-Fi layout back.
        TestSupport.offline();
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, noWifi.getVisibility());
    }

    @Test
    public void titleMenu() throws Exception {
        write(new File(FileConstants.DIR, "a.txt"), "hello");
        // a.txt is written before opening, so the list has a row for the later delete-all to
        // remove.
        FileMainActivity a = open();
        // Waits for the asynchronous list load before using the menu.
        row(a, "a.txt");
        // Title menu indices used here: 0 copies the address, 1 shares the QR image, 4 opens help,
        // and 3 deletes every file after confirmation.
        menu(a, 0);
        assertEquals(ADDRESS, clip(a));
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        menu(a, 1);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared QR image is a content URI, read through the resolver as another app would
        // read it.
        InputStream in = a.getContentResolver().openInputStream(uri);
        assertEquals(ADDRESS, qr(BitmapFactory.decodeStream(in)));
        in.close();
        menu(a, 4);
        Activity help = Robolectric.buildActivity(FileHelpActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.id_help_text)).getText().toString().contains("浏览器"));
        menu(a, 3);
        ok();
        assertFalse(new File(FileConstants.DIR, "a.txt").exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty_layout).getVisibility());
    }

    @Test
    public void importPictureAndApp() throws Exception {
        // A 40x40 solid blue PNG, so any scaled thumbnail or preview still has a blue centre
        // pixel.
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.png"));
        blue.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.close();
        FileMainActivity a = open();
        // With write permission denied, the add button only shows a toast and opens no dialog.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.bt_add_file));
        assertEquals("您还没开启权限哦！", ShadowToast.getTextOfLatestToast());
        TestSupport.grantStorage();
        click(a.findViewById(R.id.bt_add_file));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_png));
        // Item 0 is photo.png, the only picture placed on external storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ok();
        RoundedImageView thumb = row(a, "photo.png").findViewById(R.id.iv_icon);
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());
        // Thumbnails decode in the background, so the test polls until the RoundedDrawable's
        // source bitmap is blue.
        TestSupport.waitFor(() -> blue(((RoundedDrawable) thumb.getDrawable()).getSourceBitmap()));
        // Clicking the thumbnail opens the enlarged-image dialog, which big reads.
        click(thumb);
        assertTrue(blue(big()));
        // Item 2 of the title menu opens the same add dialog as bt_add_file.
        menu(a, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_app));
        ListView apps = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picks the entry labelled with this app's own name. If that label is absent, nothing is
        // picked and the row wait below times out.
        for (int i = 0; i < apps.getCount(); i++) {
            if ("文件传输".equals(apps.getItemAtPosition(i))) {
                pick(i);
            }
        }
        View apk = row(a, "文件传输.apk");
        // The import copies the installed APK byte for byte, named after the app label with an
        // .apk suffix.
        assertEquals(new File(a.getApplicationInfo().sourceDir).length(), new File(FileConstants.DIR, "文件传输.apk").length());
        // APK rows show the label plus the version name, such as v1.0.
        assertEquals("文件传输(v1.0)", ((TextView) apk.findViewById(R.id.tv_name)).getText().toString());
        // Clicking an APK row launches that package, here the app's own MainActivity.
        click(apk);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(apk.findViewById(R.id.iv_more));
        // Item 1 of an APK row's menu is uninstall, sent as ACTION_DELETE with a package: URI.
        pick(1);
        Intent uninstall = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + a.getPackageName(), uninstall.getDataString());
    }

    @Test
    public void rowsOpenAndDelete() throws Exception {
        write(new File(FileConstants.DIR, "a.txt"), "hello");
        write(new File(FileConstants.DIR, "README"), "x");
        ComponentName viewer = new ComponentName("text.viewer", "text.viewer.View");
        // Registers a fake viewer for text/plain, so opening a.txt resolves to an activity and is
        // recorded.
        shadowOf(TestSupport.app().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(TestSupport.app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        FileMainActivity a = open();
        View txt = row(a, "a.txt");
        assertEquals("a.txt", ((TextView) txt.findViewById(R.id.tv_name)).getText().toString());
        // Five bytes shown in KB with two decimals: 5 / 1024 ≈ 0.0049, which prints as 0.00KB.
        assertEquals("0.00KB", ((TextView) txt.findViewById(R.id.tv_size)).getText().toString());
        click(txt);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", view.getType());
        // The view intent carries a content URI whose stream yields the file body.
        assertEquals("hello", new Scanner(a.getContentResolver().openInputStream(view.getData())).next());
        // README has no extension; item 0 of its menu deletes it after ok, leaving one of the two
        // rows.
        click(row(a, "README").findViewById(R.id.iv_more));
        pick(0);
        ok();
        assertFalse(new File(FileConstants.DIR, "README").exists());
        assertEquals(1, list(a).getAdapter().getItemCount());
    }

    @Test
    public void topPanelQrAndRefresh() throws Exception {
        FileMainActivity a = open();
        // The folder is empty here, so the empty layout appears once loading finishes.
        TestSupport.waitFor(() -> a.findViewById(R.id.id_empty_layout).getVisibility() == View.VISIBLE);
        // id_full collapses the top panel to the small QR button, and clicking that button
        // restores the panel.
        click(a.findViewById(R.id.id_full));
        assertEquals(View.GONE, a.findViewById(R.id.id_top_main_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_zxing).getVisibility());
        click(a.findViewById(R.id.id_zxing));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_top_main_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.id_zxing).getVisibility());
        // iv_zxing opens the enlarged QR dialog, which must encode the server address.
        click(a.findViewById(R.id.iv_zxing));
        assertEquals(ADDRESS, qr(big()));
        write(new File(FileConstants.DIR, "b.txt"), "b");
        // No swipe gesture is simulated, so the layout's private refresh listener is fetched by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.id_swip_refresh))).onRefresh();
        // The refresh rescans the folder, so b.txt, written after opening, gets a row.
        row(a, "b.txt");
    }

    @Test
    public void drawerAndTitle() throws Exception {
        FileMainActivity a = open();
        click(a.findViewById(R.id.id_zan));
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.id_bt_quetion));
        // The feedback row asks for confirmation before it starts the mailto intent.
        ok();
        assertEquals("mailto:feedback@mail.example", shadowOf(a).getNextStartedActivity().getDataString());
        click(a.findViewById(R.id.id_bt_update));
        click(a.findViewById(R.id.id_server));
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        String version = ADSDK.nowCheckVersion;
        // A nowCheckVersion starting with "VV" makes the privacy row open privatev.html rather
        // than private.html. The static value is restored in finally so other tests see the
        // original.
        ADSDK.nowCheckVersion = "VV" + version;
        try {
            click(a.findViewById(R.id.id_private));
        } finally {
            ADSDK.nowCheckVersion = version;
        }
        assertEquals(ADSDK.HOST + "/privatev.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // Exit asks first, and ok finishes the screen.
        click(a.findViewById(R.id.id_bt_exit));
        ok();
        assertTrue(a.isFinishing());
    }

    /**
     * Debug flag, Wi-Fi and storage are all set before the build, since the screen checks them
     * during setup.
     */
    private static FileMainActivity open() throws Exception {
        TestSupport.debuggable();
        TestSupport.online(true);
        TestSupport.grantStorage();
        return Robolectric.buildActivity(FileMainActivity.class).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.id_recyclerview);
    }

    /** Waits for the row of the named file in the list. */
    private static View row(Activity a, String name) throws Exception {
        // The lambda cannot assign a local, so a one-element array carries the match out. The
        // match is the tv_path equal to the full path in DIR, the last match wins, and waitFor
        // gives up after about 10 s.
        View[] found = new View[1];
        TestSupport.waitFor(() -> {
            for (int i = 0; i < list(a).getChildCount(); i++) {
                View v = list(a).getChildAt(i);
                if (((TextView) v.findViewById(R.id.tv_path)).getText().toString().equals(new File(FileConstants.DIR, name).getPath())) {
                    found[0] = v;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String clip(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, including dialog and click callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void menu(Activity a, int item) {
        // The third child of the title bar opens the title menu.
        click(((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2));
        pick(item);
    }

    private static void pick(int item) {
        // Always clicks in the most recent alert dialog, so the earlier click must have opened it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static void ok() {
        // Presses the positive button of the most recent alert dialog to confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void write(File f, String text) throws IOException {
        // DIR or the storage root may not exist yet in a fresh test environment.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) {
            return String.valueOf(c.getResponseCode());
        }
        // The \A delimiter makes Scanner return the whole body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The picture of the enlarged-image dialog. */
    private static Bitmap big() {
        // The enlarged-image dialog's content view holds the ImageView as its first child.
        View view = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static boolean blue(Bitmap b) {
        // Samples only the centre pixel, with a margin so compression and scaling still count as
        // pure blue.
        int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16;
    }

    private static String qr(Bitmap b) throws Exception {
        // Copies the ARGB pixels into ZXing's luminance source; decode throws when no code is
        // found.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
