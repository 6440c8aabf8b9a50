/*
 * Builds the Mine page in code as a single ImageView showing mineimg, returned with no wrapping
 * layout; the inflater and container go unused.
 */
package com.eltarix.happytakephoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltarix.happytakephoto.R;

/**
 * Mine page: shows the mineimg image.
 */
public class MineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.mineimg);
        return iv;
    }
}
