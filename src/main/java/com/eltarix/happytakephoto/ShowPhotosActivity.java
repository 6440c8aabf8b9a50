/*
 * Shows the photo whose path comes in the savePath extra and plays a scan bar over it while a
 * background thread waits. After the wait, a random draw decides pass or fail on the UI thread.
 * Either way diyToast shows the result and this screen finishes. A pass also sets
 * FaceCameraActivity's static isTakePhotoOk flag and closes the camera screen's instance.
 */
package com.eltarix.happytakephoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltarix.happytakephoto.widget.CircleProgressDialog;

import java.util.Random;

public class ShowPhotosActivity extends Activity {
    private ImageView iv_show_photo;
    private CircleProgressDialog circleProgressDialog;
    private ImageView greenbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photos);
        String savePath = getIntent().getStringExtra("savePath");
        iv_show_photo = findViewById(R.id.iv_show_photo);
        greenbar = findViewById(R.id.greenbar);
        // A missing or empty path skips decoding, so the image view stays without a bitmap and the
        // scan still runs.
        if (savePath != null && savePath.length() > 0) {
            iv_show_photo.setImageBitmap(BitmapFactory.decodeFile(savePath));
        }
        startAnimation(greenbar);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The scan runs for a fixed 10 seconds. This thread holds the activity until
                    // it ends, even if the user leaves the screen; once it is closed, nothing is
                    // reported.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        greenbar.setAnimation(null);
                        // nextInt(5000) gives 0 to 4999, and 2500 of those values are even, so
                        // pass and fail are equally likely. For example, 1234 passes and 1235
                        // fails.
                        int result=new Random().nextInt(5000);
                        if (result%2==0) {
                            //检测成功
                            diyToast("检测合格,进入支付页面",R.drawable.check_success);
                            // The flag is set before both activities close so that
                            // FaceCameraActivity can read the pass. The camera screen's instance
                            // is null when this screen was restored in a new process.
                            FaceCameraActivity.isTakePhotoOk=true;
                            finish();
                            if (FaceCameraActivity.instance != null) {
                                FaceCameraActivity.instance.finish();
                            }
                        } else {
                            //检测失败
                            diyToast("检测失败,请重新拍摄",R.drawable.check_fail);
                            finish();
                        }
                    }
                });
            }
        }.start();
    }

    private void startAnimation(View view) {
        int[] windowSize = getScreenSize(this);
        // The bar slides along y from the image height to the screen height minus that height.
        // With a 400 px image on a 1920 px screen it runs from 400 to 1520. Called from onCreate
        // before layout, getHeight() is still 0, so the travel is 0 to the full screen height.
        TranslateAnimation ta = new TranslateAnimation(0, 0, iv_show_photo.getHeight(), windowSize[1] - iv_show_photo.getHeight());
        ta.setInterpolator(new LinearInterpolator());
        // Each pass lasts 3 s and restarts at the start, so the 10 s wait covers a little over
        // three passes. The large repeat count keeps it going until the result handler clears it.
        ta.setDuration(3000);
        ta.setRepeatCount(9999);
        ta.setRepeatMode(Animation.RESTART);
        view.setAnimation(ta);
        ta.start();
    }

    /**
     * Returns the default display's width and height in pixels at index 0 and 1.
     */
    private int[] getScreenSize(Context context) {
        int[] arr = new int[2];
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //窗口的宽度
        arr[0] = outMetrics.widthPixels;
        //窗口高度
        arr[1] = outMetrics.heightPixels;
        return arr;
    }


    /**
     * Builds a centered long toast from the default toast view and inserts the image at index 0 so
     * it sits before the message text.
     */
    public void MyToast(String txt, int imageID) {
        Toast toast = Toast.makeText(getApplicationContext(), txt,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        LinearLayout totalLayout = (LinearLayout) toast
                .getView();
        totalLayout.setBackgroundResource(R.drawable.toast_bg);
        totalLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(imageID);
        totalLayout.addView(imageView, 0);

        toast.show();
    }


    /**
     * Inflates diy_toast, puts the text in tv_text and sets resId as tv_img's background, then
     * shows it centered for the long duration. The pass and fail branches call it with
     * check_success and check_fail.
     */
    public void diyToast(String text, int resId) {
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.diy_toast,findViewById(R.id.ll));
        TextView tv_text=view.findViewById(R.id.tv_text);
        tv_text.setText(text);
        TextView tv_img=view.findViewById(R.id.tv_img);
        tv_img.setBackgroundResource(resId);
        Toast toast=new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
