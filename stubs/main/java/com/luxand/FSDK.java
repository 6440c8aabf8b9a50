/*
 * Stand-in for Luxand FaceSDK (com.luxand.FSDK), a sold SDK that no registry serves. It holds
 * only the members FaceCameraActivity calls. Activation always refuses, whatever the key.
 * Detection is plain: the face is the extent of skin-toned pixels in the image.
 */
package com.luxand;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FSDK {
    public static final int FSDKE_OK = 0;
    private static final int FSDKE_FAILED = -1;

    public static class HImage {
        Bitmap bitmap;
    }

    public static class TFacePosition {
        /** Face width in pixels. */
        public int w;
    }

    public static class FSDK_Features {
    }

    /** The licence check: this stand-in refuses every key. */
    public static int ActivateLibrary(String licenseKey) {
        return FSDKE_FAILED;
    }

    public static int Initialize() {
        return FSDKE_OK;
    }

    /**
     * The arguments are ignored and OK is returned, while FaceSDK applies these settings to later
     * detection.
     */
    public static int SetFaceDetectionParameters(boolean handleArbitraryRotations,
            boolean determineFaceRotationAngle, int internalResizeWidth) {
        return FSDKE_OK;
    }

    public static int SetFaceDetectionThreshold(int threshold) {
        return FSDKE_OK;
    }

    /** Decodes the JPEG bytes into the image. */
    public static int LoadImageFromJpegBuffer(HImage image, byte[] buffer, int bufferLength) {
        image.bitmap = BitmapFactory.decodeByteArray(buffer, 0, bufferLength);
        return image.bitmap == null ? FSDKE_FAILED : FSDKE_OK;
    }

    /**
     * Finds the face as the columns that hold skin-toned pixels (at least 1 in 50 of the image
     * height); puts the width of that span in facePosition.w.
     */
    public static int DetectFace(HImage image, TFacePosition facePosition) {
        Bitmap bmp = image.bitmap;
        if (bmp == null) {
            return FSDKE_FAILED;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        int minCount = Math.max(2, h / 50);
        int left = -1;
        int right = -1;
        for (int x = 0; x < w; x++) {
            int count = 0;
            for (int y = 0; y < h; y++) {
                if (isSkin(pixels[y * w + x])) {
                    count++;
                }
            }
            if (count >= minCount) {
                if (left < 0) {
                    left = x;
                }
                right = x;
            }
        }
        if (left < 0) {
            return FSDKE_FAILED;
        }
        // Only the width is set, while FaceSDK also reports the face centre and rotation angle.
        facePosition.w = right - left + 1;
        return FSDKE_OK;
    }

    /** The RGB skin rule of Peer, Kovac and Solina. */
    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }
}
