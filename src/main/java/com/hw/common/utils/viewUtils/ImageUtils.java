/*
 * Writes a bitmap to a file path and creates any missing parent directories first.
 */
package com.hw.common.utils.viewUtils;

import android.graphics.Bitmap;

import com.hw.common.utils.basicUtils.MLogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * 按quality压缩(JPEG)保存到path，bitmap为null或写入失败返回false
     */
    public static boolean savePNG_After(Bitmap bitmap, int quality, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked; if the directories are missing, opening the
            // stream fails and the method returns false.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns the result of compress itself. Quality runs from 0 to 100, and a value
            // outside that range throws, which is caught and returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            MLogUtil.e("savePNG_After " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    // Errors while closing are ignored so they cannot change the result.
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
