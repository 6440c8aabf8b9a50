/*
 * Checks ShowPhotosActivity, the screen shown after a shot: it displays the saved file, animates a
 * scan bar, and after about ten seconds finishes with a pass or fail toast; on a pass, the camera
 * screen it came from finishes too. The camera activity is built first, so its finishing and its
 * static isTakePhotoOk flag can be observed; it also serves as the Intent's context.
 */
package com.eltarix.happytakephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The photo check after a shot. */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotosActivityTest {

    @Test
    public void showsThePhotoThenPassesOrFailsWhole() throws Exception {
        FaceCameraActivity camera = Robolectric.buildActivity(FaceCameraActivity.class).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 48 by 64 JPEG written to a temp file gives the screen a real path to decode.
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(camera, ShowPhotosActivity.class).putExtra("savePath", photo.getPath());
        ActivityController<ShowPhotosActivity> controller =
                Robolectric.buildActivity(ShowPhotosActivity.class, intent).create();
        ShowPhotosActivity check = controller.get();
        assertTrue("scan bar moves", check.findViewById(R.id.greenbar).getAnimation() instanceof TranslateAnimation);
        controller.start().resume().visible();
        ImageView shown = check.findViewById(R.id.iv_show_photo);
        assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());

        // A real sleep past the check's delay, after which idle() runs the posted result.
        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isFinishing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text);
        TextView image = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_img);
        int imageColour = ((BitmapDrawable) image.getBackground()).getBitmap().getPixel(24, 6);
        // The outcome is not forced, so both branches are accepted, and each is checked for its
        // text, its icon colour and its effect on the camera screen.
        if (FaceCameraActivity.isTakePhotoOk) {
            assertEquals("检测合格,进入支付页面", text.getText().toString());
            assertEquals("check_success", 0xFF43A047, imageColour);
            assertTrue(camera.isFinishing());
        } else {
            assertEquals("检测失败,请重新拍摄", text.getText().toString());
            assertEquals("check_fail", 0xFFE53935, imageColour);
            assertFalse(camera.isFinishing());
        }
    }

    @Test
    public void leavingDuringTheScanReportsNothing() throws Exception {
        FaceCameraActivity camera = Robolectric.buildActivity(FaceCameraActivity.class).setup().get();
        // No savePath extra here; only the back press during the scan matters.
        Intent intent = new Intent(camera, ShowPhotosActivity.class);
        ShowPhotosActivity check = Robolectric.buildActivity(ShowPhotosActivity.class, intent).setup().get();
        int toasts = ShadowToast.shownToastCount();
        check.onBackPressed();

        Thread.sleep(10500);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving early must drop the pending result: no toast, the flag still false and the
        // camera screen left open.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(FaceCameraActivity.isTakePhotoOk);
        assertFalse(camera.isFinishing());
    }
}
