package com.telvalix.xzmfiletranfer.Bean.SQL;

/**
 * Gson target of DevSDK; nothing reads its members.
 */
public class VideoBean {
}
