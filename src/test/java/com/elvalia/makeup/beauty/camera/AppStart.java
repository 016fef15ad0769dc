/*
 * A single test that follows the launcher intent screen by screen until a MainActivity is up, with
 * open building each activity from its intent's component class. The home screen's decor view is
 * then drawn into a PNG, and printTexts walks its view tree. The qualifiers fix the screen at
 * 360×640 dp at xhdpi, a scale of 2, or 720×1280 px. Native graphics mode makes the drawn pixels
 * real.
 */
package com.elvalia.makeup.beauty.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): the host's part only. Robolectric boots the manifest's application (MyApp) and
 * launcher activity; the splash hands over to the home screen, which is drawn to target/start.png, and its visible
 * texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The launcher intent comes from the manifest; if it were null, open would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // The splash waits on the main looper's clock and on other threads' work; home starts within seconds.
        long end = System.currentTimeMillis() + 20_000;
        // The loop ends once home is reached or after 20 s. On timeout, the last screen reached is
        // the one drawn and printed.
        while (!(screen instanceof MainActivity) && System.currentTimeMillis() < end) {
            // Each round moves the clock 500 ms ahead for delayed posts, and the 20 ms sleep gives
            // other threads time to progress.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // One started activity is picked up per round, so a chain of screens is followed one
            // link at a time.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) screen = open(next);
        }
        shadowOf(screen.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream can't be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + " (drawn to target/start.png)");
        printTexts(root);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // An intent without a component throws here, and asSubclass throws ClassCastException for
        // a class that isn't an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that isn't visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A text counts as a button when it or its direct parent is clickable, which covers
            // labels inside clickable layouts.
            String kind = view.isClickable() || ((View) view.getParent()).isClickable() ? "button" : "text";
            System.out.println("  " + kind + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
