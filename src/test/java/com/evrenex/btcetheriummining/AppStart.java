/*
 * The launcher intent is resolved from the package manager as a device would resolve it. The
 * splash then runs against the local settings server until it starts the next screen, and that
 * intent builds HomeActivity. The output needs the target directory to exist.
 */
package com.evrenex.btcetheriummining;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// The app's start with Robolectric as its host (not a test; the test command does not run it):
// with the settings server stand-in serving stubs/settings.json, it starts the launcher activity as
// Android does, runs the main looper until the home screen is started, starts it, mines for a few
// seconds, prints the screen's texts and writes it to target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the splash so that its settings request finds a server on the settings
        // URL's port.
        HttpServer server = Support.serve(Support.settingsFile());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The component resolved for MAIN and LAUNCHER makes the intent the one Android would
        // deliver.
        launcher.setComponent(launcher.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent next = Support.runUntilStarted(splash);
        // Stopped once the splash has moved on, which frees the port.
        server.stop(0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Five seconds of looper time let the mining timer run before the screen is captured.
        home.startm.performClick();
        Support.idle(5000);
        printTexts(home.getWindow().getDecorView());
        View screen = home.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, so the bitmap is 720 by 1280
        // pixels; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/home.png");
    }

    /**
     * Walks the view tree depth first and prints the text of every shown TextView, buttons
     * included because Button is a TextView; isShown also hides children of a hidden parent.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
