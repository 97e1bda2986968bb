package com.telvalix.xzmfiletranfer.Bean.SQL;

/**
 * Gson target: a file on the other device. fileType is a SearchSDK.FileType name ("Folder" for folders).
 */
public class FileBean {
    private String name;
    private String fileType;

    public String getName() {
        return name;
    }

    public String getFileType() {
        return fileType;
    }
}
