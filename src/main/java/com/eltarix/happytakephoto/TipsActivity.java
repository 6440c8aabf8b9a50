/*
 * Shows the activity_tips layout and finishes itself when close_tips is clicked, which uncovers
 * the screen that started it; FaceCameraActivityTest opens it from iv_tip.
 */
package com.eltarix.happytakephoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the shooting tips; close_tips closes the screen.
 */
public class TipsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        findViewById(R.id.close_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
