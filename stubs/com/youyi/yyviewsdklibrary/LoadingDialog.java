// Stand-in for the maker's view library: one static loading dialog (a framework AlertDialog).
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingDialog {
    private static AlertDialog sDialog;

    public enum DialogType {
        CENTER
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable).create();
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
