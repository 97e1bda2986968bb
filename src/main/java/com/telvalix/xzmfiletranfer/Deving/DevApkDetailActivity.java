/*
 * Reads this app's own PackageInfo and shows its package name, version name, version code and APK
 * path in the shared text layout, or an error line if the lookup throws.
 */
package com.telvalix.xzmfiletranfer.Deving;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;

/**
 * Debug screen: this app's package name, versionName, versionCode and APK path.
 */
public class DevApkDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_text);
        initTitleBar("APK详情");

        String info;
        try {
            // Looks up this app by its own package name, so a NameNotFoundException is not
            // expected, but any exception is caught below.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            info = "包名：" + packageInfo.packageName + "\n"
                    + "版本名：" + packageInfo.versionName + "\n"
                    + "版本号：" + packageInfo.versionCode + "\n"
                    + "APK路径：" + packageInfo.applicationInfo.sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
            // The screen still opens and shows the exception's message instead of the details.
            info = "读取失败：" + e.getMessage();
        }
        ((TextView) findViewById(R.id.id_text)).setText(info);
    }
}
