// Stand-in for the maker's picture chooser library: a dialog listing the pictures under external
// storage; a tap picks one.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class YYChoseSDK {
    private static final String PIC = ".*\\.(png|jpg|jpeg|bmp|gif|webp)";
    private final Activity mActivity;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> result, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    /** One picture is picked per call, so max is not needed; the flag is not used. */
    public void chosePic(boolean flag, int max, final OnSelectListener listener) {
        final List<File> pics = new ArrayList<>();
        find(Environment.getExternalStorageDirectory(), pics);
        if (pics.isEmpty()) {
            Toast.makeText(mActivity, "没有找到图片", Toast.LENGTH_SHORT).show();
            listener.onCancel();
            return;
        }
        Collections.sort(pics);
        String[] names = new String[pics.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = pics.get(i).getName();
        }
        new AlertDialog.Builder(mActivity).setTitle("选择图片")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<Photo> result = new ArrayList<>();
                        result.add(new Photo(pics.get(which).getPath()));
                        listener.onResult(result, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                }).show();
    }

    private static void find(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file, out);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(PIC)) {
                out.add(file);
            }
        }
    }
}
