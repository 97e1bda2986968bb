// Stand-in for the maker's colour picker library: a dialog where the colour is typed in as hex.
package com.youyi.yycolorpickerlibrary.Core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Toast;

public class YYColorPickerSDK {
    private static final YYColorPickerSDK ourInstance = new YYColorPickerSDK();

    public interface OnColorListener {
        void result(int colorInt, String colorHex);
    }

    public static YYColorPickerSDK getInstance() {
        return ourInstance;
    }

    private YYColorPickerSDK() {
    }

    /** The flag is not used. */
    public void choseColor(final Activity activity, int initColor, boolean flag, final OnColorListener listener) {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(String.format("%08X", initColor));
        new AlertDialog.Builder(activity).setTitle("输入颜色（十六进制）").setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String hex = editText.getText().toString().trim().replace("#", "");
                        int color;
                        try {
                            color = Color.parseColor("#" + hex);
                        } catch (IllegalArgumentException e) {
                            Toast.makeText(activity, "颜色格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        listener.result(color, "#" + hex);
                    }
                })
                .setNegativeButton("取消", null).show();
    }
}
