/*
 * Stand-in for the camera's sensor: Robolectric's camera hands takePicture's jpeg callback an
 * empty array. This shadow hands it the JPEG of the last preview frame instead. Like a device's
 * camera service, it refuses to open a camera id that the device does not have.
 */
package com.eltarix.happytakephoto.shadows;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowCameraSensor extends ShadowCamera {
    @RealObject
    private Camera camera;
    private byte[] lastFrame = new byte[0];

    @Implementation
    protected static Camera open(int cameraId) {
        if (cameraId >= Camera.getNumberOfCameras()) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
    }

    @Override
    public void invokePreviewCallback(byte[] data) {
        lastFrame = data;
        super.invokePreviewCallback(data);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg == null) {
            return;
        }
        // Before any preview frame, the jpeg callback gets an empty array, where a device gives a
        // real picture.
        byte[] picture = new byte[0];
        if (lastFrame.length > 0) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(lastFrame, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 100, out);
            picture = out.toByteArray();
        }
        jpeg.onPictureTaken(picture, camera);
    }
}
