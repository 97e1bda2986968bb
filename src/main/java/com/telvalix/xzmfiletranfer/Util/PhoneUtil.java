/*
 * Reads device facts from Build fields and app facts from the package manager and secure settings.
 */
package com.telvalix.xzmfiletranfer.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.telvalix.xzmfiletranfer.AD.MyApp;

/**
 * Device and app facts.
 */
public class PhoneUtil {

    public static String getAPPVersion() {
        // Any failure, such as an unknown package name, gives "" rather than an exception.
        try {
            // The Context comes from MyApp.getContext(), so callers pass none.
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Build fields are read-only constants set by the system image.
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The Android id; it needs no phone permission.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
