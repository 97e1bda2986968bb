/*
 * Runs the app's own web server in the test process and connects the receive screen
 * (DevHistoryActivity) to it over loopback. Each test opens the screen through the home tile on
 * mobile data, types an address and presses connect. The connection runs in the background, so
 * results are awaited by polling for toasts. DevSDK.mIp holds the address of the current
 * connection and is static. The server is stopped and mIp cleared after each test so neither
 * carries over.
 */
package com.telvalix.xzmfiletranfer;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBeanSqlUtil;
import com.telvalix.xzmfiletranfer.FilePcSDK.WebService;
import com.telvalix.xzmfiletranfer.HttpDev.DevHistoryActivity;
import com.telvalix.xzmfiletranfer.HttpDev.DevSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receive screen connecting to a phone's server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {
    /**
     * Loopback address and port where WebService.start is expected to listen.
     */
    private static final String ADDRESS = "http://127.0.0.1:12345";

    @After
    public void stop() {
        WebService.stop(TestSupport.app());
        // Cleared so a connection from this test does not show up in the next.
        DevSDK.mIp = null;
    }

    private static ActivityController<DevHistoryActivity> openReceive() throws Exception {
        TestSupport.debuggable();
        // Mobile data is enough for the receive tile to open the screen.
        TestSupport.online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_out_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DevHistoryActivity.class, intent).setup();
    }

    private static void connect(DevHistoryActivity activity, String address) {
        ((EditText) activity.findViewById(R.id.id_address)).setText(address);
        activity.findViewById(R.id.id_connect).performClick();
    }

    private static void waitForToast(final String text) throws Exception {
        // showedToast checks every toast shown since the last reset, not just the latest, so a
        // later toast cannot hide the one awaited.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    private static ListView list(DevHistoryActivity activity) {
        return (ListView) activity.findViewById(R.id.id_listview);
    }

    @Test
    public void connectSavesDeviceThatStaysAndReconnects() throws Exception {
        // Starts the server before connecting, so the connection succeeds.
        WebService.start(TestSupport.app());
        ActivityController<DevHistoryActivity> controller = openReceive();
        connect(controller.get(), ADDRESS);
        waitForToast("连接成功！");
        assertEquals(ADDRESS, DevSDK.mIp);
        // Recreating the activity shows that the saved device is reloaded from storage, not kept
        // in memory.
        controller.recreate();
        ListView list = list(controller.get());
        assertEquals(1, list.getCount());
        // A saved entry reads brand and model, a newline, then the address.
        assertEquals(Build.BRAND + " " + Build.MODEL + "\n" + ADDRESS, list.getAdapter().getItem(0));
        // The row views are laid out after the adapter is filled, so the test waits for them
        // before clicking.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(controller.get()).getChildCount() == 1;
            }
        });
        // Clears mIp and past toasts, so only tapping the saved row can produce the new success.
        DevSDK.mIp = null;
        ShadowToast.reset();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForToast("连接成功！");
        assertEquals(ADDRESS, DevSDK.mIp);
        // Reconnecting through a saved row adds no second entry.
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAllConnect().size());
    }

    @Test
    public void failedConnectSavesNothing() throws Exception {
        // A prior address shows that a failed connect leaves mIp untouched.
        DevSDK.mIp = "http://before";
        DevHistoryActivity activity = openReceive().get();
        // An empty address is rejected at once with a toast and no network call.
        connect(activity, "");
        assertEquals("请输入设备地址！", ShadowToast.getTextOfLatestToast());
        // Port 1 on loopback refuses connections, so the connect fails.
        connect(activity, "http://127.0.0.1:1");
        waitForToast("连接失败！");
        assertEquals("http://before", DevSDK.mIp);
        // A failed connect saves no history entry, so the list stays empty and the empty view
        // shows.
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAllConnect().isEmpty());
        assertEquals(0, list(activity).getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }
}
