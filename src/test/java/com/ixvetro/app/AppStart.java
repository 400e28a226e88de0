/*
 * Runs the app headless from its launcher intent and reports where navigation comes to rest. A
 * loop builds each started activity from its recorded intent and drains the main looper between
 * rounds. It stops after ten rounds with no new start, then dumps the visible texts and pixels of
 * the last screen.
 */
package com.ixvetro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start: the stand-in server, then the manifest's launcher activity under Robolectric (the app's
 * host here). It follows the app from screen to screen until it settles, prints where it landed and
 * saves a picture of that screen to target/screen.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // Set before the first activity is built, so the app's requests reach this server.
        System.setProperty("ixvetro.server", server.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        // quiet counts rounds in a row without a new activity, and each start resets it to zero.
        // The run therefore ends ten rounds after the last start: about one real second of sleeps
        // and ten simulated seconds.
        for (int quiet = 0; quiet < 10; quiet++) {
            if (intent != null) {
                // setup() takes the activity through create, start and resume and makes it
                // visible.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("-> " + screen.getClass().getSimpleName());
                quiet = 0;
            }
            // The real sleep gives answers from background HTTP threads time to arrive before the
            // looper is drained.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getNextStartedActivity returns and removes the oldest recorded start, so each intent
            // is followed once.
            intent = shadowOf(screen).getNextStartedActivity();
            // An intent without a component cannot be built into an activity here, so it is
            // dropped.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        System.out.println("Landed on " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode lets draw() fill the bitmap with real pixels.
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field prints its hint in brackets instead.
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "[" + hint + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
