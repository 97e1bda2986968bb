// Stand-in for the maker's view library: dialogs, toasts and the app chooser on framework pieces.
// The signing check never passes here.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.core.BasePopupView;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();

    public enum YToastEnum {
        err, success
    }

    public interface OnAppChoseListener {
        void result(boolean chosen, AppBean appBean);
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public static void toast(YToastEnum type, String msg) {
        if (type == YToastEnum.success) {
            ToastUtil.success(msg);
        } else {
            ToastUtil.err(msg);
        }
    }

    /** The maker's signing keys are not available, so no signature is accepted. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void jumpShareList(Activity activity) {
        showPage(activity, "分享列表", "暂无分享内容");
    }

    public void jumpShareSDK(Activity activity) {
        showPage(activity, "分享", "暂无可用的分享方式");
    }

    private void showPage(Activity activity, String title, String msg) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /** Shows the picture at path (or, if it can't be decoded, what the small view shows). The flag is not used. */
    public void showBigImg(Activity activity, ImageView imageView, String path, boolean flag) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView bigView = new ImageView(activity);
        bigView.setAdjustViewBounds(true);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bigView.setImageBitmap(bitmap);
        } else if (imageView != null) {
            bigView.setImageDrawable(imageView.getDrawable());
        }
        bigView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(bigView);
        dialog.show();
    }

    /** iconIds are not shown; the anchor is not used (the list shows as a dialog). */
    public void showPopup(Activity activity, final String[] items, int[] iconIds, View anchor, final OnSelectListener listener) {
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(which, items[which]);
            }
        }).show();
    }

    public BasePopupView showLoading(Activity activity, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).create();
        dialog.show();
        return new BasePopupView(dialog);
    }

    public void choseAPP(Activity activity, String title, final OnAppChoseListener listener) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<AppBean> apps = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String name = String.valueOf(info.loadLabel(pm));
            apps.add(new AppBean(name, info.activityInfo.packageName));
            names.add(name);
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, apps.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.result(false, null);
                    }
                }).show();
    }

    public void showSure(Activity activity, String title, String msg, String cancel, String ok, boolean cancelable, boolean outsideCancel,
                         final OnConfirmListener onConfirm, final OnCancelListener onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirm != null) {
                            onConfirm.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.onCancel();
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(outsideCancel);
        dialog.show();
    }
}
