/*
 * Builds the home page in code, with no layout file: one start image centred in a LinearLayout. A
 * click on the image casts the host to MainActivity and calls switchHtml with an empty string, so
 * this fragment only works inside MainActivity.
 */
package com.eltarix.happytakephoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltarix.happytakephoto.MainActivity;
import com.eltarix.happytakephoto.R;

/**
 * Home page: the start control, which asks MainActivity to open the camera screen.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.img_start_normal);
        // MainActivityTest expects this click to start FaceCameraActivity, while other switchHtml
        // arguments start nothing.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).switchHtml("");
            }
        });
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setGravity(Gravity.CENTER);
        ll.addView(iv);
        return ll;
    }
}
