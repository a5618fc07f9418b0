/*
 * Exercises library helpers that app code relies on: Kotlin's default lazy under two racing
 * threads, App's accuracy rule and labels, and AppUtils' colour conversions. App is reached
 * through the Robolectric application, and its public fields are set directly between assertions.
 */
package com.soltavan.voicetable;

import static com.soltavan.voicetable.AppRunner.app;
import static org.junit.Assert.*;

import android.graphics.Color;

import com.soltavan.voicetable.app.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import util.graphics.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The library calls that callers use
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void lazyComputesOnceUnderTwoThreads() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // LazyKt.lazy without a mode is synchronized; the 50 ms sleep widens the window in which a
        // second thread could also run the initializer.
        Lazy<String> lazy = LazyKt.lazy(() -> {
            calls.incrementAndGet();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "seven";
        });
        // Before any getValue, toString reports the value as not initialised instead of computing
        // it.
        assertEquals("Lazy value not initialized yet.", lazy.toString());

        // The barrier releases both threads together, so their getValue calls race.
        CyclicBarrier together = new CyclicBarrier(2);
        List<String> seen = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Thread thread = new Thread(() -> {
                try {
                    together.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                String value = lazy.getValue();
                // seen is a plain ArrayList, so the two threads add under its lock.
                synchronized (seen) {
                    seen.add(value);
                }
            });
            threads.add(thread);
            thread.start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(List.of("seven", "seven"), seen);
        // A single initializer run shows the second thread waited for the first instead of
        // computing again.
        assertEquals(1, calls.get());
        assertEquals("seven", lazy.toString());
    }

    @Test
    public void accuracyRules() {
        App app = app();
        app.accuracy = 3;
        app.defaultAccuracy = 3;
        app.customAccuracy = 2;
        // With customMode off, the result follows accuracy (3 here, 2 later); with it on,
        // customAccuracy wins (2, then 1). With accRotSame false, accuracy 3 drops to 1. The
        // labels map 3 to "High", 2 to "Medium" and 1 to "Low".
        assertEquals(3, app.computeAccuracy());
        assertEquals("High", app.getAccuracyLabel());

        app.customMode = true;
        assertEquals(2, app.computeAccuracy());
        assertEquals("Medium", app.getAccuracyLabel());

        app.customAccuracy = 1;
        assertEquals(1, app.computeAccuracy());

        app.customMode = false;
        app.accuracy = 2;
        assertEquals(2, app.computeAccuracy());

        app.accuracy = 3;
        app.accRotSame = false;
        assertEquals(1, app.computeAccuracy());
        assertEquals("Low", app.getAccuracyLabel());
    }

    @Test
    public void colourRoundTripKeepsTheColourAndSetsTheAlpha() {
        int[] colours = {Color.rgb(30, 136, 229), Color.rgb(200, 40, 40), Color.rgb(40, 200, 90),
                Color.rgb(255, 193, 7), Color.rgb(120, 0, 255), Color.rgb(85, 85, 85), Color.BLACK};
        for (int colour : colours) {
            // withAlpha replaces only the top byte: the masked check shows red, green and blue
            // kept, e.g. rgb(30, 136, 229) stays 0x1E88E5 with alpha 60.
            int faded = AppUtils.withAlpha(colour, 60);
            assertEquals(60, Color.alpha(faded));
            assertEquals(colour & 0xffffff, faded & 0xffffff);

            float[] hsv = AppUtils.rgbToHsv(Color.red(colour), Color.green(colour), Color.blue(colour), null);
            // The expected value is masked to 24 bits, so hsvToRgb must return the exact RGB with
            // a zero alpha byte.
            assertEquals(colour & 0xffffff, AppUtils.hsvToRgb(hsv[0], hsv[1], hsv[2]));
        }
        try {
            // A saturation outside 0..1 must throw IllegalArgumentException.
            AppUtils.hsvToRgb(0.5f, 1.5f, 1f);
            fail("saturation above 1 is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
