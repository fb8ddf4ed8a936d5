/*
 * Runs the app's start once under Robolectric, prints the application class, the launcher activity
 * and its visible texts, and saves a picture of the screen. NATIVE graphics mode is what makes
 * drawing the decor view produce real pixels.
 */
package com.soltebex.sdfey_hospital;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the server stand-in, then MyApp and the launcher activity under
 * Robolectric; prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHarness.startServer();
        Activity activity = AppHarness.launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("screen: " + activity.getClass().getName());
        System.out.print(AppHarness.screenText(screen));
        // After setup the decor view is laid out, so its width and height are non-zero here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory. FileOutputStream throws if the
        // target folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }
}
