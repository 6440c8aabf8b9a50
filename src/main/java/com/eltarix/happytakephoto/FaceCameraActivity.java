/*
 * Runs a camera screen that checks live preview frames for a usable face before it lets the user
 * take a photo. Once the surface exists, SurfaceCallback opens a camera, applies parameters
 * through initCamera and switches to the back camera when the device has one. From then on,
 * previewCallback hands frames one at a time to an AutoCorpTask worker, which crops the frame,
 * measures brightness and runs FSDK face detection. The worker reports to mHandler, which updates
 * the tip text, sets isCanTakePhotos and reattaches the preview callback, so analysis keeps
 * looping. When isCanTakePhotos is set, the shutter button autofocuses and takes a JPEG, which is
 * rotated and saved on another thread before ShowPhotosActivity opens with the saved path.
 */
package com.eltarix.happytakephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltarix.happytakephoto.constent.Constant;
import com.eltarix.happytakephoto.utils.PicUtils;
import com.eltarix.happytakephoto.utils.Utils;
import com.eltarix.happytakephoto.widget.CameraPreview;
import com.eltarix.happytakephoto.widget.CircleProgressDialog;
import com.eltarix.happytakephoto.widget.MyToast;
import com.luxand.FSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * @description 照相界面
 */
public class FaceCameraActivity extends Activity {
    // 闪光灯
    private ImageView iv_switch;
    private ImageView iv_tip;
    private ImageView iv_take_photo;
    // 预览view
    private SurfaceView surfaceView;
    /**
     * Opened in surfaceCreated, replaced in change2BackCamera, and released and set to null in
     * surfaceDestroyed; most methods that touch it first check for null because it can be gone
     * between those calls.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private Camera.Parameters parameters = null;
    /**
     * Written by the JPEG worker thread and read by mHandler in the DETECT_SUCCESS case; it is
     * null when saveMyBitmap failed.
     */
    private String savePath;
    /**
     * Only mHandler sets this to true, and only for a frame that passed every check; every other
     * analysis result clears it.
     */
    private boolean isCanTakePhotos; // 默认为不能拍照
    private int activeResult;
    /**
     * Overwritten with the newest instance on each onCreate and never cleared here.
     */
    public static Activity instance;
    public static boolean isTakePhotoOk;
    /**
     * These detector objects exist only when library activation succeeds, and every analysis run
     * reuses the same ones.
     */
    private FSDK.HImage image;
    private FSDK.TFacePosition tfp;
    private FSDK.FSDK_Features features;
    private CircleProgressDialog circleProgressDialog;
    /**
     * Holds the rotated captured picture while it is being saved by the JPEG worker thread.
     */
    private Bitmap nowCameraBitmap;

    // 闪光灯是否开启
    private boolean FlashOn;
    // 前置1后0摄像头
    public int cameraPosition = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private CameraPreview preview;
    private TextView tips;

    /**
     * Message codes sent to mHandler; each one picks the tip shown and whether capture is allowed.
     */
    private final int DETECT_SUCCESS = 0x001;
    private final int DETECT_NOFACE = 0x002;
    private final int LUN_LOW = 0x003;
    private final int DETECT_TO_SUCCESS = 0x004;
    private final int FACE_FARAWAY = 0x005;
    private final int FACE_TOOCLOSE = 0x006;

    /**
     * Counts preview frames since creation and is never reset, so only the first 20 frames of the
     * activity's life are skipped.
     */
    private int index = 0; // 丢帧
    /**
     * Run of consecutive good frames: each good frame adds one, and a too-dark, wrong-size or
     * no-face result resets it to 0.
     */
    private int successindex = 0;// 识别成功次数
    private int detectNum = 3;// 连续识别成功的目标次数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTakePhotoOk = false;
        // Activation must succeed before the detector objects are created and configured; on
        // failure they stay null and only a toast is shown.
        activeResult = FSDK.ActivateLibrary("YOUR_LUXAND_LICENSE_KEY");
        instance = this;
        isCanTakePhotos = false;
        if (activeResult == FSDK.FSDKE_OK) {
            image = new FSDK.HImage();
            tfp = new FSDK.TFacePosition();
            features = new FSDK.FSDK_Features();
            FSDK.Initialize();
            FSDK.SetFaceDetectionParameters(false, true, 200);
            FSDK.SetFaceDetectionThreshold(5);

        } else {
            MyToast.showLong(this,"\u4eba\u8138\u68c0\u6d4b\u542f\u52a8\u5931\u8d25");
        }
        setContentView(R.layout.activity_face_camera);
        preview = findViewById(R.id.preview);
        iv_switch = findViewById(R.id.iv_switch); // 闪光灯
        iv_tip = findViewById(R.id.iv_tip); // 提示
        iv_take_photo = findViewById(R.id.iv_take_photo); // 拍照按钮
        // The tip text view is looked up inside the CameraPreview widget rather than the activity
        // layout root.
        tips = preview.findViewById(R.id.tv_tips);
        tips.setTextColor(Color.parseColor("#FF4E4E"));
        tips.setText("\u8bf7\u5c06\u6b63\u8138\u5bf9\u51c6\u5c4f\u5e55\uff0c\u5e76\u6458\u4e0b\u773c\u955c");
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        surfaceView = findViewById(R.id.camera_surface); // 预览控件
        surfaceView.setOnTouchListener(onTouchListener);

        holder = surfaceView.getHolder();// 取得holder
        // Keeps the holder type set before the callback is added, so the camera can push preview
        // buffers to this surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true); // 保持屏幕常亮
        // No camera is opened here; SurfaceCallback opens, configures and releases it as the
        // surface is created, changed and destroyed.
        surfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    private void startAnimation(View view) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                575.0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        animation.setRepeatCount(9999);
        animation.setRepeatMode(Animation.RESTART);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen requires a fresh good frame before capture is allowed
        // again.
        isCanTakePhotos = false;
        // If the surface survived, the camera is still open, so it is reconfigured with the
        // remembered flash state; if it was destroyed, camera is null and surfaceCreated reopens
        // it.
        if (camera != null) {
            initCamera(FlashOn);
            camera.setPreviewCallback(previewCallback);
        }
    }

    private int[] getScreenSize(Context context) {
        int[] screenSize = {0, 0};
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenSize[0] = outMetrics.widthPixels;
        screenSize[1] = outMetrics.heightPixels;
        return screenSize;
    }

    /**
     * 焦点触摸监听
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Returning false leaves the touch unconsumed, so the view still gets it after focus
            // is requested.
            if (e.getAction() == MotionEvent.ACTION_DOWN && camera != null) {
                //点屏幕时自动对焦
                camera.autoFocus(null);
            }
            return false;
        }
    };

    /**
     * 按钮的监听事件
     *
     * @param v
     */
    public void btnOnclick(View v) {
        // While no camera is open, every button is ignored, including back.
        if (camera != null) {
            switch (v.getId()) {
                case R.id.iv_switch: // 开关闪光灯
                    // The icon is set for the state after the toggle: when the flash was on, the
                    // off icon shows and initCamera turns it off.
                    if (FlashOn) {
                        iv_switch
                                .setBackgroundResource(R.drawable.ic_camera_top_bar_flash_off_normal);
                    } else {
                        iv_switch
                                .setBackgroundResource(R.drawable.ic_camera_top_bar_flash_on_normal);
                    }
                    initCamera(!FlashOn);
                    break;
                case R.id.iv_camera_back2home: // 返回
                    finish();
                    break;
                case R.id.iv_take_photo: // 拍照
                    if (isCanTakePhotos) {
                        // Detaching the callback stops new analysis threads during capture;
                        // DETECT_SUCCESS or a failed autofocus reattaches it.
                        camera.setPreviewCallback(null);
                        circleProgressDialog = new CircleProgressDialog(this);
                        circleProgressDialog.setCancelable(true);
                        circleProgressDialog.show();
                        takePhotos();
                    } else {
                        MyToast.show(this,"\u8bf7\u5bf9\u51c6\u88ab\u62cd\u4eba\u8138\u90e8",Toast.LENGTH_LONG);
                    }

                    break;
                case R.id.iv_tip: // 提示界面
                    startActivity(new Intent(FaceCameraActivity.this,
                            TipsActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param FlashOn 是否开启闪光灯
     * @description 初始化Camera
     */
    private void initCamera(boolean FlashOn) {
        // Stores the flash state so onResume can reapply it.
        this.FlashOn = FlashOn;
        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);// 设置照片格式
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        // This sets the size of the captured picture only; the analysis path reads the preview
        // size separately in decodeToBitMap.
        parameters.setPictureSize(640, 480);// 捕获图片大小
        if (FlashOn) {
            // Torch mode keeps the lamp lit through preview and capture, not only at the moment of
            // the shot.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            Log.e("feng", "FLASH_MODE_ON" + FlashOn);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            Log.e("feng", "FLASH_MODE_OFF" + FlashOn);
        }
        // A rejected parameter set is only logged, so the camera keeps its previous parameters and
        // the preview still starts below.
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        // Cancels any autofocus in progress so that continuous focus mode takes over after the
        // restart.
        camera.cancelAutoFocus();
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera previewCamera) {
            index += 1; // 跳过前20帧再开始识别
            // Once past 20 frames, each frame that arrives while the callback is attached starts
            // one analysis.
            if (index > 20 && camera != null) {
                // Detaching here means at most one AutoCorpTask runs at a time; mHandler
                // reattaches the callback when the task reports back.
                camera.setPreviewCallback(null);
                Log.e("123456", "---------\u5f00\u59cb\u8bc6\u522b--------");
                new Thread(new AutoCorpTask(data)).start();
            }
        }
    };

    /**
     * 自动裁剪任务
     */
    private class AutoCorpTask implements Runnable {

        /**
         * Holds the NV21 preview frame first, and later the JPEG bytes of the cropped image.
         */
        byte[] data;

        public AutoCorpTask(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            try {
                /* 亮度检测 */
                cameraBitmap = decodeToBitMap(data);
                // Both cameras deliver sideways frames, so rotating by a quarter turn swaps width
                // and height: for example, a 640x480 frame becomes 480 wide and 640 high.
                Matrix matrix = new Matrix();
                // Frames from the front camera are rotated -90 and back-camera frames 90, so the
                // face is upright for cropping.
                matrix.postRotate(cameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT ? -90 : 90);
                cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
                        cameraBitmap.getWidth(), cameraBitmap.getHeight(),
                        matrix, true);
                int w = cameraBitmap.getWidth();
                int h = cameraBitmap.getHeight();
                // Crop width in dp before scaling; the cast to int applies to the pixel value, and
                // the rest of the arithmetic is integer.
                float modl_w = 203;
                // 裁剪区域宽度按720宽的参考尺寸缩放，高宽比为证件照模板的441:358
                int mw = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, modl_w, getResources()
                                .getDisplayMetrics()) * w / 720;
                // The height keeps the 358:441 template ratio.
                int mh = mw * 441 / 358;

                // Worked example at density 2 with a 480x640 rotated frame: mw = 406*480/720 =
                // 270, mh = 270*441/358 = 332, left = (480-270)/2 = 105.
                int left = (w - mw) / 2;
                // Same example: 105 dp is 210 px, so top = 210*640/1080 = 124, and the crop covers
                // rows 124 to 455 of 640.
                int top = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 105, getResources()
                                .getDisplayMetrics()) * h / 1080;

                // 裁剪亮度识别处理。
                cameraBitmap = Bitmap.createBitmap(cameraBitmap, left, top, mw,
                        mh);
                // Scaling the crop to a fixed 358x441 makes the face width limits below
                // independent of the camera resolution.
                cameraBitmap = PicUtils.zoomBitmap(cameraBitmap, 358, 441);

                // 这里做抽样检测。
                int localWidth = cameraBitmap.getWidth();
                int localHeight = cameraBitmap.getHeight();
                // 8x8网格位置抽样
                int[] yPosition = new int[8];
                // yPosition[0] and xPosition[0] stay 0, so row and column 0 are sampled too,
                // giving 8 evenly spaced lines from the edge.
                yPosition[1] = localHeight / 8;
                yPosition[2] = 2 * localHeight / 8;
                yPosition[3] = 3 * localHeight / 8;
                yPosition[4] = 4 * localHeight / 8;
                yPosition[5] = 5 * localHeight / 8;
                yPosition[6] = 6 * localHeight / 8;
                yPosition[7] = 7 * localHeight / 8;

                int[] xPosition = new int[8];
                xPosition[1] = localWidth / 8;
                xPosition[2] = 2 * localWidth / 8;
                xPosition[3] = 3 * localWidth / 8;
                xPosition[4] = 4 * localWidth / 8;
                xPosition[5] = 5 * localWidth / 8;
                xPosition[6] = 6 * localWidth / 8;
                xPosition[7] = 7 * localWidth / 8;
                // 获取检测亮度的点个数。
                int samplingPositionCount = xPosition.length
                        * yPosition.length;
                // Sums the luma of all 64 sample points with the usual 0.299/0.587/0.114 weights,
                // then averages them into a 0–255 value.
                double brightness = 0;
                for (int i = 0; i < xPosition.length; i++) {
                    for (int j = 0; j < yPosition.length; j++) {
                        int pixel = cameraBitmap.getPixel(
                                xPosition[i], yPosition[j]);
                        // ORing sets every other byte to ff, so the shift and mask leave just one
                        // channel; for example, pixel 0xFF336699 gives red 0x33, green 0x66 and
                        // blue 0x99.
                        int red = (0xff00ffff | pixel) >> 16 & 0xff;
                        int green = (0xffff00ff | pixel) >> 8 & 0xff;
                        int blue = (0xffffff00 | pixel) & 0xff;
                        brightness += 0.299 * red + 0.587 * green + 0.114 * blue;
                    }
                }
                // 最终得出当前的亮度
                brightness = (int) (brightness / samplingPositionCount);
                // FSDK loads the image from a JPEG buffer, so the cropped bitmap is encoded again
                // before detection.
                data = PicUtils.convertBitmap2Bytes(cameraBitmap);
                FSDK.LoadImageFromJpegBuffer(image, data,
                        data.length);
                // On success, tfp holds the detected face position, and its w is measured in the
                // 358x441 image.
                int detectResult = FSDK.DetectFace(image, tfp);
                if (detectResult == FSDK.FSDKE_OK) {
                    Log.e("123456", "---------FACE_OK--------");
                    // Brightness is judged only when a face was found; for example, a uniform grey
                    // of 100 scores 100 and passes, while 80 fails.
                    if (brightness < 85) {
                        mHandler.sendEmptyMessage(LUN_LOW);
                        successindex = 0;
                        return;
                    }
                    // 人脸大小识别
                    if (tfp.w < 150) {
                        // A face width in pixels of the scaled crop must fall between 150 and 285
                        // inclusive to count as a good frame.
                        mHandler.sendEmptyMessage(FACE_FARAWAY);
                        successindex = 0;
                        return;
                    }
                    if (tfp.w > 285) {
                        mHandler.sendEmptyMessage(FACE_TOOCLOSE);
                        successindex = 0;
                        return;
                    }
                    // Reached only when a face is found, brightness is at least 85 and the width
                    // is within range.
                    successindex += 1;
                    Log.e("123456", "successindex:" + successindex);
                    // A message goes to the handler on every good frame, so its case sets the
                    // preview callback again.
                    mHandler.sendEmptyMessage(DETECT_TO_SUCCESS);

                } else {
                    successindex = 0;
                    mHandler.sendEmptyMessage(DETECT_NOFACE);
                    Log.e("123456", "---------FACE_NOTFOUND--------");

                }
                // Only paths that fall through to here recycle the bitmap; the early returns above
                // leave it for the garbage collector.
                cameraBitmap.recycle();
            } catch (Exception e) {
                // Any failure lands here, including a crop rectangle that extends past the rotated
                // frame.
                e.printStackTrace();
                // A dropped frame still goes to the handler, so analysis goes on.
                mHandler.sendEmptyMessage(DETECT_NOFACE);
            }
        }
    }

    /**
     * Created during field initialization on the main thread, so its messages run on the UI
     * thread, where the tip view and the camera callback can be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each status case shows its tip, sets isCanTakePhotos and reattaches
                // previewCallback, so the next frame is analysed.
                case LUN_LOW:
                    tips.setTextColor(Color.parseColor("#FF4E4E"));
                    tips.setText("\u5f53\u524d\u73af\u5883\u660f\u6697\uff0c\u8bf7\u79fb\u5230\u8f83\u4eae\u533a\u57df");
                    isCanTakePhotos = false;
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    break;
                case DETECT_NOFACE:
                    tips.setTextColor(Color.parseColor("#FF4E4E"));
                    tips.setText("\u8bf7\u5c06\u6b63\u8138\u5bf9\u51c6\u5c4f\u5e55\uff0c\u5e76\u6458\u4e0b\u773c\u955c");
                    isCanTakePhotos = false;
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    break;
                // This is the only case that shows the success colour and enables capture.
                case DETECT_TO_SUCCESS:
                    tips.setTextColor(Color.parseColor("#4AA7ED"));
                    tips.setText("\u8bf7\u4fdd\u6301\u9759\u6b62\uff0c\u5e76\u70b9\u51fb\u62cd\u7167");
                    // A later failed frame, or onResume, clears this flag again.
                    isCanTakePhotos = true;
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    break;
                case FACE_FARAWAY:
                    tips.setTextColor(Color.parseColor("#FF4E4E"));
                    tips.setText("\u8ddd\u79bb\u592a\u8fdc\uff0c\u8bf7\u4fdd\u6301\u9002\u5f53\u7684\u8ddd\u79bb");
                    isCanTakePhotos = false;
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    break;
                case FACE_TOOCLOSE:
                    tips.setTextColor(Color.parseColor("#FF4E4E"));
                    tips.setText("\u8ddd\u79bb\u592a\u8fd1\uff0c\u8bf7\u4fdd\u6301\u9002\u5f53\u7684\u8ddd\u79bb");
                    isCanTakePhotos = false;
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    break;
                // Sent by the JPEG worker after saving; savePath may be null if saving failed, and
                // it is passed on unchanged.
                case DETECT_SUCCESS: //拍照成功后跳转预览界面
                    if (camera != null) {
                        camera.setPreviewCallback(previewCallback);
                    }
                    Intent intent = new Intent(FaceCameraActivity.this,
                            ShowPhotosActivity.class);
                    intent.putExtra("savePath", savePath);
                    startActivity(intent);
                    // Assumes the dialog created in btnOnclick; only the capture path sends this
                    // message.
                    circleProgressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps display rotation to the angle for setDisplayOrientation; for example, the fixed
     * portrait orientation gives ROTATION_0, so the result is 90.
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0: // 手机默认竖屏状态
                degree = 90;
                break;
            case Surface.ROTATION_90: // 横屏
                degree = 0;
                break;
            case Surface.ROTATION_180: // 竖屏，头部朝下
                degree = 270;
                break;
            case Surface.ROTATION_270: // 反向横屏
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * 初始化拍摄视图
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Opens the camera with id 1; if that fails, camera ends up null and
                // surfaceChanged does nothing.
                camera = Camera.open(1);
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getPreviewDegree(FaceCameraActivity.this));
            } catch (Exception e) {
                // Releases a half-set-up camera so that no open handle is left behind.
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                }
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // Parameters are applied to the first camera before the switch, and the back camera
            // opened in change2BackCamera does not receive them. Without a camera there is
            // nothing to set up.
            if (camera == null) {
                return;
            }
            // Runs on every surface change, so each change reconfigures the current camera and
            // then reopens the back camera.
            initCamera(false);
            change2BackCamera();
        }
    }

    /**
     * 将图片保存到缓存目录，返回保存路径，失败返回null
     *
     * @param mBitmap
     */
    public String saveMyBitmap(Bitmap mBitmap) throws IOException {
        // Creates the file under Constant.CACHE_FILE_IMAGE, named with the current time to the
        // second.
        String fileName = null;
        File f = null;

        // 以当前时间作为文件名
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Two saves within the same second produce the same name, and the second one overwrites
        // the first.
        String date = sDateFormat.format(new java.util.Date(System
                .currentTimeMillis()));
        fileName = date + ".jpg";

        Log.e("123456", "1111111");
        File filepath = new File(Constant.CACHE_FILE_IMAGE);
        Log.e("123456", "22222");
        // Creates the cache directory and its parents on first use.
        if (!filepath.exists()) {
            filepath.mkdirs();
            Log.e("123456", "3333333");
        }
        f = new File(filepath + File.separator + fileName);
        Log.e("123456", "44444");
        // An IOException here propagates to the caller, unlike the stream errors below, which
        // return null.
        f.createNewFile();
        Log.e("123456", "555555");

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            Log.e("123456", "66666");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("123456", "77777");
            return null;

        }
        // Quality 100 writes the largest JPEG; any compress failure is not checked.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        Log.e("123456", "8888");
        try {
            fOut.flush();
            Log.e("123456", "99999");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("123456", "101010");
            return null;
        }
        try {
            fOut.close();
            Log.e("123456", "11,11,11");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("123456", "121212");
            return null;
        }

        // Builds the returned path from the constant again rather than from f; the two name the
        // same file.
        return Constant.CACHE_FILE_IMAGE + File.separator + fileName;

    }

    /**
     * Shared with AutoCorpTask; at most one task writes it at a time because the callback is
     * detached while a task runs.
     */
    Bitmap cameraBitmap;

    public Bitmap decodeToBitMap(byte[] data) {
        // Reads the current preview size, so frame data and dimensions match only while the same
        // camera is open.
        Camera.Size size = camera.getParameters().getPreviewSize(); // 获取预览大小
        Bitmap bmp;
        try {
            // Preview frames are treated as NV21, the default preview format, and no format is set
            // in initCamera.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            if (image != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Takes the YUV→JPEG→Bitmap route because Bitmap cannot be built from NV21
                // directly; any exception returns null.
                image.compressToJpeg(new Rect(0, 0, size.width, size.height),
                        100, stream);
                bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0,
                        stream.size());
                stream.close();
            } else {
                bmp = null;
            }
        } catch (Exception ex) {
            Log.e("Sys", "Error:" + ex.getMessage());
            bmp = null;
        }
        return bmp;
    }

    /**
     * 切换到后置摄像头
     */
    @SuppressLint("NewApi")
    private void change2BackCamera() {
        // Checks first that a back camera exists; otherwise the current camera keeps running and
        // only a toast is shown.
        if (Utils.checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            // 停止camera
            camera.setPreviewCallback(null);
            // The open camera must be released before another one can be opened.
            camera.stopPreview();
            camera.release();
            camera = null;
            // 打开mcamera
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Orientation and display must be set before startPreview; an IOException is only
            // logged, and the preview is started anyway.
            try {
                camera.setDisplayOrientation(getPreviewDegree(this));
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Restarts analysis on the new camera; the frame counter is not reset, so frames are
            // analysed right away.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            // 更改前后置摄像头标记
            cameraPosition = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            // cameraPosition stays at the front value here, so rotation uses -90.
            MyToast.showShort(this, "\u8be5\u8bbe\u5907\u4e0d\u652f\u6301\u540e\u7f6e\u6444\u50cf\u5934");
        }
    }

    /**
     * 快门监听
     */
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        private ToneGenerator tone;

        @Override
        public void onShutter() {
            if (tone == null)
            // 发出提示用户的声音
            {
                tone = new ToneGenerator(AudioManager.STREAM_MUSIC,
                        ToneGenerator.MAX_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };
    /**
     * 照相监听
     */
    Camera.PictureCallback mjpegCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            File imgFile = new File("");

            try {
                FileOutputStream outputStream = new FileOutputStream(imgFile);
                outputStream.write(data);

                outputStream.close();

                Log.v("feng", "[onPictureTaken] New Image saved:" + imgFile);

            } catch (Exception error) {
                return;
            } finally {
                System.gc();

                if (getParent() == null) {
                    setResult(RESULT_OK, null);
                } else {
                    getParent().setResult(RESULT_OK, null);
                }

                finish();
            }
        }
    };

    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] jpegData, Camera jpegCamera) {
            // Decoding, rotating and writing a full JPEG run off the UI thread; the result goes
            // back through mHandler.
            new Thread() {
                public void run() {
                    nowCameraBitmap = BitmapFactory.decodeByteArray(jpegData, 0,
                            jpegData.length);
                    Matrix matrix = new Matrix();
                    // The same rotation rule as the analysis path: -90 for the front camera and
                    // 90 for the back camera.
                    matrix.postRotate(cameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT ? -90 : 90);
                    // Uses cameraPosition at the time the thread runs, so a camera switch during
                    // capture would change the rotation.
                    nowCameraBitmap = Bitmap.createBitmap(nowCameraBitmap, 0, 0,
                            nowCameraBitmap.getWidth(),
                            nowCameraBitmap.getHeight(), matrix, true);
                    try {
                        // saveMyBitmap returns null on stream errors, and the catch sets null on
                        // an IOException, so savePath is either a path or null.
                        savePath = saveMyBitmap(nowCameraBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        savePath = null;
                    }
                    if (camera != null) {
                        // The preview stops after takePicture, so it is restarted here before the
                        // handler reattaches the callback.
                        camera.startPreview();
                    }
                    Log.e("123456", "---------\u4fdd\u5b58\u56fe\u7247--------:" + savePath);
                    mHandler.sendEmptyMessage(DETECT_SUCCESS);
                }
            }.start();
        }
    };

    /**
     * 拍摄照片
     */
    private void takePhotos() {
        // The picture is taken only from inside the autofocus result; the dialog shown in
        // btnOnclick stays open until DETECT_SUCCESS or a failed focus.
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // 对焦成功后再拍照
                if (success) {
                    // The picture is taken only if autofocus succeeds. Otherwise nothing is
                    // captured, the progress dialog closes and analysis goes on.
                    camera.takePicture(null, null, jpegCallback);// shutter
                    // raw jpeg
                } else {
                    // Closes the dialog and resumes analysis; isCanTakePhotos stays set, so the
                    // user can press again.
                    circleProgressDialog.dismiss();
                    camera.setPreviewCallback(previewCallback);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
