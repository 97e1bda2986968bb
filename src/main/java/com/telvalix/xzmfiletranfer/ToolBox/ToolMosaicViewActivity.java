/*
 * A full-screen editor that lets the user paint over the image from the "imgPath" extra with a
 * MosaicView and save the result. Buttons switch the view between erasing, a grid mosaic, blur and
 * a solid colour, and each switch shows one of four indicator lines under the active tool. The
 * colour is stored by DataUtil as a hex string without '#', so it survives restarts. A long press
 * on the colour button opens a picker that stores a new colour and applies it. Saving asks for
 * storage permission, creates a PNG under an "AAA" folder in external storage, lets the view write
 * into it, then registers the file with the media store and shows it.
 */
package com.telvalix.xzmfiletranfer.ToolBox;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmfiletranfer.AD.MyApp;
import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.DataUtil;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;
import com.telvalix.xzmfiletranfer.Util.TimeUtils;

import java.io.File;

public class ToolMosaicViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ToolMosaicViewActivity";
    MosaicView mIdMosaicView;
    ImageView mIdBack;
    ImageView mIdSave;
    LinearLayout mBtClear;
    LinearLayout mBtCha;
    LinearLayout mBtMa;
    LinearLayout mBtMo;
    /**
     * The four line views mark the active tool: mLineCha for erase, mLineMa for grid, mLineMo for
     * blur and mLineColor for colour. mMaColor is the swatch tinted with the stored colour.
     */
    ImageView mLineCha;
    ImageView mMaColor;
    ImageView mLineMa;
    ImageView mLineMo;
    ImageView mLineColor;
    LinearLayout mBtColor;
    private String mImgPath;
    private LinearLayout mBtFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added. The fullscreen flag hides the status bar for the editing surface.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tool_masic);
        initView();
        mImgPath = getIntent().getStringExtra("imgPath");
        // The editor starts painting with the grid effect. The indicator lines keep whatever
        // visibility the layout gives them until a tool button is tapped.
        mIdMosaicView.setMode(MosaicView.Mode.GRID);
        mIdMosaicView.setEffect(MosaicView.Effect.GRID);
        String maColor = DataUtil.getMaColor(MyApp.getContext());
        // The stored value lacks '#', so it is prepended before parsing; for example, "FF0000"
        // becomes "#FF0000". Color.parseColor throws IllegalArgumentException if the string is
        // malformed.
        int color = Color.parseColor("#" + maColor);
        mMaColor.setColorFilter(color);

        mIdMosaicView.setSrcPath(mImgPath);
        // The picker opens preset to red. Returning true consumes the long press, so the ordinary
        // click handler for bt_color does not also run.
        mBtColor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                YYColorPickerSDK.getInstance().choseColor(ToolMosaicViewActivity.this, Color.RED, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int colorInt, String colorHex) {
                        // Every '#' is stripped so the stored form matches what each reader
                        // expects before it prepends one. The value is then read back and parsed
                        // to tint the swatch.
                        String hexWithoutHash = colorHex.replaceAll("#", "");
                        DataUtil.setMaColor(MyApp.getContext(), hexWithoutHash);
                        String maColor = DataUtil.getMaColor(MyApp.getContext());
                        int color = Color.parseColor("#" + maColor);
                        mMaColor.setColorFilter(color);
                        mIdMosaicView.setErase(false);
                        mIdMosaicView.setEffect(MosaicView.Effect.GRID);
                        // setColor finishes the switch: it applies the newly stored colour with
                        // the COLOR effect and moves the indicator to the colour tool.
                        setColor();
                    }
                });
                return true;
            }
        });
    }

    /**
     * Reads the stored colour on each call instead of caching it, so the most recently picked
     * value always applies. Erase is turned off first so the next stroke paints rather than
     * erases.
     */
    private void setColor() {
        String maColor = DataUtil.getMaColor(MyApp.getContext());
        int color = Color.parseColor("#" + maColor);
        mIdMosaicView.setErase(false);
        mIdMosaicView.setMosaicColor(color);
        mIdMosaicView.setEffect(MosaicView.Effect.COLOR);
        mLineCha.setVisibility(View.INVISIBLE);
        mLineMa.setVisibility(View.INVISIBLE);
        mLineMo.setVisibility(View.INVISIBLE);
        mLineColor.setVisibility(View.VISIBLE);
    }

    /**
     * Makes a saved file visible to galleries in two steps, each guarded by its own catch.
     * insertImage adds the image through the content resolver, and if that throws, the scan
     * broadcast below is still sent.
     */
    public void noticSystem(String fileName) {
        try {
            File file = new File(fileName);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The media scanner reads only file: URIs; this legacy action may carry one on any level.
            Uri uri = Uri.fromFile(new File(fileName));
            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdMosaicView = findViewById(R.id.id_mosaic_view);
        mIdBack = findViewById(R.id.id_back);
        mIdSave = findViewById(R.id.id_save);
        mBtClear = findViewById(R.id.bt_clear);
        mBtCha = findViewById(R.id.bt_cha);
        mBtFull = findViewById(R.id.bt_full);
        mBtMo = findViewById(R.id.bt_mo);
        mMaColor = findViewById(R.id.ma_color);
        mBtColor = findViewById(R.id.bt_color);
        mLineCha = findViewById(R.id.line_cha);
        mLineMa = findViewById(R.id.line_ma);
        mLineMo = findViewById(R.id.line_mo);
        mLineColor = findViewById(R.id.line_color);
        // Every tool button routes to onClick by view id. bt_color also has a long-click listener,
        // which is attached in onCreate.
        mIdBack.setOnClickListener(this);
        mIdSave.setOnClickListener(this);
        mBtClear.setOnClickListener(this);
        mBtCha.setOnClickListener(this);
        mBtFull.setOnClickListener(this);
        mBtMo.setOnClickListener(this);
        mBtColor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
               finish();
                break;
            case R.id.id_save:
                YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                    @Override
                    public void result(boolean isOpen, String msg) {
                        if (isOpen) {
                            try {
                                // Creates the "AAA" folder under the external storage root when it
                                // does not exist yet.
                                File saveDir = new File(Environment.getExternalStorageDirectory() + "/AAA");
                                if (!saveDir.exists()) {
                                    saveDir.mkdirs();
                                }
                                // The PNG is named from TimeUtils.createID and created empty here;
                                // the mosaic view then writes the pixels into it.
                                File savePng = new File(Environment.getExternalStorageDirectory() + "/AAA", TimeUtils.createID() + ".png");
                                if (!savePng.exists()) {
                                    new File(savePng.getParent()).mkdirs();
                                    savePng.createNewFile();
                                }
                                // The output path must be set before save(). A false return and
                                // any exception both end in the same failure toast.
                                mIdMosaicView.setOutPath(savePng.getAbsolutePath());

                                if (mIdMosaicView.save()) {
                                    // The media store is notified and the image dialog shown only
                                    // after the view reports a successful write.
                                    noticSystem(savePng.getAbsolutePath());
                                    LayoutDialogUtil.getInstance().showImgDialog(ToolMosaicViewActivity.this, savePng);
                                } else {
                                    ToastUtil.err("保存失败！");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.err("保存失败！");
                            }
                        }
                    }
                });
                break;
            case R.id.bt_cha:
                // Only erase mode is switched on and the effect is left as it was, so choosing a
                // painting tool later resumes with that tool's effect.
                mIdMosaicView.setErase(true);
                mLineCha.setVisibility(View.VISIBLE);
                mLineMa.setVisibility(View.INVISIBLE);
                mLineMo.setVisibility(View.INVISIBLE);
                mLineColor.setVisibility(View.INVISIBLE);

                break;
            case R.id.bt_clear:
                // After clearing, erase mode is turned off so the next stroke paints with the
                // current effect.
                mIdMosaicView.clear();
                mIdMosaicView.setErase(false);
                break;
            case R.id.bt_mo:
                mIdMosaicView.setErase(false);
                // Each painting tool first turns erase off, sets its effect, then shows only its
                // own indicator line.
                mIdMosaicView.setEffect(MosaicView.Effect.BLUR);
                mLineCha.setVisibility(View.INVISIBLE);
                mLineMa.setVisibility(View.INVISIBLE);
                mLineMo.setVisibility(View.VISIBLE);
                mLineColor.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_full:
                mIdMosaicView.setErase(false);
                mIdMosaicView.setEffect(MosaicView.Effect.GRID);
                mLineCha.setVisibility(View.INVISIBLE);
                mLineMa.setVisibility(View.VISIBLE);
                mLineMo.setVisibility(View.INVISIBLE);
                mLineColor.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_color:
                // The first tap shows a tip explaining the long press. Only confirming stores the
                // flag and applies the colour; cancelling leaves the flag unset, so the tip
                // returns on the next tap. Once the flag is set, taps apply the colour directly.
                boolean colorTip = DataUtil.getColorTip(MyApp.getContext());
                if (!colorTip) {
                    LayoutDialogUtil.showSureDialog(this, true, "温馨提示", "长按此按钮可以设置涂抹颜色！", true, true, "取消", "我已了解", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                DataUtil.setColorTip(MyApp.getContext(), true);
                                setColor();
                            }
                        }
                    });
                } else {
                    setColor();
                }

                break;
            default:
                break;
        }
    }
}
