package com.telvalix.xzmfiletranfer.FilePcSDK;

import java.io.File;

/**
 * The shared folder. MyApp.onCreate sets DIR (external storage / ADSDK.appShareFile).
 */
public class FileConstants {

    public static File DIR;
}
