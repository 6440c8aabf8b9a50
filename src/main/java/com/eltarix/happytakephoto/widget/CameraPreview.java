package com.eltarix.happytakephoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.eltarix.happytakephoto.R;

/**
 * Overlay over the camera surface; holds face_preview, whose tv_tips shows the shooting tips.
 */
public class CameraPreview extends RelativeLayout {

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // face_preview is inflated with this layout as its parent, so its views, tv_tips among
        // them, are found through findViewById.
        LayoutInflater.from(context).inflate(R.layout.face_preview, this);
    }
}
