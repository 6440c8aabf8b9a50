/*
 * Hosts the app's three-tab main screen: a pager holds the news, home and mine fragments at
 * positions 0, 1 and 2, and a row of tab buttons drives it. A tap on a tab only sets the pager's
 * current item, and the page-change listener then restyles the tab icons and labels, so taps and
 * page changes share one styling path. Back presses go to a confirmation dialog instead of closing
 * the screen at once.
 */
package com.eltarix.happytakephoto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltarix.happytakephoto.adapter.MyFragmentPagerAdapter;
import com.eltarix.happytakephoto.fragment.HomeFragment;
import com.eltarix.happytakephoto.fragment.MineFragment;
import com.eltarix.happytakephoto.fragment.NewsFragment;
import com.eltarix.happytakephoto.widget.NoScolViewPager;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    private NoScolViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    private ImageView iv1, iv2, iv3;
    private TextView tv_news, tv_home, tv_mine;
    private RelativeLayout rl_mine, rl_home, rl_news;
    private int currIndex = 0;// 当前页卡编号
    private NewsFragment mNewsFragment;
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initFragment();
    }


    /**
     * Wires the views, then builds the pager. It is called once from onCreate after
     * setContentView, because every findViewById here needs the inflated activity_main layout.
     */
    private void initFragment() {
        mPager = findViewById(R.id.vPager);

        tv_news = findViewById(R.id.tv_news);
        // Starts with the news label orange to match position 0, before the pager is moved to the
        // home page below.
        tv_news.setTextColor(getResources().getColor(
                R.color.orange));
        tv_home = findViewById(R.id.tv_home);
        tv_mine = findViewById(R.id.tv_mine);
        rl_mine = findViewById(R.id.rl_mine);
        rl_home = findViewById(R.id.rl_home);
        rl_news = findViewById(R.id.rl_news);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        // Each tab listener is built with the position of the fragment it shows. These numbers
        // must stay in step with the order fragmentsList is filled in and with the cases in
        // onPageSelected.
        rl_news.setOnClickListener(new MyOnClickListener(0));
        rl_home.setOnClickListener(new MyOnClickListener(1));
        rl_mine.setOnClickListener(new MyOnClickListener(2));
        fragmentsList = new ArrayList<Fragment>();
        mMineFragment = new MineFragment();
        mNewsFragment = new NewsFragment();
        mHomeFragment = new HomeFragment();
        fragmentsList.add(mNewsFragment);
        fragmentsList.add(mHomeFragment);
        fragmentsList.add(mMineFragment);

        mPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentsList));
        // The listener is attached before setCurrentItem(1), so the move to the home page reaches
        // onPageSelected and restyles the tabs. In the other order the labels would keep the news
        // styling set above.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(1);
    }





    /**
     * Consumes the back key so it always goes to the confirmation dialog. Other keys keep the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the default back behaviour. The screen closes only through the positive button,
     * which calls finish(). The negative button's handler is empty, so the dialog just closes and
     * the screen stays.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle("\u0237\ufffd\ufffd\ufffd\u02f3\ufffd\ufffd\ufffd")
                .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("\ufffd\ufffd\ufffd\ufffd", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Moving the pager fires onPageSelected, which does the tab styling, so this listener
            // only changes the page.
            mPager.setCurrentItem(index);
        }
    }

    public void switchHtml(String msg) {
        switch (msg) {
            case "":
                startActivity(new Intent(this, FaceCameraActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // For each position, the selected tab gets its pressed icon and an orange label, and
            // the other two get normal icons and black labels. For example, position 2 sets iv3 to
            // main_tab_my_pressed and tv_mine to orange. Any other position leaves the tabs as
            // they are.
            switch (position) {
                case 0:
                    iv1.setBackgroundResource(R.drawable.main_my_subscribe_press);
                    iv2.setBackgroundResource(R.drawable.main_home_normal);
                    iv3.setBackgroundResource(R.drawable.main_tab_my_normal);
                    tv_news.setTextColor(getResources().getColor(
                            R.color.orange));
                    tv_home.setTextColor(getResources().getColor(
                            R.color.black));
                    tv_mine.setTextColor(getResources().getColor(
                            R.color.black));
                    break;
                case 1:
                    iv1.setBackgroundResource(R.drawable.main_my_subscribe_normal);
                    iv2.setBackgroundResource(R.drawable.main_home_press);
                    iv3.setBackgroundResource(R.drawable.main_tab_my_normal);
                    tv_news.setTextColor(getResources().getColor(
                            R.color.black));
                    tv_home.setTextColor(getResources().getColor(
                            R.color.orange));
                    tv_mine.setTextColor(getResources().getColor(
                            R.color.black));
                    break;
                case 2:
                    iv1.setBackgroundResource(R.drawable.main_my_subscribe_normal);
                    iv2.setBackgroundResource(R.drawable.main_home_normal);
                    iv3.setBackgroundResource(R.drawable.main_tab_my_pressed);
                    tv_news.setTextColor(getResources().getColor(
                            R.color.black));
                    tv_home.setTextColor(getResources().getColor(
                            R.color.black));
                    tv_mine.setTextColor(getResources().getColor(
                            R.color.orange));
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
