/*
 * Hosts a RotateImgView loaded from the "imgPath" extra and wires four sliders to it. Three
 * sliders set rotation about the X, Y and Z axes and one sets a size percentage, and each passes
 * its raw progress on every change. The title bar's menu action saves: once storage permission is
 * granted, it takes the view's rendered bitmap, writes it as a PNG into app storage under a
 * generated ID and shows it in a dialog. Back only finishes the activity, and nothing is saved
 * automatically.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.ImgUtil;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;
import com.telvalix.xzmfiletranfer.Util.TimeUtils;

import java.io.File;

public class ToolImgRoatteActivity extends BaseActivity {

    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_img_rotate);
        TitleBarView idTitleBar = findViewById(R.id.id_title_bar);
        // Declared final because the anonymous slider and title-bar listeners below all capture
        // it.
        final RotateImgView rotateImgView = findViewById(R.id.id_flidview);
        SeekBar seekBarX = findViewById(R.id.id_seekbar_x);
        SeekBar seekBarY = findViewById(R.id.id_seekbar_y);
        SeekBar seekBarZ = findViewById(R.id.id_seekbar_z);
        SeekBar seekBarSize = findViewById(R.id.id_seekbar_size);
        mImgPath = getIntent().getStringExtra("imgPath");
        // The path is handed over before any listener is attached, so the first slider event
        // already acts on the loaded image.
        rotateImgView.setImgPath(mImgPath);
        idTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Saving proceeds only inside the permission callback. If access is refused,
                // nothing is written and no message is shown.
                YYPerUtils.sdThree(ToolImgRoatteActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isOpen, String msg) {
                        if (isOpen) {
                            // Captures the rotation and size exactly as they stand at the moment
                            // of the tap. Later slider moves do not affect an earlier save.
                            Bitmap rotatedBitmap = rotateImgView.save();
                            // The file is named with TimeUtils.createID rather than a fixed name,
                            // so repeated saves are written as separate files.
                            String savePath = ImgUtil.saveBitmpToAPPFilePng(rotatedBitmap, TimeUtils.createID());
                            ToastUtil.success("保存成功！");
                            LayoutDialogUtil.getInstance().showImgDialog(ToolImgRoatteActivity.this, new File(savePath));
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        seekBarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is forwarded unchanged whether or not the user moved the slider,
                // because fromUser is ignored. The layout's maximum sets the usable range.
                rotateImgView.setPercent(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same raw-progress forwarding applies to each axis; the view decides how
                // progress maps to an angle.
                rotateImgView.rotateX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rotateImgView.rotateY(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rotateImgView.rotateZ(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
