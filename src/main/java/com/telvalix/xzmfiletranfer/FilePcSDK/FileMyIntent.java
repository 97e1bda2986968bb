/*
 * Hands a file to another app for viewing. The path becomes a content URI from this app's
 * FileProvider, getMimeType picks a type from the file type, and the intent grants read access. If
 * no app resolves the intent, or building the URI throws, a toast says no app can open it.
 */
package com.telvalix.xzmfiletranfer.FilePcSDK;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

/**
 * Opens a shared file in another app, through the FileProvider, with a MIME type by file type.
 */
public class FileMyIntent {

    public static void openFile(Context context, FileBean.FileType fileType, String path) {
        try {
            // The authority is the package name plus ".fileprovider"; a path outside the
            // provider's configured folders throws IllegalArgumentException, which the catch below
            // turns into the toast.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(fileType));
            // Without this flag the receiving app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Checked before starting so an unhandled type shows a toast instead of throwing
            // ActivityNotFoundException.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            } else {
                ToastUtil.err("没有可以打开此文件的应用！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("没有可以打开此文件的应用！");
        }
    }

    private static String getMimeType(FileBean.FileType fileType) {
        switch (fileType) {
            case Png:
                return "image/*";
            case Apk:
                return "application/vnd.android.package-archive";
            case Pdf:
                return "application/pdf";
            case Txt:
                return "text/plain";
            case Doc:
                return "application/msword";
            case Xls:
                return "application/vnd.ms-excel";
            case Zip:
                return "application/zip";
            case Music:
                return "audio/*";
            case Video:
                return "video/*";
            default:
                return "*/*";
        }
    }
}
