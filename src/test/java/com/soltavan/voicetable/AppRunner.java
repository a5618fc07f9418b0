package com.soltavan.voicetable;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.soltavan.voicetable.activity.MainActivity;
import com.soltavan.voicetable.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

// Starts the app as a user does and drives it through the activity's own button dispatch.
final class AppRunner {
    private AppRunner() {
    }

    static App app() {
        // Robolectric's application is the app's own App class, so the cast holds.
        return (App) RuntimeEnvironment.getApplication();
    }

    static void grantMicrophone() {
        // Granting before the activity starts makes the splash lead to the main screen instead of
        // the permission screen.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    // the microphone granted, past the 5 s splash: the main screen is on top
    static MainActivity startPastSplash() {
        grantMicrophone();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(5);
        return activity;
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(MainActivity activity, int id) {
        activity.simulateButtonClick(id);
        // Runs what the click posted to the main looper before the test checks the result.
        idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    // waits for work that the app hands to another thread and then back to the main looper
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The main looper is idled each round so callbacks
        // posted back from the worker run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void saveScreen(Activity activity, String name) throws IOException {
        idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must be laid out first; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // hardware rendering, as on a device: each view draws on a canvas of its own size
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        // The callback does nothing; the idle that follows lets the copy land in the bitmap.
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        idle();
        // The path is relative to the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
