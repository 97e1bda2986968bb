package com.telvalix.xzmfiletranfer.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvalix.xzmfiletranfer.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: saving as PNG into the app's files folder and decoding at a bounded size.
 */
public class ImgUtil {

    /** Writes the bitmap to files/<name>.png and returns its absolute path, or "" on failure. */
    public static String saveBitmpToAPPFilePng(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Decodes the file, halving its size until neither side is above maxSide; null if it can't. */
    public static Bitmap decodeFile(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
