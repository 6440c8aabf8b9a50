/*
 * Thin wrappers over Toast.makeText that show a text toast at once; showLong and showShort only
 * fix the duration to LENGTH_LONG or LENGTH_SHORT.
 */
package com.eltarix.happytakephoto.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Text toasts.
 */
public class MyToast {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }
}
