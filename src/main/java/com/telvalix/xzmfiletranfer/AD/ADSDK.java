package com.telvalix.xzmfiletranfer.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide settings and the network check. showAD stands in for the ad network, which can't be
 * had here: it shows no ad and reports "not clicked" at once.
 */
public class ADSDK {
    public static String HOST = "https://xzm.example.com";
    public static boolean mIsGDT = false;
    public static String nowCheckVersion = "V1.0";
    //共享文件夹名称（外部存储下）
    public static String appShareFile = "XZMFileShare";

    private static final ADSDK mInstance = new ADSDK();

    private ADSDK() {
    }

    public static ADSDK getInstance() {
        return mInstance;
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showAD(Activity activity, boolean flag, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isClick);
    }
}
