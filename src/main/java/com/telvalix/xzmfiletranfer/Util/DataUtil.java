/*
 * Keeps two tool box settings in one private preferences file. Setters use apply(): the value is
 * visible to the next read at once and reaches disk in the background.
 */
package com.telvalix.xzmfiletranfer.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted settings of the tool box (SharedPreferences).
 */
public class DataUtil {
    private static final String SP_NAME = "DataUtil";
    private static final String KEY_MA_COLOR = "maColor";
    private static final String KEY_COLOR_TIP = "colorTip";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The mosaic colour as hex digits without '#'. */
    public static String getMaColor(Context context) {
        // Until setMaColor has stored something, the default is FF0000, with no leading '#'.
        return sp(context).getString(KEY_MA_COLOR, "FF0000");
    }

    public static void setMaColor(Context context, String colorHex) {
        sp(context).edit().putString(KEY_MA_COLOR, colorHex).apply();
    }

    public static boolean getColorTip(Context context) {
        // false until setColorTip has been called.
        return sp(context).getBoolean(KEY_COLOR_TIP, false);
    }

    public static void setColorTip(Context context, boolean colorTip) {
        sp(context).edit().putBoolean(KEY_COLOR_TIP, colorTip).apply();
    }
}
