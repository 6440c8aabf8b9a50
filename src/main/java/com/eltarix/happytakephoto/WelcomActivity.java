/*
 * Splash screen that shows the setup drawable, waits two seconds on a background thread, then
 * opens MainActivity and finishes itself.
 */
package com.eltarix.happytakephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WelcomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView iv = new ImageView(this);
        iv.setBackgroundResource(R.drawable.setup);
        LinearLayout ll = new LinearLayout(this);
        ll.addView(iv);
        setContentView(ll);
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the user has left the splash, the main screen does not open.
                        if (isFinishing()) {
                            return;
                        }
                        // Finishing first keeps the splash off the back stack, so back from the
                        // main screen does not return here. startActivity still runs because
                        // finish only schedules the close.
                        finish();
                        startActivity(new Intent(WelcomActivity.this, MainActivity.class));
                    }
                });
            }
        }.start();
    }
}
