/*
 * Main screen of the app: it wires the home tiles and the side drawer to the other screens.
 * onCreate binds views through initView, shows the version and attaches the drawer-item listeners
 * in setClick. It then runs the signature check, and debug builds also get a long-press shortcut
 * on the feedback item. Home tiles route through the single onClick switch. The id_int_layout and
 * id_out_layout tiles both require a network connection and may show an ad before going on. The
 * first also requires storage permission before it opens FileMainActivity. mIntent is one field
 * reused and overwritten by every navigation handler.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmfiletranfer.AD.ADSDK;
import com.telvalix.xzmfiletranfer.AD.MyApp;
import com.telvalix.xzmfiletranfer.HttpDev.DevHistoryActivity;
import com.telvalix.xzmfiletranfer.R;
import com.telvalix.xzmfiletranfer.ToolBox.ToolBoxActivity;
import com.telvalix.xzmfiletranfer.Util.DebugUtli;
import com.telvalix.xzmfiletranfer.Util.LayoutDialogUtil;
import com.telvalix.xzmfiletranfer.Util.PhoneUtil;
import com.telvalix.xzmfiletranfer.Util.RandomUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        initView();
        // The detail text of the update item shows the version string from PhoneUtil.
        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        setClick();
        // Release builds whose signature does not match SignEnum.telvalix exit right away. Debug
        // builds skip this check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.telvalix)) {
            MyApp.getInstance().exit();
        }

        initFirstTime();
        // The long-press is registered only in debug builds, so release builds have no route from
        // here to filetraDevActivity001.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdBtQuetion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivity(new Intent(MainActivity.this, filetraDevActivity001.class));
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ImageView mBtLeft;
    LinearLayout mIngImg;
    RelativeLayout mIdIntLayout;
    LinearLayout mOutImg;
    RelativeLayout mIdOutLayout;
    RoundedImageView mImgUserLogo;
    //问题
    MyNameDetailView mIdBtQuetion;
    //分享
    MyNameDetailView mIdBtShare;
    //更新
    MyNameDetailView mIdBtUpdate;
    /**
     * Each handler that navigates assigns a new Intent here right before startActivity, so the
     * field carries nothing from one click to the next.
     */
    private Intent mIntent;
    //服务协议
    MyNameDetailView mIdServer;
    //隐私政策
    MyNameDetailView mIdPrivate;
    //退出
    TextView mIdBtExit;
    //侧滑
    LinearLayout mIdLeft;
    //DrawerLayout
    DrawerLayout mIdDrawlayout;
    //历史记录
    private RelativeLayout mIdHistoryLayout;
    private ImageView mBtTool;
    private LinearLayout mOutImg1;
    /**
     * These two items are registered with the activity's onClick in initView rather than with an
     * item listener in setClick.
     */
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    /**
     * Drawer rows act as plain buttons: each listener responds only to onItemClick, and onChecked
     * is left empty.
     */
    private void setClick() {
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                shareapk();
            }
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Only shows a toast saying the app is up to date; no update check is made here.
                ToastUtil.warning("已经是最新版本！");
            }
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                // Both policy pages open in WebViewActivity through "title" and "url" extras, with
                // the URL built from ADSDK.HOST plus a fixed page path.
                mIntent.putExtra("url",ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                mIntent.putExtra("url",ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app exits only when the dialog reports true; cancelling leaves the screen as
                // it is.
                LayoutDialogUtil.showSureDialog(MainActivity.this,true, "温馨提示",  "您是否要退出APP?",true, true,"取消","确定",new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
            }
        });
    }


    /**
     * 发送邮件
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body lists brand,
        // model and Android version lines followed by the qsn string, and the subject is the bmd
        // string plus the version name. If no app can take the intent, startActivity throws and
        // the catch shows a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String brand = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n";
            String machinetype = getString(R.string.pdn) + PhoneUtil.getModel() + "\n";
            String systemVersion = "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n";
            String content = brand + machinetype + systemVersion + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:"+"feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("手机不支持");
            e.printStackTrace();
        }
    }
    /**
     * Shares a plain-text store link built from this package name through a system chooser.
     */
    private void shareapk() {
        //1.创建Intent对象
        Intent intent = new Intent();
        //2.设置为发送动作
        intent.setAction(Intent.ACTION_SEND);
        //3.传递数据
        intent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName());
        //4.设置类型
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 获取版本信息
     */
    private String getVersion() {
        // Returns the versionName, or "" if lookup fails, so the mail subject is still built with
        // just its prefix.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void initView() {
        mBtLeft = findViewById(R.id.bt_left);
        mIngImg = findViewById(R.id.ing_img);
        mIdIntLayout = findViewById(R.id.id_int_layout);
        mOutImg = findViewById(R.id.out_img);
        mIdOutLayout = findViewById(R.id.id_out_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdHistoryLayout = findViewById(R.id.id_history_layout);

        // Home tiles and the top buttons all go to onClick below; drawer rows use their own
        // listeners from setClick.
        mBtLeft.setOnClickListener(this);
        mIdIntLayout.setOnClickListener(this);
        mIdOutLayout.setOnClickListener(this);
        mIdHistoryLayout.setOnClickListener(this);

        mBtTool = findViewById(R.id.bt_tool);
        mBtTool.setOnClickListener(this);
        mOutImg1 = findViewById(R.id.out_img1);

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                mIdDrawlayout.openDrawer(GravityCompat.START);
                break;
            case R.id.id_int_layout:
                // With no network the handler returns before any ad or navigation.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                // When ADSDK.mIsGDT is set, the tile navigates at once. Otherwise an ad plays
                // first only when the random draw over (1, 5) equals 2. The ad callback calls
                // sendMethod whatever isClick reports, so the ad never blocks navigation.
                if (ADSDK.mIsGDT) {
                    sendMethod();
                } else {
                    if (RandomUtil.getRandomNum(1, 5)==2) {

                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isClick) {
                                sendMethod();
                            }
                        });
                    } else {
                        sendMethod();
                    }
                }

                break;
            case R.id.id_out_layout:
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                if (ADSDK.mIsGDT) {
                    outMethod();
                } else {
                    // Same pattern as the tile above, with the draw over (1, 3) and outMethod
                    // called once the ad finishes.
                    if (RandomUtil.getRandomNum(1, 3)==2) {
                        ADSDK.getInstance().showAD(this,false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isClick) {
                                outMethod();}
                        });
                    } else {
                        outMethod();
                    }
                }


                break;
            case R.id.id_history_layout:
                mIntent=new Intent(this,FileHistoryActivity.class);
                startActivity(mIntent);
                break;
            case R.id.bt_tool:
                mIntent=new Intent(this,ToolBoxActivity.class);
                startActivity(mIntent);
                break;
            case R.id.bt_share_list:
                // Both share entries hand the jump to YYSDK with this activity as the context.
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
        }
    }

    private void outMethod() {
        mIntent = new Intent(this, DevHistoryActivity.class);
        startActivity(mIntent);
    }

    /**
     * Requests storage permission through sdThree with a rationale text. FileMainActivity opens
     * only when it is granted; a refusal shows a toast and stays on this screen.
     */
    private void sendMethod() {

        YYPerUtils.sdThree(this, "本地存储权限申请目的：" + "\n" + "读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean granted, String msg) {
                if (granted) {
                    mIntent = new Intent(MainActivity.this, FileMainActivity.class);
                    startActivity(mIntent);
                } else {
                    ToastUtil.warning("设为服务端需要存储权限！");
                }
            }
        });



    }

    private void initFirstTime() {

    }
}
