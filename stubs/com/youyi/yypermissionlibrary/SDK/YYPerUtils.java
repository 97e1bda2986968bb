// Stand-in for the maker's permission library: reports the real storage permission state and
// asks for it when missing.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYPerUtils {
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        if (granted(activity)) {
            listener.result(true, "");
        } else {
            ActivityCompat.requestPermissions(activity, SD, 100);
            listener.result(false, reason);
        }
    }

    public static void sd(OnPerListener listener) {
        if (granted(ToastUtil.app())) {
            listener.result(true, "");
        } else {
            listener.result(false, "没有存储权限");
        }
    }

    private static boolean granted(Context context) {
        for (String permission : SD) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
