package com.telvalix.xzmfiletranfer.Bean;

/**
 * Gson target of DevSDK; nothing reads its members.
 */
public class ScreenCutBean {
}
