package com.telvalix.xzmfiletranfer.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time based ids.
 */
public class TimeUtils {
    private static long sLastTime;

    /** yyyyMMddHHmmssSSS; a second call in the same millisecond takes the next one, so ids never repeat. */
    public static synchronized String createID() {
        long now = System.currentTimeMillis();
        if (now <= sLastTime) {
            now = sLastTime + 1;
        }
        sLastTime = now;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(now));
    }
}
