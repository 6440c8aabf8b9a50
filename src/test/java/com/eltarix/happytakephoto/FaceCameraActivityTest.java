/*
 * Drives FaceCameraActivity under Robolectric, where ShadowCamera supplies the camera list and a
 * fake surface holder takes the place of a real surface. Each test registers cameras, brings the
 * screen up and replays the surface callbacks, then feeds NV21 preview frames built in memory and
 * checks the tip text, toasts, dialogs and started activities. Private state is read and written
 * by field name (camera, image, tfp, isCanTakePhotos and the shadow's previewCallback), so
 * renaming those fields breaks the tests. Results that arrive later are awaited with waitFor,
 * which keeps idling the main looper.
 */
package com.eltarix.happytakephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.eltarix.happytakephoto.constent.Constant;
import com.eltarix.happytakephoto.widget.CircleProgressDialog;
import com.luxand.FSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

/** The camera screen, with Robolectric playing the device's camera and surface. */
@RunWith(RobolectricTestRunner.class)
public class FaceCameraActivityTest {
    /**
     * Tip texts must equal the activity's strings exactly, since tips() and the toast checks
     * compare with equals.
     */
    static final String TIP_NO_FACE = "请将正脸对准屏幕，并摘下眼镜";
    static final String TIP_DARK = "当前环境昏暗，请移到较亮区域";
    static final String TIP_FAR = "距离太远，请保持适当的距离";
    static final String TIP_CLOSE = "距离太近，请保持适当的距离";
    static final String TIP_HOLD = "请保持静止，并点击拍照";
    static final String AIM_AT_FACE = "请对准被拍人脸部";
    /**
     * Preview size passed to surfaceChanged and the size of every frame; the saved photo is
     * expected H wide and W tall.
     */
    private static final int W = 640;
    private static final int H = 480;
    /**
     * ARGB; SKIN is r 224, g 172, b 140, whose luma comes out as 184 in frame().
     */
    private static final int SKIN = 0xFFE0AC8C;
    private static final int LIGHT = 0xFFFAFAFA;

    private FaceCameraActivity activity;

    /**
     * ShadowCamera reports each registered id through Camera.getNumberOfCameras and getCameraInfo,
     * which are what Utils.checkCameraFacing loops over.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * With false, both ids are front-facing, so no back camera is found; ids 0 and 1 are
     * registered in both cases.
     */
    private Camera startScreen(boolean withBackCamera) {
        if (withBackCamera) {
            addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
            addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return bringUp();
    }

    /** Brings up the screen and plays the host's surface callbacks; returns the first camera. */
    private Camera bringUp() {
        activity = Robolectric.buildActivity(FaceCameraActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(R.id.camera_surface);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric never creates a surface by itself, so surfaceCreated is called by hand on
        // every callback the activity registered.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Read between surfaceCreated and surfaceChanged, so this is the camera opened first; it
        // is null in the single-camera test.
        Camera first = camera();
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(0, W, H);
        return first;
    }

    private Camera camera() {
        return ReflectionHelpers.getField(activity, "camera");
    }

    /** The camera's preview callback: null while a frame is being analysed. */
    private Camera.PreviewCallback previewCallback() {
        return ReflectionHelpers.getField(shadowOf(camera()), "previewCallback");
    }

    /** What a successful activation would have made. */
    private void giveDetectionObjects() {
        ReflectionHelpers.setField(activity, "image", new FSDK.HImage());
        ReflectionHelpers.setField(activity, "tfp", new FSDK.TFacePosition());
    }

    private String tips() {
        return ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * The condition is tested before any idling, so a true one returns at once; otherwise each
     * round sleeps 20 ms and runs the main looper's pending tasks, failing after 10 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * An NV21 preview frame: a square of the given colour and side centred where the back
     * camera's frame, once turned upright, is cropped for analysis; the rest in background.
     */
    static byte[] frame(int background, int face, int side) {
        // The Y plane takes W*H bytes, followed by interleaved chroma at quarter resolution:
        // 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Integer half side: side 80 gives x 106 to 184 and y 201 to 279; side 0 puts no
                // pixel inside, because abs is never below 0.
                boolean in = Math.abs(x - 145) < side / 2 && Math.abs(y - 240) < side / 2;
                int c = in ? face : background;
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // BT.601 luma; the byte cast keeps the unsigned value, so 250 is stored as -6 and
                // reads back as 250 when masked.
                nv21[y * W + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                if (x % 2 == 0 && y % 2 == 0) {
                    int uv = W * H + (y / 2) * W + x;
                    // NV21 stores V before U, so this byte is Cr and the next one Cb; for LIGHT
                    // both come to 128.
                    nv21[uv] = (byte) Math.round(0.5 * r - 0.419 * g - 0.081 * b + 128);
                    nv21[uv + 1] = (byte) Math.round(-0.169 * r - 0.331 * g + 0.5 * b + 128);
                }
            }
        }
        return nv21;
    }

    /** Plays the 20 preview frames that are skipped. */
    private void skipFrames() {
        for (int i = 0; i < 20; i++) {
            shadowOf(camera()).invokePreviewCallback(frame(LIGHT, LIGHT, 0));
        }
    }

    private void assertTipAfter(byte[] analysed, String tip) throws Exception {
        shadowOf(camera()).invokePreviewCallback(analysed);
        waitFor(() -> tip.equals(tips()));
    }

    /** Behind the licence: a good face allows capture. */
    private void allowCapture() throws Exception {
        // Order matters: the FSDK objects go in after bringUp creates the activity and before the
        // first frame after the twenty skipped ones.
        startScreen(true);
        giveDetectionObjects();
        skipFrames();
        assertTipAfter(frame(LIGHT, SKIN, 80), TIP_HOLD);
    }

    @Test
    public void opensFrontCameraThenSwitchesToTheBackOne() {
        Camera first = startScreen(true);
        assertEquals("activity_face_camera shown", TIP_NO_FACE, tips());
        Camera.Parameters set = first.getParameters();
        assertEquals(640, set.getPictureSize().width);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, set.getFlashMode());
        assertTrue(shadowOf(first).isReleased());
        // Camera id 0 was registered as back-facing, and CAMERA_FACING_BACK is also 0, so this
        // checks that id 0 was opened last.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(0, activity.cameraPosition);

        SurfaceView surface = activity.findViewById(R.id.camera_surface);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
    }

    @Test
    public void withoutBackCameraKeepsTheFrontOneAndSaysSo() {
        Camera first = startScreen(false);
        assertEquals(first, camera());
        assertEquals(1, activity.cameraPosition);
        assertEquals("该设备不支持后置摄像头", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only id 0 is registered, as back-facing; the screen is expected to end up with no camera and
     * still take a touch without finishing.
     */
    @Test
    public void withoutCameraIdOneTheScreenStaysUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertNull(bringUp());
        assertNull(camera());
        SurfaceView surface = activity.findViewById(R.id.camera_surface);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedLicenceNeverAllowsCapture() throws Exception {
        startScreen(true);
        // Without giveDetectionObjects the activation is refused, and the activity reports this
        // with the toast.
        assertTrue(ShadowToast.showedToast("人脸检测启动失败"));
        skipFrames();
        shadowOf(camera()).invokePreviewCallback(frame(LIGHT, SKIN, 80));
        // A non-null callback means the frame's analysis is over and the callback has been set
        // again, so the click below comes after it.
        waitFor(() -> previewCallback() != null);
        activity.findViewById(R.id.iv_take_photo).performClick();
        assertEquals(AIM_AT_FACE, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
    }

    @Test
    public void framesAfterTheTwentiethGiveTheirTips() throws Exception {
        startScreen(true);
        giveDetectionObjects();
        skipFrames();
        // A black background with a darker face square, luma 0 and 113, gives the dark tip rather
        // than a face tip.
        assertTipAfter(frame(0xFF000000, 0xFF966450, 80), TIP_DARK);
        assertTipAfter(frame(LIGHT, LIGHT, 0), TIP_NO_FACE);
        // Side 40 reads as too far and side 130 as too close, against the side of 80 that passes.
        assertTipAfter(frame(LIGHT, SKIN, 40), TIP_FAR);
        assertTipAfter(frame(LIGHT, SKIN, 130), TIP_CLOSE);
        activity.findViewById(R.id.iv_take_photo).performClick();
        assertEquals(AIM_AT_FACE, ShadowToast.getTextOfLatestToast());
        assertTipAfter(frame(LIGHT, SKIN, 80), TIP_HOLD);
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "isCanTakePhotos"));
    }

    @Test
    public void analysisGoesOnAfterThreeGoodFramesInARow() throws Exception {
        // allowCapture leaves one good frame analysed; two more make three in a row, each awaited
        // until the callback comes back.
        allowCapture();
        for (int i = 0; i < 2; i++) {
            shadowOf(camera()).invokePreviewCallback(frame(LIGHT, SKIN, 80));
            waitFor(() -> previewCallback() != null);
        }
        // A plain frame after them still changes the tip, so analysis did not stop.
        assertTipAfter(frame(LIGHT, LIGHT, 0), TIP_NO_FACE);
    }

    @Test
    public void flashTogglesTorchAndIcon() {
        startScreen(true);
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(0xFFFFD600, iconColour(R.id.iv_switch));
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertEquals(0xFF616161, iconColour(R.id.iv_switch));
    }

    private int iconColour(int id) {
        Bitmap icon = ((BitmapDrawable) activity.findViewById(id).getBackground()).getBitmap();
        return icon.getPixel(2, 2);
    }

    @Test
    public void backClosesAndTipsOpensTheTipsScreen() {
        startScreen(true);
        activity.findViewById(R.id.iv_tip).performClick();
        Intent tips = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        // Robolectric does not run a started intent, so the tips screen is built from it by hand.
        TipsActivity tipsScreen = Robolectric.buildActivity(TipsActivity.class, tips).setup().get();
        tipsScreen.findViewById(R.id.close_tips).performClick();
        assertTrue(tipsScreen.isFinishing());

        activity.findViewById(R.id.iv_camera_back2home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoTakenOnceAllowedIsSavedAndChecked() throws Exception {
        allowCapture();
        activity.findViewById(R.id.iv_take_photo).performClick();
        shadowOf(camera()).invokeAutoFocusCallback(false, camera());
        assertFalse("focus failed: no picture, dialog closed", ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("analysis goes on", previewCallback());

        activity.findViewById(R.id.iv_take_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CircleProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotosActivity.class.getName(), check.getComponent().getClassName());
        File photo = new File(check.getStringExtra("savePath"));
        assertEquals(new File(Constant.CACHE_FILE_IMAGE), photo.getParentFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The 640 by 480 frame size comes back as 480 wide and 640 tall, so the saved photo is
        // expected turned a quarter turn.
        assertEquals(H, saved.getWidth());
        assertEquals(W, saved.getHeight());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
