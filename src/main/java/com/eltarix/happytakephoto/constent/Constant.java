/*
 * Holds the folder on external storage where photos are saved; the path is built once, when the
 * class loads.
 */
package com.eltarix.happytakephoto.constent;

import android.os.Environment;

import java.io.File;

public class Constant {
    // 拍摄的照片保存在外部存储的这个目录下
    public static final String CACHE_FILE_IMAGE = Environment.getExternalStorageDirectory()
            + File.separator + "HappyTakePhoto" + File.separator + "image";
}
