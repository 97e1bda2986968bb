/*
 * Lists every installed package of the device in the shared text layout, one per line as package
 * name and versionName, with the count in the title.
 */
package com.telvalix.xzmfiletranfer.Deving;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.BaseActivity;
import com.telvalix.xzmfiletranfer.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

/**
 * Debug screen: the installed packages, each with its versionName.
 */
public class DevAPKTasksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_text);
        // Null title first, then the title child is set directly below because the count is only
        // known after the query.
        TitleBarView titleBar = initTitleBar(null);

        // Flags 0 asks for no extra package details; only packageName and versionName are read.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        ((TextView) titleBar.getChildAt(1)).setText("已安装应用（" + packageInfos.size() + "）");
        StringBuilder builder = new StringBuilder();
        for (PackageInfo packageInfo : packageInfos) {
            // A package without a versionName prints as "null", since StringBuilder appends a null
            // String that way.
            builder.append(packageInfo.packageName).append("  ").append(packageInfo.versionName).append("\n");
        }
        ((TextView) findViewById(R.id.id_text)).setText(builder.toString());
    }
}
