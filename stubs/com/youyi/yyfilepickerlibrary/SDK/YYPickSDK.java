// Stand-in for the maker's file picker library: a multi-choice dialog of the files under external
// storage whose extension matches.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class YYPickSDK {
    private final Activity mActivity;

    public interface OnPickListener {
        void result(boolean picked, String msg, List<String> paths);
    }

    private YYPickSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYPickSDK getInstance(Activity activity) {
        return new YYPickSDK(activity);
    }

    /** The flag is not used. Confirming with nothing checked reports false. */
    public void choseFileList(final int max, boolean flag, final OnPickListener listener, String... exts) {
        final File root = Environment.getExternalStorageDirectory();
        final List<String> paths = new ArrayList<>();
        find(root, exts, paths);
        Collections.sort(paths);
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = paths.get(i).substring(root.getPath().length() + 1);
        }
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(mActivity).setTitle("选择文件")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < checked.length && list.size() < max; i++) {
                            if (checked[i]) {
                                list.add(paths.get(i));
                            }
                        }
                        listener.result(!list.isEmpty(), list.isEmpty() ? "未选择文件" : "", list);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "取消", new ArrayList<String>());
                    }
                }).show();
    }

    private static void find(File dir, String[] exts, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file, exts, out);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String ext : exts) {
                if (name.endsWith("." + ext.toLowerCase(Locale.ROOT))) {
                    out.add(file.getPath());
                    break;
                }
            }
        }
    }
}
