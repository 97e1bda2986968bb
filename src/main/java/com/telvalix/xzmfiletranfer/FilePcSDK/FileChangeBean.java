package com.telvalix.xzmfiletranfer.FilePcSDK;

/**
 * EventBus event: the shared folder changed, so the file list is scanned again.
 */
public class FileChangeBean {

    public FileChangeBean() {
    }
}
