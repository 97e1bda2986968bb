package com.telvalix.xzmfiletranfer.Util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen with no extras.
 */
public class ActivityUtil {

    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
