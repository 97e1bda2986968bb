package com.telvalix.xzmfiletranfer.HttpServer;

import com.telvalix.xzmfiletranfer.R;

import java.util.Locale;

/**
 * File types of the transfer records and of the other device's files, and the mapping of a file
 * name to its type.
 */
public class SearchSDK {

    public enum FileType {
        Png(R.drawable.type_png),
        Folder(R.drawable.type_folder),
        Uknow(R.drawable.type_unknow);

        private final int icon;

        FileType(int icon) {
            this.icon = icon;
        }

        public int getIcon() {
            return icon;
        }
    }

    /**
     * Pictures (by extension) are Png, anything else Uknow.
     */
    public static FileType getFileType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String[] pictures = {".png", ".jpg", ".jpeg", ".bmp", ".gif", ".webp"};
        for (String end : pictures) {
            if (name.endsWith(end)) {
                return FileType.Png;
            }
        }
        return FileType.Uknow;
    }
}
