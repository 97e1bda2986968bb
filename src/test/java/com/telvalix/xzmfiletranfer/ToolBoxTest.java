/*
 * Drives the tool box end to end under Robolectric with native graphics. A tap on the home
 * screen's tool button leads to a three-cell grid; each cell checks network and storage permission
 * before showing a picture chooser, and the chosen path reaches the tool screen as the "imgPath"
 * extra. The other tests start each tool directly on a generated picture and check the pixels of
 * the PNG it saves. picture() writes the input, open() starts a tool on it, and latest() reads
 * back the newest save, so every pixel check refers to known colours at known picture coordinates.
 * Network and permission are switched through TestSupport before the clicks they affect, and each
 * dialog is taken as the latest one Robolectric recorded.
 */
package com.telvalix.xzmfiletranfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.ToolBox.MosaicView;
import com.telvalix.xzmfiletranfer.ToolBox.ToolAddBgActivity;
import com.telvalix.xzmfiletranfer.ToolBox.ToolBoxActivity;
import com.telvalix.xzmfiletranfer.ToolBox.ToolImgRoatteActivity;
import com.telvalix.xzmfiletranfer.ToolBox.ToolMosaicViewActivity;
import com.telvalix.xzmfiletranfer.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool box grid and its three tools, from the home screen's tool tile to the saved pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolBoxTest {

    /** Writes a PNG under external storage: left half red, right half blue, or 1-px black/white columns. */
    private static String picture(boolean stripes) throws Exception {
        // A fixed 200×200 size lets stroke() and the pixel checks use picture coordinates
        // directly.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Stripes are 4 px wide, not 1 px: x / 4 % 2 makes x = 0..3 black and x = 4..7
                // white, so x = 40 (10, even) is black and x = 44 (11, odd) is white. Without
                // stripes the colour boundary is x = 100, with red at x = 99 and blue at x = 100.
                bitmap.setPixel(x, y, stripes ? (x / 4 % 2 == 0 ? Color.BLACK : Color.WHITE) : (x < 100 ? Color.RED : Color.BLUE));
            }
        }
        // The name is fixed, so each call overwrites the same file in the storage root.
        // gridOpensEachToolWithThePickedPicture expects the chooser's first entry to be this file.
        File file = new File(Environment.getExternalStorageDirectory(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact RED, BLUE, BLACK and WHITE values survive the round
            // trip and can be compared with assertEquals.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This path is what the tools receive as "imgPath", and what the grid test compares
        // against the extra.
        return file.getPath();
    }

    private static <T extends Activity> T open(Class<T> cls, String path) {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // populated when this returns.
        return Robolectric.buildActivity(cls, new Intent(TestSupport.app(), cls).putExtra("imgPath", path)).setup().get();
    }

    /**
     * The save with the lexically greatest .png name counts as the latest, so the tests depend on
     * later saves getting names that sort after earlier ones. Files with other extensions are
     * ignored.
     */
    private static Bitmap latest(File dir) {
        File last = null;
        for (File f : dir.listFiles()) {
            // If the folder holds no .png, last stays null and decodeFile is reached with a null
            // dereference, which fails the test rather than returning an empty result.
            if (f.getName().endsWith(".png") && (last == null || f.getName().compareTo(last.getName()) > 0)) {
                last = f;
            }
        }
        return BitmapFactory.decodeFile(last.getPath());
    }

    private static AlertDialog dialog() {
        // The cast fails if the most recent dialog is not an AlertDialog, so call this only right
        // after a step that shows one.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs work posted by the click, such as dismissal and listener
        // effects, before the caller asserts on stored settings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridOpensEachToolWithThePickedPicture() throws Exception {
        TestSupport.debuggable();
        String path = picture(false);
        // The grid screen is built from the intent that the home screen actually started, so the
        // navigation from the tool button is tested as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_tool).performClick();
        Intent toolBox = shadowOf(main).getNextStartedActivity();
        ToolBoxActivity box = Robolectric.buildActivity(ToolBoxActivity.class, toolBox).setup().get();
        GridView grid = box.findViewById(R.id.id_gridview);
        String[] names = {"加壳", "3D旋转", "马赛克"};
        Class<?>[] tools = {ToolAddBgActivity.class, ToolImgRoatteActivity.class, ToolMosaicViewActivity.class};
        // names and tools are indexed by adapter position, so the count must match their length of
        // three.
        assertEquals(3, grid.getAdapter().getCount());

        // With no network, the first cell only shows a toast; no dialog or activity follows.
        TestSupport.offline();
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        // Online but without storage permission, no chooser dialog appears. Instead the system
        // permission request is started, which Robolectric records as a started activity with that
        // action.
        TestSupport.online(false);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(box).getNextStartedActivity().getAction());
        TestSupport.grantStorage();
        grid.getAdapter().getView(0, null, grid).performClick();
        // Cancelling the chooser must start nothing, which the null started activity on the next
        // line confirms.
        dialog().cancel();
        assertNull(shadowOf(box).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            // getView with a null convertView builds a fresh cell. The click therefore goes
            // through whatever listener the adapter attaches, not through a laid-out child of the
            // grid.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.id_name)).getText().toString());
            cell.performClick();
            // Picking item 0 of the chooser selects the file written by picture(false), so the
            // started tool must carry exactly that path.
            shadowOf(dialog()).clickOnItem(0);
            Intent started = shadowOf(box).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            assertEquals(path, started.getStringExtra("imgPath"));
        }
    }

    @Test
    public void addShellShowsThePictureThroughTheWindow() throws Exception {
        final ToolAddBgActivity activity = open(ToolAddBgActivity.class, picture(false));
        final ImageView img = activity.findViewById(R.id.id_img);
        // The picture reaches id_img only after later work on the main thread, so the test polls
        // instead of asserting at once.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return img.getDrawable() != null;
            }
        });
        activity.findViewById(R.id.bt_start).performClick();
        // Processing finishes asynchronously and reports only through the success toast, so the
        // test waits for that text before reading the output file.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "加壳成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(dialog().isShowing());
        Bitmap shell = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg001);
        Bitmap out = latest(activity.getFilesDir());
        // The saved picture takes the width of the bg001 frame, not the 200-px width of the input.
        assertEquals(shell.getWidth(), out.getWidth());
        // Red 5 px left of the output centre and blue 5 px right of it put the input's red/blue
        // boundary at x = 100 on the output's vertical midline, so the picture sits centred behind
        // the frame.
        assertEquals(Color.RED, out.getPixel(out.getWidth() / 2 - 5, out.getHeight() / 2));
        assertEquals(Color.BLUE, out.getPixel(out.getWidth() / 2 + 5, out.getHeight() / 2));
        // Near the corner (2,2) and the middle of the right edge, the output keeps the frame's own
        // pixels, so the picture shows only inside the frame's window.
        assertEquals(shell.getPixel(2, 2), out.getPixel(2, 2));
        assertEquals(shell.getPixel(out.getWidth() - 3, out.getHeight() / 2), out.getPixel(out.getWidth() - 3, out.getHeight() / 2));
    }

    @Test
    public void rotateSavesWhatTheSlidersShow() throws Exception {
        ToolImgRoatteActivity activity = open(ToolImgRoatteActivity.class, picture(false));
        // The third child of the title bar serves as the save button here and in rotated().
        View menu = ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
        menu.performClick();
        // Without storage permission, the click shows no toast at all and, as latest() runs only
        // after the grant, leaves no save to read.
        assertNull(ShadowToast.getTextOfLatestToast());
        TestSupport.grantStorage();
        menu.performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Bitmap plain = latest(activity.getFilesDir());
        int cx = plain.getWidth() / 2;
        int cy = plain.getHeight() / 2;
        // top sits 90% of the shorter half-size above the centre. For a 400×400 save, cx = cy =
        // 200, so top = 200 - 200 * 9 / 10 = 20.
        int top = cy - Math.min(cx, cy) * 9 / 10;
        assertEquals(Color.RED, plain.getPixel(cx - 20, cy));
        assertEquals(Color.RED, plain.getPixel(cx - 20, top));
        // The sliders keep their progress between calls, so each rotated() builds on all earlier
        // settings. Y alone at 180 is expected to show blue left of centre, that is, a left-right
        // mirror.
        assertEquals(Color.BLUE, rotated(activity, menu, R.id.id_seekbar_y, 180).getPixel(cx - 20, cy));
        // Y is still at 180 here, so Y and Z together at 180 must bring red back to the left half.
        assertEquals(Color.RED, rotated(activity, menu, R.id.id_seekbar_z, 180).getPixel(cx - 20, cy));
        // With X at 60 added to the earlier turns, the point near the top edge must be fully
        // transparent, so the tilted picture no longer covers it.
        assertEquals(0, Color.alpha(rotated(activity, menu, R.id.id_seekbar_x, 60).getPixel(cx - 20, top)));
        // The size slider at 10 shrinks the picture enough that 20 px left of centre is
        // transparent, while 5 px left of centre is still red.
        Bitmap small = rotated(activity, menu, R.id.id_seekbar_size, 10);
        assertEquals(0, Color.alpha(small.getPixel(cx - 20, cy)));
        assertEquals(Color.RED, small.getPixel(cx - 5, cy));
        assertTrue(dialog().isShowing());
    }

    /**
     * SeekBar.setProgress notifies the change listener with fromUser false, so the test relies on
     * the screen reacting to programmatic changes, not just to drags.
     */
    private static Bitmap rotated(Activity activity, View menu, int seekBar, int progress) {
        ((SeekBar) activity.findViewById(seekBar)).setProgress(progress);
        menu.performClick();
        return latest(activity.getFilesDir());
    }

    private static void stroke(MosaicView view, float px, float py) {
        // Picture coordinates are mapped to view coordinates on the assumption that the 200×200
        // picture is scaled to fit the view and centred. For a 400×600 view, scale = min(2, 3) =
        // 2, so picture (40,40) becomes view (0 + 80, 100 + 80) = (80, 180).
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 200f);
        float x = (view.getWidth() - 200 * scale) / 2 + px * scale;
        float y = (view.getHeight() - 200 * scale) / 2 + py * scale;
        long t = SystemClock.uptimeMillis();
        // A down, a 1-px move and an up at the same timestamp make the shortest stroke that still
        // contains a move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 1, y, 0));
    }

    @Test
    public void mosaicPaintsEffectsErasesAndSaves() throws Exception {
        TestSupport.grantStorage();
        TestSupport.resetFileProvider();
        // Black and white stripes make averaging effects visible: any mixing of neighbouring
        // columns gives a colour that is neither black nor white.
        ToolMosaicViewActivity activity = open(ToolMosaicViewActivity.class, picture(true));
        MosaicView view = activity.findViewById(R.id.id_mosaic_view);
        // A plain file named AAA in the storage root takes the place of the save folder, so the
        // first save must fail. Deleting it afterwards lets the later saves create the folder and
        // write into it, where latest(aaa) reads them.
        File aaa = new File(Environment.getExternalStorageDirectory(), "AAA");
        assertTrue(aaa.createNewFile());
        activity.findViewById(R.id.id_save).performClick();
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(aaa.delete());

        // This stroke is made in the starting mode. Later, pixels (40,40) and (41,40) must be
        // equal and neither black nor white, which means block averaging over neighbouring
        // stripes.
        stroke(view, 40, 40);
        activity.findViewById(R.id.bt_mo).performClick();
        // After bt_mo, the pixel at (100,40) must be mixed but differ from (102,40), so this
        // effect is not a uniform block like the first one.
        stroke(view, 100, 40);
        // Negative comes first and positive second, so the stored tip flag must go from false to
        // true; each pass asserts that it matches the button just pressed.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity.findViewById(R.id.bt_color).performClick();
            assertEquals("长按此按钮可以设置涂抹颜色！", shadowOf(dialog()).getMessage().toString());
            press(dialog(), which);
            assertEquals(which == DialogInterface.BUTTON_POSITIVE, DataUtil.getColorTip(activity));
        }
        // This stroke happens before any colour is chosen, and the saved pixel at (160,40) must be
        // red.
        stroke(view, 160, 40);
        activity.findViewById(R.id.bt_color).performLongClick();
        AlertDialog picker = dialog();
        ((EditText) shadowOf(picker).getView()).setText("00FF00");
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("00FF00", DataUtil.getMaColor(activity));
        // Painted after the new colour was stored, so (100,160) must come out exactly GREEN.
        stroke(view, 100, 160);
        activity.findViewById(R.id.bt_full).performClick();
        stroke(view, 40, 160);
        activity.findViewById(R.id.bt_cha).performClick();
        // This second stroke at the same point comes after bt_cha. The save must show the original
        // stripes there (black at x = 40, white at x = 44), so whatever bt_full painted at that
        // spot is gone.
        stroke(view, 40, 160);
        activity.findViewById(R.id.id_save).performClick();
        assertTrue(dialog().isShowing());
        // The media scanner broadcast must be the first one the app sent in this test, index 0.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(TestSupport.app()).getBroadcastIntents().get(0).getAction());
        Bitmap out = latest(aaa);
        int grid = out.getPixel(40, 40);
        assertEquals(grid, out.getPixel(41, 40));
        assertNotEquals(Color.BLACK, grid);
        assertNotEquals(Color.WHITE, grid);
        assertNotEquals(Color.BLACK, out.getPixel(100, 40));
        assertNotEquals(Color.WHITE, out.getPixel(100, 40));
        assertNotEquals(out.getPixel(100, 40), out.getPixel(102, 40));
        assertEquals(Color.RED, out.getPixel(160, 40));
        assertEquals(Color.GREEN, out.getPixel(100, 160));
        assertEquals(Color.BLACK, out.getPixel(40, 160));
        assertEquals(Color.WHITE, out.getPixel(44, 160));

        activity.findViewById(R.id.bt_clear).performClick();
        activity.findViewById(R.id.id_save).performClick();
        out = latest(aaa);
        // After bt_clear, (100,160) is back to the input's colour: 100 / 4 = 25 is odd, so white,
        // where green had been painted.
        assertEquals(Color.WHITE, out.getPixel(100, 160));
        // (44,40) lay inside the first effect stroke, and is back to white because 44 / 4 = 11 is
        // odd.
        assertEquals(Color.WHITE, out.getPixel(44, 40));
    }
}
