package com.telvalix.xzmfiletranfer.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Tells debug builds (android:debuggable) from release builds.
 */
public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
