package com.telvalix.xzmfiletranfer.FilePcSDK;

import android.graphics.drawable.Drawable;

import com.telvalix.xzmfiletranfer.R;

/**
 * One row of the shared folder: a file or folder, with app data for APKs.
 */
public class FileBean {

    private FileType fileType;
    private String fileName;
    private String path;
    private String size;
    private String appName;
    private String packageName;
    private String version;
    private Drawable icon;
    private boolean installed;

    /**
     * File types by end name. checkFileType takes the first type whose end names equal or contain
     * the extension, so every end name of a type must not contain a real extension of a later type.
     * Fold and Uknow have no end names and are never matched.
     */
    public enum FileType {
        Png("png,jpg,jpeg,bmp,gif,webp", R.drawable.type_png),
        Apk("apk", R.drawable.type_apk),
        Pdf("pdf", R.drawable.type_pdf),
        Txt("txt,log,md,xml,html,htm", R.drawable.type_txt),
        Doc("doc,docx,wps,rtf,ppt,pptx", R.drawable.type_doc),
        Xls("xls,xlsx,csv", R.drawable.type_xls),
        Zip("zip,rar,7z,tar,gz", R.drawable.type_zip),
        Music("mp3,wav,wma,flac,aac,m4a,ogg,amr", R.drawable.type_music),
        Video("mp4,avi,rmvb,mkv,mov,3gp,flv,wmv", R.drawable.type_video),
        Fold("", R.drawable.type_folder),
        Uknow("", R.drawable.type_unknow);

        private final String endName;
        private final int img;

        FileType(String endName, int img) {
            this.endName = endName;
            this.img = img;
        }

        public String getEndName() {
            return endName;
        }

        public int getImg() {
            return img;
        }
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
