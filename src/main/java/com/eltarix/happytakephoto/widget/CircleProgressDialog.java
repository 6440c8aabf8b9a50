package com.eltarix.happytakephoto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.eltarix.happytakephoto.R;

/**
 * Dialog showing a spinning progress while a photo is taken.
 */
public class CircleProgressDialog extends Dialog {

    public CircleProgressDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_page_loading);
    }
}
