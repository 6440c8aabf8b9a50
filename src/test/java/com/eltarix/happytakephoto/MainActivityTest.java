/*
 * Checks MainActivity's flow under Robolectric: the launcher splash handing over after its delay,
 * the three-tab pager that turns only on tab clicks, the confirm dialog on back, and the home
 * start control opening the camera screen. Colours are read from pixels of drawable bitmaps, so
 * those drawables must stay BitmapDrawables.
 */
package com.eltarix.happytakephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltarix.happytakephoto.widget.NoScolViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash, the tabs, leaving the app and the way to the camera. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected colours: ORANGE for the selected tab, BLACK for unselected labels and GREY for
     * unselected icons.
     */
    private static final int ORANGE = 0xFFFF8800;
    private static final int BLACK = 0xFF000000;
    private static final int GREY = 0xFF9E9E9E;

    private static int colourOf(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        // Samples the horizontal centre at a quarter of the height, so the drawable must carry its
        // colour there.
        return bd.getBitmap().getPixel(bd.getBitmap().getWidth() / 2, bd.getBitmap().getHeight() / 4);
    }

    @Test
    public void splashShowsSetupThenOpensMainAfterTwoSeconds() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.eltarix.happytakephoto");
        // The manifest's launcher must be WelcomActivity for this test to reach the splash.
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
        ViewGroup content = welcome.findViewById(android.R.id.content);
        // Depends on the splash layout: the content's first child is a group whose first child is
        // the ImageView.
        ImageView splash = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(0xFF2E7DD2, colourOf(splash.getBackground()));

        // Real sleeps followed by idle() bracket the 2 s delay: nothing has started at 1.5 s,
        // while by 2.5 s MainActivity has started and the splash is finishing.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void opensOnHomeAndTabsTurnPagesAndHighlight() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScolViewPager pager = main.findViewById(R.id.vPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is home, between news at 0 and mine at 2, which matches the tab order in
        // assertHighlighted.
        assertEquals(1, pager.getCurrentItem());
        assertHighlighted(main, 1);

        long t = SystemClock.uptimeMillis();
        // A 280 px leftward drag within 100 ms would turn a plain ViewPager's page; here it must
        // be ignored.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals("no paging on a swipe", 1, pager.getCurrentItem());

        main.findViewById(R.id.rl_news).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertHighlighted(main, 0);

        main.findViewById(R.id.rl_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertHighlighted(main, 2);
    }

    private static void assertHighlighted(MainActivity main, int tab) {
        int[] icons = {R.id.iv1, R.id.iv2, R.id.iv3};
        // Parallel arrays in tab order, so index i of each names the icon and the label of pager
        // page i.
        int[] labels = {R.id.tv_news, R.id.tv_home, R.id.tv_mine};
        for (int i = 0; i < 3; i++) {
            ImageView icon = main.findViewById(icons[i]);
            TextView label = main.findViewById(labels[i]);
            assertEquals("icon " + i, i == tab ? ORANGE : GREY, colourOf(icon.getBackground()));
            assertEquals("label " + i, i == tab ? ORANGE : BLACK, label.getCurrentTextColor());
        }
    }

    @Test
    public void backAsksAndOnlyThePositiveButtonLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown must consume the back key and only show the dialog, without finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle() lets any posted dismiss or finish run before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        // onBackPressed also shows a dialog, and its positive button finishes the activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeStartControlOpensTheCameraAndOtherMessagesOpenNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vPager + ":1");
        // The support library wraps the page's own view in a frame.
        ViewGroup homePage = (ViewGroup) ((ViewGroup) page.getView()).getChildAt(0);
        // The page's LinearLayout holds only the start image.
        View home = homePage.getChildAt(0);
        assertTrue(home.performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceCameraActivity.class.getName(), next.getComponent().getClassName());

        // Called directly with another message; nothing must be started.
        main.switchHtml("news");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
