package com.eltarix.happytakephoto.utils;

import android.hardware.Camera;

public class Utils {

    /**
     * @param facing Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1)
     * @return true when the device has a camera facing that way
     */
    public static boolean checkCameraFacing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Every camera id is checked; with no cameras the loop never runs and the answer is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
