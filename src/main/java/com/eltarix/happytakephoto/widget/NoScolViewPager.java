package com.eltarix.happytakephoto.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that does not page on a swipe; only setCurrentItem (the tabs) turns its pages.
 */
public class NoScolViewPager extends ViewPager {

    public NoScolViewPager(Context context) {
        super(context);
    }

    public NoScolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is intercepted, so children still get their touches; with onTouchEvent also
     * returning false, a swipe never turns a page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
