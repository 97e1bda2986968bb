package com.telvalix.xzmfiletranfer.FilePcSDK;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * This phone's Wi-Fi address.
 */
public class WifiUtils {

    /**
     * The IP of the current Wi-Fi connection as a dotted quad (WifiManager gives it low byte first).
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
