/*
 * Runs the main screen of an app that shares the files of a folder on external storage through a
 * local web server on the Wi-Fi network. onCreate binds the views, registers for EventBus events
 * and calls startInitServer. With Wi-Fi connected, startInitServer sets up the list, builds the
 * server address and its QR code, and starts WebService. The import paths copy picked images,
 * PDFs, installed apps' APKs or other files on a background thread into the folder named by
 * ADSDK.appShareFile, then call getAllFile, which lists FileConstants.DIR off the main thread and
 * swaps the result into mFileList on it. Per-row popups open, install, uninstall or delete a file,
 * or copy or share its link built from mAppAddress.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmfiletranfer.AD.ADSDK;
import com.telvalix.xzmfiletranfer.AD.MyApp;
import com.telvalix.xzmfiletranfer.Deving.DevAPKTasksActivity;
import com.telvalix.xzmfiletranfer.Deving.DevApkDetailActivity;
import com.telvalix.xzmfiletranfer.Deving.DevTextEditorActivity;
import com.telvalix.xzmfiletranfer.Deving.DevTextViewActivity;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileBean;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileChangeBean;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileConstants;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileItemButtomDecoration;
import com.telvalix.xzmfiletranfer.FilePcSDK.FileMyIntent;
import com.telvalix.xzmfiletranfer.FilePcSDK.NetStateBean;
import com.telvalix.xzmfiletranfer.FilePcSDK.WebService;
import com.telvalix.xzmfiletranfer.FilePcSDK.WifiUtils;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.Util.ActivityUtil;
import com.telvalix.xzmfiletranfer.Util.DebugUtli;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;
import com.telvalix.xzmfiletranfer.Util.NetUtils;
import com.telvalix.xzmfiletranfer.Util.PhoneUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主Activity
 */
public class FileMainActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_zan)
    ImageView mIdZan;
    @Bind(R.id.id_empty)
    LinearLayout mIdEmpty;
    @Bind(R.id.id_open_wifi)
    TextView mIdOpenWifi;
    @Bind(R.id.id_no_wifi_layout)
    LinearLayout mIdNoWifiLayout;
    @Bind(R.id.iv_zxing)
    ImageView mIvZxing;
    @Bind(R.id.shared_wifi_address)
    TextView mSharedWifiAddress;
    @Bind(R.id.id_copy)
    ImageView mIdCopy;
    @Bind(R.id.iv_zxing_layout)
    RelativeLayout mIvZxingLayout;
    @Bind(R.id.id_top_main_layout)
    PercentLinearLayout mIdTopMainLayout;
    @Bind(R.id.id_empty_layout)
    LinearLayout mIdEmptyLayout;
    @Bind(R.id.id_recyclerview)
    RecyclerView mIdRecyclerview;
    @Bind(R.id.id_swip_refresh)
    SwipeRefreshLayout mIdSwipRefresh;
    @Bind(R.id.bt_add_file)
    FloatingActionButton mBtAddFile;
    @Bind(R.id.id_logo)
    ImageView mIdLogo;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;
    @Bind(R.id.id_left)
    LinearLayout mIdLeft;
    @Bind(R.id.id_drawlayout)
    DrawerLayout mIdDrawlayout;
    @Bind(R.id.id_zxing)
    ImageView mIdZxing;
    @Bind(R.id.id_full)
    ImageView mIdFull;
    private boolean mAllFlag;
    /**
     * Base URL of the local server. It stays null until startInitServer runs with Wi-Fi connected,
     * and the address copy, the file links and the shares all start from it.
     */
    private String mAppAddress;
    /**
     * Created in showListView during a Wi-Fi start of startInitServer; it is null until then,
     * which dataChagnge checks before notifying.
     */
    private CommonAdapter<FileBean> mCommonAdapter;
    /**
     * The add-file button and a Wi-Fi event start the server only while this flag is false.
     * startInitServer clears it again when there is no Wi-Fi.
     */
    private boolean mHasOpenServer;
    /**
     * The single list instance the adapter reads. It is changed only on the main thread and in
     * place, by getAllFile's posted step, deleFile and clearAll.
     */
    private List<FileBean> mFileList = new ArrayList<>();
    private Intent mIntent;
    /**
     * Shared by every import: each finished file dismisses it, and a new import replaces the
     * reference.
     */
    private BasePopupView mLoadingDialog;
    /**
     * Path of the saved QR image. It is null before the first server start and empty when
     * saveBitmpToAPPFile failed; shareBitmap checks both through TextUtils.isEmpty.
     */
    private String mZxingPath;
    private final int REQUEST_CODE_FILE = 1008;
    private Set<String> mChoseSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffac_main_new);
        // setContentView must come first, because binding looks up the views in the content
        // layout, and bind must come before mIdVersion or any other bound field is touched.
        ButterKnife.bind(this);
        mIdVersion.setText("版本号：" + PhoneUtil.getAPPVersion());


        // Back opens the drawer from the start edge, the menu icon shows showMenu, and a title tap
        // opens a dev screen only when DebugUtli reports a debug build.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }

            @Override
            public void onTitleClick(View view) {
                if (DebugUtli.isDebugVersion(MyApp.getContext())) {
                    //调试工具
                    //随意选中一个跳转即可
                    int type = 0;
                    switch (type) {
                        case 0:
                            ActivityUtil.skipActivity(FileMainActivity.this, DevApkDetailActivity.class);
                            break;
                        case 1:
                            ActivityUtil.skipActivity(FileMainActivity.this, DevAPKTasksActivity.class);
                            break;
                        case 2:
                            ActivityUtil.skipActivity(FileMainActivity.this, DevTextEditorActivity.class);
                            break;
                        case 3:
                            ActivityUtil.skipActivity(FileMainActivity.this, DevTextViewActivity.class);
                            break;
                    }
                }
            }
        });

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // call from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The flag is set before the call, so the add-file path does not call startInitServer
        // again; startInitServer clears it when there is no Wi-Fi.
        mHasOpenServer = true;
        startInitServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        //广点通模式不显示广告
        if (ADSDK.mIsGDT) {
            mIdZan.setVisibility(View.GONE);
        } else {
            mIdZan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the web server that startInitServer started, and stops listening for events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebService.stop(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clicks reach this method through the listeners that FileMainActivity$$ViewBinder sets, one
     * per id in this annotation, so the ids here and the cases below must stay in step.
     */
    @OnClick({R.id.id_zan, R.id.id_zxing, R.id.id_open_wifi, R.id.iv_zxing, R.id.id_copy, R.id.id_full, R.id.bt_add_file, R.id.id_bt_quetion, R.id.id_bt_update, R.id.id_server, R.id.id_private, R.id.id_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_zan:
                ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean first) {
                        ToastUtil.success("感谢支持！");
                    }
                });
                break;
            case R.id.id_zxing:
                // id_zxing and id_full switch between two states: id_full hides the top area and
                // shows the small id_zxing icon, and tapping that icon brings the top area back
                // and hides itself.
                mIdTopMainLayout.setVisibility(View.VISIBLE);

                mIdZxing.setVisibility(View.GONE);
                break;
            case R.id.id_open_wifi:
                openWifi();
                break;
            case R.id.iv_zxing:
                //点击二维码显示大图
                YYSDK.getInstance().showBigImg(this, mIvZxing, mZxingPath, true);
                break;
            case R.id.id_copy:
                setCopyText(this, mAppAddress);
                break;
            case R.id.id_full:
                mIdTopMainLayout.setVisibility(View.GONE);

                mIdZxing.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_add_file:
                //添加文件
                //1.先申请文件读写权限
                //2.选择文件
                //3.复制到指定目录
                //4.刷新
                YYPerUtils.sd(new OnPerListener() {
                    @Override
                    public void result(boolean result, String msg) {
                        if (result) {
                            if (!mHasOpenServer) {
                                mHasOpenServer = true;
                                startInitServer();
                            }

                            addFile();
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "您还没开启权限哦！");
                        }
                    }
                });
                break;
            case R.id.id_bt_quetion:
                // Only the confirm button, which passes sure as true, goes on to sendMail; cancel
                // does nothing.
                LayoutDialogUtil.showSureDialog(FileMainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            sendMail();
                        }
                    }
                });
                break;
            case R.id.id_bt_update:
                //点击检查更新
                Beta.checkUpgrade();
                break;
            // Both agreement pages open WebViewActivity with a title and a URL under ADSDK.HOST; a
            // nowCheckVersion that starts with VV picks serverv.html or privatev.html, and any
            // other value picks the plain page.
            case R.id.id_server:
                //服务协议
                mIntent = new Intent(FileMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(FileMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                } else {
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                //退出APP
                LayoutDialogUtil.showSureDialog(FileMainActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        if (sure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;

        }
    }

    /**
     * The body lists brand, model, Android version and the PhoneUtil.getIMEI value between
     * resource strings. ACTION_SENDTO with a mailto URI lets only mail apps answer. Any exception,
     * including no such app being present, ends in the toast instead of a crash.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            StringBuilder info = new StringBuilder(getString(R.string.pbb) + PhoneUtil.getBrand() + "\n");
            info.append(getString(R.string.pdn)).append(PhoneUtil.getModel()).append("\n");
            info.append("【手机版本】: ").append("Android").append(PhoneUtil.getSystemVersion()).append("\n");
            info.append("【用户信息】:").append(PhoneUtil.getIMEI(MyApp.getContext())).append("\n");
            info.append(getString(R.string.qsn));
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // 设置邮件标题
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            // 设置邮件内容
            data.putExtra(Intent.EXTRA_TEXT, info.toString());

            startActivity(data);
        } catch (Exception e) {
            ToastUtil.err("此手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Builds the list, builds the QR code and starts the server only when Wi-Fi is connected.
     * Otherwise it shows the no-Wi-Fi layout, the adapter and mAppAddress stay unset, and
     * mHasOpenServer is cleared so that the next Wi-Fi event or import starts it.
     */
    private void startInitServer() {
        //检测网络状态
        boolean hasNet = NetUtils.isWifiConnected(FileMainActivity.this);
        if (hasNet) {
            mIdNoWifiLayout.setVisibility(View.GONE);
            // initView gives the RecyclerView its layout manager before showListView sets the
            // adapter and starts the first getAllFile.
            initView();
            showListView();
            //生成二维码
            String ssidAddress = WifiUtils.getWifiIp(this);
            // Fills the http_address format with the Wi-Fi IP and the server port. The QR code, the
            // copied address and every file link are built from this value.
            mAppAddress = String.format(getString(R.string.http_address), ssidAddress, WebService.PORT);
            mSharedWifiAddress.setText(mAppAddress);
            // The QR bitmap is 500 by 500 pixels and encodes the same mAppAddress string that
            // mSharedWifiAddress shows.
            Bitmap bitmap = CodeUtils.createImage(mAppAddress, 500, 500, null);
            // Saved to a file first because both the big-image view and shareBitmap work from
            // mZxingPath. When saving fails, the path is empty, decodeFile returns null, and the
            // image view is left blank.
            mZxingPath = saveBitmpToAPPFile(bitmap, "app_server");
            mIvZxing.setImageBitmap(BitmapFactory.decodeFile(mZxingPath));
            //打开服务
            WebService.start(this);

        } else {
            // Clearing the flag lets a later WIFI event or the add-file button call
            // startInitServer again.
            mHasOpenServer = false;
            mIdNoWifiLayout.setVisibility(View.VISIBLE);
        }
    }

    //监听WIFI网络
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetStateBean netStateBean) {
        // Runs on the main thread. NONE and Data only show the no-Wi-Fi layout; they neither stop
        // WebService nor clear mHasOpenServer. A later WIFI event after a started server therefore
        // only hides the layout and keeps the earlier address and QR code.
        switch (netStateBean.getNetType()) {
            case NONE:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case Data:
                mIdNoWifiLayout.setVisibility(View.VISIBLE);
                break;
            case WIFI:
                mIdNoWifiLayout.setVisibility(View.GONE);
                if (!mHasOpenServer) {
                    mHasOpenServer = true;
                    startInitServer();
                }
                break;
        }
    }

    /**
     * 显示菜单
     *
     * @param view
     */
    private void showMenu(View view) {
        // The positions handled in onSelect follow this array's order, so reordering the items
        // means moving the cases too. Item 2 calls addFile directly, without the permission
        // request or the server check of the add-file button.
        String[] menus = new String[]{"复制地址", "分享二维码", "导入新文件", "清空文件", "使用说明"};
        YYSDK.getInstance().showPopup(FileMainActivity.this, menus, null, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        setCopyText(FileMainActivity.this, mAppAddress);
                        break;
                    case 1:
                        //分享二维码
                        shareBitmap();
                        break;
                    case 2:
                        //导入文件
                        addFile();
                        break;
                    case 3:
                        clearAll();
                        break;
                    case 4:
                        ActivityUtil.skipActivity(FileMainActivity.this, FileHelpActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 添加文件
     */
    private void addFile() {


        // Each of the four buttons dismisses this dialog first and then starts its own import
        // path.
        final Dialog dialog = LayoutDialogUtil.createBottomDailog(FileMainActivity.this, R.layout.file_file_dialog_chose_file, false);
        LinearLayout btPng = dialog.findViewById(R.id.bt_png);
        LinearLayout btPdf = dialog.findViewById(R.id.bt_pdf);
        LinearLayout btApp = dialog.findViewById(R.id.bt_app);
        LinearLayout btFile = dialog.findViewById(R.id.bt_file);
        btPng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                //选择图片
                YYPickSDK.getInstance(FileMainActivity.this).choseFileList(100, false, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean result, String msg, final List<String> list) {
                        if (result) {
                            mLoadingDialog = YYSDK.getInstance().showLoading(FileMainActivity.this, "正在导入，请稍候……");
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Each picked file is copied under its own name into the share
                                    // folder under external storage, so an existing file with that
                                    // name is overwritten.
                                    for (String item : list) {
                                        File oldFile = new File(item);
                                        try {
                                            File sharedFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, oldFile.getName());
                                            // Creates the parent folders and an empty target
                                            // beforehand; copyFile deletes that empty file again
                                            // when the source is missing.
                                            if (!sharedFile.exists()) {
                                                new File(sharedFile.getParent()).mkdirs();
                                                //将文件copy到合适位置
                                                sharedFile.createNewFile();
                                            }

                                            final boolean copied = copyFile(oldFile, sharedFile);

                                            // The UI step is posted once per file: for three
                                            // picked files, the loading dialog is dismissed after
                                            // the first, three toasts show and the folder is
                                            // listed three times.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingDialog.dismiss();
                                                    YYSDK.toast(copied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, copied ? "导入成功！" : "导入失败！");
                                                    getAllFile();
                                                }
                                            });

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });
                        }
                    }
                }, "png", "jpg", "jpeg", "bmp");


            }
        });

        // Same copy loop as the image button, with the picker limited to pdf.
        btPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //选择PDF
                YYPickSDK.getInstance(FileMainActivity.this).choseFileList(100, false, new YYPickSDK.OnPickListener() {
                    @Override
                    public void result(boolean result, String msg, final List<String> list) {
                        if (result) {
                            mLoadingDialog = YYSDK.getInstance().showLoading(FileMainActivity.this, "正在导入，请稍候……");
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    for (String item : list) {
                                        File oldFile = new File(item);
                                        try {
                                            File sharedFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, oldFile.getName());
                                            if (!sharedFile.exists()) {
                                                new File(sharedFile.getParent()).mkdirs();
                                                //将文件copy到合适位置
                                                sharedFile.createNewFile();
                                            }

                                            final boolean copied = copyFile(oldFile, sharedFile);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingDialog.dismiss();
                                                    YYSDK.toast(copied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, copied ? "导入成功！" : "导入失败！");
                                                    getAllFile();
                                                }
                                            });

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });
                        }
                    }
                }, "pdf");
            }
        });

        btApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //选择APP
                YYSDK.getInstance().choseAPP(FileMainActivity.this, "请选择一个应用", new YYSDK.OnAppChoseListener() {
                    @Override
                    public void result(boolean choised, AppBean appBean) {
                        if (choised) {
                            resloveApp(appBean.getAppName(), appBean.getPackageName());
                        }
                    }
                });
            }
        });

        btFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                choseMethod();
            }
        });
    }

    /**
     * Copies one installed app's APK, found through getApkPath, into the share folder as appName
     * plus .apk, so an app named Notes becomes Notes.apk and replaces an earlier Notes.apk. The
     * loading dialog, toast and rescan work as in the picker imports.
     */
    private void resloveApp(final String appName, final String packName) {

        mLoadingDialog = YYSDK.getInstance().showLoading(FileMainActivity.this, "正在导入，请稍候……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String path = getApkPath(MyApp.getContext(), packName);
                File oldFile = new File(path);
                try {
                    File sharedFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, appName + ".apk");
                    if (!sharedFile.exists()) {
                        new File(sharedFile.getParent()).mkdirs();
                        //将文件copy到合适位置
                        sharedFile.createNewFile();
                    }

                    final boolean copied = copyFile(oldFile, sharedFile);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                            YYSDK.toast(copied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, copied ? "导入成功！" : "导入失败！");
                            getAllFile();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取apk安装路径
     *
     * @param context
     * @param packageName
     * @return
     */
    public String getApkPath(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = Objects.requireNonNull(pm.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA));
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void choseMethod() {
        // Same copy loop as the picker buttons in addFile, but the picker gets true as its second
        // argument and accepts the wider list of extensions below.
        YYPickSDK.getInstance(this).choseFileList(100, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean result, String msg, final List<String> list) {
                if (result) {
                    mLoadingDialog = YYSDK.getInstance().showLoading(FileMainActivity.this, "正在导入，请稍候……");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (String item : list) {
                                File oldFile = new File(item);
                                try {
                                    File sharedFile = new File(Environment.getExternalStorageDirectory() + File.separator + ADSDK.appShareFile, oldFile.getName());
                                    if (!sharedFile.exists()) {
                                        new File(sharedFile.getParent()).mkdirs();
                                        //将文件copy到合适位置
                                        sharedFile.createNewFile();
                                    }

                                    final boolean copied = copyFile(oldFile, sharedFile);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLoadingDialog.dismiss();
                                            YYSDK.toast(copied ? YYSDK.YToastEnum.success : YYSDK.YToastEnum.err, copied ? "导入成功！" : "导入失败！");
                                            getAllFile();
                                        }
                                    });

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }
            }
        }, "apk", "png", "jpg", "jpeg", "bmp", "txt", "pdf", "doc", "docx", "xls", "xlsx", "zip", "rar", "mp3", "wav", "wma", "mp4", "avi", "rmvb");
    }

    /**
     * 复制文件
     *
     * @param fileFrom 源文件
     * @param fileTo   目标文件
     * @return
     */
    public static boolean copyFile(File fileFrom, File fileTo) {
        if (!fileFrom.exists()) {
            // A failed copy leaves no empty target behind, such as one the caller made beforehand.
            if (fileTo.length() == 0) {
                fileTo.delete();
            }
            return false;
        }

        // mkdirs runs only when the target's parent is not yet a directory, and its failure
        // returns false before any stream opens.
        if (!fileTo.getParentFile().isDirectory()) {
            if (!fileTo.getParentFile().mkdirs()) {
                return false;
            }
        }

        BufferedOutputStream outi = null;
        BufferedInputStream ini = null;
        try {
            ini = new BufferedInputStream(new FileInputStream(fileFrom));

            // Opening the output truncates fileTo, so from here on its earlier content is gone.
            outi = new BufferedOutputStream(new FileOutputStream(fileTo));
            int len;
            byte[] buf = new byte[4096];
            while ((len = ini.read(buf, 0, buf.length)) != -1) {
                if (len > 0) {
                    outi.write(buf, 0, len);
                }
            }
            outi.flush();
        } catch (Exception e) {
            // The catch closes both streams and sets them to null so the finally block does not
            // close them a second time.
            if (ini != null) {
                try {
                    ini.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                ini = null;
            }
            if (outi != null) {
                try {
                    outi.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                outi = null;
                // The target was opened and so emptied: what was written is only a part.
                fileTo.delete();
            } else if (fileTo.length() == 0) {
                fileTo.delete();
            }
            return false;
        } finally {
            if (ini != null) {
                try {
                    ini.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ini = null;
            }
            if (outi != null) {
                try {
                    outi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outi = null;
            }
        }
        return true;
    }

    /**
     * 分享图片
     */
    private void shareBitmap() {
        if (TextUtils.isEmpty(mZxingPath)) {
            YYSDK.toast(YYSDK.YToastEnum.err, "分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(mZxingPath));
            // From Android 7.0, a file URI passed to another app throws FileUriExposedException,
            // so a content URI from the FileProvider whose authority is the package name plus
            // .fileprovider is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(mZxingPath));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享图片"));
        }
    }

    /**
     * Writes bmp as a quality-50 JPEG into the app's private files folder, replacing any earlier
     * file. For example, fileName app_server gives app_server.png in getFilesDir(). Returns the
     * absolute path, or an empty string on any failure.
     */
    public static String saveBitmpToAPPFile(Bitmap bmp, String fileName) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The .png extension does not change the format; the content is always JPEG.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            // The bytes pass through sbs and bsm in 10-byte reads and are then written as one
            // array, so the file gets exactly the bytes of baos.
            InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
            File saveToPath = new File(MyApp.getContext().getFilesDir(), fileName + ".png");
            // Deleting first makes the new file replace the old one instead of adding to it.
            if (saveToPath.exists()) {
                saveToPath.delete();
            }
            new File(saveToPath.getParent()).mkdirs();
            saveToPath.createNewFile();
            FileOutputStream out = new FileOutputStream(saveToPath);
            byte[] buffer = new byte[10];
            int length = -1;
            ByteArrayOutputStream bsm = new ByteArrayOutputStream();
            while ((length = sbs.read(buffer)) != -1) {
                bsm.write(buffer, 0, length);
            }
            byte[] retArray = bsm.toByteArray();
            out.write(retArray);
            bsm.close();
            sbs.close();
            out.flush();
            out.close();

            return saveToPath.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 复制文本
     *
     * @param context 上下文
     */
    public void setCopyText(Context context, String msg) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", msg));
            YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the swipe-refresh colours and the RecyclerView layout. It must run before showListView
     * sets the adapter. A pull to refresh reruns getAllFile, which also ends the spinner.
     */
    private void initView() {

        //初始化下拉刷新
        mIdSwipRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //显示数据
        //设置固定大小
        mIdRecyclerview.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //垂直方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        mIdRecyclerview.setLayoutManager(layoutManager);
        // Adds a FileItemButtomDecoration built with the value 10 to the RecyclerView.
        mIdRecyclerview.addItemDecoration(new FileItemButtomDecoration(this, 10));

        mIdSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //获取全部文件
                getAllFile();
            }
        });
    }

    /**
     * 获取全部文件
     */
    public void getAllFile() {
        //每调用一次刷新时都去查询共享目录
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Beans are collected into a local list on the background thread, and mFileList is
                // touched only in the posted UI step, so the adapter never sees a half-built list.
                final List<FileBean> listArr = new ArrayList<>();
                File sharedFileDir = FileConstants.DIR;
                // A missing folder, or a path that is not a folder, gives an empty list and so the
                // empty layout.
                if (sharedFileDir.exists() && sharedFileDir.isDirectory()) {
                    File[] files = sharedFileDir.listFiles();
                    // listFiles returns null on an I/O error, and that case also ends with an
                    // empty list.
                    if (files != null) {
                        for (File item : files) {
                            // getFileBean runs here, off the main thread, including the package
                            // manager lookups for APK files.
                            listArr.add(getFileBean(item));
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the spinner off whether or not a pull started this scan.
                        mIdSwipRefresh.setRefreshing(false);
                        // Refills the list in place because the adapter holds this same List
                        // object; assigning a new list to mFileList would leave the adapter
                        // showing the old one.
                        mFileList.clear();
                        mFileList.addAll(listArr);
                        dataChagnge();
                    }
                });
            }
        });
    }

    /**
     * Shows the empty layout when mFileList is empty and the list otherwise, then redraws the
     * rows. mCommonAdapter is created in showListView, so without Wi-Fi there are no rows yet.
     */
    private void dataChagnge() {

        if (mFileList.size() > 0) {
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdSwipRefresh.setVisibility(View.VISIBLE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdSwipRefresh.setVisibility(View.GONE);
        }
        if (mCommonAdapter != null) {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    //监听文件发生变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileChangeBean changeBean) {
        // Any file change event, delivered on the main thread, rescans the whole folder.
        getAllFile();
    }

    private void showListView() {
        // The adapter is built over mFileList itself, which is why getAllFile, deleFile and
        // clearAll change that list in place.
        mCommonAdapter = new CommonAdapter<FileBean>(this
                , R.layout.file_item_file, mFileList) {
            @Override
            protected void convert(ViewHolder holder, final FileBean fileBean, int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvSize = holder.getView(R.id.tv_size);
                ImageView ivMore = holder.getView(R.id.iv_more);
                TextView tvPath = holder.getView(R.id.tv_path);
                final RoundedImageView ivIcon = holder.getView(R.id.iv_icon);
                LinearLayout layoutMain = holder.getView(R.id.id_main_layout);

                // The placeholder and the fallback both use the file type's own image, so a row
                // shows that image while loading or when the load source is null.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(fileBean.getFileType().getImg())
                        .centerCrop()
                        .fallback(fileBean.getFileType().getImg());

                tvSize.setText(fileBean.getSize());
                tvPath.setText(fileBean.getPath());

                // The icon source depends on the type: Png rows load the file itself, Apk rows
                // load the Drawable read from the archive, and every other type loads its type
                // image.
                switch (fileBean.getFileType()) {
                    case Png:
                        Glide.with(FileMainActivity.this)
                                .load(fileBean.getPath())
                                .apply(requestOptions)
                                .into(ivIcon);
                        tvName.setText(fileBean.getFileName());
                        ivIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                YYSDK.getInstance().showBigImg(FileMainActivity.this, ivIcon, fileBean.getPath(), false);
                            }
                        });
                        break;
                    case Apk:
                        Glide.with(FileMainActivity.this)
                                .load(fileBean.getIcon())
                                .apply(requestOptions)
                                .into(ivIcon);
                        // For example, appName Notes and version 1.2 show as Notes(v1.2).
                        tvName.setText(fileBean.getAppName() + "(v" + fileBean.getVersion() + ")");
                        break;
                    default:
                        Glide.with(FileMainActivity.this)
                                .load(fileBean.getFileType().getImg())
                                .apply(requestOptions)
                                .into(ivIcon);
                        tvName.setText(fileBean.getFileName());
                        break;
                }

                // Listeners are set again on every bind because row holders are reused; each new
                // listener captures the fileBean at the current position.
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setDialog(view, fileBean);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An APK row opens the app when it was installed at scan time, as
                        // isAvilible reported it; otherwise it starts installAPK. Every other type
                        // goes to FileMyIntent.openFile.
                        switch (fileBean.getFileType()) {
                            case Apk:
                                if (fileBean.isInstalled()) {
                                    openApp(fileBean.getPackageName());
                                } else {
                                    installAPK(fileBean);
                                }
                                break;
                            default:
                                FileMyIntent.openFile(FileMainActivity.this, fileBean.getFileType(), fileBean.getPath());
                                break;

                        }
                    }
                });
            }
        };

        mIdRecyclerview.setAdapter(mCommonAdapter);

        // The first getAllFile fills mFileList after the adapter is attached.
        getAllFile();
    }

    //更多
    private void setDialog(View view, final FileBean fileBean) {
        String[] menus = new String[]{};
        // The menu depends on the type: an installed APK gets five items, an uninstalled APK four,
        // Uknow three, and every other type, folders included, four starting with open. Each
        // onSelect's cases follow the order of its own array.
        switch (fileBean.getFileType()) {
            case Apk:
                if (fileBean.isInstalled()) {
                    menus = new String[]{"打开应用", "卸载应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(FileMainActivity.this, menus, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    //打开应用
                                    openApp(fileBean.getPackageName());
                                    break;
                                case 1:
                                    //卸载应用
                                    uninstallAPP(FileMainActivity.this, fileBean.getPackageName());
                                    break;
                                case 2:
                                    //删除文件
                                    deleFile(fileBean);
                                    break;
                                case 3:
                                    copyUrl(fileBean);
                                    break;
                                case 4:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                } else {
                    menus = new String[]{"安装应用", "删除文件", "复制链接", "分享链接"};
                    YYSDK.getInstance().showPopup(FileMainActivity.this, menus, null, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    //安装应用
                                    installAPK(fileBean);
                                    break;
                                case 1:
                                    //删除文件
                                    deleFile(fileBean);
                                    break;
                                case 2:
                                    copyUrl(fileBean);
                                    break;
                                case 3:
                                    shareUrl(fileBean);
                                    break;
                            }
                        }
                    });
                }
                break;
            case Uknow:
                menus = new String[]{"删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(FileMainActivity.this, menus, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                //删除文件
                                deleFile(fileBean);
                                break;
                            case 1:
                                copyUrl(fileBean);
                                break;
                            case 2:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;

            default:
                menus = new String[]{"打开文件", "删除文件", "复制链接", "分享链接"};
                YYSDK.getInstance().showPopup(FileMainActivity.this, menus, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                //打开文件
                                FileMyIntent.openFile(FileMainActivity.this, fileBean.getFileType(), fileBean.getPath());
                                break;
                            case 1:
                                //删除文件
                                deleFile(fileBean);
                                break;
                            case 2:
                                copyUrl(fileBean);
                                break;
                            case 3:
                                shareUrl(fileBean);
                                break;
                        }
                    }
                });
                break;
        }
    }

    private void copyUrl(FileBean fileBean) {
        try {
            // The link is mAppAddress followed by /files/ and the raw file name, so a.pdf gives
            // mAppAddress plus /files/a.pdf; the name is not URL-encoded.
            String url = mAppAddress + "/files/" + fileBean.getFileName();
            setCopyText(FileMainActivity.this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareUrl(FileBean fileBean) {
        try {
            // Builds the same link as copyUrl and sends it as plain text after a line that carries
            // the file name.
            String url = mAppAddress + "/files/" + fileBean.getFileName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "局域网点击下面链接即可下载：" + fileBean.getFileName() + "\n" + url);
            shareIntent.setType("text/plain");
            //设置分享列表的标题，并且每次都显示分享列表
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void deleFile(final FileBean fileBean) {
        YYSDK.getInstance().showSure(FileMainActivity.this, "温馨提示", "您确定要删除\n" + fileBean.getFileName() + "吗？", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The row leaves mFileList, matched through List.remove and FileBean's equals,
                // whether or not the delete succeeds, and no rescan follows; the next getAllFile
                // shows the folder as it really is.
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    file.delete();
                }
                mFileList.remove(fileBean);
                dataChagnge();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 清空文件
     */
    private void clearAll() {
        YYSDK.getInstance().showSure(FileMainActivity.this, "温馨提示", "您确定要清空所有共享文件么？", "取消", "确定清空", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // After confirmation, deletes each listed path and then empties the list without a
                // rescan; File.delete leaves a folder that still has content in place.
                for (FileBean filebean : mFileList) {
                    File file = new File(filebean.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                mFileList.clear();
                dataChagnge();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
    }

    private void openApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        // 通过包名获取要跳到的app的页面
        // Returns null when the package is missing or has no launcher activity. Both cases show
        // the not-installed toast.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            YYSDK.toast(YYSDK.YToastEnum.err, "应用未安装！");
        } else {
            startActivity(intent);
        }
    }

    private void installAPK(FileBean fileBean) {
        // From Android 8.0 the app needs the user's per-app permission to install packages.
        // Without it, the settings page for this package opens, and installApkFile is called right
        // after without waiting for the user's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                installApkFile(FileMainActivity.this, new File(fileBean.getPath()));
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                installApkFile(FileMainActivity.this, new File(fileBean.getPath()));
            }
        } else {
            installApkFile(FileMainActivity.this, new File(fileBean.getPath()));
        }
    }

    /**
     * Builds a FileBean with name and path. A folder gets the type Fold and no size; a file gets
     * its formatted size and a type taken from the text after its last dot.
     */
    private FileBean getFileBean(File file) {

        FileBean filebean = new FileBean();

        String filePath = file.getAbsolutePath();
        String fileName = file.getName();

        filebean.setFileName(fileName);
        filebean.setPath(filePath);

        if (file.isDirectory()) {
            filebean.setFileType(FileBean.FileType.Fold);
        } else {
            //获取文件大小
            long size = file.length();
            String fileSize = getFileSize(size);
            filebean.setSize(fileSize);

            // split drops trailing empty parts, so report.final.PDF gives pdf, .bashrc gives
            // bashrc, and both notes and notes. give no extension and so the type Uknow.
            String[] nameArray = fileName.split("\\.");
            if (nameArray.length > 1) {
                String tmpFileName = nameArray[nameArray.length - 1].toLowerCase();
                FileBean.FileType fileType = checkFileType(tmpFileName);
                Log.d("PcShareActivity", "fileType:" + fileType.toString());
                filebean.setFileType(fileType);
                switch (fileType) {
                    case Apk:
                        //包管理
                        PackageManager pm = this.getPackageManager();
                        // getPackageArchiveInfo reads the APK without installing it. When it
                        // returns null, the bean keeps the type Apk but gets no app name, package
                        // or icon.
                        PackageInfo info = pm.getPackageArchiveInfo(filePath, 0);
                        if (info != null) {
                            ApplicationInfo appInfo = info.applicationInfo;
                            // Pointing sourceDir and publicSourceDir at the archive lets the
                            // package manager read the label and icon from that file.
                            appInfo.sourceDir = filePath;
                            appInfo.publicSourceDir = filePath;
                            //获取包名
                            String packName = appInfo.packageName;
                            //APP版本号
                            String versionName = info.versionName;
                            //APP Icon
                            Drawable icon = pm.getApplicationIcon(appInfo);
                            //APP Name
                            String appName = pm.getApplicationLabel(appInfo).toString();

                            // An empty label falls back to the installed app's label, or to the
                            // package name itself.
                            if (TextUtils.isEmpty(appName)) {
                                appName = getApplicationName(packName);
                            }

                            // A null icon falls back to getIconFromPackageName, which finds icons
                            // only for installed packages.
                            if (icon == null) {
                                icon = getIconFromPackageName(packName, this);
                            }

                            filebean.setAppName(appName);
                            filebean.setPackageName(packName);
                            filebean.setPath(filePath);
                            filebean.setSize(fileSize);
                            filebean.setVersion(versionName);
                            filebean.setIcon(icon);
                            // The installed flag is taken at scan time, and the list shows it
                            // until the next getAllFile.
                            filebean.setInstalled(isAvilible(this, packName));
                        }

                        break;
                }

            } else {
                filebean.setFileType(FileBean.FileType.Uknow);
            }
        }
        return filebean;
    }

    /**
     * Returns the first FileType in enum order whose non-empty end name equals typeStr or merely
     * contains it, so a short extension can match a longer end name of an earlier type; no match
     * gives Uknow.
     */
    private FileBean.FileType checkFileType(String typeStr) {
        for (FileBean.FileType value : FileBean.FileType.values()) {
            String name = value.getEndName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(typeStr) || name.contains(typeStr)) {
                    return value;
                }
            }
        }
        return FileBean.FileType.Uknow;
    }

    /**
     * Loads an installed package's icon by trying the densities 640, 480, 320, 240 and 213 in that
     * order and returning the first one found, then falls back to ApplicationInfo.loadIcon; an
     * unknown package gives null. The method is static synchronized, so calls run one at a time on
     * the class lock.
     */
    public static synchronized Drawable getIconFromPackageName(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Context otherContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

                int[] arrDpi = {640, 480, 320, 240, 213};

                for (int i = 0; i < arrDpi.length; ++i) {
                    try {
                        Drawable ico = otherContext.getResources().getDrawableForDensity(packageInfo.applicationInfo.icon, arrDpi[i]);
                        if (ico != null) {
                            return ico;
                        }
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
        return applicationInfo.loadIcon(pm);
    }

    /**
     * 格式化单位
     *
     * @param size 文件大小  只能为Byte单位的文件大小
     */
    private String getFileSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");

        long kiloByte = size / 1000;

        if (kiloByte < 1024) {
            return decimalFormat.format(kiloByte) + "KB";
        }

        float megaByte = kiloByte;

        if (megaByte < 1024 * 1024) {
            return decimalFormat.format(megaByte / 1024) + "MB";
        }

        return decimalFormat.format(megaByte / 1024 / 1024) + "GB";
    }


    /**
     * Returns the label of the installed package, or packageName itself when that package is not
     * installed.
     */
    public String getApplicationName(String packageName) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageManager != null && applicationInfo != null) {
            return (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return packageName;
    }

    /**
     * Walks the full list of installed packages and compares names ignoring case, so each call
     * costs one pass over that list; getFileBean calls it once per APK file.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取手机内所有应用
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        //判断是否有目标程序的包名
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * From Android 7.0 the APK goes out as a FileProvider content URI with read permission granted
     * to the receiver; before that it goes out as a file URI with FLAG_ACTIVITY_NEW_TASK. setFlags
     * replaces rather than adds, so each branch carries only its one flag. The intent starts only
     * when some activity resolves it; otherwise nothing happens.
     */
    public static void installApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = null;
        // 兼容7.0安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        //检查application如果可以处理intent里携带的应用文件.
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the system uninstall screen for pkg through ACTION_DELETE and a package URI, where the
     * user still confirms.
     */
    public static void uninstallAPP(Context context, String pkg) {
        Uri packageUri = Uri.fromParts("package", pkg, null);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(intent);
    }

    /**
     * 打开WIFI
     */
    private void openWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }
}
