/*
 * Drives a debuggable build into its two hidden debug screens and checks the facts each one
 * prints. A long press on the home screen's feedback row opens the device screen. A click on the
 * second child of the file screen's title bar opens the APK screen. Each time, the helper open
 * builds the activity that the press asked for and reads its text view. The web server that the
 * file screen starts is stopped after the test.
 */
package com.telvalix.xzmfiletranfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.FileMainActivity;
import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.FilePcSDK.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug screens a debug build reaches: long press on the feedback row, tap on the sending screen's title. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    /**
     * Runs after the test so the server started by FileMainActivity does not keep its port into
     * the next test.
     */
    @After
    public void stopServer() {
        WebService.stop(TestSupport.app());
    }

    @Test
    public void debugScreensShowDeviceAndApkFacts() throws Exception {
        TestSupport.debuggable();
        TestSupport.online(true);
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this also proves the hidden handler is attached.
        assertTrue(main.findViewById(R.id.id_bt_quetion).performLongClick());
        String device = open(main);
        assertTrue(device, device.contains("手机品牌：" + Build.BRAND) && device.contains("手机型号：" + Build.MODEL)
                && device.contains("系统版本：Android " + Build.VERSION.RELEASE) && device.contains("应用版本：1.0"));

        // The second child of the title bar is the element that leads to the APK facts screen on a
        // debug build.
        FileMainActivity files = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        ((ViewGroup) files.findViewById(R.id.id_title_bar)).getChildAt(1).performClick();
        String apk = open(files);
        String path = TestSupport.app().getApplicationInfo().sourceDir;
        assertTrue(apk, apk.contains("包名：com.telvalix.xzmfiletranfer\n版本名：1.0\n版本号：1\nAPK路径：" + path));
    }

    @SuppressWarnings("unchecked")
    private static String open(Activity from) throws Exception {
        // Robolectric only records started intents, so the target class is read from the intent's
        // component and built with that same intent so its extras reach the screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        return ((TextView) screen.findViewById(R.id.id_text)).getText().toString();
    }
}
