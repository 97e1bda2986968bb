package com.telvalix.xzmfiletranfer.Bean.SQL;

/**
 * A received file: name, path (the key), size text and a SearchSDK.FileType name.
 */
public class HistoryBean {
    private String name;
    private String path;
    private String size;
    private String fileType;

    public HistoryBean(String name, String path, String size, String fileType) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.fileType = fileType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getFileType() {
        return fileType;
    }
}
