/*
 * Builds and shows dialogs for an Activity. Confirm dialogs route their two buttons to one
 * OnResultClickListener with false or true. The bottom dialog is returned already shown, so the
 * caller can look up views in its layout and dismiss it. showImgDialog() puts a decoded file into
 * an ImageView inside an AlertDialog. It is the one instance method, reached through the shared
 * instance.
 */
package com.telvalix.xzmfiletranfer.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;

/**
 * Confirm dialogs, the bottom dialog and the picture dialog.
 */
public class LayoutDialogUtil {
    /**
     * Created when the class loads and shared by every caller.
     */
    private static final LayoutDialogUtil mInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return mInstance;
    }

    /**
     * The leading flag of this form has no effect on the plain AlertDialog; the rest is as in the
     * eight-argument form.
     */
    public static void showSureDialog(Activity activity, boolean flag, String title, String msg, boolean cancelable, boolean cancelOnTouchOutside, String cancelText, String okText, OnResultClickListener listener) {
        // The leading flag is dropped; every other argument passes through unchanged.
        showSureDialog(activity, title, msg, cancelable, cancelOnTouchOutside, cancelText, okText, listener);
    }

    /**
     * Cancel answers result(false), ok answers result(true).
     */
    public static void showSureDialog(Activity activity, String title, String msg, boolean cancelable, boolean cancelOnTouchOutside, String cancelText, String okText, final OnResultClickListener listener) {
        // The listener must not be null, or tapping either button throws.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // AlertDialog closes itself after a button click, so the listener does not
                        // need to dismiss it.
                        listener.result(false);
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.result(true);
                    }
                })
                .create();
        // Touching outside closes the dialog only when it is also cancelable. Closing by back
        // press or by touching outside calls neither result(), because no cancel listener is set.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * A dialog with the given layout at the bottom of the screen, already shown.
     */
    public static Dialog createBottomDailog(Activity activity, int layoutRes, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // This must come before setContentView; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        // getWindow() can be null, in which case the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, as tall as the layout needs.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    public void showImgDialog(Activity activity, File file) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // Decodes at the file's full size. If decoding fails, decodeFile returns null and the
        // dialog shows an empty image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        new AlertDialog.Builder(activity)
                .setView(imageView)
                .show();
    }

    public interface OnResultClickListener {
        void result(boolean result);
    }
}
