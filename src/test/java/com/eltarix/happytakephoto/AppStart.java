package com.eltarix.happytakephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its Android host: launches the manifest's launcher
 * activity, lets the splash's 2 s pass, brings up the screen it opens, prints the name of each
 * screen reached and saves a picture of the last one as target/start-screen.png.
 * Run alone: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The start screen comes from the manifest's launcher entry, so the test follows whichever
        // screen that entry names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = bringUp(launch);
        Intent next = null;
        // Polls for up to 5 s in 50 ms steps, running the main looper's due tasks; without the
        // idle the launched screen's timed start would never run.
        long end = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // If nothing was started within 5 s, the picture is taken of the launcher screen itself.
        if (next != null) {
            screen = bringUp(next);
        }
        View root = screen.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }

    private static Activity bringUp(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name and must be an Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup runs create through resume; idle then runs what those callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(type.getSimpleName());
        return activity;
    }
}
