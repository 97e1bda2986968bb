package com.telvalix.xzmfiletranfer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.FileHistoryActivity;
import com.telvalix.xzmfiletranfer.Activity.FileMainActivity;
import com.telvalix.xzmfiletranfer.Activity.MainActivity;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBean;
import com.telvalix.xzmfiletranfer.Bean.SQL.HistoryBeanSqlUtil;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileConstants;
import com.telvalix.xzmfiletranfer.FilePcSDK.WebService;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads to the phone's server, and the transfer history screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferHistoryTest {
    /**
     * An opaque colour used for the seeded PNG, so the icon check can tell a real thumbnail from a
     * type icon.
     */
    private static final int BLUE = 0xFF2196F3;

    @After
    public void stop() {
        // JUnit runs @After even when a test fails, so the server is stopped after every test,
        // including ones that never started it.
        WebService.stop(TestSupport.app());
    }

    private static int upload(MultipartBody.Builder body) throws Exception {
        // The call is synchronous and the status code is returned with no check, so a test can
        // assert a rejection such as 400 as easily as success.
        Request request = new Request.Builder().url("http://127.0.0.1:12345/upload")
                .post(body.setType(MultipartBody.FORM).build()).build();
        // try-with-resources closes the response and releases its connection once the code has
        // been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    @Test
    public void uploadIsSavedRecordedAndListed() throws Exception {
        TestSupport.online(true);
        FileMainActivity main = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        // The activity is built before the server starts, so the upload has to reach a screen that
        // is already showing.
        WebService.start(TestSupport.app());
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:12345/").build()).execute()) {
            // The root page must serve a multipart form posting to /upload, the same endpoint the
            // test then calls directly.
            assertTrue(page.body().string().contains("action=\"/upload\" enctype=\"multipart/form-data\""));
        }
        // The non-ASCII file name checks that the name survives the multipart encoding and is used
        // unchanged for the saved file.
        assertEquals(200, upload(new MultipartBody.Builder().addFormDataPart("file", "传.txt",
                RequestBody.create(MediaType.parse("text/plain"), "hello"))));
        File file = new File(FileConstants.DIR, "传.txt");
        assertEquals("hello", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        // The size is the 5 bytes of "hello" formatted by Formatter for this context, and a .txt
        // file is recorded with the type string "Uknow".
        assertEquals("传.txt|" + file.getAbsolutePath() + "|" + Formatter.formatFileSize(main, 5) + "|Uknow",
                bean.getName() + "|" + bean.getPath() + "|" + bean.getSize() + "|" + bean.getFileType());
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.id_recyclerview);
        // The list updates only after later main-thread work, so the test polls until it holds
        // exactly one item.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // A form without a file part must get 400 and leave the single earlier record as the only
        // one.
        assertEquals(400, upload(new MultipartBody.Builder().addFormDataPart("name", "x")));
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * With withFile true, a 20×20 PNG filled with BLUE is written so its thumbnail can be
     * recognised. Otherwise the record points at a file that does not exist. The stored size is
     * always "1 KB", whatever the file's real size.
     */
    private static void record(String name, String type, boolean withFile) throws Exception {
        File file = new File(FileConstants.DIR, name);
        if (withFile) {
            FileConstants.DIR.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(name, file.getAbsolutePath(), "1 KB", type));
    }

    private static FileHistoryActivity openHistory() {
        // Called before MainActivity is built, in the same way as in the tool box test.
        TestSupport.debuggable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The history screen is reached through the home screen's history entry, and built from
        // the intent that click started.
        main.findViewById(R.id.id_history_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FileHistoryActivity.class, intent).setup().get();
    }

    private static View row(FileHistoryActivity activity, int position, int id) {
        // Idling first applies any pending list updates, such as those after a delete. getChildAt
        // counts laid-out rows, so positions equal list positions only while the list is at its
        // top.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.id_listview)).getChildAt(position).findViewById(id);
    }

    private static int pixel(ImageView view) {
        Drawable drawable = view.getDrawable();
        // An icon not yet set gives 0. That value matches none of the opaque expected colours, so
        // waitFor keeps polling.
        if (drawable == null) {
            return 0;
        }
        // The drawable is drawn into a fixed 48×48 bitmap and its centre is sampled, so thumbnails
        // and type icons of any size compare as one colour.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    public void rowsShowLabelsThumbnailsAndTypeIcons() throws Exception {
        record("a.png", "Png", true);
        record("b.txt", "Uknow", false);
        record("c", "Folder", false);
        record("d", "Nothing", false);
        final FileHistoryActivity activity = openHistory();
        // Names carry their list index, as in "0:a.png", so the assertion also checks the row
        // order follows the insertion order.
        assertEquals("0:a.png", ((TextView) row(activity, 0, R.id.id_name)).getText().toString());
        assertEquals("1:b.txt", ((TextView) row(activity, 1, R.id.id_name)).getText().toString());
        assertEquals(new File(FileConstants.DIR, "c").getAbsolutePath(), ((TextView) row(activity, 2, R.id.id_detail)).getText().toString());
        assertEquals("1 KB", ((TextView) row(activity, 3, R.id.id_size)).getText().toString());
        // The PNG row must show its blue thumbnail. The "Uknow" and "Nothing" rows must share one
        // icon colour, and the "Folder" row must have its own.
        final int[] expected = {BLUE, 0xFF9E9E9E, 0xFFFFD54F, 0xFF9E9E9E};
        // Thumbnails load after the list first appears, so all four icons are polled together
        // until each matches.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < expected.length; i++) {
                    if (pixel((ImageView) row(activity, i, R.id.id_icon)) != expected[i]) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Tapping the picture's icon must open a dialog.
        row(activity, 0, R.id.id_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void answer(int button) {
        // getLatestAlertDialog picks the confirmation that the delete or clear click just showed.
        // Idling then runs the removal and list refresh before the caller's asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteOneRemovesFileAndRecordThenShowsEmpty() throws Exception {
        record("a.png", "Png", true);
        record("gone.txt", "Uknow", false);
        FileHistoryActivity activity = openHistory();
        // As on the rotate screen, the third title-bar child is the menu button, used here as the
        // "clear all" action.
        View menu = ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
        ViewGroup button = (ViewGroup) row(activity, 0, R.id.id_del).getParent();
        // The delete icon's parent holds the text label as its second child.
        assertEquals("删除", ((TextView) button.getChildAt(1)).getText().toString());
        row(activity, 0, R.id.id_del).performClick();
        // The negative button must leave both records in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
        row(activity, 0, R.id.id_del).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(FileConstants.DIR, "a.png").exists());
        // After the first row is removed, numbering starts again at 0 for the remaining row.
        assertEquals("0:gone.txt", ((TextView) row(activity, 0, R.id.id_name)).getText().toString());
        // The menu stays visible while at least one record remains.
        assertEquals(View.VISIBLE, menu.getVisibility());
        // This record's file never existed, yet confirming must still remove the record.
        row(activity, 0, R.id.id_del).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        // isShown is false when the view or any ancestor is hidden, so this passes whichever of
        // them the empty state hides.
        assertFalse(menu.isShown());
    }

    @Test
    public void clearAllDeletesRecordsAndFiles() throws Exception {
        record("a.png", "Png", true);
        record("b.png", "Png", true);
        FileHistoryActivity activity = openHistory();
        View menu = ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(2);
        // The clear action is offered only while records exist.
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        // Clearing must delete the two seeded picture files as well as their records, leaving the
        // folder empty.
        assertEquals(0, FileConstants.DIR.list().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        // With no records left, the empty view replaces the list, which is set to GONE and takes
        // no space in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.id_listview).getVisibility());
        assertFalse(menu.isShown());
    }
}
