/*
 * Builds the News page in code: a vertical LinearLayout holding one ImageView for each entry of
 * the news array, added in array order.
 */
package com.eltarix.happytakephoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltarix.happytakephoto.R;

/**
 * News page: the three news images, one under the other.
 */
public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout ll = new LinearLayout(getActivity());
        // Vertical so the images stack; the LinearLayout default is horizontal, which would put
        // them side by side.
        ll.setOrientation(LinearLayout.VERTICAL);
        int[] news = {R.drawable.news01, R.drawable.news02, R.drawable.news03};
        for (int resId : news) {
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(resId);
            ll.addView(iv);
        }
        return ll;
    }
}
