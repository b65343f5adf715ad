/*
 * Saves bitmaps as JPEG files, at quality 90, under a directory path held in a mutable static
 * field, and deletes files by path. Errors are logged or ignored, never thrown.
 */
package com.evdazo.f3.android.util.base;

import android.graphics.Bitmap;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
    // 拍照图片存放目录
    public static String SDPATH = Constants.NEW_PIC;

    /**
     * 保存为 SDPATH + name + ".jpg"
     */
    public static void saveBitmap(Bitmap bm, String name) {
        File dir = new File(SDPATH);
        // The mkdirs result is not checked; if the directory cannot be made, opening the file
        // throws and the catch below logs it.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            LogManager.logEx(e);
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
