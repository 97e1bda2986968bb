/*
 * Shows the image whose path arrives in the "imgPath" extra. When the start button is tapped, it
 * frames that image with a drawable resource on a background thread. The picked image is scaled to
 * a fixed share of the frame's size and drawn centred, and the frame is drawn over it, so the
 * picture shows only where the frame lets it through. The result is saved as a PNG in app storage
 * and shown in a dialog once control returns to the UI thread. The path is read once in onCreate
 * and kept in mImgPath for the full-size decode later.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.ImgUtil;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;
import com.telvalix.xzmfiletranfer.Util.TimeUtils;

import java.io.File;

public class ToolAddBgActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ToolAddBgActivity";
    TitleBarView mIdTitleBar;
    ImageView mIdImg;
    HorizontalScrollView mIdHorListview;
    TextView mBtStart;
    /**
     * Local file path from the launching intent. Glide uses it for the on-screen preview, and the
     * start button decodes it again at full size for merging.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_add_bg);
        initView();
        mImgPath = getIntent().getStringExtra("imgPath");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Glide loads asynchronously into the preview only; the bitmap merged later is decoded
        // separately from mImgPath, so the preview's sampling never affects the output.
        Glide.with(this).load(mImgPath).into(mIdImg);
    }

    /**
     * 合并图片：bmp2 按百分比缩放后居中绘制，再在上层绘制 bmp1
     *
     * @param bmp1     外壳图片，决定结果大小
     * @param bmp2     被加壳的图片
     * @param widthPercent bmp2 宽度占结果宽度的百分比
     * @param heightPercent bmp2 高度占结果高度的百分比
     */
    public Bitmap heBitmap(Bitmap bmp1, Bitmap bmp2, int widthPercent, int heightPercent) {

        // The result takes bmp1's dimensions, so the frame, not the picked image, decides the
        // output size.
        int w = bmp1.getWidth();
        int h = bmp1.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, h, h);
        canvas.drawRect(rect, paint);
        // Worked example with a 1000x800 frame and 30/88: the target size is 1000*30/100 = 300 by
        // 800*88/100 = 704. Integer division truncates any fraction.
        Bitmap scaledBmp2 = zoomBitmap(bmp2, w * widthPercent / 100, h * heightPercent / 100);
        // Continuing the example, the offsets are (1000-300)/2 = 350 and (800-704)/2 = 48, which
        // centres the scaled image. bmp1 is drawn after it so the frame lies on top; reversing the
        // two draws would hide the frame under the picture.
        canvas.drawBitmap(scaledBmp2, (w - w * widthPercent / 100) / 2, (h - h * heightPercent / 100) / 2, null);
        canvas.drawBitmap(bmp1, 0, 0, null);


        return bitmap;
    }

    /**
     * Scales each axis on its own so the output is w by h, without keeping the aspect ratio. For
     * example, 600x400 to 300x704 uses factors 0.5 and 1.76. The final true asks createBitmap to
     * filter while scaling.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mIdHorListview = findViewById(R.id.id_hor_listview);
        mBtStart = findViewById(R.id.bt_start);
        mIdImg.setOnClickListener(this);
        mBtStart.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start:

                // The loading dialog stays up until the UI runnable below hides it, which happens
                // after the file has been written.
                LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "请稍候……");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Decoding both images, merging and PNG encoding all run on
                        // BackgroundExecutor so the main thread is not held during the work.
                        Bitmap shellBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bg001);
                        Bitmap pickedBitmap = BitmapFactory.decodeFile(mImgPath);
                        // 30 and 88 fix the picked image at 30% of the frame's width and 88% of
                        // its height; see the worked numbers in heBitmap.
                        Bitmap bitmap = heBitmap(shellBitmap, pickedBitmap, 30, 88);
                        final  String savePath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                        // Hiding the dialog, the toast and the image dialog touch views, so they
                        // are posted back to the UI thread. savePath is final so this runnable can
                        // capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.hidden();
                                ToastUtil.success("加壳成功！");
                                LayoutDialogUtil.getInstance().showImgDialog(ToolAddBgActivity.this,new File(savePath));
                            }
                        });
                    }
                });

                break;
            default:
                break;
        }
    }
}
