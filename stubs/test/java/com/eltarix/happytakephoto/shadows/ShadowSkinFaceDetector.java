/*
 * Stand-in for the host's face detector: Robolectric's FaceDetector finds no face in any picture.
 * This shadow finds one face, plainly, as the box of rows and columns that hold skin-toned
 * pixels: its midpoint sits between the eyes, at 2/5 of the box height, and the eyes are 2/5 of
 * the box width apart.
 */
package com.eltarix.happytakephoto.shadows;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class ShadowSkinFaceDetector {
    @RealObject
    private FaceDetector detector;

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] columns = new int[w];
        int[] rows = new int[h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Skin: red leads green by more than 15 and green leads blue.
                if (r > 95 && r - g > 15 && g > b && b > 20) {
                    columns[x]++;
                    rows[y]++;
                }
            }
        }
        int[] across = span(columns, Math.max(2, h / 50));
        int[] down = span(rows, Math.max(2, w / 50));
        // At most one face is reported, whatever faces.length is, while the platform detector can
        // fill several.
        if (across == null || down == null || faces.length == 0) {
            return 0;
        }
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, detector));
        int faceWidth = across[1] - across[0] + 1;
        // Confidence is fixed at 1 here, unlike the platform's measured value.
        ReflectionHelpers.setField(face, "mConfidence", 1f);
        ReflectionHelpers.setField(face, "mMidPointX", (across[0] + across[1]) / 2f);
        ReflectionHelpers.setField(face, "mMidPointY", down[0] + (down[1] - down[0] + 1) * 0.4f);
        ReflectionHelpers.setField(face, "mEyesDist", faceWidth * 0.4f);
        faces[0] = face;
        return 1;
    }

    /** First and last index whose count reaches min, or null when none does. */
    private static int[] span(int[] counts, int min) {
        int first = -1;
        int last = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] >= min) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        return first < 0 ? null : new int[]{first, last};
    }
}
