/*
 * Sets up process-wide state when the application starts: a static reference that getContext and
 * getInstance hand out, the shared folder in FileConstants.DIR, a list of live activities and a
 * connectivity listener. Activities enter the list when created and leave it when destroyed, so
 * exit() only finishes screens still alive. Each connectivity broadcast is turned into a
 * NetStateBean event on the default EventBus.
 */
package com.telvalix.xzmfiletranfer.AD;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import com.telvalix.xzmfiletranfer.FilePcSDK.FileConstants;
import com.telvalix.xzmfiletranfer.FilePcSDK.NetStateBean;
import com.telvalix.xzmfiletranfer.Util.NetUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Keeps the started activities so that exit() can finish them all, sets the
 * shared folder and posts a NetStateBean whenever connectivity changes.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate, so getContext and getInstance return null if called before the application
     * is created.
     */
    private static MyApp mMyApp;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mMyApp;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        // Must run before any code reads FileConstants.DIR, such as WebService listing or
        // receiving files.
        FileConstants.DIR = new File(Environment.getExternalStorageDirectory(), ADSDK.appShareFile);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Wi-Fi is tested first because isNetworkConnected is also true on Wi-Fi; only a
                // non-Wi-Fi connection is reported as Data, and no connection as NONE.
                NetStateBean.NetType type;
                if (NetUtils.isWifiConnected(context)) {
                    type = NetStateBean.NetType.WIFI;
                } else if (ADSDK.getInstance().isNetworkConnected(context)) {
                    type = NetStateBean.NetType.Data;
                } else {
                    type = NetStateBean.NetType.NONE;
                }
                EventBus.getDefault().post(new NetStateBean(type));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Finishes every activity that is still open.
     */
    public void exit() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Activities already finishing are skipped so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
